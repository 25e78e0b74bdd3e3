/*
 * ButterKnife entry point that binds MineGoldStoreActivity by creating its
 * MineGoldStoreActivity_ViewBinding from the given finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineGoldStoreActivity_ViewBinder implements ViewBinder<MineGoldStoreActivity> {
  @Override
  public Unbinder bind(Finder finder, MineGoldStoreActivity target, Object source) {
    return new MineGoldStoreActivity_ViewBinding<>(target, finder, source);
  }
}
