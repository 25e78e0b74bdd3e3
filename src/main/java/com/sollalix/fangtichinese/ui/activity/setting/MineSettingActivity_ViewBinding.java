/*
 * Fills the view fields of a MineSettingActivity from a source view and attaches debounced click
 * listeners to its five tappable views: the person, version, clear cache and about rows and the
 * logout button. All five listeners forward to the activity's single onViewClicked. Each lookup
 * throws with the quoted field description if the id is absent or the view has another type. The
 * five tappable views are also stored here, because unbind needs them to detach their listeners
 * after the activity's own fields are nulled. unbind clears everything and drops target, so it may
 * run only once.
 */
package com.sollalix.fangtichinese.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollalix.fangtichinese.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class MineSettingActivity_ViewBinding<T extends MineSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null to refuse a second call.
   */
  protected T target;

  /**
   * The person row, kept for unbind; the next four fields hold the version row, the clear cache
   * row, the about row and the logout button.
   */
  private View view2131296552;

  private View view2131296553;

  private View view2131296551;

  private View view2131296550;

  private View view2131296361;

  /**
   * Called on the UI thread; every listener set here calls onViewClicked, which tells the rows
   * apart by view id.
   */
  @UiThread
  public MineSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivMineSettingPerson = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting_person, "field 'ivMineSettingPerson'", ImageView.class);
    // Fetched as a plain View first, so one object can be cast into the field, stored for unbind
    // and given the listener.
    View view = Utils.findRequiredView(source, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson' and method 'onViewClicked'");
    target.layoutMineSettingPerson = Utils.castView(view, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson'", RelativeLayout.class);
    view2131296552 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingVersion = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting_version, "field 'ivMineSettingVersion'", ImageView.class);
    target.tvMineSettingVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_mine_setting_versionCode, "field 'tvMineSettingVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_mine_setting_version, "field 'layoutMineSettingVersion' and method 'onViewClicked'");
    target.layoutMineSettingVersion = Utils.castView(view, R.id.layout_mine_setting_version, "field 'layoutMineSettingVersion'", RelativeLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingDelect = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting_delect, "field 'ivMineSettingDelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_mine_setting_delectCache, "field 'layoutMineSettingDelectCache' and method 'onViewClicked'");
    target.layoutMineSettingDelectCache = Utils.castView(view, R.id.layout_mine_setting_delectCache, "field 'layoutMineSettingDelectCache'", RelativeLayout.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingAbout = Utils.findRequiredViewAsType(source, R.id.iv_mine_setting_about, "field 'ivMineSettingAbout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_mine_setting_about, "field 'layoutMineSettingAbout' and method 'onViewClicked'");
    target.layoutMineSettingAbout = Utils.castView(view, R.id.layout_mine_setting_about, "field 'layoutMineSettingAbout'", RelativeLayout.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mineLineView1 is declared as a plain View, so it is found without a cast and any view type
    // with this id is accepted.
    target.mineLineView1 = Utils.findRequiredView(source, R.id.mine_line_view1, "field 'mineLineView1'");
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    // The logout button must be a FancyButton in the layout, or the cast throws.
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", FancyButton.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing each listener releases the anonymous listener's reference to target, so the views
    // stop keeping the activity reachable.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;

    this.target = null;
  }
}
