/*
 * Process-wide singleton that appends every e call to an in-memory string and forwards it to the
 * installed ILogger, if any; FileLoger installs a file-backed LogImpl here.
 */
package com.cytato.liveclass.utils;

public class LogUtils {
    private static LogUtils mInstance;
    public String mLog = "";
    private ILogger mLogger;

    public static LogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LogUtils();
        }
        return mInstance;
    }

    public void setLogger(ILogger log) {
        mLogger = log;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    private LogUtils() {
    }

    public void e(String tag, String log) {
        synchronized (this) {
            // mLog is never cleared, so it grows for as long as the process lives.
            mLog += tag + ":" + log + "\n";
            if (mLogger != null) {
                // Messages reach the installed logger through its i method, whatever level e
                // suggests.
                mLogger.i(tag, log);
            }
        }
    }

    public String getLog() {
        return mLog;
    }
}
