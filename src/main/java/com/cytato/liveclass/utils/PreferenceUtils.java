/*
 * A lazy singleton over the SDK's private shared-preferences file. The file is looked up again on
 * every read or write: LiveClassManager's context first, then the application context last passed
 * to getInstance(Context). With neither, reads hand back the default and writes do nothing.
 */
package com.cytato.liveclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytato.liveclass.manager.LiveClassManager;

/**
 * The SDK's shared preferences ("liveclass_preferences"), opened with the context given to
 * LiveClassManager.initSDK, else the one given to getInstance(Context). Without either, reads
 * return their defaults and writes are dropped.
 */
public class PreferenceUtils {
    private static final String PREFERENCE_NAME = "liveclass_preferences";
    private static PreferenceUtils sInstance;
    private static Context sContext;

    private PreferenceUtils() {
    }

    public static synchronized PreferenceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceUtils();
        }
        return sInstance;
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        // The application context is kept, not the given one, so an activity passed in is not
        // held; each call replaces the stored context.
        sContext = context.getApplicationContext();
        return getInstance();
    }

    public String getStringValue(String key, String defValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            // apply writes to disk in the background; the new value is readable at once.
            sp.edit().putInt(key, value).apply();
        }
    }

    private SharedPreferences preferences() {
        // Looked up on each call, so a context set on LiveClassManager later takes over from the
        // stored one.
        Context context = LiveClassManager.getInstance().getContext();
        if (context == null) {
            context = sContext;
        }
        return context == null ? null : context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
