/*
 * onCreate reads the extras and sets up the title bar, then leaves early if there is no URL;
 * otherwise initWebView installs the clients before the first load. The clients drive the progress
 * bar and, when no title extra was given, the bar's title. The lifecycle overrides pass pause,
 * resume and destroy on to the WebView.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.utils.UMengShareUtils;

/**
 * In-app browser for the "webUrl" extra (PK ranking, readme, banner links, materials, web player,
 * company site). The bar shows the "title" extra, or the page's own title when there is none;
 * with a title the page can be shared (title and the "intor" extra as description). Links stay in
 * the page; other schemes (tel:, weixin:, ...) go to the app that handles them. Back goes back in
 * the page history first.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * These are read once in onCreate. Whether title is empty decides two things: whether the bar
     * offers sharing, and whether page titles later replace the bar text.
     */
    private String url;
    private String title;
    private String intor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        url = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        intor = getIntent().getStringExtra("intor");
        if (TextUtils.isEmpty(title)) {
            initTitleBar(true, true, "");
        } else {
            // The lambda reads url, title and intor only when share is tapped, so it always uses
            // the extras read just above.
            initTitleBar(true, true, title, getString(R.string.web_share), () ->
                    new UMengShareUtils(this).setWeb(url, title, intor, ""));
        }
        // This check runs after the title bar is set up. Calling finish and then returning keeps
        // initWebView and loadUrl from running on a null or empty URL.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.web_url_invalid));
            finish();
            return;
        }
        initWebView();
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // DOM storage and autoplay without a tap are enabled. The wide viewport together with
        // overview mode lays the page out at its own width and zooms out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    // No app for this scheme: the link does nothing.
                }
                // This returns true in both outcomes, so the WebView never tries to load a
                // non-http link itself, whether or not some app opened it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                webProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                webProgress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webProgress.setProgress(newProgress);
                // ProgressBar's default maximum is 100. A value of 60 keeps the bar visible at 60
                // %, and 100 hides it. onPageFinished also hides the bar, whichever of the two
                // comes first.
                webProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // This only runs when no title extra was given. Each non-empty page title calls
                // initTitleBar again, so navigating inside the page updates the bar.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    initTitleBar(true, true, pageTitle);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause, which is the mirror of
        // onResume, where it resumes after super.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopLoading ends any load in progress. The clients are then detached before destroy, so
        // no late callback touches webProgress or the title bar.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        super.onDestroy();
    }
}
