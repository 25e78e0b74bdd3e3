/*
 * Creates the HomeExamActivity view binding by passing the finder, target and source to
 * HomeExamActivity_ViewBinding.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeExamActivity_ViewBinder implements ViewBinder<HomeExamActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeExamActivity target, Object source) {
    return new HomeExamActivity_ViewBinding<>(target, finder, source);
  }
}
