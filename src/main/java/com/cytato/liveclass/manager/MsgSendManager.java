/*
 * Turns message objects into JSON with the shared Json helper and hands the text to
 * MsgChannelManager, which sends it as a broadcast, to one target, or over its low-quality
 * channel. sendJoinToTeacher and sendLeaveToTeacher build a StreamJoin from the class join info
 * and send it directly to the teacher ID, ignoring the send result.
 */
package com.cytato.liveclass.manager;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgBody;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.StreamJoin;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.utils.Json;

/**
 * 该类用于处理消息发送的格式化处理，属于消息处理的上层接口，维护全局唯一接口。
 * 1、将消息对象实体转换为Json
 * 2、将Json供给MsgChannelManager接口发送
 * <p/>
 * 单例模式，直接从getInstance()获取
 */
public class MsgSendManager {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static MsgSendManager mInstance;

    /**
     * @return 返回MsgSendManager的全局唯一引用
     */
    public static MsgSendManager getInstance() {
        if (mInstance == null) {
            mInstance = new MsgSendManager();
        }

        return mInstance;
    }

    /**
     * 向老师推送join信息
     * 内容定义，参考StreamJoin
     */
    public void sendJoinToTeacher(WCRClassJoinInfo info) {
        // The room ID comes from getClassID, and only the join message advertises the supported
        // stream services; the app ID is sent empty.
        StreamJoin joinmsg = new StreamJoin();

        joinmsg.setApi("join");
        joinmsg.setActorId(info.getUser().getUserId());
        joinmsg.setActorName(info.getUser().getUserName());
        joinmsg.setActorType("student");
        joinmsg.setAppId("");
        joinmsg.setRoomId(info.getClassInfo().getClassID());
        joinmsg.setVersion(1);
        joinmsg.setSupportStreamServices("zego;tm");

        MsgChannelManager channel = MsgChannelManager.getInstance();
        // The empty listener discards the send result, so a failed join is not reported here.
        channel.sendDirectionalMsg(msgToJson(joinmsg), info.getClassInfo().getTeacherID(), new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
            }
        });
    }

    /**
     * Mirrors sendJoinToTeacher with api "leave" and no supported stream services, again ignoring
     * the result.
     */
    public void sendLeaveToTeacher(WCRClassJoinInfo info) {
        StreamJoin joinmsg = new StreamJoin();

        joinmsg.setApi("leave");
        joinmsg.setActorId(info.getUser().getUserId());
        joinmsg.setActorName(info.getUser().getUserName());
        joinmsg.setActorType("student");
        joinmsg.setAppId("");
        joinmsg.setRoomId(info.getClassInfo().getClassID());
        joinmsg.setVersion(1);

        MsgChannelManager channel = MsgChannelManager.getInstance();
        channel.sendDirectionalMsg(msgToJson(joinmsg), info.getClassInfo().getTeacherID(), new MsgChannelManager.SendListener() {

            @Override
            public void OnResponse(MsgResultBase retstr) {
            }
        });
    }

    /**
     * 广播消息发送入口，将内容转换为Json后发送。
     *
     * @param msgobj   一般为MsgBody的子类对象
     * @param response 发送结果回调
     */
    public void sendBroadCastMsg(MsgBody msgobj, MsgChannelManager.SendListener response) {
        MsgChannelManager manager = MsgChannelManager.getInstance();
        // Converts to JSON and broadcasts; the send result goes to the caller's listener.
        manager.sendBroadCastMsg(msgToJson(msgobj), response);
    }

    /**
     * @param msgobj   消息发送统一入口，可直接根据操作将内容封装为指定格式，并直接向指定目标发送。
     * @param targetid 指定发送ID
     * @param response 发送结果回调
     */
    public void sendDirectionalMsg(MsgBody msgobj, String targetid, MsgChannelManager.SendListener response) {
        MsgChannelManager manager = MsgChannelManager.getInstance();
        manager.sendDirectionalMsg(msgToJson(msgobj), targetid, response);
    }

    /**
     * 低掉线率信令发送接口
     *
     * @param subType  信令类型
     * @param msgobj   具体的消息对象
     * @param targetid 接收目标端ID
     */
    public void sendLowQualityMsg(String subType, MsgBody msgobj, String targetid) {
        MsgChannelManager manager = MsgChannelManager.getInstance();
        // The subType is passed through unchanged alongside the JSON body.
        manager.sendLowQualityMsg(subType, msgToJson(msgobj), targetid);
    }

    /**
     * Every outgoing message passes through here, and the JSON is written to the debug log before
     * it is returned.
     */
    private <T> String msgToJson(T t) {
        Json json = Json.get();
        String returnStr = json.toJson(t);
        Logger.d(returnStr);
        return returnStr;
    }
}
