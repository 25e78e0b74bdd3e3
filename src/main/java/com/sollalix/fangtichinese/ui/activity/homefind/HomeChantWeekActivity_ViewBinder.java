/*
 * Creates the HomeChantWeekActivity view binding by passing the finder, target and source straight
 * to HomeChantWeekActivity_ViewBinding.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChantWeekActivity_ViewBinder implements ViewBinder<HomeChantWeekActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeChantWeekActivity target, Object source) {
    return new HomeChantWeekActivity_ViewBinding<>(target, finder, source);
  }
}
