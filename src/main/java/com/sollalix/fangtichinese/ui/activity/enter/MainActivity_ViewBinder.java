package com.sollalix.fangtichinese.ui.activity.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    // Butter Knife binder that returns a MainActivity_ViewBinding for the target, used to bind and
    // later release its views.
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
