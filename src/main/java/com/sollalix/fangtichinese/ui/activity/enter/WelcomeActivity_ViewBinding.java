/*
 * Assigns the welcome screen's single ImageView field from the layout, and nulls it again on
 * unbind.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivWelcomeImg = finder.findRequiredViewAsType(source, R.id.iv_welcome_img, "field 'ivWelcomeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes unbind usable only once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivWelcomeImg = null;

    this.target = null;
  }
}
