/*
 * Creates the PracticeSetActivity_ViewBinding that attaches PracticeSetActivity's views and click
 * handlers for the given source.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeSetActivity_ViewBinder implements ViewBinder<PracticeSetActivity> {
  @Override public Unbinder bind(Finder finder, PracticeSetActivity target, Object source) {
    return new PracticeSetActivity_ViewBinding<>(target, finder, source);
  }
}
