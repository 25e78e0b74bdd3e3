package com.cytato.weiduan.utils;

import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * TalDataReportRequest.doReport(Map) uses this as its default cmd id.
     */
    public static final String PLAYER_STREAM_CMD_ID = "350";

    /**
     * RELOAD reads this value. Changing it later has no effect on REPORT_URL until RELOAD is
     * called again.
     */
    public static ENVIRONMENT_VARIABLE environment = ENVIRONMENT_VARIABLE.ONLINE;

    public enum ENVIRONMENT_VARIABLE {
        DEVELOP, TEST, PREONLINE, ONLINE
    }

    public static class URL {
        public static String REPORT_URL = "http://dp.lessons.example:443/report/";

        public static String WS_DISPATCH_URL = "http://sdkoptedge.chinanetcenter.com/";

        public static String AL_DISPATCH_URL = "http://httpdns.alicdn.com/";
    }

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public final static String LOG_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tv_futurecloud" + File.separator + "weiduan";

    // The connect timeout.
    public static long CONNECT_TIMEOUT = 5;

    public static long FIRST_VIDEOSIZET_IMEOUT = 3;

    /**
     * The time of warning for the data update
     */
    public static long DATA_UPDATE_TIMEOUT = 6;

    public static long LIVE_SERIOUS_BUFFER_PERIOD = 30;

    /**
     * The time at which it will be judged as a severe blocking.
     */
    public static long SERIOUS_BUFFERT_IMEOUT = 5;


    public static float SERIOUSBUFFER_MIN_BUFFER = 0.5F;

    /**
     * The limit on the number of live streaming line switches.
     */
    public static float LIVE_CHANGELINE_NUMBER_LIMIT = 3;
    /**
     * The use of reporting the player log heartbeat cycle
     */
    static public long PLAYER_LOGREPORT_HEARTBEATTIME = 30;

    /**
     *  clear the  video surface when mediaplayer stop
     * */
    public static boolean IS_CLEAR_WHEN_STOP = true;

    /**
     * Only ONLINE and TEST set REPORT_URL. DEVELOP and PREONLINE keep whatever value it already
     * had.
     */
    public static void RELOAD() {
        if (environment == ENVIRONMENT_VARIABLE.ONLINE) {
            Constants.URL.REPORT_URL = "http://dp.lessons.example:443/report/";
        } else if (environment == ENVIRONMENT_VARIABLE.TEST) {
            Constants.URL.REPORT_URL = "http://test-dp.lessons.example:10443/report/";
        }
    }

    static {
        // Static initializers run in textual order, so environment is already ONLINE here.
        RELOAD();
    }
}
