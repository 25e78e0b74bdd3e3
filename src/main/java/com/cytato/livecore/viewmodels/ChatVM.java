/*
 * Holds four MediatorLiveData holders for chat-related state, each with a getter and a setter.
 * processCmdMsgs reads nothing, so this class never posts a value itself, and the holders change
 * only through code that holds them.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * description: 聊天及相关消息回调
 */
public class ChatVM extends BaseViewModel {
    //watchstate
    private MediatorLiveData<Integer> loginStateLiveData = new MediatorLiveData<>();
    //chatState
    private MediatorLiveData<String> noticeLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> unspeakStateLiveData = new MediatorLiveData<>();

    private MediatorLiveData<String> sendChatMsgLiveData = new MediatorLiveData<>();

    public ChatVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Incoming messages are accepted and ignored; no holder is updated here.
     */
    @Override
    public void processCmdMsgs(JSONObject jsonobj) {


    }

    public MediatorLiveData<Integer> getLoginStateLiveData() {
        return loginStateLiveData;
    }

    public MediatorLiveData<String> getNoticeLiveData() {
        return noticeLiveData;
    }

    public MediatorLiveData<Boolean> getUnspeakStateLiveData() {
        return unspeakStateLiveData;
    }

    /**
     * A setter swaps the holder itself. Observers attached to the old holder then receive nothing
     * posted to the new one, so swap before observing.
     */
    public void setLoginStateLiveData(MediatorLiveData<Integer> loginStateLiveData) {
        this.loginStateLiveData = loginStateLiveData;
    }

    public void setNoticeLiveData(MediatorLiveData<String> noticeLiveData) {
        this.noticeLiveData = noticeLiveData;
    }

    public void setUnspeakStateLiveData(MediatorLiveData<Boolean> unspeakStateLiveData) {
        this.unspeakStateLiveData = unspeakStateLiveData;
    }

    public MediatorLiveData<String> getSendChatMsgLiveData() {
        return sendChatMsgLiveData;
    }

    public void setSendChatMsgLiveData(MediatorLiveData<String> sendChatMsgLiveData) {
        this.sendChatMsgLiveData = sendChatMsgLiveData;
    }
}
