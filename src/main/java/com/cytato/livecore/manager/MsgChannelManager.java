/*
 * Keeps one Socket.IO connection to a class room's control channel and turns its events into
 * callbacks for the app. Socket events arrive on library threads. EmitterListener wraps each one
 * into a Handler message whose what is a MsgTypeEnum ordinal, and the message is handled on the
 * main looper, where most flag and cache changes happen. A join runs connect, then authenticate,
 * then join_room. The join ack either completes the first join or, on a rejoin after a reconnect,
 * fetches missed messages and resends unacknowledged sends. Outgoing stream messages stay queued
 * until acked, incoming ones are deduplicated by uuid, and room events reach RecvListeners
 * registered under "Stream" as small JSON strings.
 */
package com.cytato.livecore.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgAckJoinRoom;
import com.cytato.liveclass.entity.MsgCacheData;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.livecore.entity.WCRClassJoinInfo;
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
 * Process-wide channel manager reached through getInstance. init must run before joinRoom, on the
 * thread that later calls joinRoom, because clearCache checks that thread id.
 */
@SuppressWarnings("WeakerAccess")
public class MsgChannelManager {
    /**
     * Lazily created by getInstance; uninit resets state but keeps this instance.
     */
    private static MsgChannelManager mInstance = null;
    private final String TAG = MsgChannelManager.class.getSimpleName();
    /**
     * Window for received-uuid deduplication: an entry whose unixtime differs from a new message's
     * by more than 180000 is evicted.
     */
    private static final long mCacheTime = 180 * 1000;
    /**
     * Delay before a long_disconnect message fires after losing the connection while in the room;
     * onConnect cancels it if the link returns sooner.
     */
    private static final long DISCONNECT_MAX_TIME = 180 * 1000;
    /**
     * Set by init even when listener setup fails, so a failed init is not retried until uninit
     * clears it.
     */
    private boolean isInit;

    /**
     * Of these states, the shown code assigns only NONE, READY and ERROR to mState.
     */
    public enum MsgChannelStatus {
        NONE, READY, ERROR, CONNECTING, RECONNECTING, CONNECTED, DISCONNECTED, AUTHENTICATING, AUTHENTICATED, AUTHENTICATE_FAIL,
        JOINING, JOINED, LEAVEED, GETING_HISTORY, GETED_HISTORY
    }

    /**
     * Ordinals double as Handler message what codes and are decoded with values()[what], so the
     * same enum must encode and decode every message.
     */
    public enum MsgTypeEnum {
        connect, disconnect, connect_error, authenticate, authenticate_fail, join_room, leave_room,
        offline, stream, force_exit, pong, error, call_in_main, long_disconnect, online_counts
    }

    private MsgChannelStatus mState;
    private String mUrl;
    /**
     * Thread that called init; clearCache compares against it and throws if called elsewhere.
     */
    private Thread mCurrentThread;
    private WCRClassJoinInfo mJoininfo;
    /**
     * True after the first successful join ack; later connects treat the join as a rejoin, which
     * skips the join callback and triggers cache fetch and resend.
     */
    private boolean mIsJoined;
    /**
     * Guards onConnect against running twice; cleared on disconnect and connect errors.
     */
    private boolean mIsConnect;
    /**
     * True only between a successful join ack and the next disconnect or leave; sends made while
     * false stay queued.
     */
    private boolean mIsInroom;
    Handler mMainHandler;
    private JoinListener mJoinCallBack;
    /**
     * Per-session counter embedded in each outgoing uuid and index field; reset to 0 by
     * resetParas.
     */
    private int mIndex;
    /**
     * Outgoing messages kept until acked in order; dealStreamAck prunes acked entries from the
     * head, and sendCacheMsg resends what remains after a rejoin.
     */
    private List<MsgCacheData> mSendMsgCacheDatas = new ArrayList<>();
    /**
     * Received uuid to parsed unixtime, used by addRecvCache to drop repeats.
     */
    private Map<String, Long> mRecvMsgCacheDatas = new HashMap<>();
    /**
     * Stream messages held back while a cache_message request is in flight, replayed by
     * notifyCacheMsg.
     */
    private List<String> mRecvNotifyMsgCache = new ArrayList<>();
    /**
     * App listeners keyed by type string; the shown code only ever notifies the "Stream" key.
     */
    private Map<String, List<RecvListener>> mRecvListenerMap = new HashMap<>();
    /**
     * Connection attempts left before the first join is reported as failed; decremented by both
     * tryReconnect and onConnectError.
     */
    private int mConnectCount = 5;
    private boolean mIsCaching;
    /**
     * Uuid of the most recently accepted incoming message, sent with cache_message so the server
     * can return what came after it.
     */
    private String mCurrentUUID;
    private LongDisconnectListener mLongDisconnectCallBack;

    /**
     * Keeps the exact listener instances registered on the socket so offListenKeyMsg can remove
     * the same objects.
     */
    private Map<MsgTypeEnum, EmitterListener> mRecvListener = new HashMap<>();

    private Socket mSocket;

    /**
     * No locking, so the first call should come from a single thread to avoid creating two
     * instances.
     */
    public static MsgChannelManager getInstance() {
        if (mInstance == null) {
            mInstance = new MsgChannelManager();
        }
        return mInstance;
    }

    public MsgChannelManager() {
    }

    /**
     * Appends a "control" path segment to the given base url, creates the socket and registers all
     * event listeners. A repeat call returns true without redoing anything, even if the first call
     * failed.
     */
    public boolean init(String url) {
        boolean result = true;

        if (isInit) {
            return true;
        }

        mState = MsgChannelStatus.NONE;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendPath("control");
        Uri uri = builder.build();

        mUrl = uri.toString();
        // Recorded before any join so that joinRoom, which calls clearCache, can be checked
        // against this thread.
        mCurrentThread = Thread.currentThread();
        initMainHandler();

        result = onListenKeyMsg();

        if (result) {
            mState = MsgChannelStatus.READY;
            isInit = true;
        } else {
            mState = MsgChannelStatus.ERROR;
            isInit = true;
        }

        return result;
    }

    /**
     * Disconnects, removes socket listeners and drops app listeners and flags. Listeners and the
     * socket must be recreated by a fresh init before joining again.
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
            // With the handler gone, sendToMainLoop and callInMainLoop drop any socket callbacks
            // that still arrive.
            mMainHandler = null;

            isInit = false;
        }
    }

    /**
     * Starts the connect, authenticate, join sequence; the outcome is delivered later through the
     * JoinListener, not the return value. A false return means the callback has already been
     * called with an error.
     */
    public boolean joinRoom(WCRClassJoinInfo joininfo, JoinListener result) {
        if (!isInit) {
            MsgResultBase ret = new MsgResultBase();
            ret.setSuccess(false);
            ret.setErrorMsg("socket is not init or init failed");
            result.OnResponse(ret);
            return false;
        }
        if (mIsInroom) {
            MsgResultBase ret = new MsgResultBase();
            ret.setSuccess(false);
            ret.setErrorMsg("you have already joined the room");
            result.OnResponse(ret);
            return false;
        }

        mJoininfo = joininfo;
        mJoinCallBack = result;


        // Clears flags and all three caches; this throws if called off the init thread.
        enterInit();
        Logger.d("join room begin");
        if (mSocket != null) {
            ReportManager.reportChannelJoinRoom(mJoininfo, 1);
            mSocket.connect();
        } else {
            MsgResultBase ret = new MsgResultBase();
            ret.setSuccess(false);
            ret.setErrorMsg("socket is not init or init failed");
            result.OnResponse(ret);
            return false;
        }
        return true;
    }

    /**
     * Sends leave_room only when a join has completed; flags are cleared when the ack returns code
     * 0, and the socket stays connected.
     */
    public void leaveRoom() {
        if (!isInit) {
            return;
        }

        Logger.d("leaveRoom");

        if (mIsJoined) {
            JSONObject joinobj = new JSONObject();
            mSocket.emit("leave_room", joinobj, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args.length > 0 && args[0] instanceof JSONObject) {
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

    /**
     * Resets per-join flags so the next connect authenticates and the join ack is treated as a
     * first join.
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
     * Emits one cached entry; the server ack is routed back to the main loop to mark the entry
     * done and call its SendListener. It does not add the entry to the send cache, so callers
     * handle queueing.
     */
    public void sendStreamMsg(final MsgCacheData data) {
        if (!isInit){return;}


        Logger.d("stream send " + data.getData().toString());
        mSocket.emit("stream", data.getData(), new Ack() {
            @Override
            public void call(Object... args) {
                callInMainLoop(new Runnable() {
                    @Override
                    public void run() {
                        dealStreamAck(data.getId());
                    }
                });
            }
        });
    }

    /**
     * Runs the Runnable on the main looper through a call_in_main message; if uninit has nulled
     * the handler, the Runnable is silently dropped.
     */
    private void callInMainLoop(Runnable data) {
        if (mMainHandler != null) {
            Message msg = mMainHandler.obtainMessage(MsgTypeEnum.call_in_main.ordinal(), data);
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the stream payload on the caller's thread, then on the main looper appends it to the
     * send cache and emits it only if connected and in the room. Otherwise it waits for
     * sendCacheMsg after the next rejoin.
     */
    public void sendStreamMsg(String mtype, String targetid, String message, String save, SendListener response) {
        if (!isInit){return;}


        try {
            JSONObject obj = new JSONObject();
            // generateUuid increments mIndex first, so the index field below carries the same
            // number as the uuid, starting at 1 for the first message after a reset.
            String uuid = generateUuid(mJoininfo.getUser().getUserId());
            obj.put("uuid", uuid);
            obj.put("index", mIndex);
            obj.put("mtype", mtype);
            obj.put("targetid", targetid);
            obj.put("message", message);
            obj.put("save", save);
            // Fields are put one by one; a JSONException skips the whole send and the response
            // listener is never called.
            obj.put("trace_id", TimeUtils.getRandomNumber());

            final MsgCacheData data = new MsgCacheData();
            data.setId(uuid);
            data.setData(obj);
            data.setListerner(response);
            callInMainLoop(new Runnable() {
                @Override
                public void run() {
                    mSendMsgCacheDatas.add(data);
                    if (mSocket == null || !mIsInroom) {
                        return;
                    }
                    sendStreamMsg(data);
                }
            });
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    //广播数据接口
    public void sendBroadCastMsg(String pack, SendListener response) {
        // Broadcast uses an empty target id and save flag "0".
        sendStreamMsg("stream", "", pack, "0", response);
    }

    //定向数据接口
    public void sendDirectionalMsg(String pack, String targetid, SendListener response) {
        // Same payload as a broadcast but with the target user id set.
        sendStreamMsg("stream", targetid, pack, "0", response);
    }

    /**
     * Builds userId_role_index_millis; for example user 42, role 1, third message at time 1700
     * gives "42_1_3_1700".
     */
    private String generateUuid(String userid) {

        mIndex++;
        String uuid = userid + "_" + mJoininfo.getUser().getUserRole() + "_" + mIndex + "_"
                + System.currentTimeMillis();

        return uuid;
    }

    /**
     * Asks the server for the room's message history after a first join; the ack's JSON is
     * replayed through onStream so duplicate filtering applies.
     */
    private void sendGetHistoryMsg() {
        if (mSocket == null) {
            return;
        }
        if (!mIsConnect) {
            return;
        }

        mSocket.emit("history_message", new JSONObject(),
                new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args.length > 0 && args[0] instanceof JSONObject) {
                            final JSONObject obj = (JSONObject) args[0];
                            callInMainLoop(new Runnable() {
                                @Override
                                public void run() {
                                    dealHistoryMessage(obj.toString());
                                }
                            });
                        } else {
                            Logger.e("Channel:get history_message error!");
                        }
                    }
                });

    }

    /**
     * Requests messages missed during a disconnect, anchored at mCurrentUUID. Setting mIsCaching
     * makes onStream hold live non-cache messages until this request's ack arrives.
     */
    private void sendGetCacheMsg() {
        if (mSocket == null) {
            return;
        }
        if (!mIsConnect) {
            return;
        }

        try {
            Logger.d("Channel:get cached msg:" + mCurrentUUID);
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
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * mIsCaching is cleared before replay so the held messages pass through onStream instead of
     * being queued again; they are then deduplicated by uuid like any other.
     */
    private void notifyCacheMsg() {
        Logger.d("request cache call back");
        mIsCaching = false;
        for (String msg : mRecvNotifyMsgCache) {
            onStream(msg);
        }
        mRecvNotifyMsgCache.clear();
    }

    /**
     * Resends every entry still in the send cache after a rejoin, including any already acked but
     * not yet pruned because an earlier entry is still unacked.
     */
    private void sendCacheMsg() {
        if (mSocket == null) {
            return;
        }
        if (!mIsConnect) {
            return;
        }

        Logger.d("send cache stream list");
        ReportManager.reportResendCacheMessage(mJoininfo.getUser().getUserId(), mJoininfo.getClassInfo().getClassID(),
                mJoininfo.getClassInfo().getInstitutionID(), mSendMsgCacheDatas.size());
        for (MsgCacheData data : mSendMsgCacheDatas) {
            sendStreamMsg(data);
        }
    }

    public void registeMsgListener(String msgtype, RecvListener receiver){
        addRecvListener(msgtype, receiver);
    }

    public void unRegisteMsgListener(String msgtype, RecvListener listener) {
        removeRecvListener(msgtype, listener);
    }

    /**
     * Handles both first connect and reconnect: cancels the pending long_disconnect timer, then
     * authenticates. The server's authenticated event continues the join in onAuthenticate.
     */
    private void onConnect() {
        if (!isInit || mMainHandler == null) return;

        mMainHandler.removeMessages(MsgTypeEnum.long_disconnect.ordinal());
        if (mIsConnect) {
            return;
        }

        mIsConnect = true;

        Logger.d("connected!");
        try {
            JSONObject authorize = new JSONObject();
            //生成token
            String token = mJoininfo.getUser().getUserToken();
            if (1 == mJoininfo.getClassInfo().getIsZhiboyun() && !TextUtils.isEmpty(token)) {
                token = "Bearer " + mJoininfo.getUser().getUserToken();
            }
            if (!TextUtils.isEmpty(token)) {
                authorize.put("token", token);
            } else if (!TextUtils.isEmpty(mJoininfo.getUser().getUserCode())) {
                authorize.put("code", mJoininfo.getUser().getUserCode());
            } else {
                Logger.e("msg channel: authorize para wrong");
            }

            authorize.put("room", mJoininfo.getClassInfo().getClassID());

            if (1 == mJoininfo.getClassInfo().getIsZhiboyun()) {
                //直播云无机构ID
                authorize.put("instid", "0");
            } else {
                authorize.put("instid", mJoininfo.getClassInfo().getInstitutionID());
            }

            authorize.put("userid", mJoininfo.getUser().getUserId());
            // Report mode 2 marks a reconnect after an earlier join; the first attempt is reported
            // as mode 1 by joinRoom.
            if (mIsJoined) {
                ReportManager.reportChannelJoinRoom(mJoininfo, 2);
            }
            mSocket.emit("authenticate", authorize);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Starts the long-disconnect timer only if the user was in the room, tells listeners the
     * connection dropped, then tries to reconnect.
     */
    private void onDisconnect() {
        Logger.e("disconnect");
        if (mIsInroom) {
            ReportManager.reportChannelDisconnect(mJoininfo.getUser().getUserId(),
                    mJoininfo.getClassInfo().getClassID(), mJoininfo.getClassInfo().getInstitutionID());
            // Fires onLongDisconnect after 180000 ms unless onConnect removes this message first.
            Message msg = Message.obtain(mMainHandler, MsgTypeEnum.long_disconnect.ordinal(), "");
            mMainHandler.sendMessageDelayed(msg, DISCONNECT_MAX_TIME);
        }
        mIsConnect = false;
        mIsInroom = false;
        String tmpStr = "{\"api\":\"connectstate\",\"type\":\"disconnect\"}";
        notifyRecvListener("Stream", tmpStr);
        // tryReconnect only acts before the first successful join; after that, reconnection is
        // left to the socket library.
        tryReconnect("the connection disconnected");
    }

    /**
     * Before the first join, each error uses one attempt. Once mConnectCount reaches 0, a later
     * error disconnects and reports failure code 1001 to the join callback, and any further error
     * can report it again.
     */
    private void onConnectError() {
        mIsConnect = false;

        Logger.e("msgchannel:connected error!");
        if (!mIsJoined) {
            if (mConnectCount > 0) {
                mConnectCount--;
            } else {
                if (null != mJoinCallBack) {
                    Logger.e("msgchannel:connected error to maxcount!");
                    callInMainLoop(new Runnable() {
                        @Override
                        public void run() {
                            mSocket.disconnect();
                            MsgResultBase ret = new MsgResultBase();
                            ret.setSuccess(false);
                            ret.setErrorMsg("connect error!");
                            ReportManager.reportChannelJoinRoomRet(mJoininfo, 1, 1001);
                            if (mJoinCallBack != null) {
                                mJoinCallBack.OnResponse(ret);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs after the server's authenticated event and sends the join request. The ack decides
     * between first join and rejoin by mIsJoined, which is still false on the first pass.
     */
    private void onAuthenticate() {
        Logger.d("authenticate success!");
        try {
            JSONObject joinobj = new JSONObject();
            joinobj.put("username", mJoininfo.getUser().getUserName());
            joinobj.put("room", mJoininfo.getClassInfo().getClassID());
            joinobj.put("userid", mJoininfo.getUser().getUserId());
            joinobj.put("role", mJoininfo.getUser().getUserRole());
            joinobj.put("avatar", mJoininfo.getUser().getAvatar());
            joinobj.put("playmode", 1);
            joinobj.put("device", 5);

            // Falls back to classmode 5 only when the class info is missing; the earlier lines
            // already dereference mJoininfo.
            int classmode = 5;
            if (null != mJoininfo && null != mJoininfo.getClassInfo()) {
                classmode = mJoininfo.getClassInfo().getClasstype();
            }
            joinobj.put("classmode", classmode);

            mSocket.emit("join_room", joinobj, new Ack() {
                @Override
                public void call(Object... args) {
                    // A non-JSON ack is reported as join failure result 1 and leaves the user out
                    // of the room.
                    if (args.length > 0 && args[0] instanceof JSONObject) {
                        final JSONObject data = (JSONObject) args[0];
                        callInMainLoop(new Runnable() {
                            @Override
                            public void run() {
                                int mode = 1;
                                if (mIsJoined) {
                                    mode = 2;
                                }
                                ReportManager.reportChannelJoinRoomRet(mJoininfo, mode, 0);
                                dealJoinRoomAck(data.toString());
                            }
                        });
                    } else {
                        callInMainLoop(new Runnable() {
                            @Override
                            public void run() {
                                int mode = 1;
                                if (mIsJoined) {
                                    mode = 2;
                                }
                                ReportManager.reportChannelJoinRoomRet(mJoininfo, mode, 1);
                            }
                        });
                        Logger.e(getClass().getName(), "Channel:get history_message error!");
                    }
                }
            });

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void onAuthenticateFail() {
        Logger.e("msgchannel:authenticate failed!");
    }

    /**
     * Returns early only when init has not run and there is no socket. For example, with
     * mConnectCount 5 the log reads "try reconnect 1 times", and with 1 it reads "5 times"; at 0
     * the join callback gets the error text.
     */
    private void tryReconnect(final String error) {
        if (!isInit && mSocket == null) {
            return;
        }

        if (!mIsJoined) {
            if (mConnectCount > 0) {
                mSocket.connect();
                String logmsg = String.format(Locale.ENGLISH, "try reconnect %d times", 5 - mConnectCount + 1);
                Logger.d(logmsg);
                mConnectCount--;
            } else {
                if (null != mJoinCallBack) {
                    Logger.e("try reconnect to maxcount!");
                    callInMainLoop(new Runnable() {
                        @Override
                        public void run() {
                            MsgResultBase ret = new MsgResultBase();
                            ret.setSuccess(false);
                            ret.setErrorMsg(error);
                            ReportManager.reportChannelJoinRoomRet(mJoininfo, 1, 1001);
                            if (mJoinCallBack != null) {
                                mJoinCallBack.OnResponse(ret);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Another member joined; this updates the online count and teacher state.
     */
    private void onJoinRoom(String data) {
        try {
            JSONObject msgObj = new JSONObject(data);

            dealMemberCountChanged(msgObj, "join");

            String logmsg = "Channel:notify onJoinRoom: ";
            Logger.d(logmsg + data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Member-left notice, same handling as a join with type "leave".
     */
    private void onLeaveRoom(String data) {

        try {
            JSONObject msgObj = new JSONObject(data);

            dealMemberCountChanged(msgObj, "leave");


            String logmsg = "notify leave room: ";
            Logger.d(logmsg + data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Tells Stream listeners to exit now; the message content is not inspected.
     */
    private void onForceExit(String msgcontent) {
        String tmpStr = String.format("{\"api\":\"forceexit\",\"type\":\"%s\"}", "exitnow");
        notifyRecvListener("Stream", tmpStr);

        Logger.d("on force exit");
    }

    /**
     * Member went offline; teacher state is reported with type "offline".
     */
    private void onOffline(String data) {

        try {
            JSONObject msgObj = new JSONObject(data);

            dealMemberCountChanged(msgObj, "offline");

            String logmsg = "notify offline: ";
            Logger.d(logmsg + data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Marks the acked entry, then prunes only when it was at the head, removing consecutive
     * flagged entries. For example, with A, B, C queued, acking B flags it but removes nothing;
     * acking A then removes A and B and stops at C.
     */
    private void dealStreamAck(String streamid) {

        int index = 0;
        MsgResultBase ret = new MsgResultBase();
        ret.setSuccess(true);
        // The listener type here is the liveclass package's SendListener, which the nested
        // SendListener of this class extends.
        com.cytato.liveclass.manager.MsgChannelManager.SendListener listener = null;
        for (MsgCacheData data : mSendMsgCacheDatas) {
            if (data.getId().equals(streamid)) {
                listener = data.getListerner();
                data.setmHaveCallBack(true);
                break;
            }
            index++;
        }


        // index is the matched position, or the list size when no entry matched; an unknown id on
        // a non-empty list therefore skips pruning.
        if (index == 0) {
            if (mSendMsgCacheDatas.size() > 0) {
                MsgCacheData data = mSendMsgCacheDatas.get(0);
                while (data != null) {
                    if (data.ismHaveCallBack()) {
                        mSendMsgCacheDatas.remove(0);
                        if (mSendMsgCacheDatas.size() > 0) {
                            data = mSendMsgCacheDatas.get(0);
                        } else {
                            data = null;
                        }
                    } else {
                        break;
                    }
                }
            }
        }


        // Success is always reported; an ack that matches no cached entry only logs.
        if (listener != null) {
            listener.OnResponse(ret);
        }
        Logger.d("stream send ack:" + streamid);
    }

    /**
     * Handles main-loop messages whose object is not a String: a raw pong value, error objects and
     * non-string connect errors. Every other type is ignored here.
     */
    protected void dealMainLoogMsg(MsgTypeEnum type, Object obj) {
        switch (type) {
            case connect:
            case disconnect:
            case join_room:
            case leave_room:
            case offline:
            case stream:
            case call_in_main:
            case long_disconnect:
            case online_counts:
                break;
            case connect_error:
                onConnectError();
                break;
            case error:
                dealError(obj);
                break;
            case pong:
                onPong(obj);
                break;
        }
    }

    /**
     * Online count from the server; a non-positive count produces no notification.
     */
    private void onLineCounts(String data) {

        try {
            JSONObject msfObj = new JSONObject(data);
            String online_counts = msfObj.optString("onlinecounts", "0");
            notifyMembercountChanged(Integer.parseInt(online_counts));

            String logmsg = "notify online_counts: ";
            Logger.d(logmsg + data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs when the connection stayed down for DISCONNECT_MAX_TIME while in the room.
     */
    private void onLongDisconnect() {
        if (mLongDisconnectCallBack != null) {
            mLongDisconnectCallBack.onLongDisconnect("long disconnect that will cause to lose message!");
        }
        Logger.d("error", "long disconnect that will cause to lose message!");
    }

    /**
     * Only Long pong values are passed on as channel delay samples.
     */
    private void onPong(Object obj) {
        if (obj instanceof Long) {
            QualityStateManager.getInstance().addChannelDelayValue((Long) obj);
        }
    }

    /**
     * Handles main-loop messages whose object is a String, which includes every JSON event and the
     * empty string sent for events without arguments.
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
            default:
                break;
        }
    }

    /**
     * All socket work is marshalled onto the main looper through this handler. Returning false
     * lets the Handler's own handleMessage run too.
     */
    private void initMainHandler() {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            mMainHandler = new Handler(mainLooper, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // what is always a MsgTypeEnum ordinal, since both sendToMainLoop and
                    // callInMainLoop build messages that way.
                    MsgTypeEnum msgtype = MsgTypeEnum.values()[msg.what];
                    if (msg.obj instanceof String) {
                        String msgcontent = (String) msg.obj;
                        dealMainLoopOnMsg(msgtype, msgcontent);
                    } else {
                        // call_in_main messages carry a Runnable, so the cast is safe only for
                        // messages from callInMainLoop.
                        if (msgtype == MsgTypeEnum.call_in_main) {
                            Runnable entity = (Runnable) msg.obj;
                            entity.run();
                        } else {
                            dealMainLoogMsg(msgtype, msg.obj);
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void dealError(Object obj) {
        Logger.e("channel error!");
    }

    /**
     * Returns false for a uuid already seen. Otherwise it evicts entries more than 180000 away
     * from this message's unixtime and records it. An unparsable unixtime counts as 0, so every
     * stored entry with a large timestamp is evicted, for example a stored 1000000 against a new
     * 1200000 is dropped because 200000 exceeds 180000.
     */
    private boolean addRecvCache(String uuid, String unixtime) {

        long ut;
        try {
            ut = Long.parseLong(unixtime);
        } catch (NumberFormatException e) {
            ut = 0;
        }
        if (mRecvMsgCacheDatas.containsKey(uuid)) {
            return false;
        } else {
            if (mRecvMsgCacheDatas.size() > 0) { //delete over due long unuse data
                Iterator<Map.Entry<String, Long>> it = mRecvMsgCacheDatas.entrySet().iterator();
                while (it.hasNext()) {
                    if (Math.abs(ut - it.next().getValue()) > mCacheTime) {
                        it.remove();
                    }
                }
            }
            mRecvMsgCacheDatas.put(uuid, ut);
            // Remembered as the anchor for the next cache_message request.
            mCurrentUUID = uuid;
            return true;
        }
    }

    /**
     * Entry point for live, history, cached and replayed stream messages. Messages without a uuid
     * skip deduplication and are always delivered; types other than stream and class are dropped.
     */
    private void onStream(String msgcontent) {
        try {
            JSONObject msgobj = new JSONObject(msgcontent);
            String uuid = msgobj.optString("uuid", "");
            String index = msgobj.optString("index", "");
            // While a cache request is pending, only messages marked cache 1 pass; the rest are
            // held so missed messages can arrive first.
            if(mIsCaching){
                if(msgobj.has("cache")){
                    if(msgobj.optInt("cache") != 1){
                        mRecvNotifyMsgCache.add(msgcontent);
                        return;
                    }
                }else{
                    mRecvNotifyMsgCache.add(msgcontent);
                    return;
                }
            }
            String type = msgobj.optString("mtype", "message");
            String unixtime = msgobj.optString("unixtime");
            String payload = msgobj.optString("message", "");

            if (uuid.isEmpty() || (!uuid.isEmpty() && addRecvCache(uuid, unixtime))) {
                if (type.equals("stream")) { //broadcast msg and directional msg
                    notifyRecvListener("Stream", payload);
                } else if (type.equals("class")) {  //class start or finish
                    dealClassMsg(payload, unixtime);
                }
            } else {
                String logmsg3 = "stream recv repeat: " + msgcontent;
                Logger.d(logmsg3);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Completes the join on ack code 0. The first join fires the JoinListener and fetches history,
     * while a rejoin fetches missed messages and resends pending sends. mIsJoined is set last so
     * both branches can see whether this is the first join.
     */
    private void dealJoinRoomAck(String msgcontent) {
        Logger.d("deal room ack:" + msgcontent);

        MsgAckJoinRoom ret = Json.get().toObject(msgcontent, MsgAckJoinRoom.class);
        if (ret.getCode() != 0) {
            Logger.e("msg channel:deal room ack:ret code is not ok");
        } else {

            if (mIsJoined) {
                sendGetCacheMsg();
                sendCacheMsg();
            }
            // Syncs the local clock offset from the server's unixtime in the ack.
            TimeUtils.updateTimeError(ret.getData().getUnixtime());
            mIsInroom = true;
            String tmpStr = "{\"api\":\"connectstate\",\"type\":\"connect\"}";
            notifyRecvListener("Stream", tmpStr);
            // Success is reported only once per join; reconnects update state silently.
            if (!mIsJoined) {
                MsgResultBase response = new MsgResultBase();
                response.setSuccess(true);
                mJoinCallBack.OnResponse(response);
                sendGetHistoryMsg();
            }

            notifyMembercountChanged(ret.getData().getOnlinecounts());

            mIsJoined = true;
            String logmsg = "Channel:join msg: ";
            Logger.d(logmsg + msgcontent);
        }
    }

    /**
     * Bridges a Socket.IO event to the main loop. JSON arguments become strings and reach
     * dealMainLoopOnMsg, while other argument types reach dealMainLoogMsg. Only the first argument
     * is forwarded.
     */
    private class EmitterListener implements Emitter.Listener {
        private MsgTypeEnum mType;

        public EmitterListener(MsgTypeEnum type) {

            mType = type;
        }

        @Override
        public void call(Object... args) {


            if (args.length > 0) {
                if (!"pong".equals(mType.toString())) {
                    Logger.d("SOCKET IO ORIGINAL DATA ===>> %s", mType + "|" + args[0]);
                }

                if (args[0] instanceof JSONObject) {

                    JSONObject data = (JSONObject) args[0];
                    sendToMainLoop(mType, data.toString());
                } else {
                    sendToMainLoop(mType, args[0]);
                }
            } else {
                // An event without arguments is still dispatched, as an empty string, so connect
                // and disconnect reach dealMainLoopOnMsg.
                sendToMainLoop(mType, "");
                Logger.e("SOCKET IO ORIGINAL DATA NUll ===>> %s", mType);
            }
        }
    }

    /**
     * Clears room flags only on code 0; otherwise the next connect is still treated as a rejoin.
     */
    private void dealLeaveRoomAck(String msgcontent) {
        Logger.d("leave room ack");
        MsgAckJoinRoom ret = Json.get().toObject(msgcontent, MsgAckJoinRoom.class);
        if (ret.getCode() == 0) {
            mIsJoined = false;
            mIsInroom = false;
        }
    }

    /**
     * Turns class start and end commands into startclass and endclass notices that carry the room
     * id and the original message unixtime; other cmdtype values are ignored.
     */
    private void dealClassMsg(String playload, String unixtime) {

        try {
            JSONObject obj = new JSONObject(playload);

            String roomid = obj.optString("roomId", "");
            String cmdtype = obj.optString("cmdtype", "");

            if (cmdtype.equals("start")) {
                String tmpStr = String.format("{\"api\":\"startclass\",\"room\":\"%s\",\"unixtime\":\"%s\"}",
                        roomid , unixtime);
                notifyRecvListener("Stream", tmpStr);
            } else if (cmdtype.equals("end")) {
                String tmpStr = String.format("{\"api\":\"endclass\",\"room\":\"%s\",\"unixtime\":\"%s\"}",
                                              roomid , unixtime);
                notifyRecvListener("Stream", tmpStr);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean isMe(String userid) {
        return mJoininfo.getUser().getUserId().equals(userid);
    }

    /**
     * Count updates caused by this user's own events are skipped; teacher state is sent whenever
     * the event concerns the teacher's id, with type join, leave or offline.
     */
    private void dealMemberCountChanged(JSONObject msgObj, String type) {
        String userid = msgObj.optString("userid", "0");
        if (!isMe(userid)) {
            int numberNum = msgObj.optInt("onlinecounts", 0);
            notifyMembercountChanged(numberNum);
        }
        if (userid.equals(mJoininfo.getClassInfo().getTeacherID())) {
            String tmpStr = String.format(Locale.ENGLISH, "{\"api\":\"teacherstate\",\"type\":\"%s\"}", type);
            notifyRecvListener("Stream", tmpStr);
        }
    }

    /**
     * Zero or negative counts are not forwarded, including the 0 default used when the field is
     * missing.
     */
    private void notifyMembercountChanged(int numberNum) {
        if (numberNum > 0) {
            String tmpStr = String.format(Locale.ENGLISH, "{\"api\":\"onlinecount\",\"count\":%d}", numberNum);
            notifyRecvListener("Stream", tmpStr);
        }
    }

    /**
     * Splits on commas and returns the text after the first field starting with "roomId="; for
     * example "a=1,roomId=42" gives "42", and an empty string means no such field.
     */
    private String getRoomId(String payload) {
        String[] filedArray = payload.split(",");
        String roomid = "";
        for (String aFiledArray : filedArray) {
            if (aFiledArray.indexOf("roomId=") == 0) {
                roomid = aFiledArray.substring("roomId=".length());
                break;
            }
        }

        return roomid;
    }

    /**
     * The JSON form of each history_list entry is fed to onStream one by one; a missing data
     * object does nothing, and any exception stops the replay at that point.
     */
    private void dealHistoryMessage(String msgcontent) {
        try {
            JSONObject obj = new JSONObject(msgcontent);

            JSONObject data = obj.optJSONObject("data");
            if (null != data) {
                JSONArray historyList = data.getJSONArray("history_list");
                int size = historyList.length();
                for (int i = 0; i < size; i++) {
                    String streammsg = historyList.optString(i);
                    onStream(streammsg);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Creates the socket with websocket transport only and wires each server event to an
     * EmitterListener. Returns false only when the url cannot be parsed.
     */
    private boolean onListenKeyMsg() {
        try {
            IO.Options opt = new IO.Options();

            opt.transports = new String[]{"websocket"};


            mSocket = IO.socket(mUrl, opt);

            EmitterListener event = new EmitterListener(MsgTypeEnum.connect);
            mRecvListener.put(MsgTypeEnum.connect, event);
            mSocket.on("connect", event);
            event = new EmitterListener(MsgTypeEnum.disconnect);
            mRecvListener.put(MsgTypeEnum.disconnect, event);
            mSocket.on("disconnect", event);
            event = new EmitterListener(MsgTypeEnum.connect_error);
            mRecvListener.put(MsgTypeEnum.connect_error, event);
            mSocket.on("connect_error", event);
            // Timeouts share the connect_error listener, so both count against mConnectCount.
            mSocket.on("connect_timeout", event);
            event = new EmitterListener(MsgTypeEnum.error);
            mRecvListener.put(MsgTypeEnum.error, event);
            mSocket.on("error", event);
            event = new EmitterListener(MsgTypeEnum.pong);
            mRecvListener.put(MsgTypeEnum.pong, event);
            mSocket.on("pong", event);
            event = new EmitterListener(MsgTypeEnum.authenticate);
            mRecvListener.put(MsgTypeEnum.authenticate, event);
            // The server's authenticated and unauthenticated events map onto the authenticate and
            // authenticate_fail types.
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
            event = new EmitterListener(MsgTypeEnum.online_counts);
            mRecvListener.put(MsgTypeEnum.online_counts, event);
            mSocket.on("online_counts", event);
            event = new EmitterListener(MsgTypeEnum.force_exit);
            mRecvListener.put(MsgTypeEnum.force_exit, event);
            mSocket.on("force_exit", event);

        } catch (URISyntaxException e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * Removes the exact instances stored in mRecvListener, then drops the socket; onListenKeyMsg
     * must run again before the next join.
     */
    private void offListenKeyMsg() {

        mSocket.off("connect", mRecvListener.get(MsgTypeEnum.connect));
        mSocket.off("disconnect", mRecvListener.get(MsgTypeEnum.disconnect));
        mSocket.off("connect_error", mRecvListener.get(MsgTypeEnum.connect_error));
        mSocket.off("connect_timeout", mRecvListener.get(MsgTypeEnum.connect_error));
        mSocket.off("error", mRecvListener.get(MsgTypeEnum.error));
        mSocket.off("pong", mRecvListener.get(MsgTypeEnum.pong));
        mSocket.off("authenticated", mRecvListener.get(MsgTypeEnum.authenticate));
        mSocket.off("unauthenticated", mRecvListener.get(MsgTypeEnum.authenticate_fail));
        mSocket.off("join_room", mRecvListener.get(MsgTypeEnum.join_room));
        mSocket.off("leave_room", mRecvListener.get(MsgTypeEnum.leave_room));
        mSocket.off("offline", mRecvListener.get(MsgTypeEnum.offline));
        mSocket.off("stream", mRecvListener.get(MsgTypeEnum.stream));
        mSocket.off("online_counts", mRecvListener.get(MsgTypeEnum.online_counts));
        mSocket.off("force_exit", mRecvListener.get(MsgTypeEnum.force_exit));
        mSocket = null;
        mRecvListener.clear();

    }

    /**
     * Events that arrive after uninit has nulled the handler are dropped.
     */
    private void sendToMainLoop(MsgTypeEnum type, Object data) {
        if (mMainHandler != null) {
            Message msg = mMainHandler.obtainMessage(type.ordinal(), data);
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * Leaves mSendMsgCacheDatas and mRecvMsgCacheDatas in place; joinRoom clears them later
     * through enterInit.
     */
    private void resetParas() {
        resetRecvListener();
        mRecvNotifyMsgCache.clear();
        mIsJoined = false;
        mIsInroom = false;
        mIsConnect = false;
        mJoinCallBack = null;
        mIndex = 0;
        mSocket = null;
        mConnectCount = 5;
    }

    public interface RecvListener {
        void onReceive(String payload);
    }

    public interface JoinListener {
        void OnResponse(MsgResultBase result);
    }

    public interface LongDisconnectListener {
        void onLongDisconnect(String error);
    }

    /**
     * Widens the liveclass SendListener type used by MsgCacheData and dealStreamAck with this
     * class's own declaration.
     */
    public interface SendListener extends com.cytato.liveclass.manager.MsgChannelManager.SendListener {

        void OnResponse(MsgResultBase result);
    }

    /**
     * Listeners are appended without a duplicate check, so registering the same one twice means it
     * is notified twice.
     */
    private void addRecvListener(String msgtype, RecvListener listener) {
        if (TextUtils.isEmpty(msgtype) || null == listener)
            return;


        if (mRecvListenerMap.containsKey(msgtype)) {
            List<RecvListener> recvlist = mRecvListenerMap.get(msgtype);
            recvlist.add(listener);
        } else {
            List<RecvListener> recvlist = new ArrayList<>();
            recvlist.add(listener);
            mRecvListenerMap.put(msgtype, recvlist);
        }
    }

    /**
     * Compares by identity and removes only the first match; the key is dropped once its list is
     * empty.
     */
    private void removeRecvListener(String msgtype, RecvListener listener) {

        if (TextUtils.isEmpty(msgtype) || listener == null) return;
        if (mRecvListenerMap.containsKey(msgtype)) {
            List<RecvListener> tmplist = mRecvListenerMap.get(msgtype);
            int size = tmplist.size();
            for (int i = 0; i < size; i++) {
                if (listener == tmplist.get(i)) {
                    tmplist.remove(i);
                    break;
                }
            }

            if (tmplist.size() == 0) {
                mRecvListenerMap.remove(msgtype);
            }
        }
    }

    /**
     * Iterates over a copy so a listener may register or unregister during the callback; nothing
     * is delivered before init or after uninit.
     */
    private void notifyRecvListener(String msgtype, String payload) {
        if (isInit && mRecvListenerMap.containsKey(msgtype)) {
            List<RecvListener> tmplist = new ArrayList<>(mRecvListenerMap.get(msgtype));
            int size = tmplist.size();
            for (int i = 0; i < size; i++) {
                if (tmplist.get(i) != null) {
                    tmplist.get(i).onReceive(payload);
                }
            }
        }
    }

    /**
     * Clears each list as well as the map, so lists held elsewhere also become empty.
     */
    private void resetRecvListener() {

        for (List<RecvListener> value : mRecvListenerMap.values()) {
            value.clear();
        }
        mRecvListenerMap.clear();
    }
}
