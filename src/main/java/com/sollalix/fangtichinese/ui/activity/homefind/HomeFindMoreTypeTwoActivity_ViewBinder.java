/*
 * Creates the binding object that attaches HomeFindMoreTypeTwoActivity's views and back-click
 * handler.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindMoreTypeTwoActivity_ViewBinder implements ViewBinder<HomeFindMoreTypeTwoActivity> {
  @Override public Unbinder bind(Finder finder, HomeFindMoreTypeTwoActivity target, Object source) {
    return new HomeFindMoreTypeTwoActivity_ViewBinding<>(target, finder, source);
  }
}
