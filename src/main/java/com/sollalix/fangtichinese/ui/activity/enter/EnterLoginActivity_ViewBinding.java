/*
 * Binds three views of the login entry screen to the activity's fields and routes clicks on all
 * three to the same onViewClicked, which must tell them apart by the view it is passed. unbind
 * undoes both the field assignments and the listeners, and it may run only once per binding.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import mehdi.sakout.fancybuttons.FancyButton;

public class EnterLoginActivity_ViewBinding<T extends EnterLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The views are kept here as well as in the target, because unbind clears the target's fields
   * first and still needs these references to detach the listeners.
   */
  private View viewBtnLogin;

  private View viewBtnLoginWelcome;

  private View viewEnterHome;

  public EnterLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the error message names
    // the description string. castView then throws if the view is not a FancyButton.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", FancyButton.class);
    viewBtnLogin = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_welcome, "field 'btnLoginWelcome' and method 'onViewClicked'");
    target.btnLoginWelcome = finder.castView(view, R.id.btn_login_welcome, "field 'btnLoginWelcome'", Button.class);
    viewBtnLoginWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_home, "field 'enterHome' and method 'onViewClicked'");
    target.enterHome = finder.castView(view, R.id.enter_home, "field 'enterHome'", LinearLayout.class);
    viewEnterHome = view;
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
    // target is nulled at the end of unbind, so a second call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLogin = null;
    target.btnLoginWelcome = null;
    target.enterHome = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and each of
    // those listeners references the target activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnLoginWelcome.setOnClickListener(null);
    viewBtnLoginWelcome = null;
    viewEnterHome.setOnClickListener(null);
    viewEnterHome = null;

    this.target = null;
  }
}
