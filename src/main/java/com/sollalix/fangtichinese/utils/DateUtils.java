package com.sollalix.fangtichinese.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. The server sends times as unix seconds in strings; these turn them into the
 * texts the screens show, and dates back into seconds.
 */
public class DateUtils {
    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, String seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss" (data1 turns it into seconds).
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to unix seconds.
     */
    public static String data1(String time) {
        try {
            return String.valueOf(new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).parse(time).getTime() / 1000L);
        } catch (ParseException e) {
            return String.valueOf(System.currentTimeMillis() / 1000L);
        }
    }

    /**
     * A picked date "yyyy-M-d" to unix seconds of its midnight, or "" when it does not parse.
     */
    public static String dataOne1(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date).getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm".
     */
    public static String timedate(String seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * Seconds to "yyyy-MM-dd".
     */
    public static String timedate1(String seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * Seconds to "HH:mm".
     */
    public static String timedateHM(String seconds) {
        return format("HH:mm", seconds);
    }

    /**
     * Seconds to "yyyy年MM月dd日".
     */
    public static String timet(String seconds) {
        return format("yyyy年MM月dd日", seconds);
    }

    /**
     * The year of a time given as seconds or as a "yyyy-MM..." date.
     */
    public static String year(String time) {
        return String.valueOf(calendarOf(time).get(Calendar.YEAR));
    }

    /**
     * The month (1-12) of a time given as seconds or as a "yyyy-MM..." date.
     */
    public static String month(String time) {
        return String.valueOf(calendarOf(time).get(Calendar.MONTH) + 1);
    }

    private static Calendar calendarOf(String time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String value = time.trim();
        if (value.matches("\\d{9,}")) {
            calendar.setTimeInMillis(Long.parseLong(value) * 1000L);
        } else {
            String[] parts = value.split("\\D+");
            calendar.clear();
            calendar.set(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0, 1);
        }
        return calendar;
    }

    /**
     * A duration in seconds as "m分ss秒", or "s秒" under a minute.
     */
    public static String cal(int seconds) {
        int minutes = seconds / 60;
        int rest = seconds % 60;
        if (minutes == 0) {
            return rest + "秒";
        }
        return minutes + "分" + String.format(Locale.CHINA, "%02d", rest) + "秒";
    }

    /**
     * Today's weekday, e.g. "星期一".
     */
    public static String getWeek() {
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[Calendar.getInstance(Locale.CHINA).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Compares the day of a time in seconds with today: 0 the same day, -1 an earlier day, 1 a
     * later day.
     */
    public static Integer getDateToday(String seconds) throws ParseException {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long day;
        try {
            day = dayFormat.parse(format("yyyy-MM-dd", seconds)).getTime();
        } catch (NumberFormatException | NullPointerException e) {
            throw new ParseException("not a time in seconds: " + seconds, 0);
        }
        long today = dayFormat.parse(dayFormat.format(new Date())).getTime();
        return Long.compare(day, today);
    }
}
