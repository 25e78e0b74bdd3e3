/*
 * Finds eight views of PurchaseShareActivity's layout by id in the given source and stores each in
 * the matching field of the target. findRequiredViewAsType checks that each view exists and has
 * the expected type, using the quoted field name when it reports an error. unbind sets those same
 * eight fields to null and then drops the target reference.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class PurchaseShareActivity_ViewBinding<T extends PurchaseShareActivity> implements Unbinder {
  protected T target;

  public PurchaseShareActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivShareHeader = finder.findRequiredViewAsType(source, R.id.iv_share_header, "field 'ivShareHeader'", ImageView.class);
    target.tvShareName = finder.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
    target.tvShareTitle = finder.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareContent = finder.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.tvShareTotal = finder.findRequiredViewAsType(source, R.id.tv_share_total, "field 'tvShareTotal'", TextView.class);
    target.tvShareGold = finder.findRequiredViewAsType(source, R.id.tv_share_gold, "field 'tvShareGold'", TextView.class);
    target.tvShareTitleName = finder.findRequiredViewAsType(source, R.id.tv_share_title_name, "field 'tvShareTitleName'", TextView.class);
    target.layoutShare = finder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call reaches this check
    // and throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShareHeader = null;
    target.tvShareName = null;
    target.tvShareTitle = null;
    target.tvShareContent = null;
    target.tvShareTotal = null;
    target.tvShareGold = null;
    target.tvShareTitleName = null;
    target.layoutShare = null;

    // Dropping the reference after nulling the fields is what arms the already-cleared check
    // above.
    this.target = null;
  }
}
