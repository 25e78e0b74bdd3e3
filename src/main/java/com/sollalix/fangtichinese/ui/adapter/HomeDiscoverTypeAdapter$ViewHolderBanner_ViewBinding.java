/*
 * Puts the Banner with id home_banner into ViewHolderBanner.homeBanner and clears that field on
 * unbind, which throws if called a second time.
 */
package com.sollalix.fangtichinese.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.youth.banner.Banner;

public class HomeDiscoverTypeAdapter$ViewHolderBanner_ViewBinding<T extends HomeDiscoverTypeAdapter.ViewHolderBanner> implements Unbinder {
  protected T target;

  public HomeDiscoverTypeAdapter$ViewHolderBanner_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails right away if source has no home_banner view or that view is not a Banner.
    target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;

    this.target = null;
  }
}
