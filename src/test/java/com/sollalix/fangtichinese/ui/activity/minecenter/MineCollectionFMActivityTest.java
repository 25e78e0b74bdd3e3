/*
 * Logs a user in through MineScreens and opens the liked-FM list. It waits for the FM title, taps
 * its play control, then waits until the time label shows a total of 00:08, which shows the audio
 * loaded and is being timed.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.content.Context;

import com.sollalix.fangtichinese.R;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.login;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.text;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitForText;
import static com.sollalix.fangtichinese.ui.activity.minecenter.MineScreens.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class MineCollectionFMActivityTest {
    /**
     * Application context used for the login, which must happen before the screen is built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void likedFmIsListedAndPlays() {
        login(context, "13800000000");
        MineCollectionFMActivity fm = Robolectric.buildActivity(MineCollectionFMActivity.class).setup().get();
        waitForText(fm, "FM01 守株待兔");
        fm.findViewById(R.id.utils_audio_play).performClick();
        // endsWith checks only the total length, so the current position shown when the check runs
        // does not matter.
        waitUntil(() -> text(fm, R.id.utils_audio_time).endsWith("/00:08"));
    }
}
