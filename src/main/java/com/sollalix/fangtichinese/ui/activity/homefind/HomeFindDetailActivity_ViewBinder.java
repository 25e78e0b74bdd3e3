/*
 * Lets ButterKnife bind HomeFindDetailActivity: bind() creates a
 * HomeFindDetailActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindDetailActivity_ViewBinder implements ViewBinder<HomeFindDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeFindDetailActivity target, Object source) {
    return new HomeFindDetailActivity_ViewBinding<>(target, finder, source);
  }
}
