/*
 * Exposes a closeWindow method to the help page's script under the name "android" and relays it to
 * the HelpViewNotifyInterface callback on the UI thread.
 */
package com.cytato.livecore.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 帮助页JS回调监听器
 */

public class HelpViewJsListener extends JsBaseListener {
    private HelpViewNotifyInterface callBack;

    public void setCallBack(HelpViewNotifyInterface callBack) {
        this.callBack = callBack;
    }

    public HelpViewJsListener(WebView webView) {
        super(webView);
        webView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void closeWindow() {
        // The callback is read when the Runnable runs, so one set after the script call is still
        // used.
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null)
                        callBack.closeWindow();
                }
            }, 1);
        }
    }
}
