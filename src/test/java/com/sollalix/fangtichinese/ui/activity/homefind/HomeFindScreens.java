/*
 * Shared helpers for the Discover tests. signIn performs the same Api sequence as the login screen
 * and records the session. start launches an activity with string extras. waitFor advances the
 * Robolectric main looper in small steps until a condition holds. texts flattens the visible text
 * of a view tree into one string for assertions. Tests call signIn before start when a screen
 * depends on the user, and read screens through texts inside waitFor because their content appears
 * only after the looper runs.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.stubserver.BackendHandler;
import com.tsy.sdk.myokhttp.response.ApiResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the Discover screens: signs a phone in as the login screen does, starts screens, waits. */
public final class HomeFindScreens {
    /**
     * Private constructor: the class only holds static helpers.
     */
    private HomeFindScreens() {
    }

    public static void signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        // Requesting a code makes the server keep one for this phone, and lastCode reads it back
        // for the login call, so no message has to be received.
        assertTrue(call(h -> Api.mobile(phone, h, context)).getStatus());
        ApiResponse login = call(h -> Api.login(phone, BackendHandler.lastCode(phone), h, context));
        // The server's message becomes the failure text if login is refused.
        assertTrue(login.getMsg(), login.getStatus());
        // Stores the checkCode from the login data before marking the user logged in.
        LoginManagers.getInstance().setString(context, "checkCode", JSON.parseObject(login.getData()).getString("checkCode"));
        LoginManagers.getInstance().login(context);
    }

    /** Starts an activity with string extras given as name, value pairs. */
    public static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Reads the extras two at a time as name and value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup drives the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (its clock moving on) until the condition holds; fails after 30 s of real time. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time, not looper time, because each round moves the looper
        // clock by 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each round advances the looper clock 20 ms and runs due tasks, then sleeps 5 ms of
            // real time so work on other threads can post back before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The shown texts under a view, in order, separated by '|'. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden text never
        // shows up.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every visible TextView adds its text and a '|', even when empty, which gives "||";
        // buttons are TextViews and are included.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        // Children are visited depth first, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
