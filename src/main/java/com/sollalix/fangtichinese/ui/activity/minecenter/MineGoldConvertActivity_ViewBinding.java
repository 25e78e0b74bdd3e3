/*
 * Binds the exchange screen's views to MineGoldConvertActivity's fields, and sends clicks on the
 * address row and the buy button to the target's onViewClicked through debouncing listeners. The
 * constructor finds each view by resource id in the source and fails if a required view is missing
 * or has an unexpected type. The two clickable views are also kept here so that unbind can detach
 * their listeners. unbind clears the target's fields, removes the listeners and drops the target;
 * calling it again throws.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class MineGoldConvertActivity_ViewBinding<T extends MineGoldConvertActivity> implements Unbinder {
  protected T target;

  /**
   * Raw reference kept so that unbind can remove the row's click listener.
   */
  private View layoutChooseAdressView;

  private View butBuyStoreView;

  public MineGoldConvertActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStoreHeader = finder.findRequiredViewAsType(source, R.id.iv_store_header, "field 'ivStoreHeader'", ImageView.class);
    target.tvStoreTitle = finder.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.etPersonStore = finder.findRequiredViewAsType(source, R.id.et_person_store, "field 'etPersonStore'", EditText.class);
    target.imagePersonStore = finder.findRequiredViewAsType(source, R.id.image_person_store, "field 'imagePersonStore'", ImageView.class);
    target.etPhoneStore = finder.findRequiredViewAsType(source, R.id.et_phone_store, "field 'etPhoneStore'", EditText.class);
    target.imagePhoneStore = finder.findRequiredViewAsType(source, R.id.image_phone_store, "field 'imagePhoneStore'", ImageView.class);
    target.tvAdressStore = finder.findRequiredViewAsType(source, R.id.tv_adress_store, "field 'tvAdressStore'", TextView.class);
    target.imageMoreArr = finder.findRequiredViewAsType(source, R.id.image_more_arr, "field 'imageMoreArr'", ImageView.class);
    View view;
    // Found untyped first, because the same view must be cast for the field and also receive a
    // listener.
    view = finder.findRequiredView(source, R.id.layout_choose_adress, "field 'layoutChooseAdress' and method 'onViewClicked'");
    target.layoutChooseAdress = finder.castView(view, R.id.layout_choose_adress, "field 'layoutChooseAdress'", RelativeLayout.class);
    layoutChooseAdressView = view;
    // Both clickable views share one handler, so onViewClicked tells them apart by view id; the
    // debouncing wrapper drops a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAdressStore = finder.findRequiredViewAsType(source, R.id.et_adress_store, "field 'etAdressStore'", EditText.class);
    target.layoutShangContent = finder.findRequiredViewAsType(source, R.id.layout_shang_content, "field 'layoutShangContent'", LinearLayout.class);
    target.tvTotalGold = finder.findRequiredViewAsType(source, R.id.tv_total_gold, "field 'tvTotalGold'", TextView.class);
    view = finder.findRequiredView(source, R.id.but_buy_store, "field 'butBuyStore' and method 'onViewClicked'");
    target.butBuyStore = finder.castView(view, R.id.but_buy_store, "field 'butBuyStore'", LinearLayout.class);
    butBuyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoputPay = finder.findRequiredViewAsType(source, R.id.layoput_pay, "field 'layoputPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws here and
    // does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStoreHeader = null;
    target.tvStoreTitle = null;
    target.etPersonStore = null;
    target.imagePersonStore = null;
    target.etPhoneStore = null;
    target.imagePhoneStore = null;
    target.tvAdressStore = null;
    target.imageMoreArr = null;
    target.layoutChooseAdress = null;
    target.etAdressStore = null;
    target.layoutShangContent = null;
    target.tvTotalGold = null;
    target.butBuyStore = null;
    // Once these fields are null, any later use of them in the activity, such as a late network
    // callback touching views, would hit null.
    target.layoputPay = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call into the target.
    layoutChooseAdressView.setOnClickListener(null);
    layoutChooseAdressView = null;
    butBuyStoreView.setOnClickListener(null);
    butBuyStoreView = null;

    // Dropping the target last is what makes the guard at the top reject a second call.
    this.target = null;
  }
}
