/*
 * Hands ButterKnife a PurchaseCourseExamActivity_ViewBinding for the given target and view source.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseCourseExamActivity_ViewBinder implements ViewBinder<PurchaseCourseExamActivity> {
  @Override public Unbinder bind(Finder finder, PurchaseCourseExamActivity target, Object source) {
    return new PurchaseCourseExamActivity_ViewBinding<>(target, finder, source);
  }
}
