/*
 * ButterKnife factory: bind returns a new CommentLiveClassActivity_ViewBinding for the target, and
 * that object is the Unbinder.
 */
package com.cytato.liveclass.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentLiveClassActivity_ViewBinder implements ViewBinder<CommentLiveClassActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentLiveClassActivity target, Object source) {
    return new CommentLiveClassActivity_ViewBinding<>(target, finder, source);
  }
}
