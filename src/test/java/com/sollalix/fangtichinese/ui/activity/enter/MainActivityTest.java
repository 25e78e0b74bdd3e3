/*
 * Drives MainActivity under Robolectric against the stub backend: a tab switch that demands a
 * login, the two-press back exit, and the version check that offers an update. The update tests
 * first set the release that BackendHandler reports. updateOffer then builds the activity,
 * advances the main looper past the delayed check and waits for the dialog that holds
 * R.id.app_version before a test clicks its buttons.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.fragment.HomeDiscoverFragment;
import com.sollalix.fangtichinese.ui.fragment.MineMessageFragment;
import com.sollalix.fangtichinese.ui.fragment.PurchasedFragment;
import com.sollalix.stubserver.BackendHandler;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static com.sollalix.fangtichinese.ui.UiSteps.assertStarts;
import static com.sollalix.fangtichinese.ui.UiSteps.byText;
import static com.sollalix.fangtichinese.ui.UiSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, the back-twice exit and the version check against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used to grant permissions, configure the package manager and read posted notifications
     * through their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    @Test
    public void learningTabAsksForALoginAndGoesBackToThePreviousTab() {
        // setup() takes the activity through create, start and resume, so the tab layout exists to
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.tl_ct_tabLayout);
        // Selecting this tab first gives the learning tab a previous tab to fall back to.
        byText(tabs, "个人中心").performClick();
        byText(tabs, "学习").performClick();
        // Runs the posted main-looper work so the login activity is recorded as started.
        shadowOf(Looper.getMainLooper()).idle();

        assertStarts(LoginActivity.class, nextStarted(1000));
        // After the refused switch only the MineMessageFragment stays visible, and the home and
        // purchased fragments are hidden.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeDiscoverFragment || tab instanceof PurchasedFragment) assertTrue(tab.isHidden());
            if (tab instanceof MineMessageFragment) assertFalse(tab.isHidden());
        }
    }

    @Test
    public void backTwiceExitsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the toast, and the second, sent right after, finishes
        // the activity.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndAPackageNotSignedLikeTheAppIsRefused() throws Exception {
        // Offers 2.2.0 as a non-forced release, while closingAForcedUpdateExitsTheApp passes true
        // for a forced one.
        BackendHandler.release("2.2.0", false);
        // Both grants are set before the click so the flow after it can reach the package check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog update = updateOffer();
        update.findViewById(R.id.btn_update_sigun).performClick();

        // Waits up to 20000 ms for the toast that reports the failed package check.
        idleUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // Notification id 1 carries the download progress, and a final 100% shows the whole file
        // arrived before the check refused it.
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("下载进度:100%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // By then the offer dialog is no longer showing.
        assertFalse(update.isShowing());
    }

    @Test
    public void closingAForcedUpdateExitsTheApp() throws Exception {
        // Forced release: closing its offer must finish the activity rather than only dismiss the
        // dialog.
        BackendHandler.release("2.2.0", true);
        Dialog update = updateOffer();
        update.findViewById(R.id.imag_update_colse).performClick();
        // Read through the static MainActivity.activity, because updateOffer returns the dialog
        // and not the activity it built.
        assertTrue(MainActivity.activity.isFinishing());
    }

    /** Starts the main screen and waits for the update offer of the delayed version check. */
    private Dialog updateOffer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds of looper time let the delayed version check fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the update offer, not a loading dialog that the tabs may show meanwhile
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.app_version) != null, 15000);
        Dialog update = ShadowDialog.getLatestDialog();
        View version = update.findViewById(R.id.app_version);
        // The label must show the release set in BackendHandler, trimmed of surrounding
        // whitespace.
        assertEquals("2.2.0", ((android.widget.TextView) version).getText().toString().trim());
        return update;
    }
}
