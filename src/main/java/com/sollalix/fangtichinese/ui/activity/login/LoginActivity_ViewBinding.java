/*
 * Binds eleven views of the login screen to the activity's fields. Five of them also get click
 * listeners that all call the same onViewClicked, which has to tell them apart by the view it is
 * passed. The constructor interleaves plain lookups with listener setups in layout order. unbind
 * first nulls every field, then detaches the five listeners through the views kept here, and it
 * may run only once per binding.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can remove the listeners after the target's fields
   * have already been nulled.
   */
  private View viewBtnLogin;

  private View viewButDebug;

  private View viewBtnBindPhone;

  private View viewWechatLogin;

  private View viewQqLogin;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A view that only needs a field uses findRequiredViewAsType. A view that also needs a
    // listener is found first and then cast, so the raw View can be kept for unbind.
    target.etLoginPhone = finder.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    View view;
    // Both steps throw at bind time if the id is missing from the layout or the view is not the
    // declared class.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // Each clickable view gets its own DebouncingOnClickListener. Once one click is being handled,
    // further clicks are ignored until it finishes, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_debug, "field 'butDebug' and method 'onViewClicked'");
    target.butDebug = finder.castView(view, R.id.but_debug, "field 'butDebug'", TextView.class);
    viewButDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // None of these four views gets a listener, so none of them needs a stored reference.
    target.layoutInputPhone = finder.findRequiredViewAsType(source, R.id.layout_input_phone, "field 'layoutInputPhone'", LinearLayout.class);
    target.viewLoginLine = finder.findRequiredViewAsType(source, R.id.view_login_line, "field 'viewLoginLine'", View.class);
    target.imgLoginSelecter = finder.findRequiredViewAsType(source, R.id.img_login_selecter, "field 'imgLoginSelecter'", ImageView.class);
    target.tvLoginPhoneHeader = finder.findRequiredViewAsType(source, R.id.tv_login_phoneHeader, "field 'tvLoginPhoneHeader'", TextView.class);
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = finder.castView(view, R.id.wechat_login, "field 'wechatLogin'", LinearLayout.class);
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = finder.castView(view, R.id.qq_login, "field 'qqLogin'", LinearLayout.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onViewClicked'");
    target.btnBindPhone = finder.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'", Button.class);
    viewBtnBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutOauthLogin is only looked up; clicks inside it reach onViewClicked through the
    // wechatLogin and qqLogin listeners.
    target.layoutOauthLogin = finder.findRequiredViewAsType(source, R.id.layout_oauth_login, "field 'layoutOauthLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the same order they were bound. Every field listed in the constructor
    // must appear here, or the activity keeps a reference to its view.
    target.etLoginPhone = null;
    target.btnLogin = null;
    target.butDebug = null;
    target.layoutInputPhone = null;
    target.viewLoginLine = null;
    target.imgLoginSelecter = null;
    target.tvLoginPhoneHeader = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.btnBindPhone = null;
    target.layoutOauthLogin = null;

    // Removing each listener breaks the link from the view to the listener, and each listener
    // captures the target activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewButDebug.setOnClickListener(null);
    viewButDebug = null;
    viewBtnBindPhone.setOnClickListener(null);
    viewBtnBindPhone = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;

    this.target = null;
  }
}
