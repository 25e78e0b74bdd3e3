/*
 * Looks up MainCourseShareActivity's six view fields by resource id and casts each to its declared
 * type; Butter Knife's required lookups fail with an error naming the field when a view is absent.
 * unbind nulls every field and can run only once, since it clears target and throws if called
 * again.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.autolayout.AutoScrollView;

public class MainCourseShareActivity_ViewBinding<T extends MainCourseShareActivity> implements Unbinder {
  protected T target;

  public MainCourseShareActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivShareHeader = finder.findRequiredViewAsType(source, R.id.iv_share_header, "field 'ivShareHeader'", ImageView.class);
    target.tvShareName = finder.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
    target.tvShareTitle = finder.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.rcvCourseShare = finder.findRequiredViewAsType(source, R.id.rcv_course_share, "field 'rcvCourseShare'", RecyclerView.class);
    target.tvShareTitleName = finder.findRequiredViewAsType(source, R.id.tv_share_title_name, "field 'tvShareTitleName'", TextView.class);
    target.layoutShare = finder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", AutoScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareHeader = null;
    target.tvShareName = null;
    target.tvShareTitle = null;
    target.rcvCourseShare = null;
    target.tvShareTitleName = null;
    target.layoutShare = null;

    this.target = null;
  }
}
