/*
 * Receives document layout reports from the page script under the name "WCRDocJSSDK", reads the
 * number from each JSON payload and passes it to the OnlinePPTExcutor given at construction.
 */
package com.cytato.livecore.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.wrapper.excutor.OnlinePPTExcutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线文档JS回调监听器
 */

public class OnlineDocJsListener extends JsBaseListener {

    public OnlineDocJsListener(WebView webView, OnlinePPTExcutor excutor) {
        super(webView);
        this.excutor = excutor;
        webView.addJavascriptInterface(this, "WCRDocJSSDK");
    }

    @JavascriptInterface
    public void sendDocContentHeight(String type, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // optInt yields 0 when "pdf_height" is absent, and {"pdf_height":1200} gives 1200; the
            // height is also stored as the WebView's tag. Malformed JSON skips both steps, but the
            // raw data is still logged.
            int height = obj.optInt("pdf_height");
            excutor.onWebViewContentChange(height);
            webView.setTag(height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.d(data);
    }

    @JavascriptInterface
    public void sendDocScrollTopResult(String type, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            int scrollPos = obj.optInt("scroll_top");
            excutor.onWebViewScrollPos(scrollPos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d(data);
    }
}
