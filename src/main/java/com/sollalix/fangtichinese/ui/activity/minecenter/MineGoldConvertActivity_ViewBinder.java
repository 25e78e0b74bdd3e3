/*
 * Returns a new MineGoldConvertActivity_ViewBinding for the given target and source as the
 * Unbinder for its fields.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineGoldConvertActivity_ViewBinder implements ViewBinder<MineGoldConvertActivity> {
  @Override
  public Unbinder bind(Finder finder, MineGoldConvertActivity target, Object source) {
    return new MineGoldConvertActivity_ViewBinding<>(target, finder, source);
  }
}
