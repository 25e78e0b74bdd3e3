/*
 * Creates the PracticeClassActivity_ViewBinding for a target; the returned Unbinder is how those
 * bindings are later cleared.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PracticeClassActivity_ViewBinder implements ViewBinder<PracticeClassActivity> {
    @Override
    public Unbinder bind(Finder finder, PracticeClassActivity target, Object source) {
        return new PracticeClassActivity_ViewBinding<>(target, finder, source);
    }
}
