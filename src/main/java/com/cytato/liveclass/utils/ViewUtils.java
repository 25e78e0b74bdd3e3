package com.cytato.liveclass.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * View helpers of the classroom screen.
 */
public class ViewUtils {

    /**
     * True when child sits directly in parent.
     */
    public static boolean isChildView(ViewGroup parent, View child) {
        return parent != null && child != null && child.getParent() == parent;
    }

    /**
     * Hides the status bar (full screen) or shows it again.
     */
    public static void setActivityFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
