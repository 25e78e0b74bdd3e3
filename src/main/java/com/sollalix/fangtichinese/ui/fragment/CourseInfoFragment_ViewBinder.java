/*
 * Builds the binding object for CourseInfoFragment from the given finder, target and source view.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseInfoFragment_ViewBinder implements ViewBinder<CourseInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseInfoFragment target, Object source) {
    return new CourseInfoFragment_ViewBinding<>(target, finder, source);
  }
}
