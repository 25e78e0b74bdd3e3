/*
 * Runs one classroom session. The constructor builds a shared SDK context and five view models
 * from the same Application, and joinRoom stores the join info on that context before handing this
 * room to JoinRoomService. As a MsgChannelManager.RecvListener, it receives JSON messages, routes
 * each by its "api" field to one view model, and reports it. When a media player publishes
 * successfully, an addStream broadcast is sent and kept as localStreamInfo. leaveRoom later uses
 * that record to broadcast a matching removeStream before tearing the message channel down, or
 * tears it down at once if nothing was published.
 */
package com.cytato.livecore.context;

import android.content.Context;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.StreamRemove;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.listener.WCRLaunchListener;
import com.cytato.livecore.manager.MsgChannelManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.serice.JoinRoomService;
import com.cytato.liveclass.utils.Json;
import com.cytato.livecore.viewmodels.ChatVM;
import com.cytato.livecore.viewmodels.DocListVM;
import com.cytato.livecore.viewmodels.OnlineUserVM;
import com.cytato.livecore.viewmodels.StreamVM;
import com.cytato.livecore.viewmodels.UserStateVM;
import com.cytato.livecore.wrapper.IMediaCallback;
import com.cytato.livecore.wrapper.IMediaPlayer;
import com.cytato.livecore.wrapper.MediaFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomImpl implements LiveRoom, MsgChannelManager.RecvListener {


    /**
     * Shared with the media factory and read back by sendAddStream and sendRemoveStreamMsg for
     * class and user ids.
     */
    private WCRSDKContextImpl wcrsdkContext;
    private final JoinRoomService joinRoomService = new JoinRoomService();
    @Override
    public WCRSDKContextImpl getWcrsdkContext() {
        return wcrsdkContext;
    }

    @Override
    public JoinRoomService getJoinRoomService() {
        return joinRoomService;
    }

    /**
     * 文档相关数据
     */
    private final DocListVM docListVM;
    /**
     * 在线人数等相关
     */
    private final OnlineUserVM onlineUserVM;

    private final StreamVM streamVM;

    private final ChatVM chatVM;

    private final UserStateVM userStateVM;

    /**
     * Null until sendAddStream runs; sendRemoveStreamMsg uses it to decide whether a removeStream
     * broadcast must precede channel teardown.
     */
    private StreamAdd localStreamInfo;
    private StreamAdd remoteStreamInfo;

    /**
     * Every view model receives the same Application, which WCRSDKContextImpl obtains from the
     * given context.
     */
    public LiveRoomImpl(Context context) {
        wcrsdkContext = new WCRSDKContextImpl(context);
        docListVM = new DocListVM(wcrsdkContext.getApplication());
        onlineUserVM = new OnlineUserVM(wcrsdkContext.getApplication());
        streamVM = new StreamVM(wcrsdkContext.getApplication());
        chatVM = new ChatVM(wcrsdkContext.getApplication());
        userStateVM = new UserStateVM(wcrsdkContext.getApplication());
    }

    /**
     * Join info goes onto the shared context first, because the later add and remove stream
     * messages read the class id, teacher id and user id from it.
     */
    public void joinRoom(WCRClassJoinInfo wcrClassJoinInfo, WCRLaunchListener launchListener) {
        wcrsdkContext.setJoinRoomInfo(wcrClassJoinInfo);
        joinRoomService.joinRoom(this,launchListener);
    }


    @Override
    public IMediaPlayer initMediaPlayer(FrameLayout recorderLayout, FrameLayout playerLayout, String streamService, IMediaCallback iMediaCallback) {
        // The service name is upper-cased before the enum lookup, so "agora" is looked up as
        // "AGORA". A null name fails at toUpperCase, and a name with no matching constant makes
        // valueOf throw IllegalArgumentException.
        IMediaPlayer iMediaPlayer = MediaFactory.getInstance().createMediaPlayer(
                getWcrsdkContext(),
                MediaFactory.MediaType.valueOf(streamService.toUpperCase()),
                recorderLayout,
                playerLayout,

                new IMediaCallback() {
                    @Override
                    public void onLoginChannel(String streamUrl, int succ) {
                        iMediaCallback.onLoginChannel(streamUrl,succ);
                    }

                    @Override
                    public void onPlaySucc(String streamID) {
                        iMediaCallback.onPlaySucc(streamID);
                    }

                    @Override
                    public void onPlayStop(int code, String streamID) {
                        iMediaCallback.onPlayStop(code, streamID);
                    }

                    @Override
                    public void onPublishSuccess(String streamID) {
                        iMediaCallback.onPublishSuccess(streamID);
                        // Runs after the caller is told, using the same service string that chose
                        // the player, so the addStream message records which service carries the
                        // stream.
                        sendAddStream(streamService);
                    }

                    @Override
                    public void onPublishStop(int code, String streamID) {
                        iMediaCallback.onPublishStop(code, streamID);
                    }
                });

        return iMediaPlayer;
    }

    /**
     * 接收到消息分发。
     */
    @Override
    public void onReceive(String jsonstr) {
        Logger.d(jsonstr);
        processCmdMsgs(jsonstr);
    }

    /**
     * If parsing fails, stremtype stays "" and jsonobj stays null. A message without "api" also
     * yields "" through optString. "" matches no case, so no view model is ever handed a null
     * object.
     */
    private void processCmdMsgs(String jsonstr) {
        String stremtype = "";
        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(jsonstr);
            stremtype = jsonobj.optString("api");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onlineTest, changeStream and setScribbleColor are accepted but do nothing. Any api not
        // listed is skipped and only reported.
        switch (stremtype) {
            case "join":
            case "addStream":
            case "removeStream":
            case "muteVideo":
            case "muteAudio":
            case "updateStreamDeviceStatus":
            case "zego_publishStream":
            case "startclass":// 上课。
            case "endclass":// 下课
            case "teacherstate": //老师进来
            case "forceexit":// 被踢异常退出
                // Stream changes, class start and end, teacher presence and forced exit all go to
                // StreamVM.
                streamVM.processCmdMsgs(jsonobj);
                break;
            case "onlineTest": // 在线测试
                break;
            case "changeStream":
            case "setScribbleColor":
                break;
            case "onlinecount": //人数
                onlineUserVM.processCmdMsgs(jsonobj);
                break;
            case "onlineDoc":
                docListVM.processCmdMsgs(jsonobj);
                break;

                case "userState":
                userStateVM.processCmdMsgs(jsonobj);
                break;

        }

        // Runs for every message, including unparsed or unrouted ones, which are reported with an
        // empty type.
        ReportManager.reportKeyEvent("msg_recv", stremtype, jsonstr);
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    @Override
    public DocListVM getDocListVM() {
        return docListVM;
    }

    @Override
    public StreamVM getStreamVM() {
        return streamVM;
    }

    @Override
    public ChatVM getChatVM() {
        return chatVM;
    }
    @Override
    public UserStateVM getUserStateVM(){return userStateVM;}

    /**
     * When a stream was published, channel teardown happens only inside the broadcast callback,
     * and only if the broadcast succeeds.
     */
    @Override
    public void leaveRoom() {
        sendRemoveStreamMsg();
    }


    /**
     * 离开房间，清理资源。
     */
    @Override
    public void leave() {

        MsgChannelManager.getInstance().uninit();
    }

    private void sendRemoveStreamMsg() {
        // Nothing was published, so no removeStream is needed: leave the channel room and uninit
        // right away.
        if (localStreamInfo == null) {
            MsgChannelManager.getInstance().leaveRoom();
            MsgChannelManager.getInstance().uninit();
            return;
        }

        StreamRemove msg = new StreamRemove();
        msg.setApi("removeStream");
        // Reuses the URL sent in addStream, so peers can match the removal to the stream they were
        // told about.
        msg.setStreamUrl(localStreamInfo.getStreamUrl());

        String jsonstr = Json.get().toJson(msg);
        final String teacherid = getWcrsdkContext().getJoinRoomInfo().getClassInfo().getTeacherID();
        MsgChannelManager.getInstance().sendBroadCastMsg(jsonstr, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                // On failure the error is only logged; leave is not called and the channel stays
                // initialised.
                if (!retstr.isSuccess()) {
                    Logger.e("error %s", "sendRemoveStreamMsg failed");
                } else {
                    leave();
                }
            }
        });
    }

    @Override
    public void sendAddStream(String streamType) {
        WCRClassJoinInfo joinInfo = getWcrsdkContext().getJoinRoomInfo();
        localStreamInfo = new StreamAdd();
        final String classid = joinInfo.getClassInfo().getClassID();
        final String teacherid = joinInfo.getClassInfo().getTeacherID();
        final String studentid = joinInfo.getUser().getUserId();
        // The URL form depends on the service. With class id "c9" and user id "u7", "agora" gives
        // "u7_1" and any other service gives "_c9_u7_1".
        final String streamurl = "_" + joinInfo.getClassInfo().getClassID() + "_" + studentid + "_" + 1;
        String agoraStream=studentid+"_1";
        localStreamInfo.setApi("addStream");
        localStreamInfo.setRoomId(classid);
        localStreamInfo.setActorId(studentid);
        if("agora".equals(streamType)){
           localStreamInfo.setStreamUrl(agoraStream);
       }else{
           localStreamInfo.setStreamUrl(streamurl);
       }

        // These fields are fixed values for every stream sent from here; only ids, name, URL and
        // service vary.
        localStreamInfo.setPlayMode("2");
        localStreamInfo.setActorType("student");
        localStreamInfo.setActorName(joinInfo.getUser().getUserName());
        localStreamInfo.setStreamType("3");
        localStreamInfo.setStreamService(streamType);
        localStreamInfo.setAppId("4");
        String jsonstr = Json.get().toJson(localStreamInfo);
        Logger.d(jsonstr);

        MsgChannelManager.getInstance().sendBroadCastMsg(jsonstr, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                Logger.d("sendAddStream--->" + retstr.isSuccess() + " msg:" + retstr.getErrorMsg());
            }
        });

    }

}
