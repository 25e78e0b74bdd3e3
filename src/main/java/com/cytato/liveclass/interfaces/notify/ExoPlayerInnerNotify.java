/*
 * Forwards ExoPlayer events to a listener: loading changes, play-state changes with the ready
 * flag, and playback errors carrying the ExoPlaybackException.
 */
package com.cytato.liveclass.interfaces.notify;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface ExoPlayerInnerNotify {
    void onLoadingChanged(boolean isLoading);
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onPlayerError(ExoPlaybackException error);
}
