package com.sollalix.fangtichinese.ui.activity.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    // Butter Knife binder that creates a WebViewActivity_ViewBinding for the target; the returned
    // Unbinder releases those view bindings.
    return new WebViewActivity_ViewBinding<>(target, finder, source);
  }
}
