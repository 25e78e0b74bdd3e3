/*
 * Lets Butter Knife bind a ViewHolderBanner by building the matching ViewBinding, whose
 * constructor looks up the views and which serves as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderBanner_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderBanner> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderBanner target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderBanner_ViewBinding<>(target, finder, source);
  }
}
