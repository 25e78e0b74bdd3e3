package com.sollalix.fangtichinese.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login state, the first-launch flag and the small string values of the app
 * ("checkCode", "appId", "pay_method", ...) in one SharedPreferences file.
 */
public class LoginManagers {
    private static final String PREFS_NAME = "sollalix_login";
    private static final String KEY_LOGIN = "isLogin";
    private static final String KEY_FIRST_ENTER = "isFirstEnter";
    private static volatile LoginManagers instance;

    private LoginManagers() {
    }

    public static LoginManagers getInstance() {
        if (instance == null) {
            synchronized (LoginManagers.class) {
                if (instance == null) {
                    instance = new LoginManagers();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin(Context context) {
        return preferences(context).getBoolean(KEY_LOGIN, false);
    }

    public void login(Context context) {
        preferences(context).edit().putBoolean(KEY_LOGIN, true).apply();
    }

    public void loginOut(Context context) {
        preferences(context).edit().putBoolean(KEY_LOGIN, false).apply();
    }

    /**
     * True until firstEnter has been called once.
     */
    public boolean isFirstEnter(Context context) {
        return preferences(context).getBoolean(KEY_FIRST_ENTER, true);
    }

    public void firstEnter(Context context) {
        preferences(context).edit().putBoolean(KEY_FIRST_ENTER, false).apply();
    }

    /**
     * Returns "" for a key never set, so callers can compare the value without a null check.
     */
    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
