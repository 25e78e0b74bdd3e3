/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer): see PDFView. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
