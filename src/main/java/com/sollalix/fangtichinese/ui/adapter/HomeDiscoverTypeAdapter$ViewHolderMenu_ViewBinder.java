/*
 * Lets Butter Knife bind a ViewHolderMenu by building the matching ViewBinding, which then serves
 * as the Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderMenu_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderMenu> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderMenu target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderMenu_ViewBinding<>(target, finder, source);
  }
}
