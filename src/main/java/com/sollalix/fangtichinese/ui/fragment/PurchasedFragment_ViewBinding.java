/*
 * Fills PurchasedFragment's list and empty-layout fields from the source views when it is
 * constructed, and unbind sets both fields back to null.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class PurchasedFragment_ViewBinding<T extends PurchasedFragment> implements Unbinder {
  protected T target;

  public PurchasedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rcvPurchase = finder.findRequiredViewAsType(source, R.id.rcv_purchase, "field 'rcvPurchase'", XRecyclerView.class);
    target.layoutEmpty = finder.findRequiredView(source, R.id.layput_empty, "field 'layoutEmpty'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvPurchase = null;
    target.layoutEmpty = null;

    this.target = null;
  }
}
