/*
 * Binds the RecyclerView rcv_course_list into CourseListFragment and nulls it on unbind; a missing
 * view fails binding, and a second unbind throws.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
  protected T target;

  public CourseListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rcvCourseList = finder.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached with null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvCourseList = null;

    this.target = null;
  }
}
