/*
 * Static entry point for the media SDK that holds no state of its own. Setup, logging and version
 * calls are forwarded to TALMediaFactory and RtcSdkCommon, and the factory creates and destroys
 * the players, captures and rooms.
 */
package com.garrora.mediasdk;

import android.content.Context;

/**
 * 媒体SDK入口
 */
public class TalMediaSdk {
    /**
     * 初始化媒体SDK
     */
    public static void initMediaSdk(Context context) {
        TALMediaFactory.initMedia(context);
    }

    /**
     * 反初始化媒体SDK
     */
    public static void uninitMediaSdk() {
        TALMediaFactory.releaseMedia();
    }

    /**
     * 设置RTC SDK的APP ID
     */
    public static void setAppId(String id) {
        RtcSdkCommon.setAppId(id);
    }

    /**
     * 设置RTC的本地用户名
     */
    public static void setUserName(String name) {
        RtcSdkCommon.setUserName(name);
    }

    /**
     * 设置用户的账号ID
     */
    public static void setUserId(String id) {
        RtcSdkCommon.setUserId(id);
    }

    /**
     * 设置会议的ID
     */
    public static void setConfId(String id) {
        RtcSdkCommon.setConfId(id);
    }

    /**
     * 设置媒体sdk的日志输出目录
     */
    public static void setMediaSdkLogPath(String path) {
        TALMediaFactory.setLogDirectory(path);
    }

    /**
     * 获得SDK的日志路径
     */
    public static String getMediaSdkLogPath() {
        return TALMediaFactory.getLogDirectory();
    }

    /**
     * 获取媒体SDK的版本信息
     */
    public static String getVersion() {
        return TALMediaFactory.getVersion();
    }

    /**
     * 创建RTC播放实例
     */
    public static IRtcPlayer createRtcPlayer() {
        return TALMediaFactory.createRtcPlayer();
    }

    /**
     * 销毁RTC播放实例
     */
    public static void destroyRtcPlayer(IRtcPlayer player) {
        TALMediaFactory.destroyRtcPlayer(player);
    }

    /**
     * 创建采集器
     */
    public static IRtcCapture createRtcCapture() {
        return TALMediaFactory.createRtcCapture();
    }

    /**
     * 销毁采集器
     */
    public static void destroyRtcCapture(IRtcCapture capture) {
        TALMediaFactory.destroyRtcCapture(capture);
    }

    /**
     * 创建房间对象
     */
    public static IRtcRoom createRtcRoom() {
        return TALMediaFactory.createRtcRoom();
    }

    /**
     * 销毁房间对象
     */
    public static void destroyRtcRoom(IRtcRoom room) {
        // Unlike the other destroy methods, this one does not go through the factory; a room that
        // is not a TALRoom makes the cast throw ClassCastException.
        TALRoom talRoom = (TALRoom) room;
        talRoom.Destroy();
    }
}
