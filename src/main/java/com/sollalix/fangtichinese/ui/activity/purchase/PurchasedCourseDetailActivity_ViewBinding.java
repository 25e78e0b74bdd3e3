/*
 * Connects PurchasedCourseDetailActivity's view fields to the views of its layout and later undoes
 * that link. The constructor looks up each required view by id and assigns it to the target's
 * field. The five buttons also get a debouncing click listener that forwards to onViewClicked, and
 * their views are kept here. unbind must run only once: it clears the target's view fields,
 * detaches the five listeners and drops the target, and a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

public class PurchasedCourseDetailActivity_ViewBinding<T extends PurchasedCourseDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These button views are kept only so unbind can remove their click listeners.
   */
  private View textButtonLeadingView;
  private View textButtonRenewView;
  private View textButtonExamineView;
  private View textButtonOrderView;
  private View textButtonStudyView;

  /**
   * Each findRequired call fails when the id is missing, so the layout must contain every one of
   * these views.
   */
  public PurchasedCourseDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.textCoursePurchaseTitle = finder.findRequiredViewAsType(source, R.id.text_course_purchase_title, "field 'textCoursePurchaseTitle'", TextView.class);
    target.textCoursePurchaseContent = finder.findRequiredViewAsType(source, R.id.text_course_purchase_content, "field 'textCoursePurchaseContent'", TextView.class);
    target.textCoursePurchaseTime = finder.findRequiredViewAsType(source, R.id.text_course_purchase_time, "field 'textCoursePurchaseTime'", TextView.class);
    // Found once as a plain View, then cast for the field, so the same view also gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.text_button_leading, "field 'textButtonLeading' and method 'onViewClicked'");
    target.textButtonLeading = finder.castView(view, R.id.text_button_leading, "field 'textButtonLeading'", TextView.class);
    textButtonLeadingView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The renew, examine, order and study buttons follow the same find, cast, keep and listen
    // steps as the leading button.
    view = finder.findRequiredView(source, R.id.text_button_renew, "field 'textButtonRenew' and method 'onViewClicked'");
    target.textButtonRenew = finder.castView(view, R.id.text_button_renew, "field 'textButtonRenew'", TextView.class);
    textButtonRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvPurchaseCourseNew = finder.findRequiredViewAsType(source, R.id.rcv_purchase_course_new, "field 'rcvPurchaseCourseNew'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.text_button_examine, "field 'textButtonExamine' and method 'onViewClicked'");
    target.textButtonExamine = finder.castView(view, R.id.text_button_examine, "field 'textButtonExamine'", TextView.class);
    textButtonExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_button_order, "field 'textButtonOrder' and method 'onViewClicked'");
    target.textButtonOrder = finder.castView(view, R.id.text_button_order, "field 'textButtonOrder'", TextView.class);
    textButtonOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_button_study, "field 'textButtonStudy' and method 'onViewClicked'");
    target.textButtonStudy = finder.castView(view, R.id.text_button_study, "field 'textButtonStudy'", TextView.class);
    textButtonStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as XRecyclerView, the type the activity's field and its paging calls use.
    target.rcvPurchaseCourseList = finder.findRequiredViewAsType(source, R.id.rcv_purchase_course_list, "field 'rcvPurchaseCourseList'", XRecyclerView.class);
    target.imageCoursePurchase = finder.findRequiredViewAsType(source, R.id.image_course_purchase, "field 'imageCoursePurchase'", ImageView.class);
    target.layputCourseRenew = finder.findRequiredViewAsType(source, R.id.layput_course_renew, "field 'layputCourseRenew'", RelativeLayout.class);
    target.layoutPurchaseDetail = finder.findRequiredViewAsType(source, R.id.layout_purchase_detail, "field 'layoutPurchaseDetail'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the view fields so the activity holds no views after unbinding.
    target.textCoursePurchaseTitle = null;
    target.textCoursePurchaseContent = null;
    target.textCoursePurchaseTime = null;
    target.textButtonLeading = null;
    target.textButtonRenew = null;
    target.rcvPurchaseCourseNew = null;
    target.textButtonExamine = null;
    target.textButtonOrder = null;
    target.textButtonStudy = null;
    target.rcvPurchaseCourseList = null;
    target.imageCoursePurchase = null;
    target.layputCourseRenew = null;
    target.layoutPurchaseDetail = null;

    // Removes each button's listener, which holds the target, then drops the view.
    textButtonLeadingView.setOnClickListener(null);
    textButtonLeadingView = null;
    textButtonRenewView.setOnClickListener(null);
    textButtonRenewView = null;
    textButtonExamineView.setOnClickListener(null);
    textButtonExamineView = null;
    textButtonOrderView.setOnClickListener(null);
    textButtonOrderView = null;
    textButtonStudyView.setOnClickListener(null);
    textButtonStudyView = null;

    // Marks the binding as cleared.
    this.target = null;
  }
}
