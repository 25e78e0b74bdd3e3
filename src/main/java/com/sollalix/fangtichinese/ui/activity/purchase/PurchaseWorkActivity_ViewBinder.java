/*
 * Answers Butter Knife's bind call for PurchaseWorkActivity with a new
 * PurchaseWorkActivity_ViewBinding, which looks up the views and acts as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseWorkActivity_ViewBinder implements ViewBinder<PurchaseWorkActivity> {
  @Override public Unbinder bind(Finder finder, PurchaseWorkActivity target, Object source) {
    return new PurchaseWorkActivity_ViewBinding<>(target, finder, source);
  }
}
