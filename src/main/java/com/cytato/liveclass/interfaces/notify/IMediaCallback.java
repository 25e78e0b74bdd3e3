/*
 * Media callbacks for the channel login result, stream playback success, and stream stop with an
 * error code.
 */
package com.cytato.liveclass.interfaces.notify;

public interface IMediaCallback {

    void onLoginChannel(String channelId, int errorCode);

    void onPlaySucc(String streamId);

    void onPlayStop(int errorCode, String streamId);

}
