/*
 * Host callback run when the help page script requests closing.
 */
package com.cytato.livecore.webview;

public interface HelpViewNotifyInterface {
    void closeWindow();
}
