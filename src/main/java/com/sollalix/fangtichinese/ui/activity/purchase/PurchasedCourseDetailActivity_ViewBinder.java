/*
 * Creates the view binding for PurchasedCourseDetailActivity by passing the finder and view source
 * straight to PurchasedCourseDetailActivity_ViewBinding.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedCourseDetailActivity_ViewBinder implements ViewBinder<PurchasedCourseDetailActivity> {
  @Override public Unbinder bind(Finder finder, PurchasedCourseDetailActivity target, Object source) {
    return new PurchasedCourseDetailActivity_ViewBinding<>(target, finder, source);
  }
}
