/*
 * Looks up the description text view and the options list in the source and assigns them to the
 * fragment's fields, failing if either view is missing or has the wrong type. unbind nulls those
 * fields and then the target reference, so a second unbind call throws IllegalStateException.
 */
package com.sollalix.fangtichinese.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.AutoSplitTextView;
import com.sollalix.fangtichinese.weight.NoScrollListview;

public class QuestionItemFragment_ViewBinding<T extends QuestionItemFragment> implements Unbinder {
  protected T target;

  public QuestionItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AutoSplitTextView.class);
    target.lvOptions = finder.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", NoScrollListview.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDescription = null;
    target.lvOptions = null;

    this.target = null;
  }
}
