/*
 * Callbacks through which a media player reports publish, channel login and play results, with
 * stream ids and error codes.
 */
package com.cytato.livecore.wrapper;

public interface IMediaCallback {
    void onPublishSuccess(String streamId);

    void onLoginChannel(String uid, int errorCode);

    void onPublishStop(int errorCode, String streamId);

    void onPlaySucc(String streamId);

    void onPlayStop(int errorCode, String streamId);
}
