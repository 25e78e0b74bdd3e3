/*
 * Butter Knife entry point that creates a MineSettingActivity_ViewBinding, which looks up the
 * settings views and wires their clicks.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MineSettingActivity_ViewBinder implements ViewBinder<MineSettingActivity> {
  @Override public Unbinder bind(Finder finder, MineSettingActivity target, Object source) {
    return new MineSettingActivity_ViewBinding<>(target, finder, source);
  }
}
