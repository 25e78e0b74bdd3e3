/*
 * Robolectric test of MineMessageFragment. It logs in with a phone number and hosts the fragment
 * in a bare FragmentActivity. It waits until the teacher menu label has its text, then checks the
 * user name shown. Finally it taps the teacher row and builds MineTeacherActivity from the intent
 * that tap started, to check the WeChat ID it displays.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineTeacherActivity;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.text;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineMessageFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void meTabShowsTheUserAndOpensTheOperatorsTeacherPage() {
        login(context, "13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineMessageFragment.newInstance()).commitNow();
        // waitUntil polls until the teacher label reads the expected text. The user name below is
        // read once, only after this wait, with no polling of its own.
        waitUntil(() -> text(host, R.id.text_menu_name_techer).equals("班主任老师"));
        assertEquals("小明", text(host, R.id.tv_user_name));

        host.findViewById(R.id.layout_mine_teacher).performClick();
        // Robolectric records a started activity instead of launching it. The intent is read back
        // from the host's shadow and passed to buildActivity, so MineTeacherActivity gets the same
        // extras the click put in.
        Intent next = shadowOf(host).getNextStartedActivity();
        MineTeacherActivity teacher = Robolectric.buildActivity(MineTeacherActivity.class, next).setup().get();
        assertEquals("微信号:fangti_teacher", ((TextView) teacher.findViewById(R.id.text_vx_number)).getText().toString());
    }
}
