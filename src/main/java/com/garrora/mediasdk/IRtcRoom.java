/*
 * Declares the contract for a real-time room: joining and leaving, registering listeners for room
 * and per-user events, and querying the users already present. Each of its three enums carries an
 * explicit integer code. getValue reads that code, and fromInteger maps a code back, falling back
 * to the enum's unknown constant for any unlisted code. RoomJoinedUsersInfo is a plain mutable
 * record that GetJoinedUsers fills as an output argument, with the error code returned through an
 * array slot.
 */
package com.garrora.mediasdk;

/**
 * 实时互动房间，负责通知用户加入、退出房间、主播信息变更通知等
 *
 */
public interface IRtcRoom
{
    /**
     * 房间事件回调
     */
    public enum RtcRoomEvent {
        RTC_ROOM_EVENT_UNKOWN(-1),
        RTC_ROOM_EVENT_OK(0),
        RTC_ROOM_EVENT_ERROR(1),
        RTC_ROOM_EVENT_NOT_IN_ROOM(2),
        RTC_ROOM_EVENT_SERVER(3),
        RTC_ROOM_EVENT_JOIN(4),
        RTC_ROOM_EVENT_LEAVE(5);

        /**
         * The explicit code, separate from the ordinal: RTC_ROOM_EVENT_UNKOWN has ordinal 0 but
         * code -1.
         */
        private final int val;

        private RtcRoomEvent(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Inverse of getValue for codes -1 to 5; any other code, e.g. 42, returns
         * RTC_ROOM_EVENT_UNKOWN, whose own value is -1, so an unknown code does not survive a
         * round trip.
         */
        public static RtcRoomEvent fromInteger(int x) {
            switch(x) {
                case -1:
                    return RTC_ROOM_EVENT_UNKOWN;
                case 0:
                    return RTC_ROOM_EVENT_OK;
                case 1:
                    return RTC_ROOM_EVENT_ERROR;
                case 2:
                    return RTC_ROOM_EVENT_NOT_IN_ROOM;
                case 3:
                    return RTC_ROOM_EVENT_SERVER;
                case 4:
                    return RTC_ROOM_EVENT_JOIN;
                case 5:
                    return RTC_ROOM_EVENT_LEAVE;
                default:
                    return RTC_ROOM_EVENT_UNKOWN;
            }
        }
    }

    public enum RoomStreamType {
        /**
         * Code 0 doubles as unknown, so fromInteger returns this constant both for 0 and for any
         * unlisted code.
         */
        ROOM_STREAM_TYPE_UNKNOWN(0),
        ROOM_STREAM_TYPE_VIDEO(1),
        ROOM_STREAM_TYPE_AUDIO(2);

        private final int val;

        private RoomStreamType(int val) {
            this.val = val;
        }

        /**
         * Returns the code from the constant's declaration, e.g. ROOM_STREAM_TYPE_VIDEO gives 1.
         */
        public int getValue() {
            return val;
        }

        /**
         * e.g. fromInteger(2) gives ROOM_STREAM_TYPE_AUDIO, and fromInteger(3) falls to the
         * default and gives ROOM_STREAM_TYPE_UNKNOWN.
         */
        public static RoomStreamType fromInteger(int x) {
            switch(x) {
                case 0:
                    return ROOM_STREAM_TYPE_UNKNOWN;
                case 1:
                    return ROOM_STREAM_TYPE_VIDEO;
                case 2:
                    return ROOM_STREAM_TYPE_AUDIO;
                default:
                    return ROOM_STREAM_TYPE_UNKNOWN;
            }
        }
    }

    /**
     * 错误码.
     */
    public enum RtcRoomErrorCode {
        /**
         * fromInteger returns this for -1 and for any code outside -1 to 8.
         */
        RTC_ROOM_ERROR_UNKNOWN(-1),
        RTC_ROOM_ERROR_NONE(0),
        RTC_ROOM_ERROR_NOT_IN_ROOM(1),          //不在房间内
        RTC_ROOM_ERROR_TIMEOUT(2),              //请求超时
        RTC_ROOM_ERROR_CLIENT(3),               //客户端错误
        RTC_ROOM_ERROR_NETWORK_ERROR(4),
        RTC_ROOM_ERROR_OUT_OF_RANGE(5),
        RTC_ROOM_ERROR_JOIN_FAILED_ALREADY_IN(6),       //连续join，二次join.
        RTC_ROOM_ERROR_FORCE_OUT(7), //本用户被强制踢出房间
        RTC_ROOM_ERROR_SERVER_DISCONNECTED_OUT_ROOM(8), //自动被踢
        /**
         * This lone semicolon ends the constant list; a new constant goes above it and also needs
         * its own case in fromInteger, or its code decodes as unknown.
         */
        ;

        private final int val;

        private RtcRoomErrorCode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * The cases mirror the constructor codes one to one, e.g. fromInteger(7) is
         * RTC_ROOM_ERROR_FORCE_OUT and fromInteger(9) is RTC_ROOM_ERROR_UNKNOWN.
         */
        public static RtcRoomErrorCode fromInteger(int x) {
            switch(x) {
                case -1:
                    return RTC_ROOM_ERROR_UNKNOWN;
                case 0:
                    return RTC_ROOM_ERROR_NONE;
                case 1:
                    return RTC_ROOM_ERROR_NOT_IN_ROOM;
                case 2:
                    return RTC_ROOM_ERROR_TIMEOUT;
                case 3:
                    return RTC_ROOM_ERROR_CLIENT;
                case 4:
                    return  RTC_ROOM_ERROR_NETWORK_ERROR;
                case 5:
                    return RTC_ROOM_ERROR_OUT_OF_RANGE;
                case 6:
                    return RTC_ROOM_ERROR_JOIN_FAILED_ALREADY_IN;
                case 7:
                    return RTC_ROOM_ERROR_FORCE_OUT;
                case 8:
                    return RTC_ROOM_ERROR_SERVER_DISCONNECTED_OUT_ROOM;
                default:
                    return RTC_ROOM_ERROR_UNKNOWN;
            }
        }
    }

    /**
     * 已加入房间的用户信息
     */
    public class RoomJoinedUsersInfo {
        /**
         * Public fields with no constructor or checks, so each starts as null or 0 until filled.
         */
        public String userID;
        /**
         * Mute states are held as int, not boolean.
         */
        public int audioMuted;
        public int videoMuted;
        /**
         * The three arrays are independent fields; nothing here ties their lengths together, so
         * check each length before indexing them in step.
         */
        public String[] streamIds;
        public int[] audioStreamIsPublished;
        public int[] videoStreamIsPublished;
    }

    /**
     * 房间消息状态监听器.注意：使用过程中，请保持对此对象的持有.
     */
    public interface OnRoomMsgChangedListener
    {
        /**
         * 当本身人加入房间.
         *
         * @param errorCode:0 表示无错误
         */
        public void OnSelfJoin(RtcRoomErrorCode errorCode);

        /**
         * 当其他人加入房间.
         *
         * @param roomID
         * @param userID
         */
        public void OnUserJoin(String roomID, String userID);

        /**
         * 当本身人离开房间.
         */
        public void OnSelfLeave(RtcRoomErrorCode errorCode);

        /**
         * 当其他人离开房间.
         *
         * @param roomID
         * @param userID
         */
        public void OnUserLeave(String roomID, String userID);

        /**
         * 用户开始发布流
         * @param roomID 房间id
         * @param userID 用户id
         * @param streamID 播放id
         */
        public void OnUserStartPublish(String roomID, String userID, String streamID);

        /**
         * 用户停止发布流
         * @param roomID 房间id
         * @param userID 用户id
         * @param streamID 播放id
         */
        public void OnUserStopPublish(String roomID, String userID, String streamID);

        /**
         * 用户是否打开音视频
         * @param roomID 房间id
         * @param streamType 视频/音频
         * @param operatingOn 打开/关闭
         * @param userID 用户id
         * @param streamID 播放id
         */
        public void OnUserStreamTypeChanged(String roomID, RoomStreamType streamType, boolean operatingOn, String userID, String streamID);


        /**
         * 音频被Mute
         *
         * @param roomID 房间id
         * @param muted 禁麦打开/关闭
         * @param userID 用户id
         */
        public void OnUserMuteAudio(String roomID, boolean muted, String userID);

        /**
         * 视频被Mute
         *
         * @param roomID 房间id
         * @param muted 禁止视频打开/关闭
         * @param userID 用户id
         */
        public void OnUserMuteVideo(String roomID, boolean muted, String userID);

        /**
         * 房间事件
         *
         * @param roomID 房间id
         * @param eventType 房间事件
         * @param errorCode 错误码
         * @param errorInfo 错误信息
         */
        public void OnRoomEvent(RtcRoomEvent eventType, String roomID, String errorCode, String errorInfo);
    }

    /**
     * 加入房间.
     */
    public void JoinRoom();

    /**
     * 离开房间.
     */
    public void LeaveRoom();

    /**
     * 注销房间，不再使用.
     */
    public void Destroy();


    /**
     * Add listener.
     * @param msgChangedListener
     */
    public void addRoomMsgChangedListener(OnRoomMsgChangedListener msgChangedListener);

    /**
     * Remove specific listener.
     * @param listener
     */
    public void removeRoomMsgChangedListener(OnRoomMsgChangedListener listener);

    /**
     * Remove all listeners.
     */
    public void removeAllRoomMsgChangedListeners();

    /**
     * 拉取房间内已加入用户的状态
     *
     * @param max_user - 最多拉取值
     * @param users - 出参，返回房间用户状态
     * @param ref_code - 状态码
     *
     * @return 获取结果
     */
    public int GetJoinedUsers(int max_user, RoomJoinedUsersInfo users, RtcRoomErrorCode[] ref_code);
}
