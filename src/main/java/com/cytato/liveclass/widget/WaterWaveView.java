/*
 * Draws a circle filled with a wave-topped polygon whose height is the progress percent of the
 * diameter, plus a border ring. Each onDraw rebuilds both paths and advances the phase. While
 * progress is between 1 and 99 and the view is visible, onDraw schedules the next frame 40 ms
 * later, which animates the wave.
 */
package com.cytato.liveclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "energy" gauge: a circle filled with moving water whose level is the progress (0-100).
 */
public class WaterWaveView extends View {
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCirclePath = new Path();
    private final Path mWavePath = new Path();
    private int mProgress;
    /**
     * Phase offset of the sine in radians; each drawn frame adds 0.15.
     */
    private float mPhase;

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWaterPaint.setColor(0xFF3FA9F5);
        mBorderPaint.setColor(0xFF3FA9F5);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        mCirclePath.reset();
        mCirclePath.addCircle(cx, cy, radius, Path.Direction.CW);
        if (mProgress > 0) {
            // Y grows downward, so 0% is the bottom of the circle and 100% the top. With radius
            // 50, cy 50 and progress 30: 50 + 50 - 30 = 70.
            float level = cy + radius - 2 * radius * mProgress / 100f;
            // At 100 the surface is flat (amplitude 0), and the repost below stops.
            float amplitude = mProgress < 100 ? radius / 10f : 0;
            mWavePath.reset();
            // The polygon runs from the bottom-left corner along the wave to the bottom-right
            // corner and closes; the circle clip trims it to round.
            mWavePath.moveTo(cx - radius, cy + radius);
            // Samples every 4 px; across the diameter the angle covers exactly one sine period,
            // shifted by mPhase.
            for (float x = cx - radius; x <= cx + radius; x += 4) {
                double angle = 2 * Math.PI * (x - cx + radius) / (2 * radius) + mPhase;
                mWavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
            }
            mWavePath.lineTo(cx + radius, cy + radius);
            mWavePath.close();
            int save = canvas.save();
            canvas.clipPath(mCirclePath);
            canvas.drawPath(mWavePath, mWaterPaint);
            canvas.restoreToCount(save);
            mPhase += 0.15f;
            // The loop ends at 0 (this block is skipped), at 100, or when hidden; setProgress's
            // invalidate restarts it.
            if (mProgress < 100 && getVisibility() == VISIBLE) {
                postInvalidateDelayed(40);
            }
        }
        // Insetting by half the stroke keeps the ring inside the view's bounds.
        canvas.drawCircle(cx, cy, radius - mBorderPaint.getStrokeWidth() / 2, mBorderPaint);
    }
}
