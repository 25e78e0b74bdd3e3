/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer): see PDFView. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page is zero-based. */
    void onPageChanged(int page, int pageCount);
}
