package com.garrora.mediasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On every connectivity change, records in APP whether Wi-Fi or mobile data is connected and
 * tells the native library through APP.setConnected.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        APP app = APP.getInstance();
        app.setWifi(connected && info.getType() == ConnectivityManager.TYPE_WIFI);
        app.setMobile(connected && info.getType() == ConnectivityManager.TYPE_MOBILE);
        app.setConnected(connected);
    }
}
