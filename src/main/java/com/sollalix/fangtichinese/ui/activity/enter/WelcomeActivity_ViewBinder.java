package com.sollalix.fangtichinese.ui.activity.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
  @Override public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    // Butter Knife binder that creates a WelcomeActivity_ViewBinding for the target; the returned
    // Unbinder releases the bound views.
    return new WelcomeActivity_ViewBinding<>(target, finder, source);
  }
}
