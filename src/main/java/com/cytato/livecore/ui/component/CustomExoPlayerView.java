/*
 * Adds a bottom controller bar, as a third child, to liveclass's player view. While the bar is
 * visible, a progress Runnable polls the player every 500 ms. It maps the position onto a 0-1000
 * seek bar and switches the play/pause image. showController and setPlayer restart the polling,
 * and detaching stops it. The visibility setters reach the base view's surface and shutter by
 * child index.
 */
package com.cytato.livecore.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytato.livecore.R;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The courseware media view: liveclass's CustomExoPlayerView (surface, shutter, tap to play or
 * pause) with a controller bar at the bottom (play state image, song name for mp3, seek bar that
 * follows the player every half second while shown). For an mp3 the shutter stays over the empty
 * picture.
 */
public class CustomExoPlayerView extends com.cytato.liveclass.widget.CustomExoPlayerView {
    private static final int PROGRESS_MS = 500;

    private final LinearLayout controller;
    private final ImageView playImage;
    private final TextView songName;
    private final SeekBar seekBar;
    /**
     * A separate reference because the base class keeps its player private; setPlayer keeps both
     * in step.
     */
    private SimpleExoPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                long duration = player.getDuration();
                // Long arithmetic before the cast: duration 200000 ms at position 50000 gives
                // 50000 * 1000 / 200000 = 250. A duration that is not positive gives 0 instead of
                // a division.
                seekBar.setProgress(duration > 0 ? (int) (player.getCurrentPosition() * seekBar.getMax() / duration) : 0);
                // The pause image shows while playing; the start image shows while paused.
                playImage.setImageResource(player.getPlayWhenReady() ? R.drawable.fc_play_mp3_pause : R.drawable.fc_play_mp3_start);
            }
            // Polling stops itself once the bar is hidden.
            if (controller.getVisibility() == VISIBLE) {
                postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public CustomExoPlayerView(Context context) {
        this(context, null);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new LinearLayout(context);
        controller.setOrientation(LinearLayout.HORIZONTAL);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(Color.parseColor("#66000000"));
        playImage = new ImageView(context);
        playImage.setImageResource(R.drawable.fc_play_mp3_start);
        controller.addView(playImage);
        songName = new TextView(context);
        songName.setTextColor(Color.WHITE);
        songName.setVisibility(GONE);
        controller.addView(songName);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        // Weight 1 with zero width lets the seek bar take the width left after the image and name.
        controller.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Added after the base's surface and shutter, so it is child 2 and drawn above them.
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setPlayer(SimpleExoPlayer player) {
        super.setPlayer(player);
        this.player = player;
        // Re-applies the current visibility, which restarts polling for the new player when the
        // bar is shown.
        showController(controller.getVisibility() == VISIBLE);
    }

    public void showController(boolean visible) {
        controller.setVisibility(visible ? VISIBLE : GONE);
        // Removing first stops repeated calls from running several polling loops at once.
        removeCallbacks(progress);
        if (visible) {
            post(progress);
        }
    }

    public void setSeekBarEnable(boolean enable) {
        seekBar.setEnabled(enable);
    }

    public void setShowPlayImage(boolean show) {
        playImage.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The surface and shutter are the first two children that liveclass's view adds.
     */
    public void setShutterViewVisibility(boolean isMP3) {
        // Index 1 is the base view's shutter; for an mp3 it stays black over the empty picture.
        getChildAt(1).setVisibility(isMP3 ? VISIBLE : GONE);
    }

    public void setSurfaceViewVisibility(boolean isBigVideo) {
        // INVISIBLE rather than GONE keeps the surface's place in the layout.
        getChildAt(0).setVisibility(isBigVideo ? VISIBLE : INVISIBLE);
    }

    public void setSongName(boolean isMP3, String docName) {
        songName.setText(docName);
        songName.setVisibility(isMP3 ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the polling loop when the view leaves the window.
        removeCallbacks(progress);
    }
}
