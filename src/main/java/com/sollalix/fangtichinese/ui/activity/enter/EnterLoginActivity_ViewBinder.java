/*
 * Butter Knife binder that builds an EnterLoginActivity_ViewBinding for the target; the returned
 * Unbinder releases those bindings.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterLoginActivity_ViewBinder implements ViewBinder<EnterLoginActivity> {
  @Override public Unbinder bind(Finder finder, EnterLoginActivity target, Object source) {
    return new EnterLoginActivity_ViewBinding<>(target, finder, source);
  }
}
