/*
 * Finds the heading TextView and the notice RecyclerView by id and stores them in the activity's
 * fields. The Finder throws if either view is missing or has the wrong type. unbind nulls both
 * fields and then the target.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class TeacherNotificationActivity_ViewBinding<T extends TeacherNotificationActivity> implements Unbinder {
  protected T target;

  public TeacherNotificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.teacherNotifia = finder.findRequiredViewAsType(source, R.id.teacher_notifia, "field 'teacherNotifia'", TextView.class);
    target.rcvTeacherNotifi = finder.findRequiredViewAsType(source, R.id.rcv_teacher_notifi, "field 'rcvTeacherNotifi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teacherNotifia = null;
    target.rcvTeacherNotifi = null;

    this.target = null;
  }
}
