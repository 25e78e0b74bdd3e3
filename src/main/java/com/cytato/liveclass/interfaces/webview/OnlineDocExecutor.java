/*
 * Drives an online document shown in a CustomWebView by loading its URL and injecting JavaScript
 * through javascript: URLs. openDoc records the current document id and adds a rand query
 * parameter to the URL. gotoSlide either jumps at once or, while the page is still loading, caches
 * the page and step so that CustomWebViewClient.onPageFinished can replay them. Messages and
 * scores go to JavaScript functions whose names the page registers first, with each argument
 * turned into a JavaScript literal. reset drops the WebView and clears the document state.
 */
package com.cytato.liveclass.interfaces.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.utils.LogUtils;
import com.cytato.liveclass.widget.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Locale;

public class OnlineDocExecutor {

    CustomWebView mWebView;

    /**
     * Holds the document, page and step asked for while a page may still be loading.
     * onPageFinished replays them when this id matches the current document, and -1 means no page
     * has been cached.
     */
    private String mCachedDocId = "";
    private boolean mLoadFinished;
    private boolean mIsPageCmdCached;
    /**
     * Name of a global JavaScript function in the page; sendMsgToLocalDoc sends nothing while it
     * is empty.
     */
    private String mOnlineDocCallback;
    private String mCurrentDocId;
    private String mCurrentDocUrl;
    private int mCachedPageIndex = -1;
    private int mCachedStepIndex = -1;
    //电子文档成绩
    private String finalScoreCallback;
    /**
     * The last score passed to finalScoreCallback, kept so it can be sent once the page supplies a
     * function name. A null score never overwrites it.
     */
    private String finalScoreData;

    public OnlineDocExecutor(CustomWebView webview){

        mOnlineDocCallback = "";
        mCurrentDocId = "";
        mCurrentDocUrl = "";
        mWebView = webview;
        // These clients replace any set on the view before, so onPageFinished below drives slide
        // replay and progress updates.
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());

    }

    public void setmOnlineDocCallback(String onlineDocCallback) {
        this.mOnlineDocCallback = onlineDocCallback;
    }

    public void setFinalScoreCallback(String finalScoreCallback){
        this.finalScoreCallback=finalScoreCallback;
        // Two seconds after the name arrives, this resends the latest kept score; with no score
        // kept yet, finalScoreCallback only logs.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalScoreCallback(finalScoreData);
            }
        },2000);
    }

    public void sendMsgToLocalDoc(String msg, String body) {

        if (mWebView != null && !TextUtils.isEmpty(mOnlineDocCallback)) {

            String content;
            try {
                // For example, msg "a" with body {"x":1} gives {"msg": "a", "body":{"x":1}}. A
                // body that the JSON tokenizer rejects stops the send.
                content = String.format("{\"msg\": %s, \"body\":%s}", toJsLiteral(JSONObject.quote(msg)), toJsonLiteral(body));
            } catch (JSONException e) {
                Logger.e("LCSDKLOG", "sendCmdToLocalDoc body invalid");
                return;
            }
            // The try/catch hands an exception thrown by the page function to window.WCRDocSDK.log
            // instead of letting it escape. For example, callback "onMsg" gives
            // javascript:try{onMsg({...});}catch(e){...}.
            String jsCmd = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", mOnlineDocCallback, content);
            mWebView.loadUrl(jsCmd);

        } else {
            Logger.e("LCSDKLOG", "sendCmdToLocalDoc para empty");
        }
    }

    /**
     * 打开电子文档的地址
     * @param docinfo
     */
    public void openDoc(OnlineDocInfo docinfo) {

        // Opening the document that is already current is skipped, so its page is not reloaded.
        if (!mCurrentDocId.equals(docinfo.getDocId())) {
            openDocInner(docinfo.getDocUrl(), docinfo.getDocId());
        }

    }
    public void finalScoreCallback(String score){

        // A null argument resends the kept score instead of clearing it.
        if (score != null) {
            finalScoreData=score;
        }

        if (mWebView != null && !TextUtils.isEmpty(finalScoreCallback) &&finalScoreData!=null ) {

            String scoreLiteral;
            try {
                scoreLiteral = toJsonLiteral(finalScoreData);
            } catch (JSONException e) {
                Logger.e("finalScoreCallback score invalid");
                return;
            }
            String jsCmd = String.format("javascript:try{%s(%s);}catch(e){window.WCRDocSDK.log(e);}", finalScoreCallback, scoreLiteral);
            mWebView.loadUrl(jsCmd);

        } else {
            Logger.e("sendCmdToLocalDoc para empty");
        }
    }

    /**
     * 翻页
     * @param docId
     * @param pageIndex
     * @param stepIndex
     */
    public void gotoSlide(String docId, int pageIndex, int stepIndex) {

        // Commands with an empty id, or for a document other than the current one, are dropped.
        if (!TextUtils.isEmpty(docId) && docId.equals(mCurrentDocId)) {

            mCachedDocId = docId;
            mCachedPageIndex = pageIndex;
            mCachedStepIndex = stepIndex;

            // Until the page has finished loading, the jump is only cached; onPageFinished
            // performs it.
            if (mLoadFinished) {
                gotoSlideInner(mCachedPageIndex, mCachedStepIndex);
            } else {
                mIsPageCmdCached = true;
            }
        }
    }

    /**
     * 和电子文档SDK通信
     * @param msg
     * @param body
     */
    public void sendCmdToDoc(String msg, String body) {

        // Both parts must be non-empty, and sendMsgToLocalDoc also needs the page's callback name.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(body)) {

            sendMsgToLocalDoc(msg, body);

        } else {
            Logger.e("sendCmdToDoc para empty");
        }
    }

    /**
     * 打开电子文档
     * @param url
     */
    public void openDoc(String url) {

        // Loads the URL as given, without changing the current document id or the load state that
        // gotoSlide relies on.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 进到指定ppt
     * @param slideIndex
     * @param slideStep
     */
    public void gotoSlide(int slideIndex, int slideStep) {

        // Slides count from 1 here and from 0 in the page, so slideIndex 3 with step 2 calls
        // window.gotoSlide(2, 2). Locale.ENGLISH keeps the digits ASCII.
        String toPageScript = String.format(Locale.ENGLISH,"javascript:window.enableGotoSlide = true; window.gotoSlide(%1$d, %2$d);", slideIndex - 1, slideStep);

        // A slideIndex of 0 or less injects nothing.
        if (mWebView != null && slideIndex > 0) {
            mWebView.loadUrl(toPageScript);
        }
    }


    private void openDocInner(String url , String docid) {

        if (mWebView != null) {
            mCurrentDocId = docid;
            // For example, when the last five digits of the clock are 12345, "doc.html" becomes
            // "doc.html?rand=12345" and "doc.html?x=1" becomes "doc.html?x=1&rand=12345".
            mCurrentDocUrl = getRandCurrentDocUrl(url);
            // Cleared so that gotoSlide caches requests until onPageFinished runs for the new
            // page.
            mLoadFinished = false;

            mWebView.loadUrl(mCurrentDocUrl);
        }
    }
    /**
     * Parses one JSON value and writes it out again. A string value is quoted again, and any other
     * value uses its String.valueOf form. For example, "85" becomes 85, and "\"hi\"" stays the
     * quoted string "hi".
     */
    private static String toJsonLiteral(String json) throws JSONException {
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof String) {
            return toJsLiteral(JSONObject.quote((String) value));
        }
        return toJsLiteral(String.valueOf(value));
    }

    private static String toJsLiteral(String serializedJson) {
        return serializedJson.replace("%", "\\u0025");
    }

    private String getRandCurrentDocUrl(String url) {

        // Only a URL that already contains "?rand" is left unchanged.
        if (!url.contains("?rand")) {// 加随机数确保每次都能读到最新的课件

            long rand = System.currentTimeMillis() % 100000;
            if (url.contains("?")) {
                url += "&rand=" + rand;
            } else {
                url += "?rand=" + rand;
            }
        }
        return  url;
    }
    private void gotoSlideInner(int slideIndex, int slideStep ) {

        // Uses window.slideAPI.gotoSlideStep when the page defines it, and otherwise falls back to
        // window.gotoSlide. Both get the 0-based slide index.
        String toPageScript = String.format(Locale.ENGLISH, "javascript:" +
                "if (window.slideAPI){" +
                "  window.slideAPI.gotoSlideStep(%1$d, %2$d);" +
                "} else {" +
                "  window.enableGotoSlide = true; " +
                "  window.gotoSlide(%3$d, %4$d);" +
                "}",slideIndex - 1, slideStep, slideIndex - 1, slideStep);

        if (mWebView != null && slideIndex > 0) {
            mWebView.loadUrl(toPageScript);
        }
    }


    public void reset(){

        // After reset, the methods that check mWebView inject nothing. The score callback name and
        // the kept score stay in place.
        mWebView = null;
        mCachedDocId = "";
        mLoadFinished = false;
        mIsPageCmdCached = false;
        mOnlineDocCallback = "";
        mCurrentDocId = "";
        mCurrentDocUrl = "";
        mCachedPageIndex = -1;
        mCachedStepIndex = -1;

    }

    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation in this same WebView; returning true tells the WebView the
            // URL has been handled.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            String urlorig = view.getOriginalUrl();

            LogUtils.getInstance().e("Doc:", "onPageFinished:"+ url);

            // This is set for any page that finishes, including pages that are not the current
            // document.
            mLoadFinished = true;

            // Replays the cached slide only when the finished page is the current document,
            // matched by original or final URL, and the cache belongs to that document. For
            // example, gotoSlide("d1", 4, 0) during the load of d1 jumps here to index 3 in the
            // page.
            if ((((!TextUtils.isEmpty(urlorig) && urlorig.equals(mCurrentDocUrl)) || url.equals(mCurrentDocUrl))) && mCurrentDocId.equals(mCachedDocId)) {
                gotoSlideInner(mCachedPageIndex, mCachedStepIndex);
                mIsPageCmdCached = false;

                LogUtils.getInstance().e("Doc:", "onPageFinished slide cached page"+ url );
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mWebView != null) {
                // Passes load progress, from 0 to 100, to the CustomWebView; this is skipped after
                // reset.
                mWebView.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

}
