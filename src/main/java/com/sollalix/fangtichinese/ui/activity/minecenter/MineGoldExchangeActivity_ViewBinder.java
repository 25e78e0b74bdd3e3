/*
 * ButterKnife entry point that binds MineGoldExchangeActivity by creating its
 * MineGoldExchangeActivity_ViewBinding from the given finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineGoldExchangeActivity_ViewBinder implements ViewBinder<MineGoldExchangeActivity> {
  @Override
  public Unbinder bind(Finder finder, MineGoldExchangeActivity target, Object source) {
    return new MineGoldExchangeActivity_ViewBinding<>(target, finder, source);
  }
}
