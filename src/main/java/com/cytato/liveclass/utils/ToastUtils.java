/*
 * Shows toasts from any thread and plays the notification sound. show(Context, String) builds the
 * toast with the application context when there is one. It shows the toast at once on the main
 * thread, or posts it through one shared main-looper Handler from any other thread. The
 * resource-id overload resolves the text and delegates to it.
 */
package com.cytato.liveclass.utils;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts that may be requested from any thread; they are shown on the main thread.
 */
public class ToastUtils {
    /**
     * Created once on the main looper, so a Runnable posted from any worker thread runs on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // The posted Runnable holds this context, so it holds the application context rather than
        // the caller's activity when one is available.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toasts must be made on a looper thread, so only the main thread shows directly; every
        // other thread posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * Plays the device's notification sound, e.g. when the teacher invites the student to talk.
     */
    public static void playMessageSound(Activity activity) {
        if (activity == null) {
            return;
        }
        // getRingtone can return null, for example when no notification sound is available; the
        // check below then skips playback.
        Ringtone ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
