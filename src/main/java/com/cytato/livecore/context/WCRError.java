/*
 * Lists the SDK's numeric result codes and a small holder that pairs one code with a message.
 * Success is 0, and the others run from -1 down to -23 in single steps. -14 marks a successful
 * server reconnect, although it sits among the error codes. The holder's fields are private and
 * have no getters here, so the pair can be set only through the constructor.
 */
package com.cytato.livecore.context;

public class WCRError {
    // 成功
    public static final int CODE_SUCCESS = 0;
    // 网络异常
    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    // 数据流量异常
    public static final int CODE_ERROR_NETWORK_MOBILE = -2;
    // Wifi网络异常
    public static final int CODE_ERROR_NETWORK_WIFI = -3;
    //未知错误
    public static final int CODE_ERROR_UNKNOWN = -4;
    //Json解析异常
    public static final int CODE_ERROR_JSON_PARSE_FAIL = -5;
    //参数错误
    public static final int CODE_ERROR_INVALID_PARAMS = -6;
    //课程服务器错误
    public static final int CODE_ERROR_ROOMSERVER_FAILED = -7;
    //打开录音失败
    public static final int CODE_ERROR_OPEN_AUDIO_RECORD_FAILED = -8;
    //打开摄像头或者录音被占用
    public static final int CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED = -9;
    //超过最大连麦数
    public static final int CODE_ERROR_MAX_STUDENT = -10;
    //课程服务器断连
    public static final int CODE_ERROR_ROOMSERVER_LOSE_CONNECTION = -11;
    //账号冲突
    public static final int CODE_ERROR_LOGIN_CONFLICT = -12;
    //权限不足
    public static final int CODE_ERROR_PERMISSION_DENY = -13;

    //服务器重连成功
    public static final int CODE_RECONNECT_SUCCESS = -14;
    //状态不正确
    public static final int CODE_ERROR_STATUS_ERROR = -15;
    //媒体服务器连接失败
    public static final int CODE_ERROR_MEDIA_SERVER_CONNECT_FAILED = -16;
    //媒体播放失败
    public static final int CODE_ERROR_MEDIA_PLAY_FAILED = -17;
    //消息服务器断连
    public static final int CODE_ERROR_CHATSERVER_LOSE_CONNECTION = -18;
    //不允许发消息
    public static final int CODE_ERROR_MESSAGE_SEND_FORBID = -19;
    //超过连麦上限
    public static final int CODE_ERROR_VIDEO_PLAY_EXCEED = -20;
//  登录被踢
    public static final int CODE_ERROR_LOGIN_KICK_OUT = -21;

//  禁止举手
    public static final int CODE_ERROR_FORBID_RAISE_HAND = -22;
    /**
     * No comment gives this code a meaning; it should be used by its name alone.
     */
    public static final int CODE_ERROR_NEW_SMALL_COURSE  = -23;
    /**
     * Both fields are assigned once in the constructor and never changed in this class.
     */
    private int code;
    private String message;

    /**
     * Any int is accepted. The code is not checked against the constants above, and the message
     * may be null.
     */
    public WCRError(int errorCode, String errorMsg) {
        code = errorCode;
        message = errorMsg;
    }
}
