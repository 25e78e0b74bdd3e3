/*
 * Binds a verification code screen's views to the target activity's fields, and sends clicks on
 * the send button, the voice code text and the enter button to the target's single onViewClicked
 * method through debouncing listeners. The constructor looks up each view by resource id in the
 * source and fails if a required view is missing or of the wrong type. It also keeps the three
 * clickable views so that unbind can detach their listeners. unbind nulls the target's fields,
 * clears the listeners and drops the target, so a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.edittext.VerifyCodeView;

public class VerificationCodeActivity_ViewBinding<T extends VerificationCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener; the target receives its own cast
   * reference to the same view.
   */
  private View tvSendButtonView;

  private View tvLoginVoiceCodeView;

  private View btnLoginEnterView;

  public VerificationCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvCodePhone = finder.findRequiredViewAsType(source, R.id.tv_code_phone, "field 'tvCodePhone'", TextView.class);
    View view;
    // Clickable views are found untyped first and then cast, because the raw view is needed both
    // for the field and for attaching the listener.
    view = finder.findRequiredView(source, R.id.tv_send_button, "field 'tvSendButton' and method 'onViewClicked'");
    target.tvSendButton = finder.castView(view, R.id.tv_send_button, "field 'tvSendButton'", TextView.class);
    tvSendButtonView = view;
    // The debouncing listener filters out a quick repeat click before it reaches onViewClicked, so
    // the target has to tell the three buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeView = finder.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
    view = finder.findRequiredView(source, R.id.tv_login_voice_code, "field 'tvLoginVoiceCode' and method 'onViewClicked'");
    target.tvLoginVoiceCode = finder.castView(view, R.id.tv_login_voice_code, "field 'tvLoginVoiceCode'", TextView.class);
    tvLoginVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_enter, "field 'btnLoginEnter' and method 'onViewClicked'");
    target.btnLoginEnter = finder.castView(view, R.id.btn_login_enter, "field 'btnLoginEnter'", Button.class);
    btnLoginEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutInputCode = finder.findRequiredViewAsType(source, R.id.layout_input_code, "field 'layoutInputCode'", LinearLayout.class);
    target.tvLoginTitle = finder.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.layoutLoginVoice = finder.findRequiredViewAsType(source, R.id.layout_login_voice, "field 'layoutLoginVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this guard stops the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCodePhone = null;
    target.tvSendButton = null;
    target.verifyCodeView = null;
    target.tvLoginVoiceCode = null;
    target.btnLoginEnter = null;
    target.layoutInputCode = null;
    target.tvLoginTitle = null;
    target.layoutLoginVoice = null;

    // Each listener is detached before the reference is dropped, so a view that outlives the
    // binding no longer calls back into the cleared target.
    tvSendButtonView.setOnClickListener(null);
    tvSendButtonView = null;
    tvLoginVoiceCodeView.setOnClickListener(null);
    tvLoginVoiceCodeView = null;
    btnLoginEnterView.setOnClickListener(null);
    btnLoginEnterView = null;

    // Clearing the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
