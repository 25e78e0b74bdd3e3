/*
 * Replay lifecycle callbacks: prepared, started, error, video ready on server, or video missing.
 */
package com.cytato.liveclass.interfaces.notify;

public interface ReplayWrapperNotify {
    void replayPrepareReady();
    void replayStart();
    void replayErrorHappend();
    void replayVedioReadyOnServer();
    void replayVedioNotExist();
}
