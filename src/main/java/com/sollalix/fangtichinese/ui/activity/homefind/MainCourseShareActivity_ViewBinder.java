/*
 * Creates the binding object that attaches MainCourseShareActivity's six views.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainCourseShareActivity_ViewBinder implements ViewBinder<MainCourseShareActivity> {
  @Override public Unbinder bind(Finder finder, MainCourseShareActivity target, Object source) {
    return new MainCourseShareActivity_ViewBinding<>(target, finder, source);
  }
}
