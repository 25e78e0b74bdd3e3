/*
 * Wires the views of a MineMessageFragment's layout into that fragment's fields and routes clicks
 * on eight layout rows to its onViewClicked method. The constructor does all the binding against
 * the given source. unbind() undoes it by clearing the fragment's fields, detaching each click
 * listener and dropping the fragment reference. The private view fields are shared state between
 * the two: they keep the clickable views so unbind can still reach them after the fragment's own
 * fields are nulled. unbind is meant to be called once, after the constructor; a second call
 * throws.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class MineMessageFragment_ViewBinding<T extends MineMessageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as "already unbound".
   */
  protected T target;

  /**
   * Each of these holds one clickable row for the lifetime of the binding, so unbind can remove
   * its listener without going through the target's fields.
   */
  private View viewLayoutMineOrder;

  private View viewLayoutMineShare;

  private View viewLayoutMineSetting;

  private View viewLayoutPersonalDetils;

  private View viewLayoutMineSettingPerson;

  private View viewLayoutMineSettingMusic;

  private View viewLayoutMinePhone;

  private View viewLayoutMineTeacher;

  /**
   * Every lookup here uses the required form, so a layout missing any of these ids fails during
   * construction instead of leaving a null field. The quoted field or method text is only used to
   * describe the failure.
   */
  public MineMessageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivMineOrederInfo = finder.findRequiredViewAsType(source, R.id.iv_mine_oreder_info, "field 'ivMineOrederInfo'", ImageView.class);
    // The row is fetched once as a plain View. That View is then stored in the private field and
    // given the listener, and a RelativeLayout-cast copy goes to the target's field.
    View view = finder.findRequiredView(source, R.id.layout_mine_order, "field 'layoutMineOrder' and method 'onViewClicked'");
    target.layoutMineOrder = finder.castView(view, R.id.layout_mine_order, "field 'layoutMineOrder'", RelativeLayout.class);
    viewLayoutMineOrder = view;
    // The debouncing listener suppresses rapid repeat taps. Every row forwards to the same
    // onViewClicked, passing the tapped view, so the fragment must tell the rows apart by that
    // view (for example by its id).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineShare = finder.findRequiredViewAsType(source, R.id.iv_mine_share, "field 'ivMineShare'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_share, "field 'layoutMineShare' and method 'onViewClicked'");
    target.layoutMineShare = finder.castView(view, R.id.layout_mine_share, "field 'layoutMineShare'", RelativeLayout.class);
    viewLayoutMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSetting = finder.findRequiredViewAsType(source, R.id.iv_mine_setting, "field 'ivMineSetting'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting, "field 'layoutMineSetting' and method 'onViewClicked'");
    target.layoutMineSetting = finder.castView(view, R.id.layout_mine_setting, "field 'layoutMineSetting'", RelativeLayout.class);
    viewLayoutMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The personal-details row is bound for clicks only; no icon lookup goes with it here.
    view = finder.findRequiredView(source, R.id.layout_personal_detils, "field 'layoutPersonalDetils' and method 'onViewClicked'");
    target.layoutPersonalDetils = finder.castView(view, R.id.layout_personal_detils, "field 'layoutPersonalDetils'", RelativeLayout.class);
    viewLayoutPersonalDetils = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header image and user name are plain field bindings with no listener.
    target.ivUserHeader = finder.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson' and method 'onViewClicked'");
    target.layoutMineSettingPerson = finder.castView(view, R.id.layout_mine_setting_person, "field 'layoutMineSettingPerson'", RelativeLayout.class);
    viewLayoutMineSettingPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMineSettingMusic = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_music, "field 'ivMineSettingMusic'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_setting_music, "field 'layoutMineSettingMusic' and method 'onViewClicked'");
    target.layoutMineSettingMusic = finder.castView(view, R.id.layout_mine_setting_music, "field 'layoutMineSettingMusic'", RelativeLayout.class);
    viewLayoutMineSettingMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three image views get fields only; none of them is clickable through this binding.
    target.ivMineSettingPerson = finder.findRequiredViewAsType(source, R.id.iv_mine_setting_person, "field 'ivMineSettingPerson'", ImageView.class);
    target.imageMinePerson = finder.findRequiredViewAsType(source, R.id.image_mine_person, "field 'imageMinePerson'", ImageView.class);
    target.ivMinePhone = finder.findRequiredViewAsType(source, R.id.iv_mine_phone, "field 'ivMinePhone'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_mine_phone, "field 'layoutMinePhone' and method 'onViewClicked'");
    target.layoutMinePhone = finder.castView(view, R.id.layout_mine_phone, "field 'layoutMinePhone'", RelativeLayout.class);
    viewLayoutMinePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_mine_teacher, "field 'layoutMineTeacher' and method 'onViewClicked'");
    target.layoutMineTeacher = finder.castView(view, R.id.layout_mine_teacher, "field 'layoutMineTeacher'", RelativeLayout.class);
    viewLayoutMineTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The final binding, a text label with no click handling.
    target.textMenuNameTecher = finder.findRequiredViewAsType(source, R.id.text_menu_name_techer, "field 'textMenuNameTecher'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so reaching here with null means unbind already
    // ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all eighteen fields stops the fragment from holding views of a hierarchy that is
    // being torn down.
    target.ivMineOrederInfo = null;
    target.layoutMineOrder = null;
    target.ivMineShare = null;
    target.layoutMineShare = null;
    target.ivMineSetting = null;
    target.layoutMineSetting = null;
    target.layoutPersonalDetils = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.layoutMineSettingPerson = null;
    target.ivMineSettingMusic = null;
    target.layoutMineSettingMusic = null;
    target.ivMineSettingPerson = null;
    target.imageMinePerson = null;
    target.ivMinePhone = null;
    target.layoutMinePhone = null;
    target.layoutMineTeacher = null;
    target.textMenuNameTecher = null;

    // Listeners are removed through the saved views rather than the target's fields, which were
    // just set to null. Each listener is detached before its reference is dropped so the view no
    // longer points back at the fragment.
    viewLayoutMineOrder.setOnClickListener(null);
    viewLayoutMineOrder = null;
    viewLayoutMineShare.setOnClickListener(null);
    viewLayoutMineShare = null;
    viewLayoutMineSetting.setOnClickListener(null);
    viewLayoutMineSetting = null;
    viewLayoutPersonalDetils.setOnClickListener(null);
    viewLayoutPersonalDetils = null;
    viewLayoutMineSettingPerson.setOnClickListener(null);
    viewLayoutMineSettingPerson = null;
    viewLayoutMineSettingMusic.setOnClickListener(null);
    viewLayoutMineSettingMusic = null;
    viewLayoutMinePhone.setOnClickListener(null);
    viewLayoutMinePhone = null;
    viewLayoutMineTeacher.setOnClickListener(null);
    viewLayoutMineTeacher = null;

    // Marks this binding as finished; any later unbind call hits the check above.
    this.target = null;
  }
}
