/*
 * Turns message objects into JSON, logs it, and hands it to the MsgChannelManager singleton either
 * as a broadcast or as a message aimed at one target ID. The manager is created on the first
 * getInstance call and holds no other state. Send results reach the caller's SendListener, except
 * for the join notice, whose response is ignored.
 */
package com.cytato.livecore.manager;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgBody;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.livecore.entity.StreamJoin;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.liveclass.utils.Json;

/**
 * 此类为对所有的消息发送请求进行封装
 */

public class MsgSendManager {

    private static MsgSendManager mInstance;

    public static MsgSendManager getInstance() {
        if (mInstance == null) {
            mInstance = new MsgSendManager();
        }
        return mInstance;
    }
    /**
     * 学生发直播消息告诉老师，已经进入直播间
     *
     * @param classInfo 课程信息
     */
    public void sendJoinToTeacher(WCRClassJoinInfo classInfo) {
        // Needs both the user and the class info set on the join info. The room ID comes from
        // getClassID, so it carries the institution suffix when one exists, and the message goes
        // only to the class's teacher ID.
        StreamJoin joinmsg = new StreamJoin();
        joinmsg.setApi("join");
        joinmsg.setActorId(classInfo.getUser().getUserId());
        joinmsg.setActorName(classInfo.getUser().getUserName());
        joinmsg.setActorType("student");
        joinmsg.setAppId("");
        joinmsg.setRoomId(classInfo.getClassInfo().getClassID());
        joinmsg.setVersion(1);

        MsgChannelManager channel = MsgChannelManager.getInstance();
        channel.sendDirectionalMsg(msgToJson(joinmsg), classInfo.getClassInfo().getTeacherID(), new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {

            }
        });
    }

    /**
     * 广播消息
     *  @param msgobj
     * @param response
     */
    public void sendBroadCastMsg(MsgBody msgobj, MsgChannelManager.SendListener response) {
        MsgChannelManager manager = MsgChannelManager.getInstance();
        manager.sendBroadCastMsg(msgToJson(msgobj), response);
    }

    /**
     * 定向消息
     *
     * @param msgobj
     * @param targetId
     * @param response
     */
    public void sendDirectionalMsg(MsgBody msgobj, String targetId, MsgChannelManager.SendListener response) {
        MsgChannelManager manager = MsgChannelManager.getInstance();
        manager.sendDirectionalMsg(msgToJson(msgobj), targetId, response);
    }


    /**
     * Every outgoing payload is logged at debug level before it is returned.
     */
    private <T> String msgToJson(T t) {
        String json = Json.get().toJson(t);
        Logger.d(json);
        return json;
    }

}
