/*
 * Lets Butter Knife bind a ViewHolderContent by building the matching ViewBinding, whose
 * constructor looks up the views and which serves as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderContent_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderContent> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderContent target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderContent_ViewBinding<>(target, finder, source);
  }
}
