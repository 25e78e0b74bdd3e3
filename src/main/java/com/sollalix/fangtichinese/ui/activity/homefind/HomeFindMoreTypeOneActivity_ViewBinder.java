/*
 * Butter Knife entry point that creates the view binding for HomeFindMoreTypeOneActivity from the
 * given finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindMoreTypeOneActivity_ViewBinder implements ViewBinder<HomeFindMoreTypeOneActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeFindMoreTypeOneActivity target, Object source) {
    return new HomeFindMoreTypeOneActivity_ViewBinding<>(target, finder, source);
  }
}
