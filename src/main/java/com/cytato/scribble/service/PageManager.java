package com.cytato.scribble.service;

import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.entity.DrawMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The strokes of the room per document and page, and which page the view shows: the open document's page
 * that showPage chose last (0 until then). Main thread only.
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

    public void showPage(String docId, int page) {
        shownPages.put(docId, page);
        if (docId.equals(this.docId)) {
            refresh();
        }
    }

    void add(DrawMsg stroke) {
        page(stroke.docId, stroke.page).add(stroke);
        if (view != null && stroke.docId.equals(docId) && stroke.page == shownPage()) {
            view.invalidate();
        }
    }

    /** Forgets the strokes (the room sends them all again on joining). */
    void dropStrokes() {
        strokes.clear();
        refresh();
    }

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
            view.setStrokes(page(docId, shownPage()));
        }
    }
}
