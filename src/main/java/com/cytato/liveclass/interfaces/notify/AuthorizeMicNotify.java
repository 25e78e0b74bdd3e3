/*
 * Callback for starting and stopping a microphone audio stream by stream ID.
 */
package com.cytato.liveclass.interfaces.notify;

public interface AuthorizeMicNotify {

    //发布麦克风音频流
     void publishAudioStream(final String streamId);

    void stoppublishAudioStream(final String streamId);
}
