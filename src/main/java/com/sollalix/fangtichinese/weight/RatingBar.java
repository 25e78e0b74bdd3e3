/*
 * Measures and draws five star paths side by side. Each star is filled with the fill colour for
 * the fraction of it the rating covers and otherwise shows the empty colour. onMeasure derives the
 * width from the height: five star sides plus a quarter-side gap between stars. onDraw recomputes
 * the star side from the actual size, so the row also fits when the layout fixes a narrower width.
 * buildStar rewrites one shared path for each star drawn.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.fangtichinese.R;

/**
 * Five stars in a row, the first setStar(n) of them filled (a fraction fills part of a star).
 * The stars are as tall as the view; with a free width the row takes five stars and their gaps.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Kept within 0..5 by setStar; 0 until it is first set.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.weight_star_empty));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.weight_star_fill));
    }

    /**
     * Clamped to 0..5.
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (20 * getResources().getDisplayMetrics().density);
        // The default star height is 20dp, used when the layout does not fix the height.
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // For example, a star side of 60 gives 5*60 + 4*15 = 360, plus the horizontal padding.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * gap(starSize) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    private static int gap(int starSize) {
        return starSize / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A row of side s needs 5s + 4*(s/4) = 6s, and width*4/24 is width/6, so the star side is
        // limited by whichever of height or width is tighter; for example, 360px of width allows
        // 60.
        int size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                availableWidth * 4 / (STAR_COUNT * 5 - 1));
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft();
        // Centres the star square vertically when the width, not the height, set its size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // For example, a rating of 3.5 gives fills of 1, 1, 1, 0.5 and 0 for the five stars.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // The clip keeps only the left part of the filled star, so half a star fills its
                // left half.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            // gap uses integer division; for example, size 60 gives a gap of 15.
            left += size + gap(size);
        }
    }

    /**
     * A five-pointed star inscribed in the square at (left, top) of side size.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        // The lowest points sit only about 0.81 of the radius below the centre, while the top
        // point is a full radius above, so moving the centre down by 0.05 of the side (0.1 of the
        // radius) balances the star in its square.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        // An inner radius of 0.4 of the outer one sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees; even ones are
            // the points and odd ones are the notches.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
