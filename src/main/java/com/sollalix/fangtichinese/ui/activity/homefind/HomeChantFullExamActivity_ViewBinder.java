/*
 * Implements ButterKnife's ViewBinder for the activity, returning a new
 * HomeChantFullExamActivity_ViewBinding built from the target, finder and source as the Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChantFullExamActivity_ViewBinder
    implements ViewBinder<HomeChantFullExamActivity> {
  @Override public Unbinder bind(Finder finder, HomeChantFullExamActivity target, Object source) {
    return new HomeChantFullExamActivity_ViewBinding<>(target, finder, source);
  }
}
