package com.sollalix.fangtichinese.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * One reused Toast, so quick messages replace each other instead of queueing. setGravity applies
 * to the current toast and to those after it.
 */
public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;
    private static boolean hasGravity;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        if (hasGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        hasGravity = true;
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
