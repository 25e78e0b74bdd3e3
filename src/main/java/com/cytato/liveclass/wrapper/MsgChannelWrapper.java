/*
 * Joins a live class's message channel in two stages: it fetches the channel server address over
 * HTTP using the institution and class IDs, then initialises the channel manager with that address
 * and joins the room, reporting the outcome through a boolean callback. enterRoom starts the flow
 * and leaveRoom tears it down by cancelling pending requests and retries and clearing the stored
 * room state. Each asynchronous callback checks the shared isInit flag, so responses that arrive
 * after leaveRoom are ignored. Network errors on the address request are retried one second apart
 * through the attached view.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.MsgSendManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @describe 信道服务器封装类
 */
public class MsgChannelWrapper {
    private static final String TAG = "MsgChannelWrapper";
    private WCRClassJoinInfo joinRoomInfo; //房间信息
    String channelServerUrl;
    Context mContext;
    View attachView;
    boolean isInit;
    joinResultListener joinResultCallback;
    /**
     * Counts the retries left, not the attempts. It is reset to 3 on each enterRoom, so one
     * initial request plus three retries gives four requests before failure is reported.
     */
    int tryGetAddressMaxCount = 3;
    /**
     * Keeps the most recently posted retry so that leaveRoom can remove it from the view's queue.
     */
    Runnable retryRunnable;

    public void enterRoom(Context context, WCRClassJoinInfo info, View view, joinResultListener callback){
        // Calls made while already initialised are ignored, so leaveRoom must run before the room
        // can be entered again.
        if (!isInit){
            mContext = context;
            joinRoomInfo = info;
            attachView = view;
            joinResultCallback = callback;
            tryGetAddressMaxCount = 3;

            // The flag is set before the ID check, so a failed check still leaves the wrapper
            // marked initialised until leaveRoom is called.
            isInit = true;
            // When either ID is empty, the failure is reported synchronously and no network
            // request is made.
            if (TextUtils.isEmpty(joinRoomInfo.getClassInfo().getInstitutionID()) || TextUtils.isEmpty(joinRoomInfo.getClassInfo().getClassID())){
                callback.OnResult(false);
                if (TextUtils.isEmpty(joinRoomInfo.getClassInfo().getInstitutionID())){
                    Log.e(TAG, "enterRoom: InstitutionID is empty");
                }else{
                    Log.e(TAG, "enterRoom: ClassID is empty");
                }
                return;
            }else{
                requestChannelAddress();
            }
        }
    }

    public void leaveRoom(){
        if (isInit){
            // The leave message is sent first because it needs joinRoomInfo, which is cleared a
            // few lines below.
            MsgSendManager.getInstance().sendLeaveToTeacher(joinRoomInfo);

            if (attachView != null) {
                attachView.removeCallbacks(retryRunnable);
            }
            retryRunnable = null;
            mContext = null;
            joinRoomInfo = null;
            attachView = null;
            joinResultCallback = null;

            // Cancels the Volley requests tagged with this wrapper, which is the tag passed as the
            // last argument of executeRequest.
            RequestManager.cancelPendingRequests(this);
            MsgChannelManager channel = MsgChannelManager.getInstance();
            channel.leaveRoom();
            channel.uninit();

            // Clearing the flag makes any callback still in flight skip its work.
            isInit = false;
        }
    }

    /**
     * 请求信道服务器ip地址
     */
    private void requestChannelAddress(){
        // A pending retry is removed in leaveRoom. Any that still runs afterwards stops here because
        // the room info has been cleared.
        if (joinRoomInfo == null) {
            FileLoger.Log(TAG,"requestChannelAddress joinRoomInfo is null");
            return;
        }
        String apiAddress = CloudConfigManager.getInstance().getChannelAddres();
        Map<String, String> params = new HashMap<>();
        params.put("i",joinRoomInfo.getClassInfo().getInstitutionID());
        params.put("t", "2");
        // The "l" parameter takes the real class ID, while enterRoom only checks that ClassID is
        // non-empty.
        params.put("l", joinRoomInfo.getClassInfo().getRealClassID());
        params.put("sign", "0");

        RequestManager.executeRequest(Request.Method.GET, apiAddress, ChatConfig.class, params, new Response.Listener<ChatConfig>() {
            @Override
            public void onResponse(ChatConfig chatConfig) {
                if (isInit){
                    // Status 1 means the data field holds the channel server URL. Any other status
                    // fails at once with no retry, unlike network errors.
                    if (chatConfig.getStatus() == 1){
                        channelServerUrl = chatConfig.getData();
                        // Reports result code 0 once the address is obtained, before the channel
                        // join itself has completed.
                        ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(),joinRoomInfo.getClassInfo().getClassID(),joinRoomInfo.getClassInfo().getInstitutionID(), 0, "");
                        LiveClassManager.getInstance().setServerAddress(channelServerUrl);
                        FileLoger.Log("channel","server url is:" + channelServerUrl);
                        joinMsgRoomInner();
                    }else {
                        FileLoger.Log("channel","get server url failed：server ret error："+chatConfig.getMessage());
                        ToastUtils.show(mContext,"获取服务器地址失败："+chatConfig.getMessage());
                        if (joinResultCallback != null) {
                            joinResultCallback.OnResult(false);
                        }
                        String logerror = String.format(Locale.ENGLISH, "status-%d", chatConfig.getStatus()) ;
                        ReportManager.reportError("common","6",logerror,"","");
                        ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(),joinRoomInfo.getClassInfo().getClassID(),joinRoomInfo.getClassInfo().getInstitutionID(), 1001, "get chat address failed,api error");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isInit){
                    // For example, if the first request and every retry fail, the count goes
                    // 3→2→1→0 across the first three failures, and the fourth failure reaches the
                    // else branch and reports error 1001.
                    if (tryGetAddressMaxCount > 0){
                        retryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                requestChannelAddress();
                                ReportManager.reportTipInfo("3","retry");
                            }
                        };
                        // The retry runs on the view's message queue after 1000 ms, and the
                        // counter is decremented when the retry is scheduled rather than when it
                        // runs.
                        attachView.postDelayed(retryRunnable,1000);
                        tryGetAddressMaxCount--;
                    }else{
                        ToastUtils.show(mContext, R.string.get_chat_error);
                        if (joinResultCallback != null) {
                            joinResultCallback.OnResult(false);
                        }
                        ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(),joinRoomInfo.getClassInfo().getClassID(),joinRoomInfo.getClassInfo().getInstitutionID(), 1001, "get chat address failed,net error");
                        ReportManager.reportError("common","6","onErrorResponse","","");
                    }
                }

            }
        },this);
    }

    /**
     * 加入消息房间
     */
    private void joinMsgRoomInner() {
        // A status-1 response whose data is empty ends here with a failure result.
        if (TextUtils.isEmpty(channelServerUrl)){
            ToastUtils.show(mContext,"服务器地址为空，信道进入教室失败！");
            if (joinResultCallback != null) {
                joinResultCallback.OnResult(false);
            }
            return;
        }
        // The channel manager has to be initialised with the server URL before joinRoom is called
        // on it.
        MsgChannelManager.getInstance().init(channelServerUrl);
        msgJoinRoom();
    }

    private void msgJoinRoom(){
        MsgChannelManager channel = MsgChannelManager.getInstance();
        channel.joinRoom(joinRoomInfo, new MsgChannelManager.JoinListener() {
            @Override
            public void OnResponse(MsgResultBase result) {
                // A join result that arrives after leaveRoom has cleared the state is dropped.
                if (isInit){
                    if (result.isSuccess()){
                        // The teacher is notified of the join before the caller sees success.
                        MsgSendManager.getInstance().sendJoinToTeacher(joinRoomInfo);
                        if (joinResultCallback != null) {
                            joinResultCallback.OnResult(true);
                        }
                        FileLoger.Log("MsgChannelManager","msg join channel success");
                    }else{
                        if (joinResultCallback != null) {
                            joinResultCallback.OnResult(false);
                        }
                        FileLoger.Log("MsgChannelManager","msg join channel failed:"+result.getErrorMsg());

                    }
                }

            }
        });
    }

    /**
     * Receives the outcome of enterRoom, which is true only after the channel join succeeds and
     * false for empty IDs, address errors, an empty URL or a failed join.
     */
    public interface joinResultListener{
        void OnResult(boolean isSuccess);
    }
}
