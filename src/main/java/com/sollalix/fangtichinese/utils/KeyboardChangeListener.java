package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard opening and closing from the height of the window's visible area.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        View root = contentView.getRootView();
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Less than a quarter of the screen hidden is a navigation bar, not a keyboard.
        boolean nowShowing = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        if (nowShowing != showing) {
            showing = nowShowing;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(nowShowing, nowShowing ? keyboardHeight : 0);
            }
        }
    }
}
