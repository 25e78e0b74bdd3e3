/*
 * Wires MineGoldStoreActivity's three bound views and its button click handler, and undoes that
 * wiring on unbind. The constructor looks up each view in source by id and fails if one is missing
 * or has the wrong type. unbind clears the fields and the listener and may run only once.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.zhouyou.recyclerview.XRecyclerView;

import mehdi.sakout.fancybuttons.FancyButton;

public class MineGoldStoreActivity_ViewBinding<T extends MineGoldStoreActivity> implements Unbinder {
  protected T target;

  private View btnGoldStoreView;

  public MineGoldStoreActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rcvGoldStore = finder.findRequiredViewAsType(source, R.id.rcv_gold_store, "field 'rcvGoldStore'", XRecyclerView.class);
    target.goldStoreTitle = finder.findRequiredViewAsType(source, R.id.gold_store_title, "field 'goldStoreTitle'", TextView.class);
    View view;
    // The button view is kept in btnGoldStoreView so unbind can later remove the click listener
    // set on it.
    view = finder.findRequiredView(source, R.id.btn_gold_store, "field 'btnGoldStore' and method 'onViewClicked'");
    target.btnGoldStore = finder.castView(view, R.id.btn_gold_store, "field 'btnGoldStore'", FancyButton.class);
    btnGoldStoreView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvGoldStore = null;
    target.goldStoreTitle = null;
    target.btnGoldStore = null;

    btnGoldStoreView.setOnClickListener(null);
    btnGoldStoreView = null;

    this.target = null;
  }
}
