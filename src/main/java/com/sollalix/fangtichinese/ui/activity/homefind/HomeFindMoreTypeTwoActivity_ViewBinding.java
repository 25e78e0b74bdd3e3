/*
 * Fills HomeFindMoreTypeTwoActivity's four view fields by resource id and routes clicks on the
 * back layout to onViewClicked through Butter Knife's debouncing listener; unbind reverses both
 * and can run only once.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class HomeFindMoreTypeTwoActivity_ViewBinding<T extends HomeFindMoreTypeTwoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can remove the click listener even after the activity's own field has been
   * nulled.
   */
  private View layoutMoreBackView;

  public HomeFindMoreTypeTwoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.moreListRcv = finder.findRequiredViewAsType(source, R.id.more_list_rcv, "field 'moreListRcv'", XRecyclerView.class);
    target.moreLayoutImage = finder.findRequiredViewAsType(source, R.id.more_layout_image, "field 'moreLayoutImage'", ImageView.class);
    // One required lookup serves both the field and the click method, so an error message for a
    // missing view names both.
    View view = finder.findRequiredView(source, R.id.layout_more_back, "field 'layoutMoreBack' and method 'onViewClicked'");
    target.layoutMoreBack = finder.castView(view, R.id.layout_more_back, "field 'layoutMoreBack'", LinearLayout.class);
    layoutMoreBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.moreNesScroll = finder.findRequiredViewAsType(source, R.id.more_nesScroll, "field 'moreNesScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreListRcv = null;
    target.moreLayoutImage = null;
    target.layoutMoreBack = null;
    target.moreNesScroll = null;

    layoutMoreBackView.setOnClickListener(null);
    layoutMoreBackView = null;

    this.target = null;
  }
}
