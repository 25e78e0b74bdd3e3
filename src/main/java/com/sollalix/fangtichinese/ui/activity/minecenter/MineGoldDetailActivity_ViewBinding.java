/*
 * Binds the single XRecyclerView field rcvDetailGold and nulls it again on unbind.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class MineGoldDetailActivity_ViewBinding<T extends MineGoldDetailActivity> implements Unbinder {
  protected T target;

  public MineGoldDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws at bind time if the view is missing or is not an XRecyclerView.
    target.rcvDetailGold = finder.findRequiredViewAsType(source, R.id.rcv_detail_gold, "field 'rcvDetailGold'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvDetailGold = null;

    this.target = null;
  }
}
