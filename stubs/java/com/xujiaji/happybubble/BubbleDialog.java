/* Stand-in for HappyBubble (com.xujiaji.happybubble), which no registry serves: only the members
   this app calls. */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small dialog shown as a bubble beside the view that was tapped: on its left, top, right or
 * bottom side (Position), centred along that side.
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    private final FrameLayout mBubble;
    private Position mPosition = Position.TOP;
    private View mClickedView;
    private boolean mCalBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Unlike HappyBubble, whose BubbleLayout draws an arrow (the "look") pointing at the
        // clicked view, this stub's bubble is a plain white frame with rounded corners and no
        // arrow. The bubble is only placed beside the view by the window offsets set in show().
        mBubble = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        mBubble.setBackground(background);
        int padding = (int) (4 * density);
        mBubble.setPadding(padding, padding, padding, padding);
        setContentView(mBubble);
    }

    /** true: the window coordinates leave out the status bar, so its height is taken off. */
    public BubbleDialog calBar(boolean calBar) {
        mCalBar = calBar;
        return this;
    }

    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        mBubble.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mBubble.addView(view, lp != null ? new FrameLayout.LayoutParams(lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null && mClickedView != null) {
            int[] location = new int[2];
            mClickedView.getLocationOnScreen(location);
            if (mCalBar) {
                int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                location[1] -= id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
            }
            mBubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = mBubble.getMeasuredWidth();
            int height = mBubble.getMeasuredHeight();
            int centerX = location[0] + mClickedView.getWidth() / 2;
            int centerY = location[1] + mClickedView.getHeight() / 2;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            switch (mPosition) {
                case LEFT:
                    params.x = location[0] - width;
                    params.y = centerY - height / 2;
                    break;
                case RIGHT:
                    params.x = location[0] + mClickedView.getWidth();
                    params.y = centerY - height / 2;
                    break;
                case BOTTOM:
                    params.x = centerX - width / 2;
                    params.y = location[1] + mClickedView.getHeight();
                    break;
                default:
                    params.x = centerX - width / 2;
                    params.y = location[1] - height;
                    break;
            }
            params.x = Math.max(0, params.x);
            params.y = Math.max(0, params.y);
            window.setAttributes(params);
        }
        super.show();
    }
}
