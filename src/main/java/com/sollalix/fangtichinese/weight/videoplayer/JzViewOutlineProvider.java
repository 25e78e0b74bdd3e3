package com.sollalix.fangtichinese.weight.videoplayer;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline (corner radius in pixels) for a video player; with
 * setClipToOutline(true) the video is drawn with rounded corners (API 21+).
 */
public class JzViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public JzViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
