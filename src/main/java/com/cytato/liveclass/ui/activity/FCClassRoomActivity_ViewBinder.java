/*
 * ButterKnife factory for FCClassRoomActivity: bind returns a new FCClassRoomActivity_ViewBinding
 * for the target, and that object is the Unbinder.
 */
package com.cytato.liveclass.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FCClassRoomActivity_ViewBinder implements ViewBinder<FCClassRoomActivity> {
  @Override
  public Unbinder bind(Finder finder, FCClassRoomActivity target, Object source) {
    return new FCClassRoomActivity_ViewBinding<>(target, finder, source);
  }
}
