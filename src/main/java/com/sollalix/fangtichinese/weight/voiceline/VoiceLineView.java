/*
 * setVolume folds each reading into a smoothed level and advances a phase. onDraw then traces
 * three sine paths whose height comes from that level and whose offset comes from the phase. Each
 * following wave is drawn lower and fainter. toLevel is also used by VoiceLineScaleView.
 */
package com.sollalix.fangtichinese.weight.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sollalix.fangtichinese.R;

/**
 * Recording level as three sine waves across the view. Each setVolume (a level in dB, 0-90 as
 * from MediaRecorder) moves the waves on and eases their height towards the new level.
 */
public class VoiceLineView extends View {
    private static final int MAX_DB = 90;
    private static final int QUIET_DB = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float level;
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.weight_accent));
    }

    public void setVolume(int volume) {
        // Moves half-way to the new level on each call. Starting from the initial 0 with readings
        // at level 1, it goes to 0.5, then to 0.75.
        level += (toLevel(volume) - level) * 0.5f;
        // The phase only grows, shifting every wave by 0.6 radians per reading.
        phase += 0.6f;
        invalidate();
    }

    /**
     * dB to 0..1, with a small floor so the line never goes quite flat.
     */
    static float toLevel(int volume) {
        // 30 dB or less clamps to 0, and 90 dB or more clamps to 1. For example, 60 dB gives 0.5,
        // so the result is 0.05 + 0.95 * 0.5 = 0.525.
        float value = (float) (volume - QUIET_DB) / (MAX_DB - QUIET_DB);
        return 0.05f + 0.95f * Math.max(0, Math.min(1, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // Leaves room for the stroke, so a full-height wave is not cut off at the top or bottom.
        float maxAmplitude = getHeight() / 2f - paint.getStrokeWidth();
        // Skips drawing before layout, or when the view is no taller than two stroke widths.
        if (width <= 0 || maxAmplitude <= 0) {
            return;
        }
        // Aims for about 120 segments but never steps less than one pixel. A 600-pixel view steps
        // every 5 pixels.
        float step = Math.max(1, width / 120f);
        for (int wave = 0; wave < 3; wave++) {
            // The second and third waves reach 70% and 40% of the first, drawn with alpha 185 and
            // 115 after 255.
            float amplitude = maxAmplitude * level * (1 - wave * 0.3f);
            paint.setAlpha(255 - wave * 70);
            path.reset();
            for (float x = 0; x <= width; x += step) {
                float t = x / width;
                // The envelope is 0 at both ends and 1 in the middle, so every wave meets centerY
                // at the edges. The inner sine runs two full periods across the width.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + amplitude * envelope
                        * (float) Math.sin(2 * Math.PI * 2 * t + phase + wave * 0.8f);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
