/*
 * Wires the personal-details screen's views into fields of a PersonalDetailsActivity and later
 * clears them again. The constructor looks up each required view in the source by its resource id,
 * casts it to the declared widget type and stores it on the target. Five row containers also get a
 * debouncing click listener that forwards every tap to the target's single onViewClicked method.
 * Those five views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind must follow the constructor and run at most once, because a second call finds
 * target already null and throws.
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

/**
 * T lets any subclass of PersonalDetailsActivity be bound with the same field wiring.
 */
public class PersonalDetailsActivity_ViewBinding<T extends PersonalDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the very end of unbind; a null value is how unbind
   * recognizes a repeated call.
   */
  protected T target;

  /**
   * Header row, held only so unbind can remove the click listener set on it; the four view fields
   * below serve the same purpose for the sex, class, birth and school rows.
   */
  private View view2131755524;

  private View view2131755535;

  private View view2131755538;

  private View view2131755541;

  private View view2131755544;

  public PersonalDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field text if the id is absent or the view has
    // another type, so a layout change that drops or retypes a view fails here at bind time rather
    // than as a later null.
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    View view;
    // The header row needs both a field and a click handler, so it is found once as a plain View,
    // cast for the field, and the uncast reference is kept for the listener.
    view = finder.findRequiredView(source, R.id.rl_personmsg_header, "field 'rlPersonmsgHeader' and method 'onViewClicked'");
    target.rlPersonmsgHeader = finder.castView(view, R.id.rl_personmsg_header, "field 'rlPersonmsgHeader'", RelativeLayout.class);
    view2131755524 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row itself is passed on, because this one handler receives taps from all
        // five rows.
        target.onViewClicked(p0);
      }
    });
    // The nickname and username rows get no listener; only their widgets are bound.
    target.etPersonNickName = finder.findRequiredViewAsType(source, R.id.et_person_nickName, "field 'etPersonNickName'", EditText.class);
    target.ivDefultDetils0 = finder.findRequiredViewAsType(source, R.id.iv_defult_detils0, "field 'ivDefultDetils0'", ImageView.class);
    target.rlPersonmsgNickName = finder.findRequiredViewAsType(source, R.id.rl_personmsg_nick_name, "field 'rlPersonmsgNickName'", RelativeLayout.class);
    target.etPersonUserName = finder.findRequiredViewAsType(source, R.id.et_person_user_name, "field 'etPersonUserName'", EditText.class);
    target.ivDefultDetils1 = finder.findRequiredViewAsType(source, R.id.iv_defult_detils1, "field 'ivDefultDetils1'", ImageView.class);
    target.rlPersonmsgUserName = finder.findRequiredViewAsType(source, R.id.rl_personmsg_user_name, "field 'rlPersonmsgUserName'", RelativeLayout.class);
    target.tvPersonUserSex = finder.findRequiredViewAsType(source, R.id.tv_person_user_sex, "field 'tvPersonUserSex'", TextView.class);
    target.ivDefultDetils3 = finder.findRequiredViewAsType(source, R.id.iv_defult_detils3, "field 'ivDefultDetils3'", ImageView.class);
    // The sex, class and birth rows follow the same find, cast, remember and listen steps as the
    // header.
    view = finder.findRequiredView(source, R.id.rl_personmsg_user_sex, "field 'rlPersonmsgUserSex' and method 'onViewClicked'");
    target.rlPersonmsgUserSex = finder.castView(view, R.id.rl_personmsg_user_sex, "field 'rlPersonmsgUserSex'", RelativeLayout.class);
    view2131755535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonUserClass = finder.findRequiredViewAsType(source, R.id.tv_person_user_class, "field 'tvPersonUserClass'", TextView.class);
    target.ivDefultDetils4 = finder.findRequiredViewAsType(source, R.id.iv_defult_detils4, "field 'ivDefultDetils4'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personmsg_user_class, "field 'rlPersonmsgUserClass' and method 'onViewClicked'");
    target.rlPersonmsgUserClass = finder.castView(view, R.id.rl_personmsg_user_class, "field 'rlPersonmsgUserClass'", RelativeLayout.class);
    view2131755538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonUserBirth = finder.findRequiredViewAsType(source, R.id.tv_person_user_birth, "field 'tvPersonUserBirth'", TextView.class);
    target.ivDefultDetils5 = finder.findRequiredViewAsType(source, R.id.iv_defult_detils5, "field 'ivDefultDetils5'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_personmsg_user_birth, "field 'rlPersonmsgUserBirth' and method 'onViewClicked'");
    target.rlPersonmsgUserBirth = finder.castView(view, R.id.rl_personmsg_user_birth, "field 'rlPersonmsgUserBirth'", RelativeLayout.class);
    view2131755541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetailProvince = finder.findRequiredViewAsType(source, R.id.tv_detail_province, "field 'tvDetailProvince'", TextView.class);
    target.tvDetailCity = finder.findRequiredViewAsType(source, R.id.tv_detail_city, "field 'tvDetailCity'", TextView.class);
    target.tvDetailCounty = finder.findRequiredViewAsType(source, R.id.tv_detail_county, "field 'tvDetailCounty'", TextView.class);
    // The school container is cast to LinearLayout, unlike the RelativeLayout rows above, so the
    // view with this id must be a LinearLayout.
    view = finder.findRequiredView(source, R.id.layout_detail_shcool, "field 'layoutDetailShcool' and method 'onViewClicked'");
    target.layoutDetailShcool = finder.castView(view, R.id.layout_detail_shcool, "field 'layoutDetailShcool'", LinearLayout.class);
    view2131755544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to EditText, so the view with this id must be an EditText or a subclass of it for
    // binding to succeed.
    target.tvPersonUserSchool = finder.findRequiredViewAsType(source, R.id.tv_person_user_school, "field 'tvPersonUserSchool'", EditText.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing below work on the same reference.
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its view references once unbinding is done.
    target.userAvatar = null;
    target.rlPersonmsgHeader = null;
    target.etPersonNickName = null;
    target.ivDefultDetils0 = null;
    target.rlPersonmsgNickName = null;
    target.etPersonUserName = null;
    target.ivDefultDetils1 = null;
    target.rlPersonmsgUserName = null;
    target.tvPersonUserSex = null;
    target.ivDefultDetils3 = null;
    target.rlPersonmsgUserSex = null;
    target.tvPersonUserClass = null;
    target.ivDefultDetils4 = null;
    target.rlPersonmsgUserClass = null;
    target.tvPersonUserBirth = null;
    target.ivDefultDetils5 = null;
    target.rlPersonmsgUserBirth = null;
    target.tvDetailProvince = null;
    target.tvDetailCity = null;
    target.tvDetailCounty = null;
    target.layoutDetailShcool = null;
    target.tvPersonUserSchool = null;

    // Each anonymous listener holds target, so removing them keeps the activity from staying
    // reachable through these views.
    view2131755524.setOnClickListener(null);
    view2131755524 = null;
    view2131755535.setOnClickListener(null);
    view2131755535 = null;
    view2131755538.setOnClickListener(null);
    view2131755538 = null;
    view2131755541.setOnClickListener(null);
    view2131755541 = null;
    view2131755544.setOnClickListener(null);
    view2131755544 = null;

    // Cleared last so that a later unbind call hits the check above.
    this.target = null;
  }
}
