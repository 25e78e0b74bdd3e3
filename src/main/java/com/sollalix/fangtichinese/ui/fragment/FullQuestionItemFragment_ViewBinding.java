/*
 * Fills the description and option list views of a FullQuestionItemFragment when constructed, and
 * nulls both on unbind. The target reference is cleared last, so calling unbind twice throws
 * IllegalStateException.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.weight.AutoSplitTextView;

public class FullQuestionItemFragment_ViewBinding<T extends FullQuestionItemFragment> implements Unbinder {
  protected T target;

  public FullQuestionItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AutoSplitTextView.class);
    // This target's list is a plain ListView, so the required type checked here is ListView.
    target.lvOptions = finder.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", ListView.class);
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
