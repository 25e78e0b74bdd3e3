/*
 * Mutable holder pairing one remote user's stream flags with the view and view index showing it.
 */
package com.cytato.livecore.entity;

import android.view.View;

import com.zego.zegoavkit2.ZegoAVKitCommon;

/**
 * zego 直播流信息
 */

public class ZegoLiveStatusModel {
    public boolean audioOnly;
    public boolean videoOnly;
    public String uid;
    public View remoteView;
    public ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex;
}
