/*
 * Groups app-wide constants into nested interfaces, so each is referenced as Constants.Group.NAME.
 * Most are strings that label report messages, modules, events, tips and errors, plus keys for
 * intent extras and a broadcast action. The integer groups enumerate media play states, document
 * types, report statuses and network types. As compile-time constants, their values are inlined
 * into the classes that use them, so changing one needs those classes recompiled.
 */
package com.cytato.liveclass.utils;

public interface Constants {
    public static final String FCVERDION = "1.0.0";


    interface PPT {
        public static final String LOAD_ERROR = "BUFFERING_LOAD_ERROR";
    }

    /**
     * Three distinct values, 0 to 2, usable as switch cases.
     */
    interface MediaDocPlayState {
        public final static int STOPPED = 0;
        public final static int PLAYING = 1;
        public final static int PAUSED = 2;
    }

    /**
     * Codes 0 to 9, where 0 stands for no document.
     */
    interface DocType {
        public final static int DOC_TYPE_NONE = 0;
        public static final int DOC_PPT = 1;
        public final static int DOC_PDF = 2;
        public final static int DOC_IMAGE = 3;
        public final static int DOC_WHITE_BOARD = 4;
        public final static int DOC_WEB_PPT = 5;
        public final static int DOC_WEB_IMAGE = 6;
        public final static int DOC_VEDIO = 7;
        public final static int DOC_AUDIO = 8;
        public final static int DOC_WEB_PAGE = 9;
    }

    interface StreamCommand {
        public static final String INTERACTIVE_CMD = "interactiveCmd";
    }

    /**
     * These codes are strings, not ints, so they must be compared with equals rather than ==.
     */
    interface DeviceType {
        public static final String MOBILE = "1";
        public static final String PC = "2";
        public static final String PAD = "3";
    }

    /**
     * Keys for Intent or Bundle extras; the same key must be used when the value is put and when
     * it is read.
     */
    interface EXTRA {
        public static final String EVALUATIONSCORE = "evaluationscore_extra";
        public static final String EVALUATIONTYPE = "evaluationtype_extra";
        public static final String ENERGY_POOL = "energy_pool";
        public static final String JOIN_INFO = "joinInfo";

    }

    /**
     * The action string is prefixed with the package name, which keeps it distinct from actions
     * broadcast by other apps.
     */
    interface ACTION {
        public static final String SCOR_EVALUATION_RECEIVER = "com.cytato.liveclass.score_evaluation_receiver";
    }

    /**
     * Values are case-sensitive and do not always echo the constant name, e.g. AUTHORIZEMIC holds
     * "authorizeStream".
     */
    interface ReportMsgType {
        public static final String ENABLE_SCRIBBLE = "enablescribble";
        public static final String START_CLASS = "startclass";
        public static final String AUTHORIZEMIC = "authorizeStream";
        public static final String END_CLASS = "endclass";
        public static final String OPENDOC = "opendoc";
        public static final String REMOVE_STREAM = "removestream";
        public static final String CHANGE_STREAM = "changestream";
        public static final String AUTHORIZE = "authorize";
        public static final String ONLINETEST = "onlineTest";
        public static final String ZEGO_PUBLISH = "zegopublish";
        public static final String JOIN = "join";
        public static final String LEAVE = "leave";
        public static final String ADD_STREAM = "addstream";
    }

    interface ReportModule {
        public static final String CHANNEL = "channel";
        public static final String COMMON = "common";
        public static final String MEDIA = "media";
        public static final String DOC = "doc";
        public static final String SCRIBBLE = "scribble";
        public static final String REPLAY = "replay";
    }

    /**
     * Many constants come in pairs whose values differ only by a "_ret" suffix, e.g. JOIN_ROOM
     * "join" and JOIN_ROOM_RET "join_ret". Scribble join and disconnect values use the "tuya"
     * prefix, while the authorize ones use "scribble".
     */
    interface ReportEventType {
        public static final String JOIN_ROOM = "join";
        public static final String JOIN_ROOM_RET = "join_ret";
        public static final String END_CLASS = "end_class";
        public static final String END_CLASS_RET = "end_class_ret";
        public static final String START_CLASS = "start_class";
        public static final String START_CLASS_RET = "start_class_ret";
        public static final String LEAVE_ROOM = "leave";
        public static final String CLOSE_DOC = "close_doc";
        public static final String OPEN_DOC = "open_doc";
        public static final String OPEN_DOC_RET = "open_doc_ret";
        public static final String OPEN_DOC_RECVE = "open_doc_recv";
        public static final String RECVE_KEY_MESSAGE = "msg_recv";
        public static final String AV_JOIN = "av_join";
        public static final String AV_JOIN_RET = "av_join_ret";
        public static final String AV_EVENT = "av_event";
        public static final String PAUSE_TAP = "pause_tap";
        public static final String PLAY_TAP = "play_tap";
        public static final String DOC_GOTO_PAGE = "doc_goto_page";
        public static final String SCRIBBLE_JOIN_RET = "tuya_join_ret";
        public static final String SCRIBBLE_DISCONNECT = "tuya_disconnect";
        public static final String SCRIBBLE_JOIN = "tuya_join";
        public static final String SCRIBBLE_AUTHORIZE = "scribble_auth"; //涂鸦授权
        public static final String SCRIBBLE_AUTHORIZE_RET = "scribble_auth_ret";
        public static final String SCRIBBLE_UNAUTHORIZE = "scribble_unauth"; //涂鸦取消授权
        public static final String SCRIBBLE_UNAUTHORIZE_RET = "scribble_unauth_ret";
        public static final String CHANNEL_JOIN = "channel_join";
        public static final String CHANNEL_JOIN_RET = "channel_join_ret";
        public static final String CHANNEL_LEAVE = "channel_leave";
        public static final String CHANNEL_RESEND = "channel_resend";
        public static final String FATAL_ERROR = "fatal_error_happen";
        public static final String COMMON_ERROR = "error";
        public static final String USER_OPT = "useropt";
        public static final String SUBOPT = "subopt";
        public static final String KEY_TIP = "key_tip";
        public static final String MODULT = "module";
        public static final String CODE = "code";
        public static final String STATUS = "status";
        public static final String EXTRA = "extra";
        public static final String OPEN_NOTICE_BOARD = "open_notice_tap";
        public static final String CHANNEL_DISCONNECT = "channel_disconnect";
        public static final String APP_TERMINATE = "app_terminate";
        public static final String APP_BACKGROUND = "app_background";
    }

    /**
     * These ints have no modifiers but, like every interface field, are public, static and final.
     */
    interface ReportRetStatus {
        int STATUS_OK = 0;
        int STATUS_FAILED = 1;
    }

    interface ReportMediaSDKType {
        public static final String SDK_TAL = "tal";
        public static final String SDK_ZEGO = "zego";
        public static final String SDK_TM = "tm";
    }

    /**
     * Values come in start/on-start and stop/on-stop pairs, e.g. MEDIA_PLAY "start_play" and
     * MEDIA_PLAYSUCESS "on_play_start".
     */
    interface ReportMediaSubEvent {
        public static final String MEDIA_LOGIN = "login_channel";
        public static final String MEDIA_LOGIN_SUCESS = "login_channel_success";
        public static final String MEDIA_PLAYSTOP = "stop_play";
        public static final String MEDIA_PUBLISHSTOP = "stop_publish";
        public static final String MEDIA_PUBLISH = "start_publish";
        public static final String MEDIA_PLAY = "start_play";
        public static final String MEDIA_PUBLISHSUCESS = "on_publish_start";
        public static final String MEDIA_PLAYSUCESS = "on_play_start";
        public static final String MEDIA_PUBLISHSTOPED = "on_publish_stop";
        public static final String MEDIA_PLAYSTOPED = "on_play_stop";
    }

    /**
     * Tip codes are numeric strings "1" to "5".
     */
    interface ReportTipType {
        public static final String CLOUDCONFIG_USER_FAILED = "1";
        public static final String CLOUDCONFIG_ROOM_FAILED = "2";//房间配置请求失败或为空
        public static final String GET_CHANNELADREAA_FAILED = "3";
        public static final String CHAT_ENTER_START = "4";
        public static final String CHAT_STATE_CHANGED = "5";

    }

    /**
     * Codes "4" to "6" and "1000" to "1008" form two separate ranges, all stored as strings.
     */
    interface ReportErrorType {
        public static final String JOIN_INFO_NULL = "4";
        public static final String GET_CLOUDCONFIG_ERROR = "5";
        public static final String GET_CHANNELADRESS_ERROR = "6";

        public static final String CAMERA_ERROR = "1000";
        public static final String MIC_ERROR = "1001";
        public static final String SPEAKER_ERROR = "1002";
        public static final String PLAY_ERROR = "1003";
        public static final String RENDER_ERROR = "1004";
        public static final String TM_PALY_ERROR = "1005";
        public static final String UNSPECIFY_ERROR = "1006";
        public static final String PUBLISH_ERROR = "1007";
        public static final String AUDIO_ERROR = "1008";

    }


    public static final String SAVEFILENAME = "LIVECLASS";
    public static final String SDKLOGTAG = "LCSDKLOG";
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 10011;
    /**
     * Although it lacks the final keyword, it is final like every interface field and cannot be
     * reassigned at runtime.
     */
    public static int showAWhileTimeLong = 5000;
    public static final int NETTYPE_WIFI = 3;
    public static final int NETTYPE_CMWAP = 2;
    /**
     * Shares the value 3 with NETTYPE_WIFI, so the two cannot be told apart by value.
     */
    public static final int NETTYPE_CMNET = NETTYPE_WIFI;
    public static final int NETTYPE_DATA = 4;

    public static final int STATUS_UNTESTING = 0;
    public static final int STATUS_TESTING = 1;

}
