/*
 * Assigns the five bound view fields of PurchaseCourseExamActivity from the view source and clears
 * them again on unbind. Each lookup is required, so a missing view id or a view of the wrong type
 * fails at bind time, with the field name in the message. unbind can run once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.CustomViewPager;

public class PurchaseCourseExamActivity_ViewBinding<T extends PurchaseCourseExamActivity> implements Unbinder {
  protected T target;

  public PurchaseCourseExamActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textExamTitle = finder.findRequiredViewAsType(source, R.id.text_exam_title, "field 'textExamTitle'", LinearLayout.class);
    target.textTestCount = finder.findRequiredViewAsType(source, R.id.text_test_count, "field 'textTestCount'", TextView.class);
    target.textTestTotalCount = finder.findRequiredViewAsType(source, R.id.text_test_total_count, "field 'textTestTotalCount'", TextView.class);
    target.layoutPurchaseExam = finder.findRequiredViewAsType(source, R.id.layout_purchase_exam, "field 'layoutPurchaseExam'", LinearLayout.class);
    target.vpExam = finder.findRequiredViewAsType(source, R.id.vp_exam, "field 'vpExam'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textExamTitle = null;
    target.textTestCount = null;
    target.textTestTotalCount = null;
    target.layoutPurchaseExam = null;
    target.vpExam = null;

    this.target = null;
  }
}
