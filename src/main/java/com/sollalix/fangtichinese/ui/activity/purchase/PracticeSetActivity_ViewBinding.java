/*
 * Attaches PracticeSetActivity's text field, two lists and two upload layouts to their views, and
 * routes clicks on both layouts to the same onViewClicked(View), passing it the clicked view. All
 * lookups are required, so a missing id or wrong type fails at bind time. unbind clears the fields
 * and both listeners, and a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class PracticeSetActivity_ViewBinding<T extends PracticeSetActivity> implements Unbinder {
  protected T target;

  /**
   * One saved view per clickable layout, so unbind can detach each listener from the view it was
   * set on.
   */
  private View layoutUpdatePhotoView;

  private View layoutUpdateVideoView;

  public PracticeSetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etPracticeShare = finder.findRequiredViewAsType(source, R.id.et_practice_share, "field 'etPracticeShare'", EditText.class);
    target.recyclerImage = finder.findRequiredViewAsType(source, R.id.recycler_image, "field 'recyclerImage'", RecyclerView.class);
    target.recyclerVideo = finder.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.layout_update_photo, "field 'layoutUpdatePhoto' and method 'onViewClicked'");
    target.layoutUpdatePhoto = finder.castView(view, R.id.layout_update_photo, "field 'layoutUpdatePhoto'", LinearLayout.class);
    layoutUpdatePhotoView = view;
    // Both layouts call the same method with the clicked view, so that method has to distinguish
    // them by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_video, "field 'layoutUpdateVideo' and method 'onViewClicked'");
    target.layoutUpdateVideo = finder.castView(view, R.id.layout_update_video, "field 'layoutUpdateVideo'", LinearLayout.class);
    layoutUpdateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPracticeShare = null;
    target.recyclerImage = null;
    target.recyclerVideo = null;
    target.layoutUpdatePhoto = null;
    target.layoutUpdateVideo = null;

    // Each listener captures target, so clearing them stops the layouts from keeping the activity
    // reachable after unbind.
    layoutUpdatePhotoView.setOnClickListener(null);
    layoutUpdatePhotoView = null;
    layoutUpdateVideoView.setOnClickListener(null);
    layoutUpdateVideoView = null;

    this.target = null;
  }
}
