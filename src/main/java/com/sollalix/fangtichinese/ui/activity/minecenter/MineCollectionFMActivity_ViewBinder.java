/*
 * Returns a new MineCollectionFMActivity_ViewBinding for the given target and source, which acts
 * as the Unbinder that releases the bound views.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineCollectionFMActivity_ViewBinder implements ViewBinder<MineCollectionFMActivity> {
  @Override
  public Unbinder bind(Finder finder, MineCollectionFMActivity target, Object source) {
    return new MineCollectionFMActivity_ViewBinding<>(target, finder, source);
  }
}
