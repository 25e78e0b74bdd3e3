package com.cytato.liveclass.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a popup below an anchor through showAtLocation, because showAsDropDown places popups
 * wrongly on Android 7 and later. x is a window coordinate; y is measured from the anchor's bottom
 * edge.
 */
public class PopupWindow7Utils {

    public static void showAtLocation(PopupWindow popupWindow, View anchor, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, location[1] + anchor.getHeight() + y);
    }
}
