/*
 * Tests of the profile screen against the stub servers. The first edits the nickname and school,
 * saves, drops the cached user, and reopens the screen to see the saved values come back. The
 * second checks that a blank nickname is refused with a toast and leaves the screen open.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.content.Context;
import android.widget.EditText;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.tapTarget;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.text;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {
    /**
     * The application context, whose cache the reload test clears.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void editedProfileIsSavedAndShownAfterReload() {
        // Each test logs in with its own phone number, so the profile edited here is not the one
        // the blank-nickname test uses.
        login(context, "13800000002");
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        ((EditText) details.findViewById(R.id.et_person_nickName)).setText("红红");
        // The school row opens a dialog that must be confirmed before the school field is filled
        // in.
        details.findViewById(R.id.layout_detail_shcool).performClick();
        waitForText(details, "确定");
        tapTarget(details, "确定").performClick();
        ((EditText) details.findViewById(R.id.tv_person_user_school)).setText("第二小学");
        // The title's right button saves; the screen finishing marks the save as done.
        details.findViewById(R.id.base_title_right).performClick();
        waitUntil(details::isFinishing);

        // Drops the cached user, so the values the reloaded screen shows cannot come from this
        // cache entry.
        ACache.get(context).remove("UserInfo");
        PersonalDetailsActivity reloaded = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        // Loading is asynchronous, so the test waits for the nickname; the other fields are then
        // read at once.
        waitUntil(() -> text(reloaded, R.id.et_person_nickName).equals("红红"));
        assertEquals("第二小学", text(reloaded, R.id.tv_person_user_school));
        // Province and county are never typed here; they are expected to come back as these values
        // after the save and reload.
        assertEquals("北京市", text(reloaded, R.id.tv_detail_province));
        assertEquals("海淀区", text(reloaded, R.id.tv_detail_county));
    }

    @Test
    public void blankNicknameIsNotSaved() {
        login(context, "13800000003");
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        ((EditText) details.findViewById(R.id.et_person_nickName)).setText("  ");
        details.findViewById(R.id.base_title_right).performClick();
        // Read right after the click without idling, so the check and the toast happen within the
        // click itself.
        assertEquals("用户昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }
}
