/*
 * Binds a PurchasedFragment by creating a PurchasedFragment_ViewBinding that fills its two view
 * fields from the source.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedFragment_ViewBinder implements ViewBinder<PurchasedFragment> {
  @Override
  public Unbinder bind(Finder finder, PurchasedFragment target, Object source) {
    return new PurchasedFragment_ViewBinding<>(target, finder, source);
  }
}
