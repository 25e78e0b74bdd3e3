/*
 * Lazily created process-wide holder for the application context and upload log info. It also
 * fronts the environment setting, which is kept in UrlConfig. initSDK stores the context and can
 * set the environment as well.
 */
package com.cytato.livecore.manager;

import android.content.Context;

import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.utils.UrlConfig;

/**
 * sdk内部单例全局控制器
 */

public class LiveCoreManager {


    private Context context;
    private static volatile LiveCoreManager sInstance = null;
    private UploadLogFileInfo uploadLogFileInfo;

    public Context getContext() {
        return context;
    }


    private LiveCoreManager() {

    }


    public static LiveCoreManager getInstance() {

        if (sInstance == null) {
            synchronized (LiveCoreManager.class) {
                if (sInstance == null) {
                    sInstance = new LiveCoreManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置环境（日志输出 / 正式环境）
     *
     * @param environment
     * @return
     */
    public LiveCoreManager setEnvironment(UrlConfig.ENVIRONMENT_VARIABLE environment) {

        // The static field is written before RELOAD so the reload sees the new environment;
        // returning this allows chained calls.
        UrlConfig.environment = environment;
        UrlConfig.RELOAD();

        return this;
    }

    public UrlConfig.ENVIRONMENT_VARIABLE getEnvirionment() {
        return UrlConfig.environment;
    }
    /**
     * 初始化SDK，保存context 指针
     * @param applicationContext
     */

    public void initSDK(Context applicationContext) {
        this.context = applicationContext;
    }

    public void initSDK(Context applicationContext, UrlConfig.ENVIRONMENT_VARIABLE env) {
        this.context = applicationContext;
        setEnvironment(env);
    }

    /**
     * 释放SDK资源
     */
    public void releaseSDK() {
        // Only drops the singleton reference. The next getInstance gives a new manager with null
        // context and upload info, while the environment stays in UrlConfig's static field.
        sInstance = null;
    }


    public UploadLogFileInfo getUploadLogFileInfo() {
        return uploadLogFileInfo;
    }

    public void setUploadLogFileInfo(UploadLogFileInfo uploadLogFileInfo) {
        this.uploadLogFileInfo = uploadLogFileInfo;
    }

}
