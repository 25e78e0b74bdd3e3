/*
 * Supplies the factory that the ButterKnife library calls to bind the excellent works activity:
 * bind returns a new PurchasedExcellentWorksActivity_ViewBinding for the target.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedExcellentWorksActivity_ViewBinder implements ViewBinder<PurchasedExcellentWorksActivity> {
  @Override
  public Unbinder bind(Finder finder, PurchasedExcellentWorksActivity target, Object source) {
    return new PurchasedExcellentWorksActivity_ViewBinding<>(target, finder, source);
  }
}
