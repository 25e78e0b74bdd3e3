/*
 * Returns the current local time as yyyy-MM-dd HH:mm:ss.SSS, building a new SimpleDateFormat on
 * each call so callers share no formatter.
 */
package com.cytato.weiduan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormatter {
        public static String currentTime(){
            Date date=new Date();
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            return simpleDateFormat.format(date);
        }
}
