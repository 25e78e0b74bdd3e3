/*
 * Fills the view fields of a PersonalDetailsActivity from a source view and wires four clickable
 * entries, the sex, class and birth rows and the school layout, to the activity's onViewClicked.
 * Each field is looked up by resource id and cast to its declared type. A lookup that finds no
 * view, or a view of another type, throws with the quoted description naming the field. The four
 * clickable views are also kept in this object's own fields, because unbind needs them to remove
 * their listeners after the activity's fields are nulled. The constructor runs once, and unbind
 * may then run once.
 */
package com.sollalix.fangtichinese.ui.activity.personaldetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollalix.fangtichinese.R;

/**
 * The bound type is a type parameter, so a subclass of PersonalDetailsActivity can be passed as
 * target and still have its fields filled.
 */
public class PersonalDetailsActivity_ViewBinding<T extends PersonalDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Holds the sex row so unbind can detach its click listener; the next three fields do the same
   * for the class row, the birth row and the school layout.
   */
  private View view2131296664;

  private View view2131296662;

  private View view2131296661;

  private View view2131296538;

  /**
   * Must run on the UI thread, as the annotation states, since it reads views and sets listeners
   * on them.
   */
  @UiThread
  public PersonalDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.rlPersonmsgHeader = Utils.findRequiredViewAsType(source, R.id.rl_personmsg_header, "field 'rlPersonmsgHeader'", RelativeLayout.class);
    target.etPersonNickName = Utils.findRequiredViewAsType(source, R.id.et_person_nickName, "field 'etPersonNickName'", EditText.class);
    target.ivDefultDetils0 = Utils.findRequiredViewAsType(source, R.id.iv_defult_detils0, "field 'ivDefultDetils0'", ImageView.class);
    target.rlPersonmsgNickName = Utils.findRequiredViewAsType(source, R.id.rl_personmsg_nick_name, "field 'rlPersonmsgNickName'", RelativeLayout.class);
    target.etPersonUserName = Utils.findRequiredViewAsType(source, R.id.et_person_user_name, "field 'etPersonUserName'", EditText.class);
    target.ivDefultDetils1 = Utils.findRequiredViewAsType(source, R.id.iv_defult_detils1, "field 'ivDefultDetils1'", ImageView.class);
    target.rlPersonmsgUserName = Utils.findRequiredViewAsType(source, R.id.rl_personmsg_user_name, "field 'rlPersonmsgUserName'", RelativeLayout.class);
    target.tvPersonUserSex = Utils.findRequiredViewAsType(source, R.id.tv_person_user_sex, "field 'tvPersonUserSex'", TextView.class);
    target.ivDefultDetils3 = Utils.findRequiredViewAsType(source, R.id.iv_defult_detils3, "field 'ivDefultDetils3'", ImageView.class);
    // The sex row is fetched once as a plain View so that the same object is cast into the field,
    // remembered for unbind and given the listener; its description names both the field and the
    // method, so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.rl_personmsg_user_sex, "field 'rlPersonmsgUserSex' and method 'onViewClicked'");
    target.rlPersonmsgUserSex = Utils.castView(view, R.id.rl_personmsg_user_sex, "field 'rlPersonmsgUserSex'", RelativeLayout.class);
    view2131296664 = view;
    // Taps go to onViewClicked through a debouncing listener, which ignores a further click
    // arriving before the previous one has been handled, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonUserClass = Utils.findRequiredViewAsType(source, R.id.tv_person_user_class, "field 'tvPersonUserClass'", TextView.class);
    target.ivDefultDetils4 = Utils.findRequiredViewAsType(source, R.id.iv_defult_detils4, "field 'ivDefultDetils4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_personmsg_user_class, "field 'rlPersonmsgUserClass' and method 'onViewClicked'");
    target.rlPersonmsgUserClass = Utils.castView(view, R.id.rl_personmsg_user_class, "field 'rlPersonmsgUserClass'", RelativeLayout.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_person_user_birth, "field 'tvPersonUserBirth'", TextView.class);
    target.ivDefultDetils5 = Utils.findRequiredViewAsType(source, R.id.iv_defult_detils5, "field 'ivDefultDetils5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_personmsg_user_birth, "field 'rlPersonmsgUserBirth' and method 'onViewClicked'");
    target.rlPersonmsgUserBirth = Utils.castView(view, R.id.rl_personmsg_user_birth, "field 'rlPersonmsgUserBirth'", RelativeLayout.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetailProvince = Utils.findRequiredViewAsType(source, R.id.tv_detail_province, "field 'tvDetailProvince'", TextView.class);
    target.tvDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_detail_city, "field 'tvDetailCity'", TextView.class);
    target.tvDetailCounty = Utils.findRequiredViewAsType(source, R.id.tv_detail_county, "field 'tvDetailCounty'", TextView.class);
    // The school entry is a LinearLayout, unlike the three RelativeLayout rows above; the cast
    // type must match the layout or binding throws.
    view = Utils.findRequiredView(source, R.id.layout_detail_shcool, "field 'layoutDetailShcool' and method 'onViewClicked'");
    target.layoutDetailShcool = Utils.castView(view, R.id.layout_detail_shcool, "field 'layoutDetailShcool'", LinearLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as an EditText, so the view with this id in the layout must be one.
    target.tvPersonUserSchool = Utils.findRequiredViewAsType(source, R.id.tv_person_user_school, "field 'tvPersonUserSchool'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls every field the constructor set, then removes the four listeners, then drops the
    // target.
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Removing the listener releases the anonymous listener, which holds a reference to target, so
    // the view no longer keeps the activity reachable.
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;

    this.target = null;
  }
}
