/*
 * Base for the objects exposed to WebView JavaScript. It holds the context and the WebView that
 * subclasses post through. It logs page errors and forwards them to an optional Excutor.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

public class JsBaseListener {

    public interface Excutor {
        void onError(String type, String msg);
        void onWebViewContentChange(int height);
        void onWebViewScrollPos(int pos);
    }
    protected Context context;
    protected WebView webView;
    public Excutor excutor;

    public JsBaseListener(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * After this call, subclasses that check webView for null stop posting events.
     */
    public void uninit() {
        webView = null;
        context = null;
    }

    /**
     * An empty hook that page JavaScript may call, and that subclasses may override.
     */
    @JavascriptInterface
    public void pageReady() {

    }

    @JavascriptInterface
    public void onError(final String type, final String msg) {
        Logger.e("JavascriptInterface onError %s  %s", type, msg);

        if (excutor != null) {
            excutor.onError(type, msg);
        }
    }
}
