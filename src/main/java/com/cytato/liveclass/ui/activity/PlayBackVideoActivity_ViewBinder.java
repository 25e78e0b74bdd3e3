/*
 * Lets ButterKnife bind PlayBackVideoActivity by creating a PlayBackVideoActivity_ViewBinding,
 * which it returns as the Unbinder for later release.
 */
package com.cytato.liveclass.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayBackVideoActivity_ViewBinder implements ViewBinder<PlayBackVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayBackVideoActivity target, Object source) {
    return new PlayBackVideoActivity_ViewBinding<>(target, finder, source);
  }
}
