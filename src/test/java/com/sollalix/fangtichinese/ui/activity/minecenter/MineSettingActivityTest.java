/*
 * Robolectric tests of the settings screen, run against stub servers started once per class. Each
 * test builds the activity with `setup()`, clicks a row, and, where a confirmation dialog appears,
 * waits for its "确定" button and taps it through `MineScreens`. It then waits for the outcome: the
 * screen finishing, the cached file vanishing, or the update toast.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.content.Context;
import android.content.Intent;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.tapTarget;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {
    /**
     * The application context, shared with the app's cache and login manager, so state set here is
     * what the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() {
        login(context, "13800000000");
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_login_out).performClick();
        waitForText(setting, "确定");
        tapTarget(setting, "确定").performClick();
        // Logout is only checked once the screen has finished, after the confirmation has been
        // handled.
        waitUntil(setting::isFinishing);

        // Logout is checked on three levels: the local login flag, the cached user, and the
        // server, where `getInfo` now reports failure.
        assertFalse(LoginManagers.getInstance().isLogin(context));
        assertNull(ACache.get(context).getAsObject("UserInfo"));
        assertFalse(call(h -> Api.getInfo(h, context)).getStatus());
        // `getNextStartedActivity` takes the recorded intent off the queue; a screen that started
        // nothing would give null here.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheKeepsTheSignedInUser() throws Exception {
        login(context, "13800000000");
        // A 4096-byte file in the cache directory; the test waits until clearing the cache has
        // deleted it.
        File cached = new File(context.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_mine_setting_delectCache).performClick();
        waitForText(setting, "确定");
        tapTarget(setting, "确定").performClick();
        waitUntil(() -> !cached.exists());

        // The cached user is still readable after the clear, so clearing the cache does not log
        // the user out.
        assertNotNull(ACache.get(context).getAsObject("UserInfo"));
    }

    @Test
    public void checkingForAnUpdateAsksTheServer() {
        // No login here: the update check runs without a session.
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_mine_setting_update).performClick();
        // Polls the latest toast until it reads "当前已是最新版本!"; a different toast text keeps waiting
        // until the time runs out.
        waitUntil(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
