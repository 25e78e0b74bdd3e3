/*
 * Receives page flips by document id, slide and step, and document openings.
 */
package com.cytato.liveclass.interfaces.webview;

public interface OnlineNotifyInterface {
    void onPageFlip(String docId, int slideIndex, int slideStep);

    void onOpenDoc(String doclink);
}
