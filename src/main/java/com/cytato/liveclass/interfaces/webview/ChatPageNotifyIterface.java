/*
 * Receives the chat page events that ChatPageJsListener delivers after posting them through the
 * WebView.
 */
package com.cytato.liveclass.interfaces.webview;

public interface ChatPageNotifyIterface {

    void loginStateChanged(int result);
    void noticeNotify(String msgBody);
    void unspeakState(boolean enable);

    void onClickPicture(String imgUrl);
}
