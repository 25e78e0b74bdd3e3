/*
 * Drives phone login through the real screens against the stub server. loginScreen fills the phone
 * field. enterCode taps login, then types either the code the server issued or a different one.
 * next waits for the activity the app starts and builds it. Tests then check the login state kept
 * by LoginManagers, the toast shown and whether another activity was started. The last two tests
 * also check, through BackendHandler.lastCode, that refused phones and the hidden passcode route
 * requested no code.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.ui.activity.enter.MainActivity;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;
import com.sollalix.stubserver.StubProxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static com.sollalix.fangtichinese.ApiCalls.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login from LoginActivity through VerificationCodeActivity to MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Application context used for every check of login state and of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        StubProxy.start();
    }

    private LoginActivity loginScreen(String phone) {
        // Builds a fresh screen on each call; the typed phone is what the login button reads.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        return login;
    }

    /** Waits for the activity the app starts next and brings it up. */
    private <T extends Activity> T next(Class<T> cls) {
        // A one-slot array lets the lambda keep the intent it found, since locals captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the found one is kept instead
        // of being asked for again.
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // Building from the started intent gives the activity its extras.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Asks for a code on the login screen and types the given code (or the one the server sent) on the next screen. */
    private VerificationCodeActivity enterCode(String phone, boolean issued) {
        loginScreen(phone).findViewById(R.id.btn_login).performClick();
        VerificationCodeActivity code = next(VerificationCodeActivity.class);
        // Read after the next screen appeared, by which point the login tap has made the server
        // issue a code.
        String sent = BackendHandler.lastCode(phone);
        View box = code.findViewById(R.id.verify_code_view);
        while (!(box instanceof EditText)) box = ((ViewGroup) box).getChildAt(((ViewGroup) box).getChildCount() - 1);
        ((EditText) box).setText(issued ? sent : sent.equals("000000") ? "111111" : "000000");
        // Clears earlier toasts so later checks see only what this submit shows.
        ShadowToast.reset();
        code.findViewById(R.id.btn_login_enter).performClick();
        return code;
    }

    @Test
    public void issuedCodeLogsInAndTheMainScreenShowsTheUser() {
        VerificationCodeActivity code = enterCode("13800000000", true);
        MainActivity main = next(MainActivity.class);
        assertTrue(LoginManagers.getInstance().isLogin(app));
        assertFalse(LoginManagers.getInstance().getString(app, "checkCode").isEmpty());
        // LoginActivity.loginActivity is a static reference to the login screen; after login both
        // it and the code screen are finishing.
        assertTrue(code.isFinishing() && LoginActivity.loginActivity.isFinishing());
        TextView name = main.findViewById(R.id.text_main_username);
        // The username label fills in after the main screen loads the user's data.
        idleUntil(() -> "小明".contentEquals(name.getText()), 15000);
    }

    @Test
    public void wrongCodeLeavesTheUserLoggedOut() {
        VerificationCodeActivity code = enterCode("13800000002", false);
        idleUntil(() -> ShadowToast.getLatestToast() != null, 15000);
        assertEquals(code.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManagers.getInstance().isLogin(app));
        assertFalse(code.isFinishing());
        // After the failure no further screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedBeforeAnyCall() throws Exception {
        // Each row pairs an input with the name of the toast string expected: one empty phone and
        // two malformed ones.
        String[][] refusals = {{"", "phone_case_null"}, {"1381234567", "phone_case_error"}, {"0012345", "phone_case_error"}};
        for (String[] refusal : refusals) {
            LoginActivity login = loginScreen(refusal[0]);
            login.findViewById(R.id.btn_login).performClick();
            // The string id is looked up by name so the table can hold names, and the input serves
            // as the assertion message.
            assertEquals(refusal[0], login.getString(login.getResources().getIdentifier(refusal[1], "string", app.getPackageName())),
                    ShadowToast.getTextOfLatestToast());
        }
        // The sleep and idle give a stray request time to reach the server before the checks
        // below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // A null lastCode means the server never received a code request for that phone.
        assertNull(BackendHandler.lastCode("1381234567"));
        assertNull(BackendHandler.lastCode("0012345"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sevenQuickTapsOnTheHiddenSpotOpenThePasscodeLogin() throws Exception {
        View hidden = loginScreen("13800000003").findViewById(R.id.but_debug);
        // Taps 1 to 13 must start nothing; the 600 ms pause after tap 6 splits the run, and the
        // passcode screen is expected only after tap 14.
        for (int tap = 1; tap <= 14; tap++) {
            hidden.performClick();
            // Idles after each tap so any posted start is recorded before the null check.
            shadowOf(Looper.getMainLooper()).idle();
            if (tap == 6) Thread.sleep(600);
            if (tap < 14) assertNull("tap " + tap, shadowOf(app).getNextStartedActivity());
        }
        VerificationCodeActivity passcode = next(VerificationCodeActivity.class);
        // The passcode screen is VerificationCodeActivity with its send button GONE.
        assertEquals(View.GONE, passcode.findViewById(R.id.tv_send_button).getVisibility());
        // No code was requested for this phone on this route.
        assertNull(BackendHandler.lastCode("13800000003"));
    }
}
