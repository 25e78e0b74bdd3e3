/*
 * ButterKnife calls this factory to bind HomeChantDetailActivity; it only creates a
 * HomeChantDetailActivity_ViewBinding for the given target, finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChantDetailActivity_ViewBinder implements ViewBinder<HomeChantDetailActivity> {
  @Override public Unbinder bind(Finder finder, HomeChantDetailActivity target, Object source) {
    return new HomeChantDetailActivity_ViewBinding<>(target, finder, source);
  }
}
