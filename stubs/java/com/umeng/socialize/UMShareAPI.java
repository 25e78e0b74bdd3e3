/* Stand-in for Umeng share/social login (com.umeng.socialize), which no registry serves: only the members this app
   calls. A plain stand-in for a sign-in/share service: no platform client is installed here, so nothing is shared
   or authorised. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** UMAuthListener action code of getPlatformInfo. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform client (WeChat, QQ) is installed here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config == null ? new UMShareConfig() : config;
    }

    /** Reports on the main thread that the platform's client is not installed; no user info is made up. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new Throwable("2008 " + platform + " client is not installed"));
            }
        });
    }

    /** No share or sign-in flow is ever left waiting for an activity result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
