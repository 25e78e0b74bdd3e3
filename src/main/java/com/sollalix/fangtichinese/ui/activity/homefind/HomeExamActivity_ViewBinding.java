/*
 * Binds the exam activity's views for ButterKnife: the constructor finds the CustomViewPager and
 * the RecyclerView by resource ID and stores them in the target's fields. ButterKnife's required
 * lookup throws if either view is missing or has the wrong type. unbind() nulls both fields and
 * the stored target, so a second unbind() throws IllegalStateException.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.CustomViewPager;

public class HomeExamActivity_ViewBinding<T extends HomeExamActivity> implements Unbinder {
  protected T target;

  public HomeExamActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.vpExam = finder.findRequiredViewAsType(source, R.id.vp_exam, "field 'vpExam'", CustomViewPager.class);
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.rcv_exam_item, "field 'mRecycler'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpExam = null;
    target.mRecycler = null;

    this.target = null;
  }
}
