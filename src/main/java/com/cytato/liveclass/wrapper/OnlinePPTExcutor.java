/*
 * Loads web-based slide documents into a WebView and keeps a scribble overlay in step with the
 * page. Commands arrive through openDoc, gotoSlide and scrolllPage; when the page is still loading
 * they are stored in shared cached fields and replayed by dealLoadFinished after onPageFinished.
 * Page and scroll moves are sent as javascript: URLs, and callbacks from the page resize and shift
 * the ScribbleView. Load errors lead to delayed reloads that try the original URL and then any
 * backup URLs. init must run before commands are accepted, and uninit destroys the WebView.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.OnlineDocCmdGoto;
import com.cytato.liveclass.entity.OnlineDocCmdOpen;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.OnlineDocInfosHolder;
import com.cytato.liveclass.interfaces.webview.JsBaseListener;
import com.cytato.liveclass.interfaces.webview.OnlineDocJsListener;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.scribble.ScribbleView;

import java.util.Locale;

public class OnlinePPTExcutor implements JsBaseListener.Excutor {

    private Context mContext;
    CustomWebView mWebView;
    OnlineDocJsListener jsCallBack;
    private String TAG = "OnlinePPTExcutor";

    /**
     * Set only by init and cleared by uninit; openDoc and gotoSlide ignore commands while it is
     * false.
     */
    private boolean mIsInit;  //是否已初始化
    private boolean mLoadFinished;  //当前文档页面是否加载完成
    /**
     * Tells dealLoadFinished to replay a goto from mCachedPageIndex and mCachedStepIndex once the
     * page has loaded; reloadWebview and onError also set it so a reload returns to the stored
     * page.
     */
    private boolean mIsPageCmdCached;
    private String mCachedDocId = "";
    private int mCachedPageIndex = -1;
    private int mCachedStepIndex = -1;
    private double cacheScrollRate;
    private boolean iScacheScrollRate;
    private ScribbleView scribbleView;
    private long mOpentime;
    private OnlineDocInfo mDocInfo = new OnlineDocInfo();
    /**
     * Next backup URL for reloadWebview to try; openDoc resets it and retryConnectCnt to zero for
     * each new document.
     */
    private int backupUrlsIndex = 0;
    private int retryConnectCnt;
    private String mCurrentDocId = "";
    private String mCurrentDocUrl = "";

    public void restoreSlidePage() {
        gotoSlideInner(mDocInfo.getPageIndex(), mDocInfo.getStepIndex());
    }

    /**
     * The JS bridge is registered under the name WCRDocJSSDK, and OnlineDocJsListener passes page
     * events back to this object through the Excutor callbacks.
     */
    public void init(Context context, CustomWebView webview, ScribbleView scribbleView) {
        this.mContext = context;
        this.mWebView = webview;
        this.scribbleView = scribbleView;
        jsCallBack = new OnlineDocJsListener(mContext, webview, this);
        webview.init(jsCallBack, "WCRDocJSSDK");
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mIsInit = true;
    }

    public void uninit() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        mContext = null;
        mWebView = null;
        mIsInit = false;
    }


    /**
     * Checks run in order: command and init state, target user (an empty target means every user),
     * a doc type that opens in a WebView, and whether the same doc id is already open. A repeated
     * open is dropped, so the current page is kept.
     */
    public void openDoc(OnlineDocCmdOpen opencmd)
    {

        if(opencmd == null || !mIsInit)
        {
            FileLoger.Log("error", "openDoc opencmd is null or not init");
            return;
        }
        String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
        if(!TextUtils.isEmpty(opencmd.getCommand().getTargetUser()) &&
                !opencmd.getCommand().getTargetUser().equals(userid))
        {
           FileLoger.Log("error", "openDoc not for me");
           return;
        }

        //doc type check
        if(!OnlineDocInfosHolder.isDocOpenedWithWebview(opencmd.getCommand().getDocType()))
        {
            FileLoger.Log("error", "openDoc not webview type");
            return;
        }

        //docid check
        if(!TextUtils.isEmpty(mCurrentDocId) && mCurrentDocId.equals(opencmd.getCommand().getDocID()))
        {
            FileLoger.Log("error", "openDoc the doc is opened now:" + mCurrentDocId);
            return;
        }

        // For doc type 4 the URL is replaced with about:blank before it is reported and loaded.
        if (opencmd.getCommand().getDocType() == 4) {
            opencmd.getCommand().setDocUrl("about:blank");
        }

        String docurl = opencmd.getCommand().getDocUrl();
        String extra = String.format(Locale.ENGLISH, "docid-%s,%d,%s", opencmd.getCommand().getDocID(), opencmd.getCommand().getDocType(), docurl);
        ReportManager.reportOpenDoc(opencmd.getCommand().getDocID(), opencmd.getCommand().getDocType(), docurl, extra);

        // mOpentime is the start point for the load duration that dealLoadFinished reports.
        mOpentime = System.currentTimeMillis();
        mDocInfo.setDocId(opencmd.getCommand().getDocID());
        mDocInfo.setBackupUrls(opencmd.getCommand().getBackupUrls());
        mDocInfo.setDocUrl(opencmd.getCommand().getDocUrl());
        mDocInfo.setPageIndex(0);
        mDocInfo.setStepIndex(0);
        mDocInfo.setDocType(opencmd.getCommand().getDocType());

        openDocInner(mDocInfo.getDocUrl(), mDocInfo.getDocId());
        // A new document starts unscrolled, so the overlay goes back to the top.
        scribbleView.setTop(0);

        //重置加载次数
        backupUrlsIndex = 0;
        retryConnectCnt = 0;

    }

    public void closeDoc(String docid)
    {

        FileLoger.Log(TAG, "closeDoc:" + docid );

    }

    /**
     * Commands for any doc id other than the open one are dropped, as are requests for the page
     * and step already shown. Otherwise the target is cached and runs now only if loading has
     * finished.
     */
    public void gotoSlide(OnlineDocCmdGoto gotoPagecmd)
    {
        if(gotoPagecmd == null || !mIsInit)
        {
            FileLoger.Log("error", "gotoSlide:cmd empty or not init");
            return;
        }

        String docId = gotoPagecmd.getCommand().getDocID();
        int pageIndex = gotoPagecmd.getCommand().getPageIndex();
        int stepIndex = gotoPagecmd.getCommand().getStepIndex();
        if(TextUtils.isEmpty(docId) || !docId.equals(mCurrentDocId))
        {
            FileLoger.Log(TAG, "repeat gotopage cmd:" +  mCurrentDocId );
            return;
        }

        //页码相同的时候，就不在走后面了
        if((pageIndex == mDocInfo.getPageIndex()) && (stepIndex == mDocInfo.getStepIndex()))
        {
            FileLoger.Log(TAG, "current page is the page" );
            return;
        }


        mCachedDocId = docId;
        mCachedPageIndex = pageIndex;
        mCachedStepIndex = stepIndex;
        if(mLoadFinished)
        {
            gotoSlideInner(pageIndex, stepIndex);
        }
        else
        {
            mIsPageCmdCached = true;
        }

    }

    /**
     * The rate is a fraction of the content height; the last value is kept so a load that finishes
     * later can apply it.
     */
    void scrolllPage(double rate)
    {
        cacheScrollRate = rate;
        if(mLoadFinished)
        {
            scrolllPageInner(rate);
        }
        else
        {
            iScacheScrollRate = true;
        }
    }

    private void scrolllPageInner(double rate)
    {
        // For example, rate 0.5 with a content height of 2000 gives scrollTo(1000.000000).
        double pos = rate  * mWebView.getContentHeight();
        String scrolllPageScript = String.format(Locale.ENGLISH,  "javascript:window.slideAPI.scrollTo(%1$f)",pos );
        mWebView.loadUrl(scrolllPageScript);
    }

    private void openDocInner(String url, String docid)
    {
        if (mWebView != null) {
            mCurrentDocId = docid;
            mCurrentDocUrl = url;
            // Clearing the flag makes later goto and scroll commands wait for dealLoadFinished.
            mLoadFinished = false;
            mWebView.loadUrl(mCurrentDocUrl);
            String logmsg = String.format("open doc excute：%s,%s", url, docid);
            FileLoger.Log("Doc:", logmsg);
        }
    }

    /**
     * Page numbers here are 1-based and the script gets a 0-based index: page 3 step 1 becomes
     * gotoSlideStep(2, 1). If the page has no slideAPI it falls back to window.gotoSlide. mDocInfo
     * is updated even when no script is sent.
     */
    private void gotoSlideInner(int slideIndex, int slideStep) {
        if (mWebView != null) {
            String extra = String.format(Locale.ENGLISH, "page-%d,%d", slideIndex, slideStep);
            ReportManager.reportKeyEvent("doc_goto_page", extra);
            mDocInfo.setPageIndex(slideIndex);
            mDocInfo.setStepIndex(slideStep);
            String toPageScript = String.format("javascript:" +
                            "if (window.slideAPI){" +
                            "  window.slideAPI.gotoSlideStep(%1$d, %2$d);" +
                            "} else {" +
                            "  window.enableGotoSlide = true; " +
                            "  window.gotoSlide(%3$d, %4$d);" +
                            "}",
                    slideIndex - 1, slideStep,
                    slideIndex - 1, slideStep);

            // A page index of 0 or less, such as the 0 set by openDoc, sends no script.
            if (mWebView != null && slideIndex > 0) {
                String logmsg = String.format(Locale.ENGLISH, "goto page excute:%d,%d",
                        slideIndex, slideStep);
                FileLoger.Log("Doc:", logmsg);
                mWebView.loadUrl(toPageScript);
            }

            String logmsg = String.format(Locale.ENGLISH, "gotoSlide excuter:pageindex-%d,stepinde-%d", slideIndex, slideStep);
            FileLoger.Log(TAG, logmsg );
        }
    }

    @Override
    public void onError(String errorCode, String errorDetail) {
        // Only this error code is handled. The work is posted to the WebView's thread, which marks
        // the page unloaded, caches the current page and step for replay after reload, and
        // reloads.
        if ("BUFFERING_LOAD_ERROR".equals(errorCode)) {

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadFinished = false;
                    mCachedPageIndex = mDocInfo.getPageIndex();
                    mCachedStepIndex = mDocInfo.getStepIndex();
                    mIsPageCmdCached = true;
                    mWebView.reload();
                    restoreSlidePage();
                    ToastUtils.show(mContext, mContext.getString(R.string.ppt_reloading));
                }
            });

        }
    }

    @Override
    public void onWebViewContentChange(final int height) {
        Resources r = mContext.getResources();
        // The page reports its height in dp; it is converted to pixels so the overlay covers the
        // full document height.
        final int newHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, r.getDisplayMetrics());
        ViewGroup.LayoutParams lp = scribbleView.getLayoutParams();
        lp.height = newHeight;

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                scribbleView.requestLayout();
            }
        });
    }

    @Override
    public void onWebViewScrollPos(final int pos) {
        Resources r = mContext.getResources();
        // The scroll offset in dp is converted to pixels and applied as a negative top, so the
        // overlay moves with the page. At density 2, a pos of 100 sets top to -200.
        final int finalPos = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pos, r.getDisplayMetrics());
        scribbleView.post(new Runnable() {

            @Override
            public void run() {
                scribbleView.setTop(-finalPos);
                Logger.d("onWebViewScrollPos  %d , %d", pos, finalPos);
            }
        });
    }

    public class CustomWebViewClient extends WebViewClient {

        /**
         * Last resource URL seen, compared in onReceivedHttpError so that failed sub-resources do
         * not trigger a reload.
         */
        private String currentUrl;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            currentUrl = url;
        }

        /**
         * Every navigation is loaded in this same WebView; returning true tells the WebView the
         * load is already handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            //只有当页面地址与最近加载的资源地址一致时，才重新加载
            if (view.getUrl().equals(currentUrl))
                reloadWebview(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadWebview(view);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            final String urlFinal = url;
            // Completion handling waits one second after onPageFinished before cached commands are
            // replayed.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealLoadFinished(urlFinal);
                }
            },1000);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            FileLoger.Log(TAG, "onPageStarted:" + url );
        }

        /**
         * Runs cached work in order: the goto first, then the scroll after two more seconds. It
         * then reports the load time since openDoc.
         */
        private void dealLoadFinished(String url)
        {
            FileLoger.Log(TAG, "onPageFinished:" + url );
            mLoadFinished = true;

            //加载完成前缓存的翻页命令，此时执行
            if (mIsPageCmdCached) {
                mIsPageCmdCached = false;
                gotoSlideInner(mCachedPageIndex, mCachedStepIndex);
            }

            if(iScacheScrollRate)
            {
                iScacheScrollRate = false;
                mWebView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrolllPageInner(cacheScrollRate);
                    }
                }, 2000);

            }

            String extra = String.format(Locale.ENGLISH, "url-%s", url);
            int duration = ((int) (System.currentTimeMillis() - mOpentime));
            ReportManager.reportOpenDocRet(mDocInfo.getDocId(), mDocInfo.getDocType(), mDocInfo.getDocUrl(), duration, 0, extra);

        }
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mWebView != null) mWebView.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Each retry waits three seconds and flags the page command as cached so the slide is restored
     * after the reload. With no network the original URL is reloaded. The first retry also uses
     * the original URL; from the second on, backup URLs are tried one by one and then the original
     * again. With two backups, retries 1 to 4 load the original, backup 0, backup 1 and the
     * original.
     */
    private void reloadWebview(final WebView webView) {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mIsPageCmdCached = true;
                retryConnectCnt ++;


                if (!DevicesUtils.isConnected(mContext)){
                    // 当前无网络
                    webView.loadUrl(mDocInfo.getDocUrl());
                }else if (retryConnectCnt < 2) {
                    // 重试次数较少时重新加载原地址
                    webView.loadUrl(mDocInfo.getDocUrl());
                }else {
                    //备份url存在且加载次数逐个遍历
                    String [] backupUrls = mDocInfo.getBackupUrls();
                    if (backupUrls != null) {
                        if (backupUrlsIndex < backupUrls.length) {
                            webView.loadUrl(mDocInfo.getBackupUrls()[backupUrlsIndex++]);
                        } else {
                            webView.loadUrl(mDocInfo.getDocUrl());
                        }
                    }else {
                        webView.loadUrl(mDocInfo.getDocUrl());
                    }
                }

                Logger.d("PPT reload %s times backupUrlsIndex = %s url = %s", retryConnectCnt, backupUrlsIndex , webView.getUrl());

                //每重试10次提示一次
                if (retryConnectCnt %10 == 0)
                    ToastUtils.show(webView.getContext(), "网络异常，课件加载失败，正在重新加载中...") ;

            }
        }, 3000);
    }

}
