/*
 * Binds the one XRecyclerView field, manuscriptInfoRlistt, from the layout, and clears it on
 * unbind; no click listeners are involved.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class ChantManuscriptActivity_ViewBinding<T extends ChantManuscriptActivity> implements Unbinder {
  protected T target;

  public ChantManuscriptActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup throws if the layout has no such id or the view is not an XRecyclerView.
    target.manuscriptInfoRlistt = finder.findRequiredViewAsType(source, R.id.manuscript_info_rlistt, "field 'manuscriptInfoRlistt'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manuscriptInfoRlistt = null;

    this.target = null;
  }
}
