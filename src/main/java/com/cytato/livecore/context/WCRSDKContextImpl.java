/*
 * Mutable store behind WCRSDKContext, created once per LiveRoomImpl. The constructor keeps the
 * given Context and its application context. Join info, chat config, room-level config and award
 * start null and are filled by setters. Each getter returns the value last set, so a read before
 * its setter runs yields null.
 */
package com.cytato.livecore.context;

import android.app.Application;
import android.content.Context;

import com.cytato.livecore.entity.Award;
import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;

public class WCRSDKContextImpl implements WCRSDKContext {

    /**
     * Not part of WCRSDKContext; it is reached only through this class's own getter and setter.
     */
    private Award award;
    private Application application;

    public Application getApplication() {
        return application;
    }

    public Award getAward() {
        return award;
    }

    public void setAward(Award award) {
        this.award = award;
    }

    private Context context;
    private WCRClassJoinInfo joinRoomInfo;
    private ChatConfig chatConfig;
    private RoomLevelConfigInfo roomLevelConfigInfo;


    public WCRSDKContextImpl(Context ctx) {
        context = ctx;
        // Throws ClassCastException if the application context is not an Application instance.
        // Holding the application context gives the view models a context that outlives any single
        // screen.
        application = (Application) context.getApplicationContext();
    }

    /**
     * Setting this again replaces the earlier join info for every holder of this context.
     */
    public void setJoinRoomInfo(WCRClassJoinInfo joinRoomInfo) {
        this.joinRoomInfo = joinRoomInfo;
    }

    public void setChatConfig(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    @Override
    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    public void setRoomLevelConfigInfo(RoomLevelConfigInfo roomLevelConfigInfo) {
        this.roomLevelConfigInfo = roomLevelConfigInfo;
    }

    @Override
    public RoomLevelConfigInfo getRoomLevelConfigInfo() {
        return roomLevelConfigInfo;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public WCRClassJoinInfo getJoinRoomInfo() {
        return joinRoomInfo;
    }
}
