/*
 * Binds the XRecyclerView course_info_rlistt into CourseInfoFragment and nulls the field on
 * unbind; a missing view fails binding, and a second unbind throws.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class CourseInfoFragment_ViewBinding<T extends CourseInfoFragment> implements Unbinder {
  protected T target;

  public CourseInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view must be an XRecyclerView, not a plain RecyclerView.
    target.courseInfoRlistt = finder.findRequiredViewAsType(source, R.id.course_info_rlistt, "field 'courseInfoRlistt'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseInfoRlistt = null;

    this.target = null;
  }
}
