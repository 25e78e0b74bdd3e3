/*
 * A short history of levels drives the bar heights. setVolume shifts the array one place outwards,
 * stores the newest level at index 0 and invalidates. onDraw then picks each bar's level by its
 * distance from the centre bar, so the two bars at equal distance always share one entry. Levels
 * are scaled by VoiceLineView.toLevel.
 */
package com.sollalix.fangtichinese.weight.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.fangtichinese.R;

/**
 * Recording level as a row of vertical bars, tallest in the middle and mirrored to both sides.
 * Each setVolume (dB, 0-90) pushes a new level in at the centre, so the bars ripple outwards.
 */
public class VoiceLineScaleView extends View {
    private static final int BAR_COUNT = 15;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    /**
     * Holds BAR_COUNT / 2 + 1 entries, which is 8 for 15 bars: one for the centre and one for each
     * distance from 1 to 7.
     */
    private final float[] levels = new float[BAR_COUNT / 2 + 1];

    public VoiceLineScaleView(Context context) {
        this(context, null);
    }

    public VoiceLineScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.weight_accent));
        // Starts at the quiet floor, so bars are drawn before the first setVolume.
        java.util.Arrays.fill(levels, VoiceLineView.toLevel(0));
    }

    public void setVolume(int volume) {
        // Moves entries 0..6 to 1..7. The level that was at distance 7 drops off.
        System.arraycopy(levels, 0, levels, 1, levels.length - 1);
        levels[0] = VoiceLineView.toLevel(volume);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 3 * density;
        float gap = 4 * density;
        float total = BAR_COUNT * barWidth + (BAR_COUNT - 1) * gap;
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() / 2f;
        int middle = BAR_COUNT / 2;
        for (int i = 0; i < BAR_COUNT; i++) {
            int distance = Math.abs(i - middle);
            // Shrinks bars towards the edges: the factor is 1 at the centre and 1 - 7 * 0.6 / 7 =
            // 0.4 at distance 7.
            float shape = 1 - distance * 0.6f / middle;
            // Never less than half the bar width, so a quiet bar is still drawn as a small round
            // dot.
            float half = Math.max(barWidth / 2, getHeight() / 2f * levels[distance] * shape);
            bar.set(left, centerY - half, left + barWidth, centerY + half);
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint);
            left += barWidth + gap;
        }
    }
}
