package com.cytato.liveclass.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Times are epoch milliseconds. The server clock is the device clock corrected by the difference
 * measured when the message channel joins a room (updateTimeError).
 */
public class TimeUtils {
    private static final Random RANDOM = new Random();
    private static volatile long sTimeError = 0;

    /**
     * serverUnixTime is the server's time in milliseconds; a value that does not parse leaves the
     * correction unchanged.
     */
    public static void updateTimeError(String serverUnixTime) {
        try {
            sTimeError = Long.parseLong(serverUnixTime.trim()) - System.currentTimeMillis();
        } catch (RuntimeException e) {
            FileLoger.Log("TimeUtils", "bad server time:" + serverUnixTime);
        }
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + sTimeError;
    }

    /**
     * Milliseconds from the given server time until now on the server clock, never negative.
     * Returns 0 for a time that does not parse.
     */
    public static long getMsgTimeSpan(String unixTime) {
        try {
            return Math.max(0, getServerTime() - Long.parseLong(unixTime.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * For example 2019-03-14 09:00-09:45.
     */
    public static String getCommentTimeSpaceStr(long startTime, long endTime) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return day.format(new Date(startTime)) + "-" + time.format(new Date(endTime));
    }

    /**
     * The scheduled time of a class from its start and end ("yyyy-MM-dd HH:mm", seconds allowed), e.g.
     * 2019-03-14 09:00-09:45; "" when either does not parse.
     */
    public static String getClassTimeSpaceStr(String startTime, String endTime) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            return getCommentTimeSpaceStr(in.parse(startTime.trim()).getTime(), in.parse(endTime.trim()).getTime());
        } catch (java.text.ParseException | RuntimeException e) {
            return "";
        }
    }

    /**
     * Trace id of an outgoing channel message: the current time followed by six random digits.
     */
    public static String getRandomNumber() {
        return System.currentTimeMillis() + String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * A class time as the server sends it ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm") in the given
     * pattern; text that does not parse is returned as it is.
     */
    public static String getTimebyFormat(String netTime, String pattern) {
        if (netTime == null) {
            return "";
        }
        for (String netPattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                Date date = new SimpleDateFormat(netPattern, Locale.CHINA).parse(netTime.trim());
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } catch (java.text.ParseException e) {
                // try the shorter form
            }
        }
        return netTime;
    }
}
