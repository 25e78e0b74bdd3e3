/*
 * Binds a CoursePDFViewerActivity by creating its CoursePDFViewerActivity_ViewBinding, whose
 * returned Unbinder later clears those bindings.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CoursePDFViewerActivity_ViewBinder implements ViewBinder<CoursePDFViewerActivity> {
    @Override
    public Unbinder bind(Finder finder, CoursePDFViewerActivity target, Object source) {
        return new CoursePDFViewerActivity_ViewBinding<>(target, finder, source);
    }
}
