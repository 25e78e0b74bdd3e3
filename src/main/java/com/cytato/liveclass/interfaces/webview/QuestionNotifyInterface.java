/*
 * Tells a listener to show or hide the question view.
 */
package com.cytato.liveclass.interfaces.webview;

public interface QuestionNotifyInterface {
    void displayQuestionView(boolean show);
}
