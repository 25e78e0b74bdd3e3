/*
 * Passes an answer submitted from a question page to the JsCallBackInterface given at
 * construction. It posts through the WebView, so the callback runs on the view's thread rather
 * than the JavaScript bridge thread.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class QuestionJsListener extends JsBaseListener {

    JsCallBackInterface callBack;

    public QuestionJsListener(Context context, WebView webView, JsCallBackInterface jsCallBackInterface) {
        super(context, webView);
        callBack = jsCallBackInterface;
    }

    @JavascriptInterface
    public void submitQuestion(final String result) {

        // Nothing is delivered once uninit has cleared the WebView.
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != callBack) {
                        callBack.submitQuestion(result);
                    }
                }
            }, 1);
        }
    }


    public interface JsCallBackInterface {
        void submitQuestion(String result);
    }
}
