/*
 * Lets Butter Knife bind a ViewHolderAudio by building the matching ViewBinding, whose constructor
 * looks up the views and which serves as the returned Unbinder.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeDiscoverTypeAdapter$ViewHolderAudio_ViewBinder implements ViewBinder<HomeDiscoverTypeAdapter.ViewHolderAudio> {
  @Override public Unbinder bind(Finder finder, HomeDiscoverTypeAdapter.ViewHolderAudio target, Object source) {
    return new HomeDiscoverTypeAdapter$ViewHolderAudio_ViewBinding<>(target, finder, source);
  }
}
