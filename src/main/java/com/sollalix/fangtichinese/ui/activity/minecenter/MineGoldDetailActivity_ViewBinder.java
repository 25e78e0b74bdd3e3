/*
 * ButterKnife entry point that binds MineGoldDetailActivity by creating its
 * MineGoldDetailActivity_ViewBinding from the given finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineGoldDetailActivity_ViewBinder implements ViewBinder<MineGoldDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MineGoldDetailActivity target, Object source) {
    return new MineGoldDetailActivity_ViewBinding<>(target, finder, source);
  }
}
