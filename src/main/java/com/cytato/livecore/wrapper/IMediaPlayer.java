/*
 * Common contract of the media players built by MediaFactory. It covers channel login and logout,
 * playing a stream into a given View, sound-level listening, and muting, enabling or disabling
 * local and remote audio and video. Remote per-user mutes return an int, while local and
 * all-remote mutes return a boolean.
 */
package com.cytato.livecore.wrapper;

import android.view.View;

public interface IMediaPlayer {
    MediaFactory.MediaType MEDIA_TYPE();

    int translateLevel(float level);

    void destroy();

    void onLoginChannel();

    void stop();

    void logoutChannel();

    void play(String streamId, View playerView, String rotation, boolean isFrontCamera, boolean needAdjustRatio);

    void setSoundLeveListener(MediaFactory.SoundLevelListener listener);

    void stopPlayStream(String streamId);

    int muteRemoteAudioStream(String mUserId, boolean b);

    int muteRemoteVideoStream(String mUserId, boolean b);

    boolean muteLocalVideoStream(boolean b);

    boolean muteLocalAudioStream(boolean b);

    boolean muteAllRemoteAudioStreams(boolean b);

    boolean muteAllRemoteVideoStreams(boolean b);

    void disableAudio();

    void disableVideo();

    void enableAudio();

    void enableVideo();
}
