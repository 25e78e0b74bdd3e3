/*
 * Binds the views of a course detail screen to the fields of a HomeFindDetailActivity and sends
 * clicks on five of them to its onViewClicked method. The constructor looks up each required view
 * in the source through the Finder, casts it to the field's type and stores it on the target. It
 * also keeps each clickable view in one of this object's own fields. unbind reverses this: it
 * clears every target field, detaches the five click listeners and drops the target, so it can
 * succeed only once after construction.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFindDetailActivity_ViewBinding<T extends HomeFindDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the layoutDetailFinish view. The next
   * four fields do the same for the other clickable views, in the order they are bound.
   */
  private View view2131755429;

  private View view2131755431;

  private View view2131755441;

  private View view2131755444;

  private View view2131755445;

  /**
   * Every lookup here goes through a required-view call with a description string, so the layout
   * inflated for the target must contain each of these ids with a compatible view class.
   */
  public HomeFindDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view is first found untyped, so that one reference can be cast into the field,
    // remembered for unbind and given a listener.
    view = finder.findRequiredView(source, R.id.layout_detail_finish, "field 'layoutDetailFinish' and method 'onViewClicked'");
    target.layoutDetailFinish = finder.castView(view, R.id.layout_detail_finish, "field 'layoutDetailFinish'", LinearLayout.class);
    view2131755429 = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // calling doClick. All five listeners call the same onViewClicked, so the activity must tell
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view that only needs a field is found and cast in one step, and nothing else keeps a
    // reference to it.
    target.tvFindDetailTitle = finder.findRequiredViewAsType(source, R.id.tv_find_detail_title, "field 'tvFindDetailTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_homeDetail_share, "field 'layoutHomeDetailShare' and method 'onViewClicked'");
    target.layoutHomeDetailShare = finder.castView(view, R.id.layout_homeDetail_share, "field 'layoutHomeDetailShare'", LinearLayout.class);
    view2131755431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityTabLayout = finder.findRequiredViewAsType(source, R.id.activity_tabLayout, "field 'activityTabLayout'", SlidingTabLayout.class);
    target.vpDetaillMain = finder.findRequiredViewAsType(source, R.id.vp_detaill_main, "field 'vpDetaillMain'", ViewPager.class);
    target.detailTitleLayout = finder.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'detailTitleLayout'", RelativeLayout.class);
    // The field is typed as the JzvdStd player, so the view at this id must be that class or a
    // subclass, or the cast fails.
    target.jiaozivideoplayer = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer, "field 'jiaozivideoplayer'", JzvdStd.class);
    target.imgPurchase = finder.findRequiredViewAsType(source, R.id.img_purchase, "field 'imgPurchase'", ImageView.class);
    target.tvPurchaseCourse = finder.findRequiredViewAsType(source, R.id.tv_purchase_course, "field 'tvPurchaseCourse'", TextView.class);
    target.tvPurchaseCourseTime = finder.findRequiredViewAsType(source, R.id.tv_purchase_courseTime, "field 'tvPurchaseCourseTime'", TextView.class);
    target.tvPurchaseHint = finder.findRequiredViewAsType(source, R.id.tv_purchase_hint, "field 'tvPurchaseHint'", TextView.class);
    target.defultPurchase = finder.findRequiredViewAsType(source, R.id.defult_purchase, "field 'defultPurchase'", FrameLayout.class);
    target.tvDetailPrice = finder.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvDetailOldPrice = finder.findRequiredViewAsType(source, R.id.tv_detail_old_price, "field 'tvDetailOldPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activityLayout' and method 'onViewClicked'");
    target.activityLayout = finder.castView(view, R.id.activity_layout, "field 'activityLayout'", RelativeLayout.class);
    view2131755441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_revice_coure, "field 'butReviceCoure' and method 'onViewClicked'");
    target.butReviceCoure = finder.castView(view, R.id.but_revice_coure, "field 'butReviceCoure'", LinearLayout.class);
    view2131755444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_buy_coure, "field 'butBuyCoure' and method 'onViewClicked'");
    target.butBuyCoure = finder.castView(view, R.id.but_buy_coure, "field 'butBuyCoure'", LinearLayout.class);
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isActivityLayout = finder.findRequiredViewAsType(source, R.id.isActivity_layout, "field 'isActivityLayout'", LinearLayout.class);
    target.detailLayoutBut = finder.findRequiredViewAsType(source, R.id.detail_layout_but, "field 'detailLayoutBut'", FrameLayout.class);
    target.tvBuyMoney = finder.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.detailLayout = finder.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so that the null check and all the clearing below act on one reference.
    T target = this.target;
    // A repeated unbind fails here rather than writing to fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field lets the activity release its references to the view hierarchy once
    // the binding is cleared.
    target.layoutDetailFinish = null;
    target.tvFindDetailTitle = null;
    target.layoutHomeDetailShare = null;
    target.activityTabLayout = null;
    target.vpDetaillMain = null;
    target.detailTitleLayout = null;
    target.jiaozivideoplayer = null;
    target.imgPurchase = null;
    target.tvPurchaseCourse = null;
    target.tvPurchaseCourseTime = null;
    target.tvPurchaseHint = null;
    target.defultPurchase = null;
    target.tvDetailPrice = null;
    target.tvDetailOldPrice = null;
    target.activityLayout = null;
    target.butReviceCoure = null;
    target.butBuyCoure = null;
    target.isActivityLayout = null;
    target.detailLayoutBut = null;
    target.tvBuyMoney = null;
    target.appbar = null;
    target.detailLayout = null;

    // Listeners are removed before the stored views are dropped, because each listener captures
    // the target and would keep it reachable through those views.
    view2131755429.setOnClickListener(null);
    view2131755429 = null;
    view2131755431.setOnClickListener(null);
    view2131755431 = null;
    view2131755441.setOnClickListener(null);
    view2131755441 = null;
    view2131755444.setOnClickListener(null);
    view2131755444 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;

    // This null is what the check at the start of unbind tests on a later call.
    this.target = null;
  }
}
