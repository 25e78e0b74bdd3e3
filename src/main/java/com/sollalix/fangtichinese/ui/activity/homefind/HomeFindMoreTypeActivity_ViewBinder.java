/*
 * Butter Knife entry point that creates the view binding for HomeFindMoreTypeActivity.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindMoreTypeActivity_ViewBinder implements ViewBinder<HomeFindMoreTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeFindMoreTypeActivity target, Object source) {
    return new HomeFindMoreTypeActivity_ViewBinding<>(target, finder, source);
  }
}
