/*
 * Binds a MineMessageFragment's views by returning a MineMessageFragment_ViewBinding built from
 * the given target, finder and source.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineMessageFragment_ViewBinder implements ViewBinder<MineMessageFragment> {
  @Override public Unbinder bind(Finder finder, MineMessageFragment target, Object source) {
    return new MineMessageFragment_ViewBinding<>(target, finder, source);
  }
}
