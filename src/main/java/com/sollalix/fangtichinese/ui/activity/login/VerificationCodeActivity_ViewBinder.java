/*
 * Gives ButterKnife a binder for VerificationCodeActivity that builds a
 * VerificationCodeActivity_ViewBinding from the finder and source and returns it as the Unbinder.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationCodeActivity_ViewBinder implements ViewBinder<VerificationCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationCodeActivity target, Object source) {
    return new VerificationCodeActivity_ViewBinding<>(target, finder, source);
  }
}
