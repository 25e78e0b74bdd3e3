/*
 * Bridges the chat page's script to native code under the JavaScript name "chatobj". Each exposed
 * method is called on the WebView's JavaBridge thread and posts a Runnable to the WebView with a 1
 * ms delay, so its work runs on the UI thread. Picture clicks are passed on to the
 * ChatPageNotifyInterface set via setCallBack.
 */
package com.cytato.livecore.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 聊天页JS回调监听器
 */

public class ChatPageJsListener extends JsBaseListener {
    ChatPageNotifyInterface  callBack;

    public void setCallBack(ChatPageNotifyInterface callBack) {
        this.callBack = callBack;
    }

    public ChatPageJsListener(WebView webView) {
        super(webView);
        // Registration takes effect for pages loaded after this call, so the WebView should load
        // the chat page only once the listener is built.
        webView.addJavascriptInterface(this, "chatobj");

    }


    @JavascriptInterface
    public void chatloginResponse(final int state) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1);
        }
    }

    @JavascriptInterface
    public void onReciveNotice(String primsgstrjs) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1);
        }
    }

    @JavascriptInterface
    public void onSelfUnspeakNotify(String t) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1);
        }

    }

    @JavascriptInterface
    public void onClickPicture(final String picurl) {
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onClickPicture(picurl);
                    }
                }
            }, 1);
        }

    }
}
