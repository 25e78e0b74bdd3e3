/*
 * Binds a HomeDiscoverFragment's views by returning a HomeDiscoverFragment_ViewBinding built from
 * the given target, finder and source.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverFragment_ViewBinder implements ViewBinder<HomeDiscoverFragment> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverFragment target, Object source) {
    return new HomeDiscoverFragment_ViewBinding<>(target, finder, source);
  }
}
