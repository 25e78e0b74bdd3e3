/*
 * ButterKnife calls this factory to bind ChantManuscriptActivity; it only creates a
 * ChantManuscriptActivity_ViewBinding for the given target, finder and source.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChantManuscriptActivity_ViewBinder implements ViewBinder<ChantManuscriptActivity> {
  @Override public Unbinder bind(Finder finder, ChantManuscriptActivity target, Object source) {
    return new ChantManuscriptActivity_ViewBinding<>(target, finder, source);
  }
}
