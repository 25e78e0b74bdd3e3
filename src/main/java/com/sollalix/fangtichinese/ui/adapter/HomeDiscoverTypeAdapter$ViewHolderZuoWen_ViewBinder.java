/*
 * Lets Butter Knife bind a ViewHolderZuoWen by building the matching ViewBinding, whose
 * constructor looks up the views and which serves as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderZuoWen_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderZuoWen> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderZuoWen target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderZuoWen_ViewBinding<>(target, finder, source);
  }
}
