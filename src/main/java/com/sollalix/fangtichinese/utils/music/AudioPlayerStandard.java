/*
 * Each row creates its own MediaPlayer on the first tap, prepares the URL asynchronously and
 * starts playback in onPrepared. While the clip plays, a main-thread Handler redraws the seek bar
 * and the time. AudioPlayerHelper holds the single current row, and starting a row releases the
 * row that was current before. Completion, an error, binding a different clip, detaching from the
 * window and being replaced by another row all end in release, which frees the player and resets
 * the row to idle. The prepared flag guards every call that needs a prepared player.
 */
package com.sollalix.fangtichinese.utils.music;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.utils.record.MediaManager;

/**
 * A list-row audio player: play/pause button, title, seek bar and "position/length" time. Only
 * one row plays at a time (AudioPlayerHelper).
 */
public class AudioPlayerStandard extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * The seek bar and time are redrawn every 500 ms while the clip plays.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;
    private final ImageView playButton;
    private final TextView titleView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final ProgressBar loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * This is true only between onPrepared and release. getDuration and seekTo are called only
     * while it holds.
     */
    private boolean prepared;
    private String url;
    private String id;

    /**
     * The updater reschedules itself only while the clip plays, so a pause or the end of the clip
     * stops the loop. A 30 s clip gets about 60 redraws.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                showProgress(player.getCurrentPosition(), player.getDuration());
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    public AudioPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.utils_audio_player_standard, this, true);
        playButton = findViewById(R.id.utils_audio_play);
        titleView = findViewById(R.id.utils_audio_title);
        seekBar = findViewById(R.id.utils_audio_seek);
        timeView = findViewById(R.id.utils_audio_time);
        loadingView = findViewById(R.id.utils_audio_loading);
        playButton.setOnClickListener(v -> togglePlay());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // During a drag only the bar and the text follow the finger; the player seeks once
                // the touch ends.
                if (fromUser && player != null && prepared) {
                    showProgress(progress, player.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The updater is stopped so that it does not pull the thumb back while the user
                // drags it.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null && prepared) {
                    player.seekTo(bar.getProgress());
                    // The updater is restarted after the seek. If the clip is paused, it redraws
                    // once and stops.
                    handler.post(progressUpdater);
                }
            }
        });
        showIdle();
    }

    /**
     * Binds the row to a clip. Binding the same id again keeps a clip that is playing; another
     * id stops what this row played before.
     */
    public void setUp(String url, String title, String id) {
        titleView.setText(title == null ? "" : title);
        // A recycled row bound to the same clip keeps playing. The title is updated either way.
        if (TextUtils.equals(this.id, id) && TextUtils.equals(this.url, url)) {
            return;
        }
        release();
        this.url = url;
        this.id = id;
    }

    private void togglePlay() {
        if (player != null && prepared) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.mipmap.voice_radio_player2);
                handler.removeCallbacks(progressUpdater);
            } else {
                // Resuming a paused row makes it current again, which releases any other row that
                // is playing.
                AudioPlayerHelper.setCurrentPlayer(this);
                player.start();
                playButton.setImageResource(R.mipmap.voice_radio_pause);
                handler.post(progressUpdater);
            }
            return;
        }
        // A player that exists but is not yet prepared means preparation is under way, so a second
        // tap is ignored. An empty URL leaves nothing to play.
        if (player != null || TextUtils.isEmpty(url)) {
            return;
        }
        MediaManager.release();
        // The row is registered as current before preparing, so another row that starts meanwhile
        // can release it.
        AudioPlayerHelper.setCurrentPlayer(this);
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // A loading view takes the place of the button until onPrepared.
            loadingView.setVisibility(VISIBLE);
            playButton.setVisibility(INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // If setDataSource or prepareAsync throws, release frees the new player and resets the
            // row.
            release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        loadingView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        // getDuration may be negative when the length is unknown, so it is clamped to 0.
        seekBar.setMax(Math.max(mp.getDuration(), 0));
        mp.start();
        playButton.setImageResource(R.mipmap.voice_radio_pause);
        handler.post(progressUpdater);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Stops playback, frees the player and shows the row at its start.
     */
    public void release() {
        handler.removeCallbacks(progressUpdater);
        // The helper is cleared only if this row is the current one, so releasing an idle row
        // leaves the playing row alone.
        AudioPlayerHelper.clearCurrentPlayer(this);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        showIdle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row that is recycled or removed stops its sound and frees its player.
        release();
    }

    private void showIdle() {
        loadingView.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        playButton.setImageResource(R.mipmap.voice_radio_player2);
        seekBar.setProgress(0);
        timeView.setText(MediaManager.stringForTime(0));
    }

    private void showProgress(int position, int duration) {
        // The max is set again on each update, because the duration may only become known after
        // preparation.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        timeView.setText(MediaManager.stringForTime(position) + "/" + MediaManager.stringForTime(duration));
    }
}
