/*
 * Builds the binding object for CourseListFragment from the given finder, target and source view.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseListFragment_ViewBinder implements ViewBinder<CourseListFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseListFragment target, Object source) {
    return new CourseListFragment_ViewBinding<>(target, finder, source);
  }
}
