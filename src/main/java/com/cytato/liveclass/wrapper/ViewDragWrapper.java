/*
 * Makes a single view draggable by its touch listener, which shifts it by the finger's movement in
 * raw screen coordinates. The shift is clamped so the view stays within 0..scaleMaxX and
 * 0..scaleMaxY. Each move replaces the view's layout params with FrameLayout params, positioned by
 * left and top margins. init attaches the listener once, setDragEnable toggles it without
 * detaching, and uninit removes it.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets a view be dragged freely within the given bounds.
 */

public class ViewDragWrapper {
    private Context mContext;
    boolean canDrag;
    View dragView;
    boolean isInit;
    /**
     * lastX and lastY hold the raw pointer position from the previous DOWN or MOVE, so each move
     * applies only the increment since then.
     */
    int scaleMaxX, scaleMaxY, lastX, lastY;

    public void init(Context context, View dragview, int scaleWidth, int scaleHeigh) {
        // A second init is ignored until uninit clears isInit, and a null view leaves the wrapper
        // uninitialised.
        if(isInit || dragview == null) return;
        this.mContext = context;
        this.dragView = dragview;
        this.scaleMaxX = scaleWidth;
        this.scaleMaxY = scaleHeigh;
        this.canDrag = true;
        dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(canDrag) {
                    int x, y, action;
                    action = event.getAction();
                    // The delta is computed before the switch, so on DOWN it uses a stale lastX,
                    // but the bounds derived from it are discarded there. For example, lastX 100
                    // and raw X 130 give x = 30, moving left from 50 to 80.
                    x = ((int)event.getRawX()) - lastX;
                    y = ((int)event.getRawY()) - lastY;
                    int left = v.getLeft() + x;
                    int top = v.getTop() + y;
                    int right = v.getRight() + x;
                    int bottom = v.getBottom() + y;
                    switch (action)
                    {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // keep the view inside the bounds
                            if (left < 0) {
                                left = 0;
                                right = left + v.getWidth();
                            }
                            // With scaleMaxX 500 and width 100, a computed right of 520 becomes
                            // 500 and left becomes 400. When the view is wider than scaleMaxX,
                            // this clamp runs after the left one, so left ends negative.
                            if (right > scaleMaxX) {
                                right = scaleMaxX;
                                left = right - v.getWidth();
                            }
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                            if (bottom > scaleMaxY) {
                                bottom = scaleMaxY;
                                top = bottom - v.getHeight();
                            }
                            // The clamps preserve width and height, so the new params keep the
                            // view's size and move it only through the margins.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
                            params.setMargins(left, top, 0, 0);
                            v.setLayoutParams(params);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                    }
                }
                // Consumes the event only when dragging a non-clickable view, so clicks still work.
                return canDrag && !v.isClickable();
            }
        });
        isInit = true;
    }

    public void uninit() {
        if (this.dragView != null) this.dragView.setOnTouchListener(null);
        this.isInit = false;
        this.mContext = null;
        this.dragView = null;
    }

    /**
     * When false, the listener neither moves the view nor consumes events, but stays attached.
     */
    public void setDragEnable(boolean enabled) {
        canDrag = enabled;
    }
}
