package com.cytato.liveclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The hand-up button: its image with a translucent fill rising from the bottom edge. updateView
 * sets the fill height in pixels (the hand-up countdown drives it from a small bar to full height).
 */
public class LoadingView extends ImageView {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFillHeight;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(0x6600A0FF);
    }

    public void updateView(int height) {
        mFillHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFillHeight > 0) {
            int h = Math.min(mFillHeight, getHeight());
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), mFillPaint);
        }
    }
}
