/*
 * Test helpers for the Me-tab screens. `login` asks the stub backend to send a code to the phone,
 * reads that code back from `BackendHandler`, logs in with it, and stores the returned user and
 * check code where the app's login state reads them. `tapTarget` searches the latest showing
 * dialog first, then the activity's window. It walks the view tree depth-first for a visible
 * TextView with exactly the given text and returns that view's nearest clickable ancestor.
 * `waitUntil` drives the main looper forward in small steps with real sleeps and fails after 15
 * seconds; `waitForText` is built on it.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;
import com.tsy.sdk.myokhttp.response.ApiResponse;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the Me-tab screens: logs in as VerificationCodeActivity does, and finds texts on screen. */
public final class MineScreens {
    /**
     * Only static helpers; never instantiated.
     */
    private MineScreens() {
    }

    /**
     * Order matters: the mobile call must succeed first so that `BackendHandler` holds a code for
     * this phone, which the login call then sends back.
     */
    public static void login(Context context, String phone) {
        assertTrue(call(h -> Api.mobile(phone, h, context)).getStatus());
        ApiResponse login = call(h -> Api.login(phone, BackendHandler.lastCode(phone), h, context));
        assertTrue(login.getMsg(), login.getStatus());
        // The user goes into the cache under "UserInfo" and the check code under "checkCode"
        // before `LoginManagers.login` marks the session as logged in.
        UserInfoBean bean = JSON.parseObject(login.getData(), UserInfoBean.class);
        ACache.get(context).put("UserInfo", bean.getUser());
        LoginManagers.getInstance().setString(context, "checkCode", bean.getCheckCode());
        LoginManagers.getInstance().login(context);
    }

    public static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The clickable view (or its nearest clickable parent) showing exactly this text, in the latest dialog or the activity. */
    static View tapTarget(Activity activity, String text) {
        // The dialog is searched first, so its button wins over a view with the same text in the
        // activity behind it; a dismissed dialog is skipped through `isShowing`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? byText(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : byText(activity.getWindow().getDecorView(), text);
    }

    static void waitForText(Activity activity, String text) {
        // Fails through `waitUntil` if the text has not appeared within 15 seconds.
        waitUntil(() -> tapTarget(activity, text) != null);
    }

    /** Runs the main looper, its clock going on with real time (the screens post delayed loads), until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each round moves the looper clock 20 ms and runs what is due; the 10 ms sleep gives
            // other threads real time to deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked because the signature declares no checked
                // exception.
                throw new RuntimeException(e);
            }
        }
    }

    private static View byText(View v, String text) {
        // A view that is not VISIBLE prunes its whole subtree, so text inside a GONE layout is
        // never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // `contentEquals` matches characters exactly, so "确定 " does not match "确定". The climb
        // stops at the first clickable view or at the root; if nothing is clickable, the TextView
        // itself is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        // For a view that is not a ViewGroup the loop runs zero times and the method returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
