/*
 * Listener for teacher volume and platform presence, and for when publishing a stream succeeds or
 * stops.
 */
package com.cytato.liveclass.interfaces.notify;

public interface ZegoWrapperNotify {
    void onUpdateTeacherVolume(int volume);
    void onTeacherOnPlatform(boolean onPlatform);

    void onPublishStop(String streamID);

    void onPublishSuccess(String streamID);
}
