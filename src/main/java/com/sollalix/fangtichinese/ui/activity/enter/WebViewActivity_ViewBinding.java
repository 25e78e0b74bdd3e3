/*
 * Binds the progress bar and WebView fields that the in-app browser uses, and clears them on
 * unbind.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webProgress = finder.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    // The lookup throws if the id is missing or the view is not a WebView, so the activity never
    // sees a null or wrongly typed field after binding.
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webProgress = null;
    target.webView = null;

    this.target = null;
  }
}
