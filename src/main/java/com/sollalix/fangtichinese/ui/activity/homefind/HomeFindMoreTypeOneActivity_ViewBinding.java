/*
 * Binds the single XRecyclerView field rcvMoreFind from the layout and nulls it on unbind; there
 * are no listeners to detach.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class HomeFindMoreTypeOneActivity_ViewBinding<T extends HomeFindMoreTypeOneActivity> implements Unbinder {
  protected T target;

  public HomeFindMoreTypeOneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws rather than returning null when the view is missing or has another class.
    target.rcvMoreFind = finder.findRequiredViewAsType(source, R.id.rcv_more_find, "field 'rcvMoreFind'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvMoreFind = null;

    this.target = null;
  }
}
