/*
 * Supplies the factory that ButterKnife calls to bind the teacher notification activity: bind
 * creates a TeacherNotificationActivity_ViewBinding for the target.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherNotificationActivity_ViewBinder implements ViewBinder<TeacherNotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherNotificationActivity target, Object source) {
    return new TeacherNotificationActivity_ViewBinding<>(target, finder, source);
  }
}
