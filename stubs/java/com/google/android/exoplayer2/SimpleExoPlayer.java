/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: prepare opens the media off the main thread (BUFFERING),
   reads its duration from the container (MP4; else C.TIME_UNSET), then is READY; while READY and
   playWhenReady the position follows the clock, and at the duration the player is ENDED. No picture or sound is
   produced. Listeners hear everything on the main thread. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private long durationMs = C.TIME_UNSET;
    /** The position at clockBaseMs. */
    private long positionMs;
    private long clockBaseMs;
    private Timeline timeline;
    /** Bumped by prepare, stop and release, so that a load that was overtaken is dropped. */
    private int loadGeneration;
    private boolean released;
    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            if (playbackState == STATE_READY && durationMs != C.TIME_UNSET) {
                holdPosition(durationMs);
                setState(STATE_ENDED);
            }
        }
    };

    SimpleExoPlayer() {
    }

    /** Nothing is decoded or drawn by this stand-in, so the video surface is not used. */
    public void setVideoSurfaceView(android.view.SurfaceView surfaceView) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(final MediaSource mediaSource) {
        if (released) {
            return;
        }
        final int generation = ++loadGeneration;
        durationMs = C.TIME_UNSET;
        timeline = null;
        holdPosition(0);
        setState(STATE_BUFFERING);
        setLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    // Where the library extracts and decodes the tracks, open here only reads a
                    // duration, so a stream that the library's extractors could play still reaches
                    // READY here.
                    duration = mediaSource.open();
                } catch (IOException | RuntimeException e) {
                    // A RuntimeException from the source is wrapped and reported as a source error
                    // here, whereas the library reports unexpected exceptions as
                    // ExoPlaybackException.TYPE_UNEXPECTED.
                    final IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    mediaSource.reportLoadError(error);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed(generation, error);
                        }
                    });
                    return;
                }
                final long loadedDuration = duration;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(generation, loadedDuration);
                    }
                });
            }
        }, "ExoPlayerLoader").start();
    }

    private void onLoaded(int generation, long loadedDurationMs) {
        if (generation != loadGeneration) {
            return;
        }
        durationMs = loadedDurationMs;
        // Seekability here depends only on whether an MP4 movie header gave a duration, whereas
        // the library takes it from each container's seek index, so non-MP4 media is never
        // seekable in this stub.
        timeline = new Timeline(loadedDurationMs != C.TIME_UNSET);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null);
        }
        setLoading(false);
        holdPosition(clamp(positionMs));
        setState(positionMs == durationMs ? STATE_ENDED : STATE_READY);
    }

    private void onLoadFailed(int generation, IOException error) {
        if (generation != loadGeneration) {
            return;
        }
        ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        for (EventListener listener : listeners) {
            listener.onPlayerError(exception);
        }
        setLoading(false);
        setState(STATE_IDLE);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        holdPosition(clamp(Math.max(0, positionMs)));
        // The library goes back to BUFFERING after a seek while it reloads data, but this stub
        // stays READY, or moves from ENDED straight to READY.
        if (playbackState == STATE_ENDED && this.positionMs < durationMs) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    public long getCurrentPosition() {
        if (playbackState != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        return clamp(positionMs + SystemClock.elapsedRealtime() - clockBaseMs);
    }

    /** In ms, or C.TIME_UNSET while not known. */
    public long getDuration() {
        return durationMs;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    /** Null until the media has been opened. */
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    public void stop() {
        loadGeneration++;
        holdPosition(getCurrentPosition());
        setLoading(false);
        setState(STATE_IDLE);
    }

    public void release() {
        loadGeneration++;
        holdPosition(getCurrentPosition());
        released = true;
        listeners.clear();
        playbackState = STATE_IDLE;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void holdPosition(long position) {
        positionMs = position;
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private long clamp(long position) {
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        holdPosition(getCurrentPosition());
        playbackState = state;
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void setLoading(boolean isLoading) {
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(isLoading);
        }
    }

    private void scheduleEnd() {
        mainHandler.removeCallbacks(endOfMedia);
        if (playbackState == STATE_READY && playWhenReady && durationMs != C.TIME_UNSET) {
            mainHandler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }
}
