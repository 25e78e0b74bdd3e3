/*
 * Lets Butter Knife bind a ViewHolderMusic by building the matching ViewBinding, whose constructor
 * looks up the views and which serves as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderMusic_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderMusic> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderMusic target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderMusic_ViewBinding<>(target, finder, source);
  }
}
