/*
 * Binds the PDF viewer screen's four views to fields of CoursePDFViewerActivity and routes taps on
 * the close and share layouts to its onViewClicked. The constructor finds each view by id and
 * throws with the quoted field text if one is missing or of the wrong type. The two clickable
 * layouts are also stored here so unbind can remove their listeners. unbind clears the fields,
 * detaches both listeners and then clears target, so a second call throws.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sollalix.fangtichinese.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * @Description: 绑定
 */
public class CoursePDFViewerActivity_ViewBinding<T extends CoursePDFViewerActivity> implements Unbinder {
    protected T target;

    /**
     * Close layout, kept only so unbind can detach its listener; the next field does the same for
     * the share layout.
     */
    private View view2131755321;

    private View view2131755323;

    public CoursePDFViewerActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.pdfView = finder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        View view;
        // Found once as a View, then cast for the field and reused uncast for the listener.
        view = finder.findRequiredView(source, R.id.layout_pdf_finish, "field 'layoutPdfFinish' and method 'onViewClicked'");
        target.layoutPdfFinish = finder.castView(view, R.id.layout_pdf_finish, "field 'layoutPdfFinish'", LinearLayout.class);
        view2131755321 = view;
        // Debounced, so a quick double tap on close or share fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPdfTitle = finder.findRequiredViewAsType(source, R.id.tv_pdf_title, "field 'tvPdfTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.layout_pdf_share, "field 'layoutPdfShare' and method 'onViewClicked'");
        target.layoutPdfShare = finder.castView(view, R.id.layout_pdf_share, "field 'layoutPdfShare'", LinearLayout.class);
        view2131755323 = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pdfView = null;
        target.layoutPdfFinish = null;
        target.tvPdfTitle = null;
        target.layoutPdfShare = null;

        // Listeners are removed because each holds target and would keep the activity reachable
        // through these views.
        view2131755321.setOnClickListener(null);
        view2131755321 = null;
        view2131755323.setOnClickListener(null);
        view2131755323 = null;

        this.target = null;
    }
}
