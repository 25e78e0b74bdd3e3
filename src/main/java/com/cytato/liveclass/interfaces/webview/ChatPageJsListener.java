/*
 * Passes calls from the chat web page's JavaScript on to native code. Each method exposed to
 * JavaScript posts a Runnable through the WebView with a 1 ms postDelayed. That Runnable then
 * hands its argument to the ChatPageNotifyIterface set through setCallBack. Nothing is delivered
 * once uninit has cleared the WebView, or while no callback is set.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class ChatPageJsListener extends JsBaseListener {

    /**
     * This is read inside each posted Runnable, not when the JavaScript call arrives. A callback
     * that is replaced or cleared before the post runs therefore decides who, if anyone, gets the
     * event.
     */
    ChatPageNotifyIterface callBack;
    public ChatPageJsListener(Context context, WebView webView) {
        super(context, webView);
    }

    public void setCallBack(ChatPageNotifyIterface notifyInterface) {
        callBack = notifyInterface;
    }

    @JavascriptInterface
    public  void chatloginResponse(final int state) {

        // JavascriptInterface methods run on a background thread, so posting through the view
        // moves the callback onto the thread that drives the WebView.
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null) {
                        callBack.loginStateChanged(state);
                    }
                }
            }, 1);
        }
    }

    @JavascriptInterface
    public void onReciveNotice(String msg) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null) {
                        callBack.noticeNotify(msg);
                    }
                }
            }, 1);
        }
    }

    @JavascriptInterface
    public void onSelfUnspeakNotify(String unspeak) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null) {
                        // Any value other than the exact string "enable", including null, reports
                        // false.
                        if ("enable".equals(unspeak)) {
                            callBack.unspeakState(true);
                        } else {
                            callBack.unspeakState(false);
                        }
                    }
                }
            }, 1);
        }
    }

    @JavascriptInterface
    public void onClickPicture(String picurl) {

        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(callBack != null) {
                        callBack.onClickPicture(picurl);
                    }
                }
            }, 1);
        }
    }
 
}
