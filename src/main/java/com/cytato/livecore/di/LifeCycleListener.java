/*
 * Callback pair an implementer receives when the app moves to the foreground or to the background.
 */
package com.cytato.livecore.di;

public interface LifeCycleListener {
    void onAppForegrounded();

    void onAppBackgrounded();
}
