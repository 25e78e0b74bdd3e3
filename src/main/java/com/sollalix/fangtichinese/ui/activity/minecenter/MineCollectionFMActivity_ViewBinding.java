/*
 * Binds the single XRecyclerView field rcvDetailMusic from the layout and nulls it on unbind;
 * there are no listeners to detach.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class MineCollectionFMActivity_ViewBinding<T extends MineCollectionFMActivity> implements Unbinder {
  protected T target;

  public MineCollectionFMActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the id is missing from the layout or the view is of another class.
    target.rcvDetailMusic = finder.findRequiredViewAsType(source, R.id.rcv_detail_music, "field 'rcvDetailMusic'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvDetailMusic = null;

    this.target = null;
  }
}
