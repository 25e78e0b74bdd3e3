package com.cytato.liveclass.utils;

/**
 * Server addresses of the live-class SDK for each environment. RELOAD derives every address from
 * the environment; REPORT_URL is later replaced by the report server named in the user config.
 */
public class UrlConfig {

    public enum ENVIRONMENT_VARIABLE {
        DEVELOP, TEST, PREONLINE, ONLINE
    }

    public static ENVIRONMENT_VARIABLE environment = ENVIRONMENT_VARIABLE.ONLINE;

    /**
     * Salt appended to the MD5 of the sorted request parameters before the second MD5 (see
     * CloudConfigManager.generateSign).
     */
    public static final String FC_API_SECRET = "fc-api-secret";

    public static String CONFIGHOSTURL;
    public static String APIHOSTURL;
    public static String CHAT_CHANNEL;
    public static String CHAT_PAGE_ADDRESS;
    public static String QUESTION_PAGE_ADDRESS;
    public static String FC_PAGE_HOST;
    public static String FC_UPLOAD_LOG_FILE;
    public static String API_REPLAY_STATE;
    public static String REPLAY_ALLOW;
    public static String JOINCLASS;
    public static String REPORT_URL;

    static {
        RELOAD();
    }

    /**
     * DEVELOP and TEST use the test servers, PREONLINE and ONLINE the production ones.
     */
    public static void RELOAD() {
        boolean test = environment == ENVIRONMENT_VARIABLE.DEVELOP || environment == ENVIRONMENT_VARIABLE.TEST;
        String prefix = test ? "test-" : "";
        APIHOSTURL = "https://" + prefix + "api.lessons.example";
        CONFIGHOSTURL = APIHOSTURL;
        CHAT_CHANNEL = APIHOSTURL + "/service/chat";
        API_REPLAY_STATE = APIHOSTURL + "/stream/info";
        FC_UPLOAD_LOG_FILE = APIHOSTURL + "/tool/clientcontroldebug";
        REPLAY_ALLOW = APIHOSTURL + "/lesson/replay/allow";
        JOINCLASS = APIHOSTURL + "/service/ini/class";
        CHAT_PAGE_ADDRESS = "https://" + prefix + "xclient.liveschool.example/chat/index.html";
        FC_PAGE_HOST = "https://" + prefix + "nclient.liveschool.example";
        QUESTION_PAGE_ADDRESS = FC_PAGE_HOST + "/question/answer";
        REPORT_URL = "http://" + prefix + "dp.lessons.example/report";
    }
}
