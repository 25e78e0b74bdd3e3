/*
 * Hands ButterKnife a PurchaseRecordActivity_ViewBinding for the given target and view source.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseRecordActivity_ViewBinder implements ViewBinder<PurchaseRecordActivity> {
  @Override public Unbinder bind(Finder finder, PurchaseRecordActivity target, Object source) {
    return new PurchaseRecordActivity_ViewBinding<>(target, finder, source);
  }
}
