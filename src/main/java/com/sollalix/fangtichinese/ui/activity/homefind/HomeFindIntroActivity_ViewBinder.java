/*
 * Connects the binding framework to HomeFindIntroActivity: bind builds a
 * HomeFindIntroActivity_ViewBinding for the target and source, and returns it as the Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindIntroActivity_ViewBinder implements ViewBinder<HomeFindIntroActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeFindIntroActivity target, Object source) {
    return new HomeFindIntroActivity_ViewBinding<>(target, finder, source);
  }
}
