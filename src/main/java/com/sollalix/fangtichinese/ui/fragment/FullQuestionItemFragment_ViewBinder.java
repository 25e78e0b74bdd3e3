/*
 * Builds the binding object for FullQuestionItemFragment from the given finder, target and source
 * view.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FullQuestionItemFragment_ViewBinder implements ViewBinder<FullQuestionItemFragment> {
  @Override
  public Unbinder bind(Finder finder, FullQuestionItemFragment target, Object source) {
    return new FullQuestionItemFragment_ViewBinding<>(target, finder, source);
  }
}
