/*
 * Connects HomeDiscoverFragment to its toolbar, app bar, collapsing toolbar, title layout,
 * RecyclerView and three clickable header views. Each of the header image, user name and user gold
 * views gets its field plus a debounced click listener that calls the fragment's onViewClicked.
 * The constructor keeps those three views in private fields so that unbind can detach the
 * listeners, after nulling every fragment field. unbind runs once, and a second call throws.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class HomeDiscoverFragment_ViewBinding<T extends HomeDiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on, even after the
   * fragment field is nulled.
   */
  private View viewImgMainHeader;

  private View viewTextMainUsername;

  private View viewTextMainUsergold;

  public HomeDiscoverFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.ablBar = finder.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    View view;
    // Untyped lookup first: the plain View takes the listener and the cast below fills the typed
    // field; the string names both field and method for error messages.
    view = finder.findRequiredView(source, R.id.img_main_header, "field 'imgMainHeader' and method 'onViewClicked'");
    target.imgMainHeader = finder.castView(view, R.id.img_main_header, "field 'imgMainHeader'", ImageView.class);
    viewImgMainHeader = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that comes right after another, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views report to the same onViewClicked, passing the clicked view as its
        // argument.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_main_username, "field 'textMainUserName' and method 'onViewClicked'");
    target.textMainUserName = finder.castView(view, R.id.text_main_username, "field 'textMainUserName'", TextView.class);
    viewTextMainUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_main_usergold, "field 'textMainUserGold' and method 'onViewClicked'");
    target.textMainUserGold = finder.castView(view, R.id.text_main_usergold, "field 'textMainUserGold'", TextView.class);
    viewTextMainUsergold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeLayoutTitle = finder.findRequiredViewAsType(source, R.id.home_layout_title, "field 'homeLayoutTitle'", LinearLayout.class);
    target.homeDiscoverRcv = finder.findRequiredViewAsType(source, R.id.home_discover_rcv, "field 'homeDiscoverRcv'", RecyclerView.class);
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.main_CollapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.ablBar = null;
    target.imgMainHeader = null;
    target.textMainUserName = null;
    target.textMainUserGold = null;
    target.homeLayoutTitle = null;
    target.homeDiscoverRcv = null;
    target.collapsingToolbarLayout = null;

    // Each listener captures target, so detaching them stops the views from keeping the fragment
    // reachable.
    viewImgMainHeader.setOnClickListener(null);
    viewImgMainHeader = null;
    viewTextMainUsername.setOnClickListener(null);
    viewTextMainUsername = null;
    viewTextMainUsergold.setOnClickListener(null);
    viewTextMainUsergold = null;

    // Cleared last so a repeated unbind hits the null check above.
    this.target = null;
  }
}
