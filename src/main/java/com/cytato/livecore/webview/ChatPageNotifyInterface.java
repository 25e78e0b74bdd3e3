/*
 * Callbacks a host implements to receive events from the chat page script.
 */
package com.cytato.livecore.webview;

public interface ChatPageNotifyInterface {

    void loginStateChanged(int state);

    void noticeNotify(String notice);

    void unspeakState(boolean isUnspeak);

    void onClickPicture(String picurl);
}
