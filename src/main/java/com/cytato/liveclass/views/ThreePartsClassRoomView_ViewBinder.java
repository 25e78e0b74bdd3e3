/*
 * A Butter Knife binder that builds a ThreePartsClassRoomView_ViewBinding for the given finder,
 * target and source and returns it as the Unbinder.
 */
package com.cytato.liveclass.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThreePartsClassRoomView_ViewBinder implements ViewBinder<ThreePartsClassRoomView> {
  @Override
  public Unbinder bind(Finder finder, ThreePartsClassRoomView target, Object source) {
    return new ThreePartsClassRoomView_ViewBinding<>(target, finder, source);
  }
}
