/*
 * Binds an activity's header, title, share, video player and list views into the target's fields
 * by view id, and sends clicks on the close container and both share containers to the target's
 * onViewClicked. The constructor looks up every view in source through the Finder. It keeps the
 * three clickable views in private fields so unbind can detach their listeners later. unbind nulls
 * every field it set and then drops the target, so it can run only once per binding.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlayComplete;

public class HomeFindIntroActivity_ViewBinding<T extends HomeFindIntroActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the close container so unbind can remove the click listener the constructor set on it.
   */
  private View view2131755447;

  private View view2131755431;

  private View view2131755451;

  public HomeFindIntroActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The raw View is kept as well as the cast field because its listener must be cleared in
    // unbind. The description string names both the field and the method that depend on this view.
    view = finder.findRequiredView(source, R.id.layout_detailIntor_finish, "field 'layoutDetailIntorFinish' and method 'onViewClicked'");
    target.layoutDetailIntorFinish = finder.castView(view, R.id.layout_detailIntor_finish, "field 'layoutDetailIntorFinish'", LinearLayout.class);
    view2131755447 = view;
    // Butter Knife's debouncing listener filters rapid repeated taps, so the shared onViewClicked
    // handles one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFindDetailIntorTitle = finder.findRequiredViewAsType(source, R.id.tv_find_detailIntor_title, "field 'tvFindDetailIntorTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_homeDetail_share, "field 'layoutHomeDetailShare' and method 'onViewClicked'");
    target.layoutHomeDetailShare = finder.castView(view, R.id.layout_homeDetail_share, "field 'layoutHomeDetailShare'", LinearLayout.class);
    view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailTitleLayout = finder.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'detailTitleLayout'", RelativeLayout.class);
    target.jiaozivideoplayer = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer_detailIntro, "field 'jiaozivideoplayer'", JzvdStdPlayComplete.class);
    target.rcvCdetailIntroList = finder.findRequiredViewAsType(source, R.id.rcv_cdetailIntro_list, "field 'rcvCdetailIntroList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.home_course_share_btn, "field 'homeCourseShareBtn' and method 'onViewClicked'");
    target.homeCourseShareBtn = finder.castView(view, R.id.home_course_share_btn, "field 'homeCourseShareBtn'", LinearLayout.class);
    view2131755451 = view;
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
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutDetailIntorFinish = null;
    target.tvFindDetailIntorTitle = null;
    target.layoutHomeDetailShare = null;
    target.detailTitleLayout = null;
    target.jiaozivideoplayer = null;
    target.rcvCdetailIntroList = null;
    target.homeCourseShareBtn = null;

    // The listeners are removed from the stored views, not from the target's fields, because those
    // fields were nulled just above.
    view2131755447.setOnClickListener(null);
    view2131755447 = null;
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755451.setOnClickListener(null);
    view2131755451 = null;

    this.target = null;
  }
}
