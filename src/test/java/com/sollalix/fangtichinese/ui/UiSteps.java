package com.sollalix.fangtichinese.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.sollalix.fangtichinese.ApiCalls.call;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test steps on the app's screens: let time pass, follow started activities, find views by their text, log in. */
public final class UiSteps {
    private UiSteps() {
    }

    /** Runs the main looper for at least ms of both real and looper time (the app's timers and the stand-in's answers need both). */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long looperTime = 0; looperTime < ms || System.currentTimeMillis() < end; looperTime += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(5);
        }
    }

    /** The next activity that the app starts, waiting up to timeoutMs. */
    public static Intent nextStarted(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) fail("no activity was started");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(5);
        }
        return next;
    }

    public static void assertStarts(Class<? extends Activity> expected, Intent started) {
        assertNotNull(started.getComponent());
        assertTrue("started " + started.getComponent().getClassName(), started.getComponent().getClassName().equals(expected.getName()));
    }

    /** The view showing text, or its nearest clickable parent; fails when none is visible under root. */
    public static View byText(View root, String text) {
        View found = find(root, text);
        if (found == null) fail("no view shows " + text);
        View clickable = found;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        return clickable.isClickable() ? clickable : found;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Logs in as the user with this phone through the app's Api and stores the session as the login screen does. */
    public static UserInfoBean.UserBean login(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(call(h -> Api.mobile(phone, h, context)).getStatus());
        UserInfoBean session = JSON.parseObject(call(h -> Api.login(phone, BackendHandler.lastCode(phone), h, context)).getData(), UserInfoBean.class);
        ACache.get(context).put("UserInfo", session.getUser());
        LoginManagers.getInstance().setString(context, "checkCode", session.getCheckCode());
        LoginManagers.getInstance().login(context);
        return session.getUser();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
