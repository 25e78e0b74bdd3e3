/*
 * Keeps one socket.io connection to a live-class message server and runs a connect, authenticate
 * and join-room handshake over it, then sends and receives room messages. Socket events are
 * wrapped by EmitterListener and posted to a Handler on the main looper, so state changes and
 * listener callbacks run on the main thread; outgoing sends and acks are routed the same way
 * through callInMainLoop. Outgoing stream messages stay in mSendMsgCacheDatas until acknowledged
 * and are sent again after a rejoin. Incoming messages are deduplicated by uuid and, during a
 * rejoin, held back until the server's cached messages have been requested. Callers call init,
 * register RecvListener objects by type key and then call joinRoom; every notification this class
 * produces uses the key "Stream".
 */
package com.cytato.liveclass.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgAckJoinRoom;
import com.cytato.liveclass.entity.MsgCacheData;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.TimeUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance comes from getInstance, and its fields carry the whole connection state
 * between socket events, the main-loop handler and the public send and join calls.
 */
public class MsgChannelManager {
    /**
     * In this class only NONE, READY and ERROR are ever assigned to mState, by init and uninit.
     */
    public enum MsgChannelStatus {
        NONE,
        READY,
        ERROR,
        CONNECTING,
        RECONNECTING,
        CONNECTED,
        DISCONNECTED,
        AUTHENTICATING,
        AUTHENTICATED,
        AUTHENTICATE_FAIL,
        JOINING,
        JOINED,
        LEAVEED,
        GETING_HISTORY,
        GETED_HISTORY
    }

    /**
     * Each constant's ordinal is used as Message.what for mMainHandler and turned back into a
     * constant with values(), so every message posted to that handler, including call_in_main
     * runnables and the delayed long_disconnect, must carry one of these ordinals.
     */
    public enum MsgTypeEnum {
        connect, disconnect, connect_error, authenticate, authenticate_fail,
        join_room, leave_room, offline,
        stream, force_exit, pong, error, call_in_main, long_disconnect, online_counts,
        netstate
    }
    /**
     * Turns one socket.io event into a main-loop message whose code is the event's enum type and
     * whose object is the event's first argument.
     */
    private class EmitterListener implements Emitter.Listener {
        private MsgTypeEnum mType;
        public EmitterListener(MsgTypeEnum type) {
            mType = type;
        }
        @Override
        public void call(final Object... args) {
            // A JSONObject is passed on as its string form so the handler routes it to
            // dealMainLoopOnMsg; any other first argument keeps its type, so a Long on pong
            // reaches dealMainLoogMsg, and an event with no arguments becomes the empty string.
            if (args.length > 0) {
                if (args[0] instanceof JSONObject) {
                    JSONObject data = (JSONObject) args[0];
                    sendToMainLoop(mType, data.toString());
                } else {
                    sendToMainLoop(mType, args[0]);
                }
            } else {
                sendToMainLoop(mType, "");
            }
        }
    }
    public interface JoinListener {
        void OnResponse(MsgResultBase result);
    }
    public interface SendListener {
        void OnResponse(MsgResultBase result);
    }
    public interface RecvListener {
        void onReceive(String msgcontent);
    }
    public interface LongDisconnectListener {
        void onLongDisconnect(String reason);
    }
    private final String TAG = "MsgChannelManager";
    /**
     * Thread that called init; clearCache refuses to run on any other thread.
     */
    private Thread mCurrentThread;
    private boolean isInit;
    /**
     * Set by joinRoom; most socket handlers dereference it, so they depend on joinRoom having run
     * before the socket connects.
     */
    private WCRClassJoinInfo mJoininfo;
    private MsgChannelStatus mState;
    private Socket mSocket;
    /**
     * True from the first successful join_room ack until a successful leave ack or resetParas; it
     * survives disconnects, which is how onConnect, onAuthenticate and dealJoinRoomAck tell a
     * reconnect from the first join.
     */
    private boolean mIsJoined;

    private static MsgChannelManager mInstance;
    private String mUrl;
    private JoinListener mJoinCallBack;
    private LongDisconnectListener mLongDisconnectCallBack;

    /**
     * Listener instances per event, kept so offListenKeyMsg can detach exactly the objects that
     * were registered.
     */
    private Map<MsgTypeEnum, EmitterListener> mRecvListener;

    /**
     * Outgoing stream messages in send order; entries leave only when dealStreamAck trims
     * acknowledged ones from the head, or when enterInit clears the list.
     */
    private List<MsgCacheData> mSendMsgCacheDatas = new ArrayList<>();
    /**
     * Received message uuid mapped to its parsed unixtime, used by addRecvCache to spot repeats.
     */
    private Map<String, Long> mRecvMsgCacheDatas = new HashMap<>();

    /**
     * Uuid of the last newly accepted incoming message; sendGetCacheMsg sends it with the
     * cache_message request.
     */
    private String mCurrentUUID;
    /**
     * Raw incoming stream messages held while mIsCaching is true, replayed by notifyCacheMsg.
     */
    private List<String> mRecvNotifyMsgCache = new ArrayList<>();
    /**
     * True only between a successful join_room ack and the next disconnect or successful leave; it
     * gates sending and the long-disconnect timer.
     */
    private boolean mIsInroom;
    private Map<String, List<RecvListener>> mRecvListenerMap = new HashMap<>();

    /**
     * Counter embedded in uuids; generateUuid increments it before use, so the first uuid after
     * resetParas carries 1.
     */
    private int mIndex;
    /**
     * Connect attempts allowed before the first join, shared by onConnectError and tryReconnect;
     * resetParas sets it back to 5.
     */
    private int mConnectCount = 5;
    private boolean mIsConnect;
    private boolean mIsCaching;
    /**
     * Delay of 180000 ms (3 minutes) after a disconnect in the room before long_disconnect fires.
     */
    private final static long DISCONNECT_MAX_TIME = 1000  * 60 * 3;
    /**
     * Largest allowed difference, 180000, between the unixtime of a new message and of a
     * remembered one in mRecvMsgCacheDatas.
     */
    private final static long mCacheTime = 1000  * 60 * 3;



    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static MsgChannelManager getInstance() {
        if(mInstance == null) {
            mInstance = new MsgChannelManager();
        }
        return mInstance;
    }
    public MsgChannelManager() {
        mRecvListener = new HashMap<>();
    }

    /**
     * Builds the socket URL by appending the path segment "control" to url (a base path /ws
     * becomes /ws/control), records the calling thread, creates the main-loop handler and
     * registers all socket listeners; the state becomes READY when the socket was created and
     * ERROR when the URL could not be parsed.
     */
    public boolean init(String url) {
        boolean ret;
        if (isInit) {
            ret = true;
        } else {
            mState = MsgChannelStatus.NONE;
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendPath("control");
            Uri uri = builder.build();
            mUrl = uri.toString();
            mCurrentThread = Thread.currentThread();
            initMainHandler();
            // The handler must exist before any socket event can arrive, and onListenKeyMsg needs
            // mUrl, so both steps above come first.
            ret = onListenKeyMsg();
            if (ret) {
                mState = MsgChannelStatus.READY;
            } else {
                mState = MsgChannelStatus.ERROR;
            }
            isInit = true;
        }
        return ret;
    }

    /**
     * Disconnects and detaches the socket listeners, then clears flags and drops the handler,
     * after which sendToMainLoop and callInMainLoop discard anything new; registered RecvListeners
     * stay in mRecvListenerMap, but notifyRecvListener delivers nothing while isInit is false.
     */
    public void uninit() {
        if (isInit) {
            if (mSocket != null) {
                mSocket.disconnect();
                offListenKeyMsg();
            }
            resetParas();
            mState = MsgChannelStatus.NONE;
            mCurrentThread = null;
            mMainHandler = null;
            isInit = false;
        }
    }

    /**
     * Returns true only when a connect was started; on each other path the listener is called at
     * once with success false and false is returned, while the result of a started join arrives
     * later through mJoinCallBack in dealJoinRoomAck or the connect-failure paths.
     */
    public boolean joinRoom(WCRClassJoinInfo info, final JoinListener result) {
        boolean started = false;
        if (!isInit) {
            MsgResultBase ret = new MsgResultBase();
            ret.setSuccess(false);
            ret.setErrorMsg("socket is not init or init failed");
            result.OnResponse(ret);
        } else if (mIsInroom) {
            MsgResultBase ret = new MsgResultBase();
            ret.setSuccess(false);
            ret.setErrorMsg("you have already joined the room");
            result.OnResponse(ret);
        } else {
            mJoininfo = info;
            mJoinCallBack = result;
            // Must run on the init thread, because clearCache throws IllegalStateException on any
            // other thread.
            enterInit();
            FileLoger.Log(TAG, "join room begin");
            if(mSocket != null) {
                ReportManager.reportChannelJoinRoom(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), 1);
                // Starts the handshake: the connect event leads to onConnect sending authenticate,
                // the authenticated event to onAuthenticate sending join_room, and its ack to
                // dealJoinRoomAck.
                mSocket.connect();
                started = true;
            } else {
                MsgResultBase ret = new MsgResultBase();
                ret.setSuccess(false);
                ret.setErrorMsg("socket is not init or init failed");
                result.OnResponse(ret);
            }
        }
        return started;
    }

    /**
     * Emits leave_room only after a successful join; the socket stays connected, and the join
     * flags are cleared in dealLeaveRoomAck only when the ack is a JSONObject whose code is 0.
     */
    public void leaveRoom() {
        if(isInit) {
            FileLoger.Log(TAG, "leaveRoom");
            if(mIsJoined) {
                final JSONObject joinobj = new JSONObject();
                mSocket.emit("leave_room", joinobj, new Ack() {
                    @Override
                    public void call(final Object... args) {
                        if (args.length > 0 && (args[0] instanceof JSONObject)) {
                            final JSONObject data = (JSONObject) args[0];
                            callInMainLoop(new Runnable() {
                                @Override
                                public void run() {
                                    dealLeaveRoomAck(data.toString());
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Resets the join flags and all three message caches before a new join attempt.
     */
    private void enterInit() {
        mIsJoined = false;
        mIsInroom = false;
        mIsConnect = false;
        clearCache();
    }

    private void clearCache() {
        if (Thread.currentThread().getId() != mCurrentThread.getId()) {
            throw new IllegalStateException("call sendStreamMsg must be in init thread!");
        }
        mSendMsgCacheDatas.clear();
        mRecvMsgCacheDatas.clear();
        mRecvNotifyMsgCache.clear();
    }

    /**
     * Emits one cached message as event "stream"; the ack, whatever it contains, is posted to the
     * main loop and marks the message by id in dealStreamAck, and because sendCacheMsg calls this
     * again on a rejoin, the same message can be emitted more than once.
     */
    public void sendStreamMsg(final MsgCacheData data) {
        if (isInit) {
            FileLoger.Log(TAG, "stream send " + data.getData().toString());
            mSocket.emit("stream", data.getData(), new Ack() {
                @Override
                public void call(final Object... args) {
                    callInMainLoop(new Runnable() {
                        @Override
                        public void run() {
                            dealStreamAck(data.getId());
                        }
                    });
                }
            });
        }
    }
    /**
     * Sends a "netstate" message only while in the room, with an ack that does nothing; it is not
     * kept in mSendMsgCacheDatas, so it is not sent again after a reconnect. With mIsIndex at 4,
     * generateUuid raises it to 5, the uuid carries 5, "index" is set to 5 and mIndex ends at 6.
     */
    public void sendLowQualityMsg(String mtype, String message, String targetid){
        if (isInit && mIsInroom) {
            try {
                final JSONObject obj = new JSONObject();
                String uuid = generateUuid(mJoininfo.getUser().getUserId());
                obj.put("uuid", uuid);
                obj.put("index", mIndex++);
                obj.put("mtype", mtype);
                obj.put("targetid", targetid);
                obj.put("message", message);
                final MsgCacheData data = new MsgCacheData();
                data.setId(uuid);
                data.setData(obj);

                callInMainLoop(new Runnable() {
                    @Override
                    public void run() {
                        sendLowQualityMsgInnerInMainThread(data);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendLowQualityMsgInnerInMainThread(final MsgCacheData data) {
        mSocket.emit("netstate", data.getData(), new Ack() {
            @Override
            public void call(final Object... args) {
            }
        });
    }

    /**
     * Posts data with what = call_in_main; the handler sees a non-String object of that type and
     * runs it on the main thread, and nothing is posted when the handler is null.
     */
    private void callInMainLoop(Runnable data) {
        if (mMainHandler != null) {
            Message msg = mMainHandler.obtainMessage(MsgTypeEnum.call_in_main.ordinal(), data);
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the message envelope with uuid, index, mtype, targetid, message, save and a random
     * trace_id, then on the main loop always appends it to mSendMsgCacheDatas and emits it at once
     * only while in the room; otherwise it waits in the cache until sendCacheMsg runs on a rejoin.
     */
    public void sendStreamMsg(String mtype, String targetid, String message, String save, SendListener response) {
        if (isInit) {
            try {
                final JSONObject obj = new JSONObject();
                String uuid = generateUuid(mJoininfo.getUser().getUserId());
                obj.put("uuid", uuid);
                // Read after generateUuid incremented mIndex, so "index" equals the counter inside
                // the uuid.
                obj.put("index", mIndex);
                obj.put("mtype", mtype);
                obj.put("targetid", targetid);
                obj.put("message", message);
                obj.put("save", save);
                obj.put("trace_id", TimeUtils.getRandomNumber());
                final MsgCacheData data = new MsgCacheData();
                data.setId(uuid);
                data.setData(obj);
                data.setListerner(response);
                callInMainLoop(new Runnable() {
                    @Override
                    public void run() {
                        mSendMsgCacheDatas.add(data);
                        if(mSocket != null && mIsInroom) {
                            sendStreamMsg(data);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcast is a "stream" message with an empty targetid and save "0".
     */
    public void sendBroadCastMsg(String pack, SendListener response) {
        sendStreamMsg("stream", "", pack, "0", response);
    }

    /**
     * Same as a broadcast but addressed to targetid.
     */
    public void sendDirectionalMsg(String pack, String targetid, SendListener response) {
        sendStreamMsg("stream", targetid, pack, "0", response);
    }

    /**
     * Format is userid_role_counter_millis; for user "u1", role 2 and counter 3 the uuid is
     * "u1_2_3_" followed by the current time in milliseconds.
     */
    private String generateUuid(String userid) {
        mIndex ++;
        return userid + "_" + mJoininfo.getUser().getUserRole() + "_" + mIndex + "_" + System.currentTimeMillis();
    }

    /**
     * Runs once after the first join; the ack is parsed by dealHistoryMessage, which feeds each
     * entry through onStream, so history is deduplicated like live messages.
     */
    private void sendGetHistoryMsg() {
        if(mSocket != null && mIsConnect) {
            mSocket.emit("history_message", new JSONObject(), new Ack() {
                @Override
                public void call(Object... args) {
                    if (args.length > 0 && (args[0] instanceof JSONObject)) {
                        final JSONObject obj = (JSONObject)args[0];
                        callInMainLoop(new Runnable() {
                            @Override
                            public void run() {
                                dealHistoryMessage(obj.toString());
                            }
                        });
                    } else {
                        FileLoger.Log("eror", "Channel:get history_message error!");
                    }
                }
            });
        }
    }

    /**
     * mIsCaching is set before the emit so stream events arriving before the ack are buffered; the
     * ack's content is ignored and only triggers notifyCacheMsg, which replays that buffer.
     */
    private void sendGetCacheMsg() {
        if(mSocket != null && mIsConnect) {
            try {
                FileLoger.Log(TAG, "Channel:get cached msg:" + mCurrentUUID);
                JSONObject obj = new JSONObject();
                obj.put("uuid", mCurrentUUID);
                mIsCaching = true;
                mSocket.emit("cache_message", obj, new Ack() {
                    @Override
                    public void call(Object... args) {
                        callInMainLoop(new Runnable() {
                            @Override
                            public void run() {
                                notifyCacheMsg();
                            }
                        });
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replay goes back through onStream with mIsCaching cleared, so buffered messages are now
     * deduplicated and delivered. The buffer is emptied once the replay is done.
     */
    private void notifyCacheMsg() {
        FileLoger.Log(TAG, "request cache call back");
        mIsCaching = false;
        for (String msg : mRecvNotifyMsgCache) {
            onStream(msg);
        }
        mRecvNotifyMsgCache.clear();
    }

    /**
     * Sends every cached outgoing message again, including acknowledged ones still queued behind
     * an unacknowledged head, and reports how many there were.
     */
    private void sendCacheMsg() {
        if(mSocket != null && mIsConnect) {
            FileLoger.Log(TAG, "send cache stream list");
            ReportManager.reportResendCacheMessage(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), mSendMsgCacheDatas.size());
            for (MsgCacheData data : mSendMsgCacheDatas) {
                sendStreamMsg(data);
            }
        }
    }

    /**
     * Listeners are grouped by msgtype; every notification produced by this class is sent under
     * "Stream".
     */
    public void registeMsgListener(String msgtype, RecvListener receiver) {
        addRecvListener(msgtype, receiver);
    }

    public void unRegisteMsgListener(String msgtype, RecvListener listener) {
        removeRecvListener(msgtype, listener);
    }
    /**
     * Cancels a pending long_disconnect first. The mIsConnect check makes a repeated connect event
     * do nothing until onDisconnect or onConnectError clears it. A token is preferred, prefixed
     * with "Bearer " when getIsZhiboyun() is 1; without a token the user code is sent, and with
     * neither only an error is logged and authenticate is still sent.
     */
    private void onConnect() {
        if (isInit && mMainHandler != null) {
            mMainHandler.removeMessages(MsgTypeEnum.long_disconnect.ordinal());
            if (!mIsConnect) {
                mIsConnect = true;
                FileLoger.Log(TAG, "connected!");
                try {
                    JSONObject authorize = new JSONObject();
                    String token = mJoininfo.getUser().getUserToken();
                    if((1 == mJoininfo.getClassInfo().getIsZhiboyun()) && !TextUtils.isEmpty(token)) {
                        token = "Bearer " + mJoininfo.getUser().getUserToken();
                    }
                    if (!TextUtils.isEmpty(token)) {
                        authorize.put("token", token); //userToken
                    } else {
                        if (!TextUtils.isEmpty(mJoininfo.getUser().getUserCode())) {
                            authorize.put("code", mJoininfo.getUser().getUserCode());
                        } else {
                            FileLoger.Log("error", "msg channel: authorize para wrong");
                        }
                    }
                    authorize.put("room", mJoininfo.getClassInfo().getClassID());
                    if(1 == mJoininfo.getClassInfo().getIsZhiboyun()) {
                        authorize.put("instid", "0");
                    } else {
                        authorize.put("instid", mJoininfo.getClassInfo().getInstitutionID());
                    }
                    authorize.put("userid", mJoininfo.getUser().getUserId());
                    // Mode 2 in the report marks a reconnect after an earlier successful join;
                    // joinRoom reports mode 1.
                    if(mIsJoined) {
                        ReportManager.reportChannelJoinRoom(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), 2);
                    }
                    mSocket.emit("authenticate", authorize);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The long_disconnect timer starts only when the user was in the room and is cancelled by
     * onConnect, so it fires only if no connect follows within 3 minutes. Listeners then get a
     * connectstate/disconnect message, and tryReconnect is asked to connect again, which it does
     * only before the first successful join.
     */
    private void onDisconnect() {
        FileLoger.Log(TAG, "disconnect");
        if(mIsInroom) {
            ReportManager.reportChannelDisconnect(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID());
            Message msg = Message.obtain(mMainHandler, MsgTypeEnum.long_disconnect.ordinal(),"");
            mMainHandler.sendMessageDelayed(msg, DISCONNECT_MAX_TIME);
        }
        mIsConnect = false;
        mIsInroom = false;
        String tmpStr = "{\"api\":" + "\"connectstate\"" + "," + "\"type\":" + "\"disconnect\"}";
        notifyRecvListener("Stream", tmpStr);
        tryReconnect("the connection disconnected");
    }
    /**
     * Before the first join each error uses one unit of mConnectCount; starting from 5, the first
     * five errors bring it to 0 and the sixth disconnects and reports failure with code 1001 to
     * the join callback on the main loop. After a join only mIsConnect is cleared.
     */
    private void onConnectError() {
        mIsConnect = false;
        FileLoger.Log("error", "msgchannel:connected error!");
        if (!mIsJoined) {
            if(mConnectCount > 0) {
                mConnectCount--;
            } else {
                if (mJoinCallBack != null) {
                    FileLoger.Log("error", "msgchannel:connected error to maxcount!");
                    callInMainLoop(new Runnable() {
                        @Override
                        public void run() {
                            mSocket.disconnect();
                            MsgResultBase ret = new MsgResultBase();
                            ret.setSuccess(false);
                            ret.setErrorMsg("connect error!");
                            ReportManager.reportChannelJoinRoomRet(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), 1, 1001);
                            if(mJoinCallBack != null) {
                                mJoinCallBack.OnResponse(ret);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends join_room with the user and class data. A JSONObject ack is reported with result 0 and
     * handed to dealJoinRoomAck; any other ack is reported with result 1 and logged, and the join
     * callback is not called on that path.
     */
    private void onAuthenticate() {
        FileLoger.Log(TAG, "authenticate success!");
        try {
            JSONObject joinobj = new JSONObject();
            joinobj.put("username", mJoininfo.getUser().getUserName()); //userName
            joinobj.put("room", mJoininfo.getClassInfo().getClassID());
            joinobj.put("userid", mJoininfo.getUser().getUserId());
            joinobj.put("role", mJoininfo.getUser().getUserRole());
            joinobj.put("avatar", mJoininfo.getUser().getAvatar());
            joinobj.put("playmode", 1);
            joinobj.put("device", 5);
            int classmode = 5;
            if(mJoininfo != null) {
                if(mJoininfo.getClassInfo() != null) {
                    classmode = mJoininfo.getClassInfo().getClasstype();
                }
            }
            joinobj.put("classmode", classmode);
            if(mSocket == null) {
                FileLoger.Log(TAG, "mSocket is null");
            } else {
                mSocket.emit("join_room", joinobj, new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args.length > 0 && (args[0] instanceof JSONObject)) {
                            final JSONObject data = (JSONObject) args[0];
                            callInMainLoop(new Runnable() {
                                @Override
                                public void run() {
                                    // Mode is 1 for the first join and 2 for a rejoin, read before
                                    // dealJoinRoomAck sets mIsJoined.
                                    int mode = 1;
                                    if(mIsJoined) {
                                        mode = 2;
                                    }
                                    ReportManager.reportChannelJoinRoomRet(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), mode, 0);
                                    dealJoinRoomAck(data.toString());
                                }
                            });
                        } else {
                            callInMainLoop(new Runnable() {
                                @Override
                                public void run() {
                                    int mode = 1;
                                    if(mIsJoined) {
                                        mode = 2;
                                    }
                                    ReportManager.reportChannelJoinRoomRet(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), mode, 1);
                                }
                            });
                            Logger.e(getClass().getName(), "Channel:get history_message error!");
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; the join callback is not told about an authentication failure.
     */
    private void onAuthenticateFail() {
        FileLoger.Log("error", "msgchannel:authenticate failed!");
    }

    /**
     * Acts only before the first successful join and shares mConnectCount with onConnectError; the
     * log count is 5 - mConnectCount + 1, so with 5 left it reads "try reconnect 1 times" and with
     * 1 left "try reconnect 5 times". When the count is used up, the failure goes to the join
     * callback with the given error text.
     */
    private  void tryReconnect(final String error) {
        if ((isInit || mSocket != null) && !mIsJoined) {
            if(mConnectCount > 0) {
                mSocket.connect();
                String logmsg = String.format(Locale.ENGLISH, "try reconnect %d times", 5 - mConnectCount + 1);
                FileLoger.Log(TAG, logmsg);
                mConnectCount--;
            } else {
                if (mJoinCallBack != null) {
                    FileLoger.Log("error", "try reconnect to maxcount!");
                    callInMainLoop(new Runnable() {
                        @Override
                        public void run() {
                            MsgResultBase ret = new MsgResultBase();
                            ret.setSuccess(false);
                            ret.setErrorMsg(error);
                            ReportManager.reportChannelJoinRoomRet(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID(), 1, 1001);
                            if(mJoinCallBack != null) {
                                mJoinCallBack.OnResponse(ret);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Member events carry a userid and onlinecounts; dealMemberCountChanged turns them into count
     * and teacher-state notifications with type "join".
     */
    private void onJoinRoom(String data) {
        try {
            JSONObject msgObj = new JSONObject(data);
            dealMemberCountChanged(msgObj, "join");
            String logmsg = "Channel:notify onJoinRoom: ";
            logmsg += data;
            FileLoger.Log(TAG, logmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as onJoinRoom with type "leave".
     */
    private void onLeaveRoom(String data) {
        try {
            JSONObject msgObj = new JSONObject(data);
            dealMemberCountChanged(msgObj, "leave");
            String logmsg = "notify leave room: ";
            logmsg += data;
            FileLoger.Log(TAG, logmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The content is ignored; listeners always get a forceexit message of type exitnow.
     */
    private void onForceExit(String msgcontent) {
        String tmpStr = String.format("{\"api\":\"forceexit\",\"type\":\"%s\"}", "exitnow");
        notifyRecvListener("Stream", tmpStr);
        FileLoger.Log(TAG, "on force exit");
    }

    /**
     * Same handling as onJoinRoom with type "offline".
     */
    private void onOffline(String data) {
        try {
            JSONObject msgObj = new JSONObject(data);
            dealMemberCountChanged(msgObj, "offline");
            String logmsg = "notify offline: ";
            logmsg += data;
            FileLoger.Log(TAG, logmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the acked message by id, takes its listener and flags it as acknowledged; index ends
     * at the match position, or at the list size when the id is not found.
     */
    private void dealStreamAck(final String streamid) {
        MsgResultBase ret = new MsgResultBase();
        ret.setSuccess(true);
        int index = 0;
        SendListener listener = null;
        for(MsgCacheData data : mSendMsgCacheDatas) {
            if(data.getId().equals(streamid)) {
                listener = data.getListerner();
                data.setmHaveCallBack(true);
                break;
            }
            index ++;
        }
        // Trimming happens only when the acked message is at the head. With [A, B, C], an ack for
        // B only flags B; a later ack for A removes A and the already flagged B, stopping at C.
        if(index == 0 && mSendMsgCacheDatas.size() > 0) {
            MsgCacheData data = mSendMsgCacheDatas.get(0);

            while (data!=null&&data.ismHaveCallBack()) {
                mSendMsgCacheDatas.remove(0);
                if (mSendMsgCacheDatas.size()>0) {
                    data = mSendMsgCacheDatas.get(0);
                }else {
                    data = null ;
                }
            }
        }
        // The listener gets success true only for an id still in the cache, so an ack for a
        // message cleared by enterInit reaches no one.
        if(listener != null) {
            listener.OnResponse(ret);
        }

        FileLoger.Log(TAG, "stream send ack:" + streamid);
    }

    /**
     * Handles events whose payload arrived as a String, including JSON turned into strings by
     * EmitterListener.
     */
    protected void dealMainLoopOnMsg(MsgTypeEnum msgtype, String msgcontent) {
        switch (msgtype) {
            case connect:
                onConnect();
                break;
            case disconnect:
                onDisconnect();
                break;
            case connect_error:
                onConnectError();
                break;
            case authenticate:
                onAuthenticate();
                break;
            case authenticate_fail:
                onAuthenticateFail();
                break;
            case join_room:
                onJoinRoom(msgcontent);
                break;
            case leave_room:
                onLeaveRoom(msgcontent);
                break;
            case offline:
                onOffline(msgcontent);
                break;
            case stream:
                onStream(msgcontent);
                break;
            case force_exit:
                onForceExit(msgcontent);
                break;
            case long_disconnect:
                onLongDisconnect();
                break;
            case online_counts:
                onLineCounts(msgcontent);
                break;
            case netstate:
                onLowQualityMsg(msgcontent);
            default:
                break;
        }
    }

    /**
     * The count is read as a string with default "0", which notifyMembercountChanged then drops.
     */
    private void onLineCounts(String data) {
        try {
            JSONObject msgObj = new JSONObject(data);
            String online_counts = msgObj.optString("onlinecounts", "0");
            notifyMembercountChanged(Integer.parseInt(online_counts));
            String logmsg = "notify online_counts: ";
            logmsg += data;
            FileLoger.Log(TAG, logmsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "streamtalker" messages reach the listeners, and unlike onStream there is no uuid
     * deduplication or caching.
     */
    private void onLowQualityMsg(String msgcontent) {
        try {
            JSONObject msgobj = new JSONObject(msgcontent);
            String uuid = msgobj.optString("uuid", "");
            String index = msgobj.optString("index", "");
            FileLoger.Log(TAG, "lowquality msg recv: " + msgcontent);
            String type = msgobj.optString("mtype", "message");
            String unixtime = msgobj.optString("unixtime");
            String payload = msgobj.optString("message", "");
            if (type.equals("streamtalker")) {
                notifyRecvListener("Stream", payload);
            } else if (type.equals("netquality")) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the 3-minute timer from onDisconnect was not cancelled by a reconnect; the
     * callback is called only if one is set.
     */
    private void onLongDisconnect() {
        if(mLongDisconnectCallBack != null) {
            mLongDisconnectCallBack.onLongDisconnect("long disconnect that will cause to lose message!");
        }
        FileLoger.Log("error", "long disconnect that will cause to lose message!");
    }

    /**
     * A Long pong value is passed to QualityStateManager as a channel delay; other types are
     * ignored.
     */
    private void onPong(Object obj) {
        if(obj instanceof Long) {
            QualityStateManager.getInstance().addChannelDelayValue((Long) obj);
        }
    }

    /**
     * Handles events whose payload is not a String, such as a Long on pong or a non-String error
     * argument.
     */
    protected void dealMainLoogMsg(MsgTypeEnum type, Object obj) {
        switch (type) {
            case connect_error:
                onConnectError();
                break;
            case error:
                dealError(obj);
                break;
            case pong:
                onPong(obj);
                break;
            default:
                break;
        }
    }

    Handler mMainHandler;

    /**
     * The handler is bound to the main looper whichever thread called init, so all dispatch and
     * listener callbacks run on the main thread.
     */
    private void initMainHandler() {
        Looper mainLooper = Looper.getMainLooper();
        if(mainLooper != null)  {
            mMainHandler = new Handler(mainLooper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The String check comes first, so a String payload always goes to
                    // dealMainLoopOnMsg; a call_in_main message carries a Runnable and is run
                    // directly.
                    MsgTypeEnum msgtype = MsgTypeEnum.values()[msg.what];
                    if(msg.obj instanceof String) {
                        String msgcontent = (String)msg.obj;
                        dealMainLoopOnMsg(msgtype, msgcontent);
                    } else if(msgtype == MsgTypeEnum.call_in_main) {
                        Runnable entity = (Runnable) msg.obj;
                        entity.run();
                    } else {
                        dealMainLoogMsg(msgtype,msg.obj);
                    }
                    return false;
                }
            });
        }
    }

    private void dealError(Object obj) {
        FileLoger.Log("error", "channel error!");
    }

    /**
     * Returns true and remembers uuid only when it is new; an unparseable unixtime counts as 0.
     */
    private boolean addRecvCache(String uuid, String unixtime) {
        long ut;
        try {
            ut = Long.parseLong(unixtime);
        } catch (NumberFormatException e) {
            ut = 0;
        }
        // A repeat returns false without updating mCurrentUUID or any stored time.
        if (mRecvMsgCacheDatas.containsKey(uuid)) {
            return false;
        } else {
            // drop entries older than the cache window
            Iterator<Map.Entry<String, Long>> it = mRecvMsgCacheDatas.entrySet().iterator();
            while (it.hasNext()) {
                // Compared with the new message's time; if A was stored at 1000000 and a new
                // message has 1200000, the difference 200000 is over 180000 and A is dropped.
                if (Math.abs(ut - it.next().getValue()) > mCacheTime) {
                    it.remove();
                }
            }
            mRecvMsgCacheDatas.put(uuid, ut);
        }
        // Updated only for new uuids, so sendGetCacheMsg asks from the last newly accepted
        // message.
        mCurrentUUID = uuid;
        return true;
    }

    /**
     * Entry point for live, history and replayed stream messages alike.
     */
    private void onStream(String msgcontent) {
        try {
            JSONObject msgobj = new JSONObject(msgcontent);
            String uuid = msgobj.optString("uuid", "");
            String index = msgobj.optString("index", "");
            FileLoger.Log(TAG, "stream recv: " + msgcontent);
            // While caching, only messages marked cache == 1 are handled now; any other message is
            // stored raw and handled when notifyCacheMsg replays it.
            if(mIsCaching && !(msgobj.has("cache") && (msgobj.optInt("cache") == 1))) {
                mRecvNotifyMsgCache.add(msgcontent);
            } else {
                String type = msgobj.optString("mtype", "message");
                String unixtime = msgobj.optString("unixtime");
                String payload = msgobj.optString("message", "");
                // A message without a uuid skips deduplication and is always delivered; "stream"
                // payloads go to listeners, "class" payloads to dealClassMsg, and other types are
                // dropped after being recorded.
                if (!uuid.isEmpty() && !addRecvCache(uuid, unixtime)) {
                    FileLoger.Log(TAG, "stream recv repeat: " + msgcontent);
                } else {
                    if (type.equals("stream")) {
                        notifyRecvListener("Stream", payload);
                    } else if (type.equals("class")) {
                        dealClassMsg(payload, unixtime);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-zero code is only logged, leaving the join callback uncalled and the room flags
     * unchanged.
     */
    private void dealJoinRoomAck(String msgcontent) {
        FileLoger.Log(TAG, "deal room ack:" + msgcontent);
        MsgAckJoinRoom ret = Json.get().toObject(msgcontent, MsgAckJoinRoom.class);
        if (ret.getCode() != 0) {
            FileLoger.Log("error", "msg channel:deal room ack:ret code is not ok");
        } else {
            if(mIsJoined) {
                // On a rejoin the cache request goes out first, setting mIsCaching so incoming
                // stream messages are buffered, and then the pending outgoing messages are sent
                // again.
                sendGetCacheMsg();
                sendCacheMsg();
            }
            // Passes the server's unixtime to TimeUtils.updateTimeError.
            TimeUtils.updateTimeError(ret.getData().getUnixtime());
            mIsInroom = true;
            String tmpStr = "{\"api\":" + "\"connectstate\"" + "," + "\"type\":" + "\"connect\"}";
            notifyRecvListener("Stream", tmpStr);
            // Only on the first join is the join callback told of success and history requested.
            if(!mIsJoined) {
                MsgResultBase response = new MsgResultBase();
                response.setSuccess(true);
                mJoinCallBack.OnResponse(response);
                sendGetHistoryMsg();
            }
            notifyMembercountChanged(ret.getData().getOnlinecounts());
            // Set last so the branches above still see whether this is the first join.
            mIsJoined = true;
            String logmsg = "Channel:join msg: " ;
            Logger.d(logmsg + msgcontent);
        }
    }

    /**
     * Clears the join flags only when the ack code is 0.
     */
    private void dealLeaveRoomAck(String msgcontent) {
        FileLoger.Log(TAG, "leave room ack");
        MsgAckJoinRoom ret = Json.get().toObject(msgcontent, MsgAckJoinRoom.class);
        if (ret.getCode() == 0) {
            mIsJoined = false;
            mIsInroom = false;
        }
    }

    /**
     * A "start" or "end" cmdtype becomes a startclass or endclass message carrying roomId and the
     * envelope's unixtime; other cmdtypes are ignored.
     */
    private void dealClassMsg(String playload, String unixtime) {
        try {
            JSONObject obj = new JSONObject(playload);
            String roomid = obj.optString("roomId", "");
            String cmdtype = obj.optString("cmdtype", "");
            if(cmdtype.equals("start")) {
                String tmpStr = String.format("{\"api\":\"startclass\",\"room\":\"%s\",\"unixtime\":\"%s\"}", roomid, unixtime);
                notifyRecvListener("Stream", tmpStr);
            } else if(cmdtype.equals("end")) {
                String tmpStr = String.format("{\"api\":\"endclass\",\"room\":\"%s\",\"unixtime\":\"%s\"}", roomid, unixtime);
                notifyRecvListener("Stream", tmpStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against the joined user's id.
     */
    private boolean isMe(final String userid) {
        return mJoininfo.getUser().getUserId().equals(userid);
    }
    /**
     * Count updates from the local user's own events are skipped; when the event's user is the
     * class teacher, listeners also get teacherstate, so a teacher leaving yields
     * {"api":"teacherstate","type":"leave"}.
     */
    private void dealMemberCountChanged(JSONObject msgObj, String type) {
        String userid = msgObj.optString("userid", "0");
        if (!isMe(userid)) {
            int numberNum = msgObj.optInt("onlinecounts", 0);
            notifyMembercountChanged(numberNum);
        }
        if(userid.equals(mJoininfo.getClassInfo().getTeacherID())) {
            String tmpStr = String.format(Locale.ENGLISH, "{\"api\":\"teacherstate\",\"type\":\"%s\"}", type);
            notifyRecvListener("Stream", tmpStr);
        }
    }

    /**
     * Zero or negative counts are dropped; 12 yields {"api":"onlinecount","count":12}.
     */
    private void notifyMembercountChanged(int numberNum) {
        if (numberNum > 0) {
            String tmpStr = String.format(Locale.ENGLISH, "{\"api\":\"onlinecount\",\"count\":%d}", numberNum);
            notifyRecvListener("Stream", tmpStr);
        }
    }

    /**
     * Returns the value after "roomId=" in a comma-separated list, so "a=1,roomId=42" gives "42";
     * 7 is the length of "roomId=", and the result is empty when no field starts with it.
     */
    private String getRoomId(String payload) {
        String[] filedArray = payload.split(",");
        String roomid = "";
        for(String aFiledArray : filedArray) {
            if (aFiledArray.indexOf("roomId=") == 0) {
                roomid = aFiledArray.substring(7);
                break;
            }
        }
        return roomid;
    }

    /**
     * Expects {"data":{"history_list":[...]}} and sends each entry through onStream; a missing
     * data object does nothing, and any exception stops the loop at that point.
     */
    private void dealHistoryMessage(String msgcontent) {
        try {
            JSONObject data = new JSONObject(msgcontent).optJSONObject("data");
            if(data != null) {
                JSONArray historyList = data.getJSONArray("history_list");
                int size = historyList.length();
                for (int i = 0; i < size; i ++) {
                    String streammsg = historyList.optString(i);
                    onStream(streammsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a websocket-only socket and maps socket events, and server events such as
     * "authenticated", to enum types; the connect_error listener also covers connect timeouts.
     * Each listener is kept in mRecvListener for offListenKeyMsg, and false is returned only when
     * the URL cannot be parsed.
     */
    private boolean onListenKeyMsg() {
        boolean ok = true;
        try {
            IO.Options opt = new IO.Options();
            opt.transports = new String[]{"websocket"};
            mSocket = IO.socket(mUrl, opt);

            EmitterListener event = new EmitterListener(MsgTypeEnum.connect);
            mRecvListener.put(MsgTypeEnum.connect, event);
            mSocket.on(Socket.EVENT_CONNECT, event);

            event = new EmitterListener(MsgTypeEnum.disconnect);
            mRecvListener.put(MsgTypeEnum.disconnect, event);
            mSocket.on(Socket.EVENT_DISCONNECT, event);

            event = new EmitterListener(MsgTypeEnum.connect_error);
            mRecvListener.put(MsgTypeEnum.connect_error, event);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, event);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, event);

            event = new EmitterListener(MsgTypeEnum.error);
            mRecvListener.put(MsgTypeEnum.error, event);
            mSocket.on(Socket.EVENT_ERROR, event);

            event = new EmitterListener(MsgTypeEnum.pong);
            mRecvListener.put(MsgTypeEnum.pong, event);
            mSocket.on(Socket.EVENT_PONG, event);

            event = new EmitterListener(MsgTypeEnum.authenticate);
            mRecvListener.put(MsgTypeEnum.authenticate, event);
            mSocket.on("authenticated", event);

            event = new EmitterListener(MsgTypeEnum.authenticate_fail);
            mRecvListener.put(MsgTypeEnum.authenticate_fail, event);
            mSocket.on("unauthenticated", event);

            event = new EmitterListener(MsgTypeEnum.join_room);
            mRecvListener.put(MsgTypeEnum.join_room, event);
            mSocket.on("join_room", event);

            event = new EmitterListener(MsgTypeEnum.leave_room);
            mRecvListener.put(MsgTypeEnum.leave_room, event);
            mSocket.on("leave_room", event);

            event = new EmitterListener(MsgTypeEnum.offline);
            mRecvListener.put(MsgTypeEnum.offline, event);
            mSocket.on("offline", event);

            event = new EmitterListener(MsgTypeEnum.stream);
            mRecvListener.put(MsgTypeEnum.stream, event);
            mSocket.on("stream", event);

            event = new EmitterListener(MsgTypeEnum.netstate);
            mRecvListener.put(MsgTypeEnum.netstate, event);
            mSocket.on("netstate", event);

            event = new EmitterListener(MsgTypeEnum.online_counts);
            mRecvListener.put(MsgTypeEnum.online_counts, event);
            mSocket.on("online_counts", event);

            event = new EmitterListener(MsgTypeEnum.force_exit);
            mRecvListener.put(MsgTypeEnum.force_exit, event);
            mSocket.on("force_exit", event);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Detaches the same listener objects that onListenKeyMsg registered, then drops the socket and
     * the listener map.
     */
    private void offListenKeyMsg() {
        mSocket.off(Socket.EVENT_CONNECT, mRecvListener.get(MsgTypeEnum.connect));
        mSocket.off(Socket.EVENT_DISCONNECT, mRecvListener.get(MsgTypeEnum.disconnect));
        mSocket.off(Socket.EVENT_CONNECT_ERROR, mRecvListener.get(MsgTypeEnum.connect_error));
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, mRecvListener.get(MsgTypeEnum.connect_error));
        mSocket.off(Socket.EVENT_ERROR, mRecvListener.get(MsgTypeEnum.error));
        mSocket.off(Socket.EVENT_PONG, mRecvListener.get(MsgTypeEnum.pong));
        mSocket.off("authenticated", mRecvListener.get(MsgTypeEnum.authenticate));
        mSocket.off("unauthenticated", mRecvListener.get(MsgTypeEnum.authenticate_fail));
        mSocket.off("join_room", mRecvListener.get(MsgTypeEnum.join_room));
        mSocket.off("leave_room", mRecvListener.get(MsgTypeEnum.leave_room));
        mSocket.off("offline", mRecvListener.get(MsgTypeEnum.offline));
        mSocket.off("stream", mRecvListener.get(MsgTypeEnum.stream));
        mSocket.off("netstate", mRecvListener.get(MsgTypeEnum.netstate));
        mSocket.off("online_counts", mRecvListener.get(MsgTypeEnum.online_counts));
        mSocket.off("force_exit", mRecvListener.get(MsgTypeEnum.force_exit));
        mSocket = null;
        mRecvListener.clear();
    }

    /**
     * String payloads use this overload, so the handler routes them to dealMainLoopOnMsg; nothing
     * is posted before init or after uninit.
     */
    private void sendToMainLoop(MsgTypeEnum type, String data) {
        if(mMainHandler != null) {
            Message msg = mMainHandler.obtainMessage(type.ordinal(), data);
            mMainHandler.sendMessage(msg);
        }
    }
    /**
     * Object payloads such as a Long keep their type here and reach dealMainLoogMsg.
     */
    private void sendToMainLoop(MsgTypeEnum type, Object data) {
        if(mMainHandler != null) {
            Message msg = mMainHandler.obtainMessage(type.ordinal(), data);
            mMainHandler.sendMessage(msg);
        }
    }
    /**
     * Restores the connect budget to 5 and the uuid counter to 0; the outgoing cache and the uuid
     * map are left to enterInit.
     */
    private void resetParas() {
        mRecvNotifyMsgCache.clear();
        mIsCaching = false;
        mIsJoined = false;
        mIsInroom = false;
        mIsConnect = false;
        mJoinCallBack = null;
        mIndex = 0;
        mSocket = null;
        mConnectCount = 5;
    }

    /**
     * The same listener can be added twice, and is then called twice per message and needs two
     * removals.
     */
    private void addRecvListener(final String msgtype, final RecvListener listener) {
        if (!TextUtils.isEmpty(msgtype) && (listener != null)) {
            if(mRecvListenerMap.containsKey(msgtype)) {
                mRecvListenerMap.get(msgtype).add(listener);
            } else {
                List<RecvListener> recvlist = new ArrayList<>();
                recvlist.add(listener);
                mRecvListenerMap.put(msgtype, recvlist);
            }
        }
    }

    /**
     * Removes only the first entry identical to listener and drops the key once its list is empty.
     */
    private void removeRecvListener(final String msgtype, final RecvListener listener) {
        if (!TextUtils.isEmpty(msgtype) && (listener != null)) {
            if(mRecvListenerMap.containsKey(msgtype)) {
                List<RecvListener> tmplist = mRecvListenerMap.get(msgtype);
                int size = tmplist.size();
                for (int i = 0; i < size; i++) {
                    if (listener == tmplist.get(i)) {
                        tmplist.remove(i);
                        break;
                    }
                }
                if(tmplist.size() == 0) {
                    mRecvListenerMap.remove(msgtype);
                }
            }
        }
    }

    /**
     * Iterates over a copy, so a listener can register or unregister during a callback; nothing is
     * delivered while isInit is false, and null entries are skipped.
     */
    private void notifyRecvListener(String msgtype, String payload) {
        if(isInit) {
            if(mRecvListenerMap.containsKey(msgtype)) {
                List<RecvListener> tmplist = new ArrayList<>(mRecvListenerMap.get(msgtype));
                int size = tmplist.size();
                for(int i = 0; i < size; i ++) {
                    if(tmplist.get(i) != null) {
                        tmplist.get(i).onReceive(payload);
                    }
                }
            }
        }
    }

    /**
     * Clears every list and then the map, removing all registrations.
     */
    private void resetRecvListener() {
        for (List<RecvListener> value : mRecvListenerMap.values()) {
            value.clear();
        }
        mRecvListenerMap.clear();
    }
}
