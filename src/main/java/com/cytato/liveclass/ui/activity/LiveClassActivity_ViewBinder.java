/*
 * Implements Butter Knife's ViewBinder for LiveClassActivity by building a
 * LiveClassActivity_ViewBinding, returned as the Unbinder that later releases its views.
 */
package com.cytato.liveclass.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveClassActivity_ViewBinder implements ViewBinder<LiveClassActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveClassActivity target, Object source) {
    return new LiveClassActivity_ViewBinding<>(target, finder, source);
  }
}
