/*
 * Tracks the device's connection as WIFI, DATA or OFF and turns incoming class-control JSON
 * messages into listener callbacks and reports. init reads the active network once without
 * notifying, then registers a connectivity receiver that re-reads it on every broadcast and calls
 * netStateChanged when the category changes. processMessages dispatches by type to handlers for
 * online count, teacher presence, and class start and end. Start and end are acted on only when
 * the message's room matches the current class. The handlers share class state and teacher-online
 * state held by LiveClassManager, and init must run first because both the receiver and the
 * network read need the stored context.
 */
package com.cytato.liveclass.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.interfaces.notify.StateChangedNotify;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.DevicesUtils;
import com.cytato.liveclass.utils.FileLoger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitors the network state and handles class state messages.
 */

public class StateControlWrapper {
    private final String TAG = StateControlWrapper.class.getSimpleName();

    /**
     * Kept so that uninit can unregister the same receiver instance that startNetMonitor
     * registered.
     */
    private BroadcastReceiver myNetReceiver;
    private Context mContext;
    private StateChangedNotify notifyBackToMain;

    /**
     * Current category, or null until init has read a wifi, ethernet, mobile or unavailable
     * network.
     */
    PublicEnum.NetState netState;
    /**
     * The state before the most recent change; it is written just before each netStateChanged
     * callback and consumed by getNetStateFore.
     */
    PublicEnum.NetState netStateFore;

    /**
     * The context must be stored before updateNetState reads the connectivity service. Passing
     * false makes the initial read silent, and copying netState into netStateFore makes the first
     * getNetStateFore return that initial state.
     */
    public void init(Context context, StateChangedNotify notifyBack) {
        this.mContext = context;
        this.notifyBackToMain = notifyBack;
        updateNetState(false);
        netStateFore = netState;
        startNetMonitor();
    }

    /**
     * Clearing mContext makes a repeated call skip unregistering, and clearing the listener stops
     * every later callback from messages or broadcasts.
     */
    public void uninit() {
        if(myNetReceiver != null && mContext != null) {
            mContext.unregisterReceiver(myNetReceiver);
        }
        notifyBackToMain = null;
        mContext = null;
    }

    /**
     * Types are compared exactly and case-sensitively; any other type is ignored without logging.
     */
    public void processMessages(String type, String jsonstr) {
        if("onlinecount".equals(type)) {
            dealOnlineCountMsg(jsonstr);
        } else if("teacherstate".equals(type)) {
            dealTeacherStateChangedMsg(jsonstr);
        } else if("startclass".equals(type)) {
            dealStartClassCmd(jsonstr);
        } else if("endclass".equals(type)) {
            dealEndClassCmd(jsonstr);
        }
    }

    public PublicEnum.NetState getNetState() {
        return netState;
    }

    public PublicEnum.NetState getNetStateFore() {
        // Returns the state stored at init, before the last change or at the previous call, then
        // moves it up to the current state. Inside the change callback it is the state before the
        // change, and a second call with no change in between returns the current state.
        PublicEnum.NetState statetmp = netStateFore;
        netStateFore = netState;
        return statetmp;
    }

    private void startNetMonitor() {
        myNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcast refreshes pass true, so only changes after init reach the listener.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    updateNetState(true);
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(myNetReceiver, mFilter);
    }

    /**
     * Maps the active network to a category, firing the callback only when the category differs
     * from netState. For example, with netState WIFI and a mobile network now active, netStateFore
     * becomes WIFI, netStateChanged(DATA) runs, and only then is netState set to DATA, so
     * getNetState inside the callback still returns WIFI. An available network of any other type
     * leaves netState and netStateFore unchanged.
     */
    private void updateNetState(boolean notifyChange) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is present but not available counts as OFF, the same as having no
        // network.
        if (netInfo != null && netInfo.isAvailable()) {
            String name = netInfo.getTypeName();
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if(netState != PublicEnum.NetState.WIFI && notifyChange && notifyBackToMain != null) {
                    netStateFore = netState;
                    notifyBackToMain.netStateChanged(PublicEnum.NetState.WIFI);
                }
                netState = PublicEnum.NetState.WIFI;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                // ethernet is reported as WIFI
                FileLoger.Log("special", "net state is TYPE_ETHERNET");
                if(netState != PublicEnum.NetState.WIFI && notifyChange && notifyBackToMain != null) {
                    netStateFore = netState;
                    notifyBackToMain.netStateChanged(PublicEnum.NetState.WIFI);
                }
                netState = PublicEnum.NetState.WIFI;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if(netState != PublicEnum.NetState.DATA && notifyChange && notifyBackToMain != null) {
                    netStateFore = netState;
                    notifyBackToMain.netStateChanged(PublicEnum.NetState.DATA);
                }
                netState = PublicEnum.NetState.DATA;
            }
        } else {
            if(netState != PublicEnum.NetState.OFF && notifyChange && notifyBackToMain != null) {
                netStateFore = netState;
                notifyBackToMain.netStateChanged(PublicEnum.NetState.OFF);
            }
            netState = PublicEnum.NetState.OFF;
        }
        // Room status is written on every call, including when nothing changed, so it always
        // mirrors netState.
        LiveClassManager.getInstance().getRoomStatus().setNetState(netState);
        Logger.d("Network status change" + this.netState +"----"+ DevicesUtils.isConnected(this.mContext));
    }

    /**
     * Checks that the message's room matches the current class ID, moves PREPARE to ONGOING, and
     * always calls classStart with the raw unixtime string. A repeated start therefore still calls
     * classStart but does not call classStateChanged again.
     */
    private void dealStartClassCmd(String jsonstr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            String roomId = jsonobj.optString("room");
            String rooidCur = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            if(rooidCur.equals(roomId) && notifyBackToMain != null) {
                String unixtime = jsonobj.optString("unixtime");
                ClassStatus curStatus = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();

                if(curStatus == ClassStatus.CLASS_PREPARE) {
                    LiveClassManager.getInstance().getClassInfo().getClassInfo().setClassState(ClassStatus.CLASS_ONGOING);
                    notifyBackToMain.classStateChanged(ClassStatus.CLASS_ONGOING);
                }

                notifyBackToMain.classStart(unixtime);
                // curStatus was read before the update, so a start received in PREPARE reports
                // PREPARE's ordinal, not ONGOING's. Locale.ENGLISH keeps the digits ASCII on any
                // device locale.
                String statusstr = String.format(Locale.ENGLISH, "status-%d", curStatus.ordinal());
                ReportManager.reportRecvPrimaryMessage("startclass", roomId, statusstr);
            } else {
                FileLoger.Log("error", "StateControlWrapper:dealStartClassCmd roomid is not right:" + jsonstr);
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace; no callback or report follows.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors dealStartClassCmd: only ONGOING moves to OVER, while classEnd and the report run for
     * any status once the room matches.
     */
    private void dealEndClassCmd(String jsonstr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            String roomId = jsonobj.optString("room");
            String rooidCur = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            if(rooidCur.equals(roomId) && notifyBackToMain != null) {
                String unixtime = jsonobj.optString("unixtime");
                ClassStatus curStatus = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();

                if(curStatus == ClassStatus.CLASS_ONGOING) {
                    LiveClassManager.getInstance().getClassInfo().getClassInfo().setClassState(ClassStatus.CLASS_OVER);
                    notifyBackToMain.classStateChanged(ClassStatus.CLASS_OVER);
                }

                notifyBackToMain.classEnd(unixtime);
                String statusstr = String.format(Locale.ENGLISH, "status-%d", curStatus.ordinal());
                ReportManager.reportRecvPrimaryMessage("endclass", roomId, statusstr);
            } else {
                FileLoger.Log("error", "StateControlWrapper:dealEndClassCmd roomid is not right:" + jsonstr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealOnlineCountMsg(String jsonstr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            // optInt falls back to 0 when count is absent or not numeric, so the listener then
            // receives 0.
            int count = jsonobj.optInt("count", 0);
            if(notifyBackToMain != null) {
                notifyBackToMain.onlineCountChanged(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The teacher-online flag in room status suppresses duplicate callbacks, so a second join
     * while already online does not call teacherLogStateChanged again. The report is still sent on
     * every join, leave or offline message. Leave and offline are handled the same way, and other
     * types do nothing.
     */
    private void dealTeacherStateChangedMsg(String jsonstr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            String type = jsonobj.optString("type");
            if(notifyBackToMain != null) {
                {
                    boolean isOnline = LiveClassManager.getInstance().getRoomStatus().isTeacherOnline();
                    if("join".equals(type)) {
                        if(!isOnline) {
                            LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(true);
                            notifyBackToMain.teacherLogStateChanged(true);
                        }
                        // report teacher join
                        ReportManager.reportRecvPrimaryMessage("join", "", "teacher");
                    } else if("leave".equals(type) ||
                            "offline".equals(type)) {
                        if(isOnline) {
                            LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(false);
                            notifyBackToMain.teacherLogStateChanged(false);
                        }
                        // report teacher leave
                        ReportManager.reportRecvPrimaryMessage("leave", "", "teacher");
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
