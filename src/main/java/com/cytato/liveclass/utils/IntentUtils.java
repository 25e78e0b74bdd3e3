/*
 * Starts activities from a context that must be an AppCompatActivity, since each path casts it.
 * The shorter overloads pass no extras and request code -1 down to the four-argument version.
 */
package com.cytato.liveclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class IntentUtils {

    public static void launch(Context context, Class<? extends Activity> target) {
        launch(context, target, null);
    }

    public static void launch(Context context, Class<? extends Activity> target, Bundle bundle) {
        // Request code -1 makes startActivityForResult behave like startActivity, so no result
        // comes back.
        launch(context, target, bundle, -1);
    }

    /**
     * Routes the result to the given fragment and, unlike the other path, sets no intent flags.
     */
    public static void launch(Context context, Class<? extends Activity> target, Fragment fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((AppCompatActivity) context).startActivityFromFragment(fragment, intent, requestCode);
    }

    public static void launch(Context context, Class<? extends Activity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ((AppCompatActivity) context).startActivityForResult(intent, requestCode);
    }
}
