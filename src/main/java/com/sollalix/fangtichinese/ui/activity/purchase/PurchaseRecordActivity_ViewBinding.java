/*
 * Binds nine view fields of PurchaseRecordActivity and routes clicks on three of them,
 * layoutPurchaseFinish, layoutPurchaseShare and layoutShequ, to the activity's single
 * onViewClicked method. The three clickable views are also kept in fields of the binding, so that
 * unbind can detach their listeners after nulling the target's fields.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlayComplete;

public class PurchaseRecordActivity_ViewBinding<T extends PurchaseRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the same holds for
   * the two fields below.
   */
  private View layoutPurchaseFinishView;

  private View layoutPurchaseShareView;

  private View layoutShequView;

  /**
   * Each lookup is required, so a missing id or a wrong view type fails during binding. Each
   * clickable view is looked up once, cast into its typed field and given a listener that passes
   * the clicked view on. onViewClicked must therefore tell the three apart by the view it
   * receives.
   */
  public PurchaseRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.jzVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jiaozivideoplayer, "field 'jzVideoPlayerStandard'", JzvdStdPlayComplete.class);
    target.layoutPurchaseRcv = finder.findRequiredViewAsType(source, R.id.layout_purchase_rcv, "field 'layoutPurchaseRcv'", RecyclerView.class);
    target.defultPurchase = finder.findRequiredViewAsType(source, R.id.defult_purchase, "field 'defultPurchase'", FrameLayout.class);
    target.tvPurchaseCourse = finder.findRequiredViewAsType(source, R.id.tv_purchase_course, "field 'tvPurchaseCourse'", TextView.class);
    target.tvPurchaseCourseTime = finder.findRequiredViewAsType(source, R.id.tv_purchase_courseTime, "field 'tvPurchaseCourseTime'", TextView.class);
    target.tvPurchaseHint = finder.findRequiredViewAsType(source, R.id.tv_purchase_hint, "field 'tvPurchaseHint'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.layout_purchase_finish, "field 'layoutPurchaseFinish' and method 'onViewClicked'");
    target.layoutPurchaseFinish = finder.castView(view, R.id.layout_purchase_finish, "field 'layoutPurchaseFinish'", LinearLayout.class);
    layoutPurchaseFinishView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_purchase_share, "field 'layoutPurchaseShare' and method 'onViewClicked'");
    target.layoutPurchaseShare = finder.castView(view, R.id.layout_purchase_share, "field 'layoutPurchaseShare'", LinearLayout.class);
    layoutPurchaseShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_shequ, "field 'layoutShequ' and method 'onViewClicked'");
    target.layoutShequ = finder.castView(view, R.id.layout_shequ, "field 'layoutShequ'", RelativeLayout.class);
    layoutShequView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once: target is nulled at the end, so a second call throws
   * IllegalStateException. Removing the listeners stops the views from holding the target through
   * the anonymous listener classes.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jzVideoPlayerStandard = null;
    target.layoutPurchaseRcv = null;
    target.defultPurchase = null;
    target.tvPurchaseCourse = null;
    target.tvPurchaseCourseTime = null;
    target.tvPurchaseHint = null;
    target.layoutPurchaseFinish = null;
    target.layoutPurchaseShare = null;
    target.layoutShequ = null;

    layoutPurchaseFinishView.setOnClickListener(null);
    layoutPurchaseFinishView = null;
    layoutPurchaseShareView.setOnClickListener(null);
    layoutPurchaseShareView = null;
    layoutShequView.setOnClickListener(null);
    layoutShequView = null;

    this.target = null;
  }
}
