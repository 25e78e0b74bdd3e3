/*
 * Drives WelcomeActivity through three launch paths and reads the next started Intent through
 * UiSteps.nextStarted. Afterwards it checks the LoginManagers flags and the ACache "UserInfo"
 * entry. A first launch goes to ShowActivity and clears the first-enter flag, and the intro's skip
 * leads on to MainActivity. A later launch with a stored login either keeps that login and caches
 * the user returned by the server, or, when the stored "checkCode" is refused, logs out and leaves
 * no cached user. StubProxy is started once for the class to answer the screen's requests.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.app.Application;
import android.content.Intent;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ui.UiSteps.assertStarts;
import static com.sollalix.fangtichinese.ui.UiSteps.login;
import static com.sollalix.fangtichinese.ui.UiSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launch: welcome screen, the first-launch intro, and the check of a stored login against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * This is the same Application that LoginManagers and ACache are given, so the preferences and
     * cache written here are the ones the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test in the class, so the welcome screen's login check always gets
        // an answer.
        StubProxy.start();
    }

    @Test
    public void firstLaunchShowsTheIntroThenTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // nextStarted waits up to 15000 ms for the welcome screen to start its next activity.
        Intent intro = nextStarted(15000);
        assertStarts(ShowActivity.class, intro);
        assertTrue(welcome.isFinishing());
        // After the welcome screen has run, isFirstEnter is false, so a second launch would skip
        // the intro.
        assertFalse(LoginManagers.getInstance().isFirstEnter(app));

        // ShowActivity is built from the exact Intent the welcome screen sent, so it sees the same
        // extras a real launch would.
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intro).setup().get();
        show.findViewById(R.id.show_skip).performClick();
        assertStarts(MainActivity.class, nextStarted(1000));
        assertTrue(show.isFinishing());
    }

    @Test
    public void laterLaunchChecksTheStoredLoginAndCachesTheUser() {
        // firstEnter marks the intro as seen, so the welcome screen takes the stored-login path
        // instead of starting ShowActivity.
        LoginManagers.getInstance().firstEnter(app);
        login("13800000000");
        // login has already cached a user. Removing that entry means the nickname asserted below
        // can only come from the welcome screen fetching and caching the user again.
        ACache.get(app).remove("UserInfo");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertStarts(MainActivity.class, nextStarted(15000));
        assertTrue(LoginManagers.getInstance().isLogin(app));
        assertEquals("小明", ((UserInfoBean.UserBean) ACache.get(app).getAsObject("UserInfo")).getNickname());
    }

    @Test
    public void laterLaunchWithALoginTheServerRefusesLogsOut() {
        LoginManagers.getInstance().firstEnter(app);
        LoginManagers.getInstance().login(app);
        // Replacing the stored checkCode with a value the server does not accept makes the welcome
        // screen's check fail.
        LoginManagers.getInstance().setString(app, "checkCode", "expired-session");

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertStarts(MainActivity.class, nextStarted(15000));
        // Even when the check fails, the app still moves on to MainActivity. It clears the login
        // flag and drops the cached user instead of staying logged in.
        assertFalse(LoginManagers.getInstance().isLogin(app));
        assertNull(ACache.get(app).getAsObject("UserInfo"));
    }
}
