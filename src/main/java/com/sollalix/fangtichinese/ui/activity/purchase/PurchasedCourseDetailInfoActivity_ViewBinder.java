/*
 * Supplies the factory that the ButterKnife library calls to bind the course detail activity: bind
 * creates a PurchasedCourseDetailInfoActivity_ViewBinding, which then holds the bound views.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedCourseDetailInfoActivity_ViewBinder implements ViewBinder<PurchasedCourseDetailInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchasedCourseDetailInfoActivity target, Object source) {
    return new PurchasedCourseDetailInfoActivity_ViewBinding<>(target, finder, source);
  }
}
