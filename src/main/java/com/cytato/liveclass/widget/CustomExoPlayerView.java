/*
 * Puts a SurfaceView under a black shutter View. setPlayer moves the one shared event listener
 * from the old player to the new one, routes the video to the surface and shows the shutter again.
 * The listener hides the shutter on any ready state. It forwards loading, state and error events
 * to the notify callback if one is set, and drops timeline and discontinuity events. A click
 * toggles playWhenReady only while the controller flag is on and a player is set.
 */
package com.cytato.liveclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.cytato.liveclass.interfaces.notify.ExoPlayerInnerNotify;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

/**
 * Video surface for an ExoPlayer (r2.0) SimpleExoPlayer. A black shutter covers the surface until
 * the player is first ready. Player events are passed on to the ExoPlayerInnerNotify set with
 * setNotifyback. With the controller enabled, a tap toggles play/pause.
 */
public class CustomExoPlayerView extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private final View mShutterView;
    private SimpleExoPlayer mPlayer;
    private ExoPlayerInnerNotify mNotifyback;
    private boolean mUseController = true;

    /**
     * One listener instance is kept so that removeListener in setPlayer detaches exactly the
     * object that was added.
     */
    private final ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (mNotifyback != null) {
                mNotifyback.onLoadingChanged(isLoading);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // This runs on every READY state; only setPlayer makes the shutter visible again.
            if (playbackState == ExoPlayer.STATE_READY) {
                mShutterView.setVisibility(GONE);
            }
            // Events that arrive before setNotifyback is called are not forwarded.
            if (mNotifyback != null) {
                mNotifyback.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (mNotifyback != null) {
                mNotifyback.onPlayerError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }
    };

    public CustomExoPlayerView(Context context) {
        this(context, null);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams match = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView = new SurfaceView(context);
        // Order matters: the surface is child 0 and the shutter child 1, and livecore's subclass
        // reaches both by these indexes.
        addView(mSurfaceView, match);
        mShutterView = new View(context);
        mShutterView.setBackgroundColor(Color.BLACK);
        addView(mShutterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips playWhenReady, so the same tap pauses a playing video or resumes a
                // paused one.
                if (mUseController && mPlayer != null) {
                    mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
                }
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Re-setting the same player returns early, so its listener is not added twice and the
        // shutter does not come back over a playing picture.
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(mEventListener);
        }
        mPlayer = player;
        // The shutter is shown even when player is null, covering whatever frame the surface last
        // held until the next ready state.
        mShutterView.setVisibility(VISIBLE);
        if (player != null) {
            player.setVideoSurfaceView(mSurfaceView);
            player.addListener(mEventListener);
        }
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
    }

    public void setNotifyback(ExoPlayerInnerNotify notifyback) {
        mNotifyback = notifyback;
    }
}
