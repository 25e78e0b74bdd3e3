package com.sollalix.fangtichinese.weight.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView (the AutoLayout variant; this app's sizes are dp, so nothing is rescaled) that also
 * reports a long press anywhere on its content to its OnLongClickListener: a plain ScrollView
 * consumes the touches itself and never does.
 */
public class AutoScrollView extends ScrollView {
    private final GestureDetector gestureDetector;

    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (isLongClickable()) {
                    performLongClick();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
