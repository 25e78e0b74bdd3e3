/*
 * Binds the single XRecyclerView field exchangeRcv and nulls it again on unbind.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class MineGoldExchangeActivity_ViewBinding<T extends MineGoldExchangeActivity> implements Unbinder {
  protected T target;

  public MineGoldExchangeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws at bind time if the view is missing or is not an XRecyclerView.
    target.exchangeRcv = finder.findRequiredViewAsType(source, R.id.exchange_rcv, "field 'exchangeRcv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exchangeRcv = null;

    this.target = null;
  }
}
