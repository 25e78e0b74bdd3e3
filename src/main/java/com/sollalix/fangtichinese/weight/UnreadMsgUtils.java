/*
 * Sizes and fills a badge from a count and always makes it visible; a null badge is ignored.
 */
package com.sollalix.fangtichinese.weight;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

/**
 * Shows an unread count on a MsgView badge: a small dot for 0 or less, a round badge for 1-9, a
 * pill for 10-99 and "99+" above that.
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // Zero and negative counts give an empty 5dp dot, which is 10×10px at density 2.
        if (num <= 0) {
            msgView.setText("");
            if (lp != null) {
                lp.width = (int) (5 * dm.density);
                lp.height = (int) (5 * dm.density);
            }
        } else {
            int padding = (int) (6 * dm.density);
            // One digit fits an 18dp circle with no padding: count 5 at density 2 gives 36×36px.
            if (num < 10) {
                msgView.setPadding(0, 0, 0, 0);
                msgView.setText(String.valueOf(num));
            } else {
                // Two digits or "99+" need 6dp side padding and a width that wraps the text, at
                // the same 18dp height; count 150 shows "99+".
                msgView.setPadding(padding, 0, padding, 0);
                msgView.setText(num < 100 ? String.valueOf(num) : "99+");
            }
            if (lp != null) {
                lp.width = num < 10 ? (int) (18 * dm.density) : ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = (int) (18 * dm.density);
            }
        }
        // The changed params are set back so the new size is laid out; without params, only the
        // text and padding change.
        if (lp != null) {
            msgView.setLayoutParams(lp);
        }
    }
}
