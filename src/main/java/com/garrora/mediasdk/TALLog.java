package com.garrora.mediasdk;

import android.util.Log;

/**
 * Debug log of the media SDK (tag "TALMediaSDK").
 */
public class TALLog {
    private static final String TAG = "TALMediaSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
