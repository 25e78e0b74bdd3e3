package com.cytato.liveclass.utils;

/**
 * Destination of LogUtils entries.
 */
public interface ILogger {
    void i(String tag, String log);
}
