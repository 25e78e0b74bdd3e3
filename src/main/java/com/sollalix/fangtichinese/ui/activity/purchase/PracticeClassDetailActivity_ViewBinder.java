/*
 * Creates a PracticeClassDetailActivity_ViewBinding for the target and source, returning it as the
 * Unbinder that later releases those bindings.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeClassDetailActivity_ViewBinder implements ViewBinder<PracticeClassDetailActivity> {
  @Override public Unbinder bind(Finder finder, PracticeClassDetailActivity target, Object source) {
    return new PracticeClassDetailActivity_ViewBinding<>(target, finder, source);
  }
}
