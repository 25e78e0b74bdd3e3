/*
 * Draws the image normally into an offscreen layer and then clears every pixel outside a circle,
 * so only a round crop of the centre-cropped picture reaches the screen. onSizeChanged rebuilds
 * the circle path for the new size, and onDraw uses that shared path as the mask.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Round avatar: the image is cropped to fill the view and everything outside the largest centred
 * circle is cleared.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // With an inverse fill the path covers the area outside the circle, and that outside area
        // is what the CLEAR paint erases.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // The radius is half the shorter side; for example, 200x120 gives a circle of radius 60
        // centred at (100, 60).
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until the view has a non-zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Drawing into a separate layer means CLEAR erases only the image drawn in it, not
        // whatever the parent drew beneath the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saved);
    }
}
