/*
 * Plays one media URL through a SimpleExoPlayer shown in a custom player view. init builds the
 * shared pieces once: bandwidth meter, data source factory, handler, timeline window and an inner
 * listener. initializePlayer then creates a player for a URL, releasePlayer frees it while saving
 * window, position and play-when-ready, and uninit tears everything down. The inner listener
 * forwards state to the caller and records whether playback failed, which netStateChanged uses to
 * rebuild playback at the saved position once the network returns. switchPlayerUrl reuses the
 * current player for a new URL and reports load failures to a separate listener.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.cytato.liveclass.interfaces.notify.ExoPlayerInnerNotify;
import com.cytato.liveclass.interfaces.notify.ExoPlayerWrapperNotify;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.widget.CustomExoPlayerView;

import java.io.IOException;

/**
 * sdk播放直播包装类
 */
public class ExoPlayerWrapper {

    private final String TAG = "ExoPlayerWrapper";
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private Timeline.Window window;
    private Context mContext;
    private CustomExoPlayerView simpleExoPlayerView;
    private ExoPlayerInnerNotify innnerNotify;
    private ExoPlayerWrapperNotify notify;
    private DefaultExtractorsFactory extractorsFactory;
    /**
     * Last known position in milliseconds, refreshed by every getCurrentPosition call and by
     * releasePlayer; recovery and switchPlayerUrl seek back to it.
     */
    private long playerPosition;
    private int playerWindow;
    private boolean isInit;
    /**
     * Connection state from the previous netStateChanged call; starts true.
     */
    private boolean netConnectFore = true;
    /**
     * Set by the player error callback and cleared by any later non-idle state.
     */
    private boolean isPlayErrorOccur = false;
    private String playUrl = "";
    private ReplayWrapper.OnPrepareErrorListener onPrepareErrorListener;

    public void init(Context context, CustomExoPlayerView view) {
        if (!isInit) {
            mContext = context;
            simpleExoPlayerView = view;
            shouldAutoPlay = true;
            bandwidthMeter = new DefaultBandwidthMeter();
            // The bandwidth meter also serves as the transfer listener, so downloads update the
            // estimate that the adaptive track selection reads.
            mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), (TransferListener<? super DataSource>) bandwidthMeter);
            mainHandler = new Handler();
            window = new Timeline.Window();
            innnerNotify = new ExoPlayerInnerNotify() {

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    if (notify != null) {
                        notify.onLoadingChanged(isLoading);
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (notify != null) {
                        notify.onPlayerStateChanged(playWhenReady, playbackState);
                    }

                    // Any non-idle state means the player has left the error's idle state, so the
                    // flag is cleared.
                    if (playbackState != ExoPlayer.STATE_IDLE) {
                        isPlayErrorOccur = false;
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    isPlayErrorOccur = true;
                }
            };
            isInit = true;
        }
    }

    public void uninit() {
        if (isInit) {
            // releasePlayer runs first because it still needs the view and the timeline window
            // that are nulled below.
            releasePlayer();
            mContext = null;
            bandwidthMeter = null;
            mediaDataSourceFactory = null;
            mainHandler = null;
            window = null;
            innnerNotify = null;
            isInit = false;
        }
    }

    /**
     * 初始化播放器
     *
     * @param url
     * @param startWhenReady
     * @param notifyback
     */
    public void initializePlayer(String url, boolean startWhenReady, ExoPlayerWrapperNotify notifyback) {
        if (isInit) {
            playUrl = url;
            notify = notifyback;
            simpleExoPlayerView.setUseController(false);
            simpleExoPlayerView.requestFocus();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);

            // Passes null for the DRM session manager.
            player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, new DefaultLoadControl(), null, false);

            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setNotifyback(innnerNotify);
            player.setPlayWhenReady(startWhenReady);
            extractorsFactory = new DefaultExtractorsFactory();
            // Listener events arrive on a Handler tied to the calling thread's Looper; its
            // callback returns false so messages get default handling. A load error is passed to
            // the caller's notify and logged, with no retry here.
            MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), mediaDataSourceFactory, extractorsFactory, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            }), new ExtractorMediaSource.EventListener() {
                @Override
                public void onLoadError(IOException error) {
                    if (notifyback != null)
                        notifyback.onLoadError();
                    FileLoger.Log("onLoadError", " error");
                }
            });

            player.prepare(mediaSource);


        }
    }

    public void releasePlayer() {
        if (player != null) {
            // The view's notify is detached first so it sends no events for a player that is being
            // released.
            simpleExoPlayerView.setNotifyback(null);
            shouldAutoPlay = player.getPlayWhenReady();
            playerWindow = player.getCurrentWindowIndex();
            // The position stays C.TIME_UNSET unless the current window is seekable, so a
            // non-seekable stream keeps no resume point.
            playerPosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();
            if (timeline != null && timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = player.getCurrentPosition();
            }
            player.release();

            player = null;
            trackSelector = null;
        }
    }

    /**
     * isPlaying reflects only play-when-ready, so start returns false whenever playback is already
     * requested, even while buffering, and true after requesting it.
     */
    public boolean start() {
        boolean canStart = false;
        if (null != player && !this.isPlaying()) {
            this.player.setPlayWhenReady(true);
            canStart = true;
            Log.d("ExoPlayer", "setPlayWhenReady true");
        }
        return canStart;
    }

    public boolean pause() {
        boolean canPause = false;
        if (null != player && this.isPlaying()) {
            this.player.setPlayWhenReady(false);
            canPause = true;
            Log.d("ExoPlayer", "setPlayWhenReady false");
        }
        return canPause;
    }

    public void seekTo(int msec) {
        if (null != player) {
            this.player.seekTo(msec);
            Log.d("ExoPlayer", "seekTo:" + msec);
        }
    }

    public long getDuration() {
        // 0 without a player; with one, ExoPlayer returns C.TIME_UNSET while the duration is
        // unknown.
        return null == player ? 0 : this.player.getDuration();
    }

    public long getCurrentPosition() {
        // Also refreshes playerPosition, so polling this keeps the resume point current; without a
        // player it resets the point to 0.
        playerPosition = null == player ? 0 : player.getCurrentPosition();
        return playerPosition;
    }

    public boolean isPlaying() {
        return null != player && this.player.getPlayWhenReady();
    }

    public int getPlaystate() {
        return null == player ? ExoPlayer.STATE_IDLE : player.getPlaybackState();
    }

    public void netStateChanged(boolean connect) {
        // Checked before netConnectFore is updated, so it sees the previous state: a call with
        // false, then an error that leaves the player idle, then a call with true triggers
        // recovery, after which netConnectFore becomes true.
        if (connect && isNeedRecoverFromError()) {
            recoverPlayFromError();
        }

        netConnectFore = connect;
        FileLoger.Log("ExoPlayerWrapper", "netStateChanged:" + connect);
    }

    private boolean isNeedRecoverFromError() {
        boolean need = false;
        if (null != player) {
            int playerStats = getPlaystate();
            // Recovery needs all three: the network was down at the last call, the player is idle,
            // and an error was recorded.
            if (!netConnectFore && playerStats == ExoPlayer.STATE_IDLE
                    && isPlayErrorOccur) {
                need = true;
                FileLoger.Log(TAG, "NeedRecoverFromError");
            }
        }
        return need;
    }

    /**
     * 播放器播放出错后恢复播放
     */
    private void recoverPlayFromError() {
        // Needs a saved URL and a positive position, so a position of 0 or C.TIME_UNSET skips
        // recovery. The existing player is attached to the view again, prepared with a fresh
        // source and sought back.
        if (!playUrl.isEmpty() && playerPosition > 0) {
            FileLoger.Log(TAG, "recoverPlayFromError");
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setNotifyback(innnerNotify);
            player.setPlayWhenReady(true);
            // With a null handler and listener, load errors from this source are not reported.
            MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(playUrl), mediaDataSourceFactory, extractorsFactory, null, null);
            player.prepare(mediaSource);
            player.seekTo(playerPosition);
        }
    }

    /**
     * Needs an existing player. onPrepareError(false) is sent before loading and
     * onPrepareError(true) on a load error; playUrl is updated so a later recovery uses the new
     * URL, and playback resumes at the last saved playerPosition.
     */
    public void switchPlayerUrl(String url) {
        playUrl = url;
        player.stop();

        if (onPrepareErrorListener != null)
            onPrepareErrorListener.onPrepareError(false);

        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), mediaDataSourceFactory, extractorsFactory, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        }), new ExtractorMediaSource.EventListener() {
            @Override
            public void onLoadError(IOException error) {
                if (onPrepareErrorListener != null)
                    onPrepareErrorListener.onPrepareError(true);
                Log.e(TAG,"onLoadError url:" + url);
            }
        });

        player.prepare(mediaSource);
        player.seekTo(playerPosition);
        Log.d("switch", "switch url:" + url);
    }

    public void setOnPrepareListener(ReplayWrapper.OnPrepareErrorListener onPrepareListener) {
        this.onPrepareErrorListener = onPrepareListener;
    }
}
