/*
 * Binder hook that, for a QuestionItemFragment, creates the binding object that fills its two view
 * fields from the source and later clears them.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionItemFragment_ViewBinder implements ViewBinder<QuestionItemFragment> {
  @Override
  public Unbinder bind(Finder finder, QuestionItemFragment target, Object source) {
    return new QuestionItemFragment_ViewBinding<>(target, finder, source);
  }
}
