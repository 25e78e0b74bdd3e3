/*
 * Base for WebView script bridges: holds the WebView that subclasses post to, and exposes
 * pageReady and onError to page script, logging each error and forwarding it to the optional
 * Excutor.
 */
package com.cytato.livecore.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

/**
 * JS回调监听器基类
 */

public class JsBaseListener {


    protected WebView webView;

    public Excutor excutor;

    public JsBaseListener(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void pageReady() {

    }

    @JavascriptInterface
    public void onError(String method, String message) {
        Logger.e("JavascriptInterface onError %s  %s", method, message);
        if (excutor != null) {
            excutor.onError(method, message);
        }
    }


    public interface Excutor {

        void onError(String method, String message);

        void onWebViewScrollPos(int scrollY);

        void onWebViewContentChange(int height);
    }

}
