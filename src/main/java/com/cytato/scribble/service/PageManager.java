package com.cytato.scribble.service;

import com.cytato.scribble.ScribbleView;

/**
 * Turns the whiteboard to a document page: the view the current document is opened on shows that
 * page's strokes.
 */
public class PageManager {
    private ScribbleView view;

    public void openDoc(ScribbleView view, String docId) {
        this.view = view;
        view.showPage(docId, 0);
    }

    /**
     * A page of a document other than the open one opens that document on the same view.
     */
    public void showPage(String docId, int pageIndex) {
        if (view != null) {
            view.showPage(docId, pageIndex);
        }
    }
}
