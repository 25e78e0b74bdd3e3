/*
 * Butterknife's entry point for HomeChantListActivity: bind builds the matching _ViewBinding,
 * which does every lookup and is returned as the Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChantListActivity_ViewBinder implements ViewBinder<HomeChantListActivity> {
  @Override public Unbinder bind(Finder finder, HomeChantListActivity target, Object source) {
    return new HomeChantListActivity_ViewBinding<>(target, finder, source);
  }
}
