/*
 * Owns one ZegoAVKit behind a lazily built process-wide singleton and drives its setup and
 * teardown. An initSDK overload sets business type and logging, initializes the kit with an app ID
 * and sign key, then applies a High AV config. releaseSDK uninitializes the kit and drops the
 * singleton, so the next getInstance builds a fresh manager with a new kit.
 */
package com.cytato.liveclass.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAvConfig;

import java.io.File;

/**
 * Zego api管理类
 */

public class ZegoApiManager {

    private static ZegoApiManager sInstance = null;
    private ZegoAVKit mZegoAVKit;

    private ZegoApiManager() {
        mZegoAVKit = new ZegoAVKit();
    }

    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        return sInstance;
    }

    public void initSDK(Context context) {

        mZegoAVKit.setBusinessType(2);
        mZegoAVKit.setLogLevel(context, 4, null);

        // AppID 与签名需替换为实际值
        long appId = 0;
        byte[] signkey = new byte[32];

        mZegoAVKit.init(appId, signkey, context);
        mZegoAVKit.setAVConfig(new ZegoAvConfig(ZegoAvConfig.Level.High));


    }

    /**
     * Settings are applied before init and the High config after it. The return value is only
     * init's result, and the config is applied whether init succeeded or not.
     */
    public boolean initSDK(Context context, long appid, int businesstype, byte[] signkey) {

        mZegoAVKit.setBusinessType(businesstype);

        String logdir = null;
        logdir = getLogDirPath();
        if (!TextUtils.isEmpty(logdir)) {
            mZegoAVKit.setLogLevel(context, 4, logdir);
        }

        mZegoAVKit.setTestEnv(false);

        boolean ret = true;
        ZegoAVKit.setAudioDeviceMode(2);
        ret = mZegoAVKit.init(appid, signkey, context);
        mZegoAVKit.setAVConfig(new ZegoAvConfig(ZegoAvConfig.Level.High));

        return ret;
    }

    // 外部存储下的日志目录，创建失败时返回空串
    private String getLogDirPath() {

        // File.mkdir creates only the last folder and returns false instead of throwing on
        // failure, so existence is checked again afterwards. An empty result makes the
        // four-argument initSDK skip setLogLevel.
        String logdir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zego/";
        File newfile = new File(logdir);
        if (!newfile.exists()) {
            newfile.mkdir();
        }

        if (!newfile.exists())
        {
            logdir = "";
        }

        return logdir;
    }


    public void releaseSDK() {
        if (mZegoAVKit != null) {
            mZegoAVKit.unInit();
        }
        mZegoAVKit = null;
        sInstance = null;
    }



    public ZegoAVKit getZegoAVKit() {
        return mZegoAVKit;
    }

    public void setZegoConfig(ZegoAvConfig config){
        mZegoAVKit.setAVConfig(config);
    }
}
