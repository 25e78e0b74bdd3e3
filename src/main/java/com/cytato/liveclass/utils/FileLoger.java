/*
 * Sets up file logging once: init builds a LogImpl named by the given id, or by the current time
 * when the id is empty, installs it in the LogUtils singleton and opens it. uninit closes it, and
 * a static flag makes repeated calls to either method do nothing. Log goes to the Logger library,
 * not to the file.
 */
package com.cytato.liveclass.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLoger {
    private static boolean isInit = false;

    public static void init(String logId) {
        if (!isInit) {
            String id = logId;
            if (TextUtils.isEmpty(id)) {
                SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
                id = df.format(new Date());
            }
            LogImpl mLogImpl = new LogImpl(id);
            LogUtils.getInstance().setLogger(mLogImpl);
            ((LogImpl) (LogUtils.getInstance().getLogger())).open();
            isInit = true;
        }
    }

    public static void uninit() {
        if (isInit) {
            ((LogImpl) (LogUtils.getInstance().getLogger())).close();
            isInit = false;
        }
    }


    public static void Log(String tag, String content) {
        // Passing content as the %s argument keeps any percent signs in it from being read as
        // format specifiers.
        Logger.d(tag + " %s", content);
    }

}
