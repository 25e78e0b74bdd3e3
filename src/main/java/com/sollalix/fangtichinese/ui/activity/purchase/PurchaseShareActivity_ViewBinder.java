/*
 * Hands ButterKnife a PurchaseShareActivity_ViewBinding for the given target and view source.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseShareActivity_ViewBinder implements ViewBinder<PurchaseShareActivity> {
  @Override public Unbinder bind(Finder finder, PurchaseShareActivity target, Object source) {
    return new PurchaseShareActivity_ViewBinding<>(target, finder, source);
  }
}
