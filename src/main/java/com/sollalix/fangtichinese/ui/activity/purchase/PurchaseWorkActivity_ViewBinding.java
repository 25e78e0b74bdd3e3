/*
 * Looks up the activity's XRecyclerView and NestedScrollView by id in the source and assigns them
 * to the target's fields, failing if either is missing or of the wrong type. unbind sets both
 * fields to null and clears the target, so a second call throws IllegalStateException.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v4.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class PurchaseWorkActivity_ViewBinding<T extends PurchaseWorkActivity> implements Unbinder {
  protected T target;

  public PurchaseWorkActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rcvPurchaseWork = finder.findRequiredViewAsType(source, R.id.rcv_purchase_work, "field 'rcvPurchaseWork'", XRecyclerView.class);
    target.netScroll = finder.findRequiredViewAsType(source, R.id.net_scroll, "field 'netScroll'", NestedScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvPurchaseWork = null;
    target.netScroll = null;

    this.target = null;
  }
}
