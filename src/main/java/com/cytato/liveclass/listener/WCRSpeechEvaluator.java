package com.cytato.liveclass.listener;

/**
 * Speech evaluator supplied by the host app (LiveClassManager.setSpeechEvaluator); told when the
 * student enters and leaves a class room.
 */
public interface WCRSpeechEvaluator {
    void joinRoom();

    void leaveRoom();
}
