/*
 * Receives measurements from the document page. Each method parses its JSON body, passes one
 * integer to the Excutor given at construction, and then logs the raw body.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDocJsListener extends JsBaseListener {

    public OnlineDocJsListener(Context context, WebView webView ,Excutor executor) {
        super(context, webView);
        this.excutor = executor;
    }

    @JavascriptInterface
    public void sendDocContentHeight(String msg , String msgBody) {

        try {
            JSONObject obj = new JSONObject(msgBody);
            // A missing or non-numeric "pdf_height" gives 0, while {"pdf_height":1200} reports
            // 1200. The value is also stored as the WebView's tag.
            int pdf_height = obj.optInt("pdf_height");
            excutor.onWebViewContentChange(pdf_height);
            webView.setTag(pdf_height);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Logger.d(msgBody);
    }

    @JavascriptInterface
    public void sendDocScrollTopResult(String msg , String msgBody) {

        try {
            JSONObject obj = new JSONObject(msgBody);
            // A missing or non-numeric "scroll_top" gives 0; a body that is not a JSON object
            // reports nothing.
            int scroll_top = obj.optInt("scroll_top");
            excutor.onWebViewScrollPos(scroll_top);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.d(msgBody);
    }
}
