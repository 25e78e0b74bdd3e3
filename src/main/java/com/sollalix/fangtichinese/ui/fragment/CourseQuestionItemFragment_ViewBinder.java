/*
 * Builds the binding object for CourseQuestionItemFragment from the given finder, target and
 * source view.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseQuestionItemFragment_ViewBinder implements ViewBinder<CourseQuestionItemFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseQuestionItemFragment target, Object source) {
    return new CourseQuestionItemFragment_ViewBinding<>(target, finder, source);
  }
}
