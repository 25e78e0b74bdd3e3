/*
 * Callback reporting whether fetching the cloud configuration succeeded, with a message.
 */
package com.cytato.liveclass.interfaces.notify;

public interface CloudConfigManagerNotify {
    void onGetConfigResult(boolean success, String message);
}
