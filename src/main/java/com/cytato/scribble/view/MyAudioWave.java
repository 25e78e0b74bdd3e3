/*
 * Animates a bar graph on the UI thread: start posts the sample Runnable, which shifts the level
 * window left, reads one new level, redraws and reposts itself every PERIOD_MS until stop clears
 * the flag and the pending post. onDraw only reads levels, so that array is the one piece of state
 * shared between sampling and drawing.
 */
package com.cytato.scribble.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sound-level wave: while started it asks its VolumeListener for the level (0 to 100) ten times a second
 * and draws the recent levels as bars, newest on the right; stopped, it shows a flat line.
 */
public class MyAudioWave extends View {
    private static final int BARS = 32;
    private static final long PERIOD_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fractions from 0 to 1, oldest at index 0 and newest at the end; stop zeroes them all.
     */
    private final float[] levels = new float[BARS];
    private VolumeListener volumeListener;
    private boolean running;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            System.arraycopy(levels, 1, levels, 0, BARS - 1);
            float level = volumeListener == null ? 0 : volumeListener.onVolumeCallback();
            // Clamped, then scaled: a reading of 150 becomes 1.0, 40 becomes 0.4 and -5 becomes 0;
            // with no listener the newest bar is 0.
            levels[BARS - 1] = Math.max(0f, Math.min(100f, level)) / 100f;
            invalidate();
            postDelayed(this, PERIOD_MS);
        }
    };

    public MyAudioWave(Context context) {
        this(context, null);
    }

    public MyAudioWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void start() {
        // The flag keeps a second start from posting a second sampling loop.
        if (!running) {
            running = true;
            post(sample);
        }
    }

    public void stop() {
        // Clearing the flag also stops a run that is already dequeued, which removeCallbacks
        // cannot reach.
        running = false;
        removeCallbacks(sample);
        java.util.Arrays.fill(levels, 0f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // At least 1 px, so a zero level still draws the flat line. Example: height 200 and
            // width 320 give middle 100 and slot 10; a level of 0.4 draws a bar from y 60 to 140
            // and from x i*10+2 to i*10+8.
            float half = Math.max(1f, levels[i] * middle);
            canvas.drawRect(i * slot + slot * 0.2f, middle - half, (i + 1) * slot - slot * 0.2f, middle + half, paint);
        }
    }

    public interface VolumeListener {
        float onVolumeCallback();
    }
}
