/*
 * Draws a ring with a coloured arc that covers the share progress/max of a full turn. The setters
 * only store a volatile value and call postInvalidate, which schedules a redraw from any thread.
 * onMeasure asks for a 40dp square. onDraw fits the ring and the arc inside the padded area, and
 * both use the same stroke width.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.fangtichinese.R;

/**
 * Circular progress: a grey ring with a coloured arc from the top, clockwise, for progress/max.
 * The setters may be called from any thread.
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * volatile, so a value written off the UI thread is seen by onDraw on the UI thread.
     */
    private volatile int max = 100;
    private volatile int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp stroke in pixels, shared by ring and arc: at density 2 this is 6px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.weight_progress_ring));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.weight_progress));
    }

    /**
     * A max of 0 or less leaves the arc empty.
     */
    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Negative progress is stored as 0, while values above max are kept and only clamped when
        // drawn.
        this.progress = Math.max(0, progress);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 40dp default is only a wish: resolveSize keeps an exact size from the parent and
        // shrinks to an at-most bound.
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2f;
        // Half the stroke is taken off so the stroke stays inside the view: an 80×80 view with no
        // padding and a 6px stroke gives radius 40 − 3 = 37.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - half;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // max is read once, so a concurrent setMax cannot turn the positive value checked here
        // into 0 before the division.
        int currentMax = max;
        if (currentMax > 0) {
            // Progress above max fills the circle: 25 of 100 gives 90°, and 150 of 100 gives 360°.
            float sweep = 360f * Math.min(progress, currentMax) / currentMax;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // −90° starts the arc at the top, since 0° points right, and a positive sweep runs
            // clockwise.
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
