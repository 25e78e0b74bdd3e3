/*
 * Binds the single XRecyclerView field rcvExcellentWork from the layout and nulls it on unbind; no
 * listeners are set.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class PurchasedExcellentWorksActivity_ViewBinding<T extends PurchasedExcellentWorksActivity> implements Unbinder {
  protected T target;

  public PurchasedExcellentWorksActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view is not an XRecyclerView, so the
    // field is never left null after binding.
    target.rcvExcellentWork = finder.findRequiredViewAsType(source, R.id.rcv_excellent_work, "field 'rcvExcellentWork'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes unbind usable only once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvExcellentWork = null;

    this.target = null;
  }
}
