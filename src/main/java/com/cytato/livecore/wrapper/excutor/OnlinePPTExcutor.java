/*
 * Drives an online slide document shown in a WebView and keeps a scribble overlay aligned with the
 * page's scroll. openDoc loads the document URL and creates fresh replay subjects. Page-jump and
 * scroll scripts are pushed into those subjects, and the consumers are subscribed in
 * onPageFinished, so scripts queued before the page loads are replayed once it has loaded. When
 * the page reports a new content height, the stored page script is re-sent along with a scroll
 * recomputed from the stored rate. Scroll-position callbacks shift the overlay by the converted
 * pixel offset. init must run before openDoc, and openDoc must run before any page or scroll
 * command.
 */
package com.cytato.livecore.wrapper.excutor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.entity.DocCmd;
import com.cytato.livecore.entity.GotoDocPageCmd;
import com.cytato.livecore.entity.ScrollPageMsg;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.webview.JsBaseListener;
import com.cytato.livecore.webview.OnlineDocJsListener;
import com.cytato.scribble.ScribbleView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

import java.util.Locale;

public class OnlinePPTExcutor implements JsBaseListener.Excutor {

    private ScribbleView scribbleView;
    private OnlineDocJsListener onlineDocJsListener;
    private WebView webView;
    private long openDocTime = 0;

    private String lastjs;
    private long lastExcuteTime;

    private String scrolllPageScript;
    private String toPageScript;

    private double rate;
    private int height;

    private ReplaySubject<String> gotoPagereplaySubject;      //页面调整
    private ReplayConsumer gotoPagereplayConsumer;

    private ReplaySubject<String> scrollpageReplaySubject;    //页面滚动
    private ReplayConsumer scrollPageReplayConsumer;

    private DocCmd mDocCmd;

    private boolean isRenderComplete;
    private int mFinalPos = 0;

    /**
     * Runs each emitted script in the WebView. There is one instance per subject, but both share
     * lastjs and lastExcuteTime, so the duplicate check spans both streams.
     */
    class ReplayConsumer implements Observer<String> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String script) {
            long curr = System.currentTimeMillis();
            // skip the same script repeated within 200 ms
            if (!script.equals(lastjs) || curr - lastExcuteTime > 200) {
                // For example, a script run at t=1000 is skipped if it arrives again at t=1150
                // (150 ≤ 200) and runs again at t=1250.
                lastExcuteTime = curr;
                lastjs = script;
                // evaluateJavascript exists from KITKAT on; older versions run the "javascript:"
                // URL through loadUrl instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                    Logger.d("OnlinePPTExcutor evaluateJavascript %s:", script);
                } else {
                    webView.loadUrl(script);
                    Logger.d("loadUrlJavascript %s:", script);
                }
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
        }
    }

    public void init(WebView webView, ScribbleView scribbleView) {

        this.webView = webView;
        this.scribbleView = scribbleView;
        webView.setWebViewClient(new CustomWebViewClient());
        onlineDocJsListener = new OnlineDocJsListener(webView, this);
    }

    /**
     * A ReplaySubject buffers every value, so scripts emitted before a subscriber attaches are
     * delivered when it subscribes. New subjects per document drop scripts left over from the
     * previous one.
     */
    private void initSubject() {
        gotoPagereplaySubject = ReplaySubject.create();
        gotoPagereplayConsumer = new ReplayConsumer();

        scrollpageReplaySubject = ReplaySubject.create();
        scrollPageReplayConsumer = new ReplayConsumer();
    }

    public void openDoc(final DocCmd docCmd) {
        // Resets per-document state so onWebViewContentChange will not replay the previous
        // document's page script or scroll rate.
        mFinalPos = 0;
        height = 0;
        rate = 0;
        toPageScript = null;
        initSubject();

        webView.loadUrl(docCmd.getDocUrl());

        this.mDocCmd = docCmd;

        // Start time for the load duration reported in onPageFinished.
        this.openDocTime = System.currentTimeMillis();
    }

    public void gotoSlide(GotoDocPageCmd cmd) {
        isRenderComplete = false;
        Logger.d("OnlinePPTExcutor gotoSlide %s", cmd.getDocID());
        gotoSlideInner(cmd.getDocID(), cmd.getPageIndex(), cmd.getStepIndex());
    }

    private void gotoSlideInner(final String docid, final int slideIndex, final int slideStep) {

        // A delay of 0 queues the work on the WebView's UI thread after the current message.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The page index arrives 1-based and is made 0-based: page 3, step 1 becomes
                // gotoSlideStep(2, 1). If slideAPI is not defined yet, the fallback sets
                // enableGotoSlide and calls gotoSlide instead.
                toPageScript = String.format(Locale.CHINESE, "javascript:if (window.slideAPI)" +
                        "{  window.slideAPI.gotoSlideStep(%1$d, %2$d);} " +
                        "else {  window.enableGotoSlide = true; " +
                        "  window.gotoSlide(%3$d, %4$d);}", (slideIndex - 1), slideStep, (slideIndex - 1), slideStep);
                // Indexes of 0 or below are not emitted here. toPageScript is still stored, so a
                // later content-height change re-sends it.
                if (webView != null && slideIndex > 0) {
                    gotoPagereplaySubject.onNext(toPageScript);
                    Logger.d("OnlinePPTExcutor gotoSlideInner %s %s", docid, toPageScript);
                }
            }
        }, 0);
    }

    public void scrolllPage(final ScrollPageMsg scrollPageMsg) {

        rate = scrollPageMsg.getRate();
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // rate is a fraction of the content height: rate 0.5 with a height of 2000 gives
                // scrollTo(1000.000000). Locale.ENGLISH keeps the decimal separator a dot.
                scrolllPageScript = String.format(Locale.ENGLISH, "javascript:" +
                        "window.slideAPI.scrollTo(%1$f)", rate * webView.getContentHeight());

                scrollpageReplaySubject.onNext(scrolllPageScript);
                // Recording the height lets onWebViewContentChange skip a replay when the reported
                // height has not changed.
                height = webView.getContentHeight();

                Logger.d("OnlinePPTExcutor scrolllPage %s %s %s %s", webView.getContentHeight(), "scrollPage rate:" + rate + " " + scrolllPageScript, scrollPageMsg.getPageIndex(), isRenderComplete);
            }
        }, 0);
    }

    @Override
    public void onError(String type, String msg) {
    }

    /**
     * Only a height different from the last recorded one triggers a replay. The replay re-sends
     * the page script and scrolls to rate*height, so the position stays proportional after
     * re-layout.
     */
    @Override
    public void onWebViewContentChange(int height) {
        Logger.d("OnlinePPTExcutor onWebViewContentChange out  %d %d", height, this.height);
        if (this.height != height) {
            this.height = height;

            isRenderComplete = true;
            webView.post(new Runnable() {
                @Override
                public void run() {


                    // toPageScript stays null until gotoSlide runs for this document.
                    if (!TextUtils.isEmpty(toPageScript)) {
                        gotoPagereplaySubject.onNext(toPageScript);
                    }

                    scrolllPageScript = String.format(Locale.ENGLISH, "javascript:" +
                            "window.slideAPI.scrollTo(%1$f)", rate * height);
                    scrollpageReplaySubject.onNext(scrolllPageScript);
                }

            });
        }
    }

    @Override
    public void onWebViewScrollPos(final int pos) {

        Resources resources = webView.getResources();
        // pos is in dp and is converted to pixels: 100 at a density of 2.0 gives 200.
        final int dest = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pos, resources.getDisplayMetrics());

        scribbleView.post(new Runnable() {
            @Override
            public void run() {
                // A negative top moves the overlay up by the scrolled distance. mFinalPos keeps
                // that offset for resumeScribbleView.
                scribbleView.setTop(-dest);
                scribbleView.drawAction();
                Logger.d("OnlinePPTExcutor onWebViewScrollPos  %d , %d", pos, dest);
                mFinalPos = dest;
            }
        });
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // Subscribing replays every script buffered since openDoc in emission order, then
            // passes later ones straight through.
            if (gotoPagereplaySubject != null) {
                gotoPagereplaySubject.subscribe(gotoPagereplayConsumer);
            }
            if (scrollpageReplaySubject != null) {
                scrollpageReplaySubject.subscribe(scrollPageReplayConsumer);
            }
            Logger.d("OnlinePPTExcutor  %s", "onPageFinished url:" + url);

            // Reports the milliseconds elapsed since openDoc.
            if (mDocCmd != null) {
                ReportManager.reportDocOpenRet(mDocCmd.getDocID(), String.valueOf(mDocCmd.getDocType()),
                        mDocCmd.getDocUrl(), String.valueOf(System.currentTimeMillis() - openDocTime));
            }
        }
    }

    /**
     * Reapplies the last overlay offset. An offset of 0 is skipped.
     */
    public void resumeScribbleView() {
        if (mFinalPos != 0) {
            if (scribbleView != null) {
                scribbleView.setTop(-mFinalPos);
            }
        }
    }
}
