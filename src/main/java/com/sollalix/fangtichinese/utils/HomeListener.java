/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on a KeyFun callback chosen by the
 * broadcast's "reason" extra. Call setInterface, then startListen to register the receiver on the
 * given context, and stopListen to unregister it. The receiver is created once in the constructor,
 * so both calls act on the same object.
 */
package com.sollalix.fangtichinese.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeListener {
    public static final String TAG = "HomeListener";
    public Context mContext;
    public IntentFilter mHomeBtnIntentFilter = null;
    public HomeBtnReceiver mHomeBtnReceiver = null;

    /**
     * Null until setInterface is called; broadcasts that arrive while it is null are ignored.
     */
    public KeyFun mKeyFun;

    public HomeListener(Context context) {
        mContext = context;
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    public void startListen() {
        if (mContext != null) {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
        } else {
            Log.e(TAG, "mContext is null and startListen fail");
        }
    }

    public void stopListen() {
        if (mContext != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so stopListen must follow a successful startListen.
            mContext.unregisterReceiver(mHomeBtnReceiver);
        } else {
            Log.e(TAG, "mContext is null and stopListen fail");
        }

    }

    public interface KeyFun {
        public void home();

        public void recent();

        public void longHome();

        public void lock();

        public void dream();

    }

    ;

    public void setInterface(KeyFun keyfun) {
        mKeyFun = keyfun;
    }

    /**
     * Maps "homekey" to home, "recentapps" to recent, "assist" to longHome, "lock" to lock and
     * "dream" to dream; any other reason, or a missing one, does nothing.
     */
    class HomeBtnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ((reason != null) && (mKeyFun != null)) {
                    if (reason.equals("homekey")) {
                        mKeyFun.home();
                    } else if (reason.equals("recentapps")) {
                        mKeyFun.recent();
                    } else if (reason.equals("assist")) {
                        mKeyFun.longHome();
                    } else if (reason.equals("lock")) {
                        mKeyFun.lock();
                    } else if (reason.equals("dream")) {
                        mKeyFun.dream();
                    }

                }
            }
        }
    }
}
