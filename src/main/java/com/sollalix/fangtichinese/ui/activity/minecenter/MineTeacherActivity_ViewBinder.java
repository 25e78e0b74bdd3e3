/*
 * Acts as ButterKnife's ViewBinder entry for MineTeacherActivity: bind creates the binding, which
 * wires the views at once, and returns it as the Unbinder that later releases them.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineTeacherActivity_ViewBinder implements ViewBinder<MineTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, MineTeacherActivity target, Object source) {
    return new MineTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
