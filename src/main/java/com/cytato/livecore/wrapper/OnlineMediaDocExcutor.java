/*
 * Plays a document's audio or video file with an ExoPlayer instance laid out over a WebView-sized
 * area. init builds the player and binds it to the control view, and it must run before any other
 * method. openMedia or replay then prepare a URL in the paused state, and playOrPause applies a
 * remote play state and position. adjustPptVideo stores the media box as fractions of a 4:3
 * workspace, then either resizes the video view or, when an mp3 icon view was supplied, only moves
 * that icon. Layout changes are posted to the WebView's UI thread, and releasePlayer frees the
 * player.
 */
package com.cytato.livecore.wrapper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.cytato.livecore.R;
import com.cytato.livecore.entity.DocCmd;
import com.cytato.livecore.entity.UpdateAVDocControl;
import com.cytato.livecore.ui.component.CustomExoPlayerView;

public class OnlineMediaDocExcutor {

    private Context mContext;

    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer player;
    private DefaultBandwidthMeter bandwidthMeter;
    private DefaultExtractorsFactory extractorsFactory;
    private DefaultDataSourceFactory mediaDataSourceFactory;
    private Handler mainHandler;
    /**
     * Reused by releasePlayer to look up the current window without allocating a new Window each
     * time.
     */
    private Timeline.Window window;
    /**
     * Saved by releasePlayer: the window index and the position in milliseconds, or C.TIME_UNSET
     * when the window is not seekable.
     */
    private long playerPosition;
    private int playerWindow;
    public CustomExoPlayerView controlView;
    public ImageView mp3View;
    private WebView webView;

    /**
     * Media box as fractions of the workspace, set by adjustPptVideo and multiplied by the
     * WebView's live size when the layout is applied, so the box scales with the WebView.
     */
    double widthRatio = 0;
    double heighRatio = 0;
    double posxRatio = 0;
    double posyRatio = 0;

    /**
     * Builds the whole playback pipeline and attaches it to controlView; every other method except
     * isPlaying and setSeekBarEnable dereferences state created here.
     */
    public void init(Context mContext, WebView webView, CustomExoPlayerView controlView, ImageView mp3View) {
        this.mContext = mContext;
        this.webView = webView;

        this.controlView = controlView;
        this.mp3View = mp3View;
        extractorsFactory = new DefaultExtractorsFactory();
        bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive video selection reads estimates from the same bandwidth meter that is passed to
        // the data source factory, so measured downloads feed later track choices.
        @SuppressWarnings("unchecked")
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "mediaPlayerSample"), bandwidthMeter);
        // A Handler with no Looper argument binds to the calling thread's Looper, so init must run
        // on a thread that has one; the track selector posts its events here.
        mainHandler = new Handler();
        window = new Timeline.Window();
        trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);
        controlView.requestFocus();
        // Uses default buffering, no DRM session manager and no preference for extension decoders.
        player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, new DefaultLoadControl(), null, false);
        controlView.setPlayer(player);
        // This default is overridden by openMedia and replay, which leave the player paused after
        // prepare.
        player.setPlayWhenReady(true);
    }

    /**
     * Prepares the document URL paused and chooses which view shows, so playback starts only when
     * playOrPause sends status 1.
     */
    public void openMedia(DocCmd docCmd) {
        // No event handler or listener is attached, so load events from this source go nowhere.
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(docCmd.getDocUrl()), mediaDataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(false);
        // A non-null mp3View means audio mode: the icon is shown, and the video view is made
        // INVISIBLE, which keeps its layout space.
        if (mp3View != null) {
            mp3View.setVisibility(View.VISIBLE);
            controlView.setVisibility(View.INVISIBLE);
        } else {
            controlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same preparation as openMedia, but it always shows the video view, even when an mp3 icon
     * exists.
     */
    public void replay(String docUrl) {
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(docUrl), mediaDataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(false);
        controlView.setVisibility(View.VISIBLE);
    }

    /**
     * Status 1 plays and every other value pauses. The position is in seconds and is applied on
     * every call, so a state-only update also seeks; for example, a position of 90 becomes
     * seekTo(90000).
     */
    public void playOrPause(UpdateAVDocControl doc) {
        int status = doc.getPlayState();
        int position = doc.getPosition();
        player.setPlayWhenReady(1 == status);
        setSeek(position);
        // Statuses 0, 1 and 2 each select an icon; any other value leaves the current image
        // unchanged.
        if (mp3View != null) {
            if (status == 0) {
                mp3View.setImageResource(R.drawable.fc_play_mp3_start);
            } else if (status == 1) {
                mp3View.setImageResource(R.drawable.fc_play_mp3_pause);
            } else if (status == 2) {
                mp3View.setImageResource(R.drawable.fc_play_mp3_normal);
            }
        }
        Log.d("TAG", "playOrPause: ====" + player.getPlayWhenReady() + " " + player.getCurrentPosition() + " " + doc.getPlayState() + " " + doc.getPosition());
    }

    public long getPlayerPosition() {
        return player.getCurrentPosition();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    /**
     * Converts seconds to the milliseconds that ExoPlayer expects.
     */
    public void setSeek(int time) {
        player.seekTo(time * 1000);
    }

    /**
     * @param screenMode   0 按给定位置和大小，1 全屏，2 隐藏
     * @param posx         左间距
     * @param posy         上间距
     * @param width        宽度
     * @param height       高度
     * @param webViewWidth 工作区宽度，高度按 4:3 计算
     */
    public void adjustPptVideo(int screenMode, int posx, int posy, int width, int height, int webViewWidth) {

        // Example: webViewWidth 800 gives a 600-high workspace, and posx 80, posy 60, width 400
        // and height 300 give the ratios 0.1, 0.1, 0.5 and 0.5.
        if (screenMode == 0) {
            int wbWidth = webViewWidth;
            // A non-positive width returns before any ratio or layout changes, so the division
            // below never has a zero denominator.
            if (wbWidth <= 0) {
                return;
            }
            // Integer arithmetic truncates; for example, 801 * 3 / 4 gives 600.
            int wbHeight = wbWidth * 3 / 4;
            int vedioPosX = posx;
            int vedioPosY = posy;
            int vedioWidth = width;
            int vedioHeigh = height;
            // Adding 0.0 forces floating-point division; plain int division would turn 80/800 into
            // 0.
            posxRatio = (vedioPosX + 0.0) / (wbWidth + 0.0);
            posyRatio = (vedioPosY + 0.0) / (wbHeight + 0.0);
            widthRatio = (vedioWidth + 0.0) / (wbWidth + 0.0);
            heighRatio = (vedioHeigh + 0.0) / (wbHeight + 0.0);
        } else if (screenMode == 1) {
            posxRatio = posyRatio = 0;
            widthRatio = heighRatio = 1;
        } else if (screenMode == 2) {
            widthRatio = heighRatio = posxRatio = posyRatio = 0;
        }
        // In audio mode only the icon moves; the video view keeps its last layout.
        if (mp3View == null) {
            changeVedioViewPosAndSize();
        } else {
            changeMusicIconPosition();
        }
    }

    /**
     * Turns the stored ratios into pixels. For a 1000x750 WebView with ratios 0.5 and 0.1, the
     * view becomes 500x375 at (100, 75). The sizes are read at call time, so a WebView that has
     * not been laid out yet gives a 0x0 box.
     */
    private void changeVedioViewPosAndSize() {
        // When the video view is hidden, nothing is laid out, but the ratios stay stored for the
        // next adjustPptVideo call.
        if (controlView == null || controlView.getVisibility() != View.VISIBLE) {
            return;
        }
        int webViewWidth = webView.getWidth();
        int webViewHeigh = webView.getHeight();
        final int vedioPPTViewWidth = (int) (webViewWidth * widthRatio);
        final int vedioPPTViewHeigh = (int) (webViewHeigh * heighRatio);
        final int vedioPPTPosX = (int) (webViewWidth * posxRatio);
        final int vedioPPTPosY = (int) (webViewHeigh * posyRatio);
        // Layout params are applied on the WebView's UI thread; the numbers are computed
        // beforehand and captured as finals.
        webView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vedioPPTViewWidth, vedioPPTViewHeigh);
                params.leftMargin = vedioPPTPosX;
                params.topMargin = vedioPPTPosY;
                controlView.setLayoutParams(params);
            }
        });
    }

    /**
     * Moves the mp3 icon to the box's top-left corner and keeps its natural size; the box width
     * and height are not used.
     */
    private void changeMusicIconPosition() {
        if (mp3View == null) {
            return;
        }
        int webViewWidth = webView.getWidth();
        int webViewHeigh = webView.getHeight();
        final int vedioPPTPosX = (int) (webViewWidth * posxRatio);
        final int vedioPPTPosY = (int) (webViewHeigh * posyRatio);
        webView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params;
                // Both ratios are zero in full-screen mode, in hidden mode, and for a box placed
                // at the workspace origin, and each of these cases collapses the icon to 0x0.
                if (posxRatio == 0 && posyRatio == 0) {
                    params = new FrameLayout.LayoutParams(0, 0);
                } else {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.leftMargin = vedioPPTPosX;
                params.topMargin = vedioPPTPosY;
                mp3View.setLayoutParams(params);
            }
        });
    }


    /**
     * Records where playback stood, then releases the player. Because the fields are set to null
     * afterwards, a second call does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            playerWindow = player.getCurrentWindowIndex();
            // Stays C.TIME_UNSET unless the current window is seekable, so live streams record no
            // position.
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
     * These methods pass straight through to controlView.
     */
    public void setShutterViewVisibility(boolean isMP3) {
        controlView.setShutterViewVisibility(isMP3);
    }

    public void showController(boolean visible) {
        controlView.showController(visible);
    }

    public void setSurfaceViewVisibility(boolean isBigVideo) {
        controlView.setSurfaceViewVisibility(isBigVideo);
    }

    public void setSongName(boolean isMP3, String docName) {
        controlView.setSongName(isMP3, docName);
    }

    public void setShowPlayImage(boolean show) {
        controlView.setShowPlayImage(show);
    }

    /**
     * Unlike the neighbouring delegates, this one tolerates a null controlView.
     */
    public void setSeekBarEnable(boolean isSeekBarEnable) {
        if (controlView != null) {
            controlView.setSeekBarEnable(isSeekBarEnable);
        }

    }

    /**
     * Returns false once releasePlayer has cleared the player. Otherwise it reports the
     * play-when-ready flag rather than the actual playback state.
     */
    public boolean isPlaying() {
        return player == null ? false : player.getPlayWhenReady();
    }

}
