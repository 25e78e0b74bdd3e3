/*
 * Wires a HomeFindFragment's views to its fields and its click handler, and later undoes that
 * wiring. The constructor looks up each required view in source through the Finder and stores it
 * on the target. For the three "more" text views it also keeps its own reference and sets a
 * debouncing click listener that forwards to target.onViewClicked. unbind clears those same fields
 * and listeners, so it must run once, after the constructor; a second call throws.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.youth.banner.Banner;

public class HomeFindFragment_ViewBinding<T extends HomeFindFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still remove this view's listener after that
   * field has been cleared.
   */
  private View view2131296777;

  private View view2131296778;

  private View view2131296779;

  @UiThread
  public HomeFindFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id in source and casts it to the given class; the quoted
    // text names the field when that fails.
    target.homeBanner = finder.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.tvHomeFindFtitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_ftitle, "field 'tvHomeFindFtitle'", TextView.class);
    target.tvHomeFindStitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_stitle, "field 'tvHomeFindStitle'", TextView.class);
    target.tvHomeFindSetitle = finder.findRequiredViewAsType(source, R.id.tv_home_find_setitle, "field 'tvHomeFindSetitle'", TextView.class);
    // Fetched untyped first because the view serves two roles: it is cast into the field and also
    // kept here as the listener's host.
    view = finder.findRequiredView(source, R.id.tv_home_find_more1, "field 'tvHomeFindMore1' and method 'onViewClicked'");
    target.tvHomeFindMore1 = finder.castView(view, R.id.tv_home_find_more1, "field 'tvHomeFindMore1'", TextView.class);
    view2131296777 = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // resetting, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three "more" views share this handler, so target.onViewClicked must tell them apart
        // by the view it is passed.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_find_more2, "field 'tvHomeFindMore2' and method 'onViewClicked'");
    target.tvHomeFindMore2 = finder.castView(view, R.id.tv_home_find_more2, "field 'tvHomeFindMore2'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_find_more3, "field 'tvHomeFindMore3' and method 'onViewClicked'");
    target.tvHomeFindMore3 = finder.castView(view, R.id.tv_home_find_more3, "field 'tvHomeFindMore3'", TextView.class);
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeFindFrecycler = finder.findRequiredViewAsType(source, R.id.home_find_frecycler, "field 'homeFindFrecycler'", RecyclerView.class);
    target.homeFindSrecycler = finder.findRequiredViewAsType(source, R.id.home_find_srecycler, "field 'homeFindSrecycler'", RecyclerView.class);
    target.homeFindSerecycler = finder.findRequiredViewAsType(source, R.id.home_find_serecycler, "field 'homeFindSerecycler'", RecyclerView.class);
    target.homeFindRecycler = finder.findRequiredViewAsType(source, R.id.home_find_recycler, "field 'homeFindRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message rather than on a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBanner = null;
    target.tvHomeFindFtitle = null;
    target.tvHomeFindStitle = null;
    target.tvHomeFindSetitle = null;
    target.tvHomeFindMore1 = null;
    target.tvHomeFindMore2 = null;
    target.tvHomeFindMore3 = null;
    target.homeFindFrecycler = null;
    target.homeFindSrecycler = null;
    target.homeFindSerecycler = null;
    target.homeFindRecycler = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;

    // Marks the binding as spent for the check above.
    this.target = null;
  }
}
