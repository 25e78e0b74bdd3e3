package com.sollalix.fangtichinese.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.fangtichinese.config.SollaLixApplication;

/**
 * Flags kept across launches that need no Context from the caller.
 */
public class SharedPreferenceMark {
    private static final String PREFS_NAME = "sollalix_mark";
    private static final String KEY_HAS_SHOW_CAMERA = "hasShowCamera";

    private static SharedPreferences preferences() {
        return SollaLixApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the camera-permission explanation has been shown once already.
     */
    public static boolean getHasShowCamera() {
        return preferences().getBoolean(KEY_HAS_SHOW_CAMERA, false);
    }

    public static void setHasShowCamera(boolean shown) {
        preferences().edit().putBoolean(KEY_HAS_SHOW_CAMERA, shown).apply();
    }
}
