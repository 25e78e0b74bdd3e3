/*
 * Catches exceptions that no code on a thread handled, turns the stack trace into text, writes it
 * to Logcat and to a crash log, then ends the process. It must be installed as a thread's
 * uncaught-exception handler to take effect. The stored Context is kept but not read by the shown
 * code.
 */
package com.cytato.liveclass.exception;

import android.content.Context;
import android.util.Log;

import com.cytato.liveclass.utils.LogImpl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 异常捕获
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context act;
    private static final String TAG = "DefaultExceptionHandler";

    public DefaultExceptionHandler(Context act) {
        this.act = act;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
    }

    /**
     * The crash log is opened, written and closed before killProcess and System.exit end the app,
     * so the close happens while the process is still alive.
     */
    private void handleException(Throwable ex) {
        String exinfo = getErrorInfo(ex);
        Log.e(TAG, "LiveClass exception: ==========>" + exinfo);
        LogImpl crashLog = new LogImpl("_crash");
        crashLog.open();
        crashLog.i("LiveClass exception: ==========>", exinfo);
        crashLog.close();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 解析错误信息
     */
    private String getErrorInfo(Throwable throwable) {
        // printStackTrace into a StringWriter yields the same text as the console trace, including
        // any cause chain, as one string.
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.close();
        String error = writer.toString();
        return error;
    }

}
