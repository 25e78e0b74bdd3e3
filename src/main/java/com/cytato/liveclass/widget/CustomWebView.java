package com.cytato.liveclass.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cytato.liveclass.interfaces.webview.OnlineDocListener;
import com.cytato.liveclass.ui.activity.BaseActivity;

/**
 * WebView for the class pages (chat, quiz): JavaScript and DOM storage on, a JS bridge object
 * registered by init, and a thin progress bar along the top edge while a page loads.
 */
public class CustomWebView extends WebView {
    private final ProgressBar mProgressBar;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Turns on what the class pages need and exposes jsInterface to the page as window.&lt;jsName&gt;.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void init(Object jsInterface, String jsName) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setHorizontalScrollBarEnabled(false);
        addJavascriptInterface(jsInterface, jsName);
    }

    /**
     * The courseware page of LiveClassActivity: the document SDK's bridge (speech evaluation,
     * messages to the teacher) as window.WCRDocJSSDK.
     */
    public void init(BaseActivity activity) {
        init(new OnlineDocListener(activity, this, activity), "WCRDocJSSDK");
    }

    /**
     * Shows the load progress (0-100); the bar hides when loading completes.
     */
    public void setProgress(int newProgress) {
        if (newProgress >= 100) {
            mProgressBar.setVisibility(GONE);
        } else {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }
}
