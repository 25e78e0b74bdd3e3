/*
 * Butter Knife entry point that creates the MinePersonHeaderActivity_ViewBinding for the given
 * activity and view source; the binding does all view lookups and click wiring.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MinePersonHeaderActivity_ViewBinder implements ViewBinder<MinePersonHeaderActivity> {
  @Override public Unbinder bind(Finder finder, MinePersonHeaderActivity target, Object source) {
    return new MinePersonHeaderActivity_ViewBinding<>(target, finder, source);
  }
}
