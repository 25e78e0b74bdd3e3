/*
 * Keeps one sent message that has not yet had a server reply: its id, its JSON payload, a time
 * stamp, a callback flag and the MsgChannelManager.SendListener to notify. The class only stores
 * these values and runs no logic of its own.
 */
package com.cytato.liveclass.entity;

import com.cytato.liveclass.manager.MsgChannelManager;

import org.json.JSONObject;

/**
 * 类描述：存储发出未接受到server服务信息
 */
public class MsgCacheData {
    private String mId;
    /**
     * setData stores the caller's JSONObject reference, so later edits to that object show through
     * getData.
     */
    private JSONObject mData;
    private long mUnixTime;
    /**
     * False until setmHaveCallBack(true) is called.
     */
    private boolean mHaveCallBack;
    /**
     * Null until setListerner is called, so readers must allow for having no listener.
     */
    private MsgChannelManager.SendListener mListerner;
    public MsgCacheData() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public JSONObject getData() {
        return mData;
    }

    public void setData(JSONObject mData) {
        this.mData = mData;
    }

    public long getUnixTime() {
        return mUnixTime;
    }

    public void setUnixTime(long mUnixTime) {
        this.mUnixTime = mUnixTime;
    }

    public boolean ismHaveCallBack() {
        return mHaveCallBack;
    }

    public void setmHaveCallBack(boolean mHaveCallBack) {
        this.mHaveCallBack = mHaveCallBack;
    }

    public MsgChannelManager.SendListener getListerner() {
        return mListerner;
    }

    public void setListerner(MsgChannelManager.SendListener mListerner) {
        this.mListerner = mListerner;
    }
}
