/*
 * Butter Knife binding for MinePersonHeaderActivity. The constructor looks up each required view,
 * casts it into the matching activity field and attaches click listeners to the close and change
 * layouts; both listeners route to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listeners, and it throws if called a second time.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

import uk.co.senab.photoview.PhotoView;

// Generated code from Butter Knife. Do not modify!
public class MinePersonHeaderActivity_ViewBinding<T extends MinePersonHeaderActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the close layout so unbind can remove its click listener; the next field does the same
   * for the change layout.
   */
  private View view2131755504;

  private View view2131755505;

  public MinePersonHeaderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id; the text names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.layout_heder_finish, "field 'layoutHederFinish' and method 'onViewClicked'");
    target.layoutHederFinish = finder.castView(view, R.id.layout_heder_finish, "field 'layoutHederFinish'", LinearLayout.class);
    view2131755504 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_header_more, "field 'layoutHeaderMore' and method 'onViewClicked'");
    target.layoutHeaderMore = finder.castView(view, R.id.layout_header_more, "field 'layoutHeaderMore'", LinearLayout.class);
    view2131755505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailTitleLayout = finder.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'detailTitleLayout'", RelativeLayout.class);
    target.centerIv = finder.findRequiredViewAsType(source, R.id.centerIv, "field 'centerIv'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutHederFinish = null;
    target.layoutHeaderMore = null;
    target.detailTitleLayout = null;
    target.centerIv = null;

    view2131755504.setOnClickListener(null);
    view2131755504 = null;
    view2131755505.setOnClickListener(null);
    view2131755505 = null;

    this.target = null;
  }
}
