package com.cytato.scribble.service;

import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.entity.DrawMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the whiteboard to a document page: keeps the room's strokes per document and page, and the view the
 * current document is opened on shows the page that showPage chose last for it (0 until then). Main thread only.
 */
public class PageManager {
    private final Map<String, List<DrawMsg>> strokes = new HashMap<>();
    private final Map<String, Integer> shownPages = new HashMap<>();
    private ScribbleView view;
    private String docId;

    public void openDoc(ScribbleView view, String docId) {
        this.view = view;
        this.docId = docId;
        refresh();
    }

    /**
     * A page of a document other than the open one is remembered for when that document opens.
     */
    public void showPage(String docId, int pageIndex) {
        shownPages.put(docId, pageIndex);
        if (docId.equals(this.docId)) {
            refresh();
        }
    }

    void add(DrawMsg stroke) {
        page(stroke.docId, stroke.page).add(stroke);
        if (view != null && stroke.docId.equals(docId) && stroke.page == shownPage()) {
            view.drawAction();
        }
    }

    /** Forgets the room's strokes (the room sends them all again on joining). */
    void dropStrokes() {
        strokes.clear();
        refresh();
    }

    /** Forgets the room's strokes and pages, and the view. */
    public void clear() {
        dropStrokes();
        shownPages.clear();
        view = null;
        docId = null;
    }

    private int shownPage() {
        Integer page = shownPages.get(docId);
        return page == null ? 0 : page;
    }

    private List<DrawMsg> page(String docId, int page) {
        String key = docId + "#" + page;
        List<DrawMsg> list = strokes.get(key);
        if (list == null) {
            list = new ArrayList<>();
            strokes.put(key, list);
        }
        return list;
    }

    private void refresh() {
        if (view != null && docId != null) {
            view.showPage(docId, shownPage(), page(docId, shownPage()));
        }
    }
}
