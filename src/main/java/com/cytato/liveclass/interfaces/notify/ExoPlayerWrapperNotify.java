/*
 * Player events for an outer listener, where errors arrive as a bare load-failure signal without
 * details.
 */
package com.cytato.liveclass.interfaces.notify;

public interface ExoPlayerWrapperNotify {
    void onLoadingChanged(boolean isLoading);
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    void onLoadError();
}
