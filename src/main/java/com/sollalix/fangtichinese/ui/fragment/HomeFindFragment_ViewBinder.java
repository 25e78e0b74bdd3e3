package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife finds this class by name to bind HomeFindFragment's annotated views.
 */
public final class HomeFindFragment_ViewBinder implements ViewBinder<HomeFindFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFindFragment target, Object source) {
    return new HomeFindFragment_ViewBinding<>(target, finder, source);
  }
}
