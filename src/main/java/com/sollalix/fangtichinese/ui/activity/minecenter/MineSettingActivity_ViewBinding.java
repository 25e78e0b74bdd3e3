/*
 * Copies the settings screen's views from source into fields of the target activity and wires the
 * clickable ones to the activity, using ButterKnife's Finder to look each view up by its resource
 * id. Each lookup is required, so the layout must contain every id listed here. All six clickable
 * views get a DebouncingOnClickListener that forwards to the same target.onViewClicked. The
 * constructor binds everything at once, and unbind must then be called at most once to release the
 * views and detach the listeners.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class MineSettingActivity_ViewBinding<T extends MineSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; null is the marker that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Untyped references to the six clickable views, kept apart from the target's typed fields so
   * unbind can still reach them to remove listeners after those fields are nulled.
   */
  private View layoutMineSettingPersonView;
  private View layoutMineSettingVersionView;
  private View layoutMineSettingDelectCacheView;
  private View layoutMineSettingAboutView;
  private View btnLoginOutView;
  private View layoutMineSettingUpdateView;

  /**
   * The quoted description strings name the field and method being bound, so Finder can report
   * which binding failed when an id is missing or its view has the wrong type.
   */
  public MineSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivMineSettingPerson = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_person, "field 'ivMineSettingPerson'", ImageView.class);
    // Scratch variable reused for each clickable view: found once, cast into the target's typed
    // field, then saved for unbind before its listener is set.
    View view;
    view = finder.findRequiredView(source, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson' and method 'onViewClicked'");
    target.layoutMineSettingPerson = finder.castView(view, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson'", RelativeLayout.class);
    layoutMineSettingPersonView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked once
    // instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here passes the clicked view to the one onViewClicked, so the activity
        // must branch on that view to know which row or button was pressed.
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingVersion = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_version, "field 'ivMineSettingVersion'", ImageView.class);
    target.tvMineSettingVersionCode = finder.findRequiredViewAsType(source, R.id.tv_mine_setting_versionCode, "field 'tvMineSettingVersionCode'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting_version, "field 'layoutMineSettingVersion' and method 'onViewClicked'");
    target.layoutMineSettingVersion = finder.castView(view, R.id.layout_mine_setting_version, "field 'layoutMineSettingVersion'", RelativeLayout.class);
    layoutMineSettingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingDelect = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_delect, "field 'ivMineSettingDelect'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting_delectCache, "field 'layoutMineSettingDelectCache' and method 'onViewClicked'");
    target.layoutMineSettingDelectCache = finder.castView(view, R.id.layout_mine_setting_delectCache, "field 'layoutMineSettingDelectCache'", RelativeLayout.class);
    layoutMineSettingDelectCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingAbout = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_about, "field 'ivMineSettingAbout'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting_about, "field 'layoutMineSettingAbout' and method 'onViewClicked'");
    target.layoutMineSettingAbout = finder.castView(view, R.id.layout_mine_setting_about, "field 'layoutMineSettingAbout'", RelativeLayout.class);
    layoutMineSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast and no listener, unlike the neighbouring rows.
    target.mineLineView1 = finder.findRequiredView(source, R.id.mine_line_view1, "field 'mineLineView1'");
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    // The logout control is cast to FancyButton rather than RelativeLayout, so the layout must
    // declare that type for this id.
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", FancyButton.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineLineView2 = finder.findRequiredView(source, R.id.mine_line_view2, "field 'mineLineView2'");
    view = finder.findRequiredView(source, R.id.layout_mine_setting_update, "field 'layoutMineSettingUpdate' and method 'onViewClicked'");
    target.layoutMineSettingUpdate = finder.castView(view, R.id.layout_mine_setting_update, "field 'layoutMineSettingUpdate'", RelativeLayout.class);
    layoutMineSettingUpdateView = view;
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
    // Because target is set to null at the end, a second unbind throws instead of failing partway
    // through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding views after unbinding.
    target.ivMineSettingPerson = null;
    target.layoutMineSettingPerson = null;
    target.ivMineSettingVersion = null;
    target.tvMineSettingVersionCode = null;
    target.layoutMineSettingVersion = null;
    target.ivMineSettingDelect = null;
    target.layoutMineSettingDelectCache = null;
    target.ivMineSettingAbout = null;
    target.layoutMineSettingAbout = null;
    target.mineLineView1 = null;
    target.btnLoginOut = null;
    target.mineLineView2 = null;
    target.layoutMineSettingUpdate = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable through that view.
    layoutMineSettingPersonView.setOnClickListener(null);
    layoutMineSettingPersonView = null;
    layoutMineSettingVersionView.setOnClickListener(null);
    layoutMineSettingVersionView = null;
    layoutMineSettingDelectCacheView.setOnClickListener(null);
    layoutMineSettingDelectCacheView = null;
    layoutMineSettingAboutView.setOnClickListener(null);
    layoutMineSettingAboutView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    layoutMineSettingUpdateView.setOnClickListener(null);
    layoutMineSettingUpdateView = null;

    // Cleared last, only after every field and listener has been released.
    this.target = null;
  }
}
