/*
 * Process-wide holder that, once createInstance is given a Context, registers a headset-plug
 * receiver, a connectivity broadcast receiver, a call-state listener and an orientation listener,
 * and tears them down again in reset. The static context stored by createInstance is used by every
 * init and uninit step and handed out through getContext, so createInstance has to run before
 * getInstance, reset or the orientation getters. Network flags are set through the public setters
 * and read back here, and setConnected also pushes the new state to StatusChangeNotification. When
 * a call ends, two JniMessage events are posted to that same notifier in a fixed order.
 */
package com.garrora.mediasdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class APP {

    private static APP app;
    private static Context s_context;

    public boolean isEnableMobile;
    public boolean isEnablaWifi;
    public boolean isMobile;
    public boolean isWifi;
    public boolean isConnected;

    private TALOrientationEventListener orientationEventListener;

    /**
     * 监听电话状态
     */
    private final TALPhoneStateListener mTelephonyListener = new TALPhoneStateListener(
            new TALPhoneStateListener.OnCallStatus() {

                // Runs on every call end and posts code 3 and then code 2, each with argument 0.
                @Override
                public void onCallEnded() {
                    StatusChangeNotification.getInstance().onNativeEvent(new JniMessage(3, 0));
                    StatusChangeNotification.getInstance().onNativeEvent(new JniMessage(2, 0));
                }

                @Override
                public void onCallBegin() {
                }
            });

    /**
     * 网络状态变化监听
     */
    private final NetworkConnectChangedReceiver mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();

    /**
     * Each call replaces the stored context and runs all four init steps again, even when the
     * singleton already exists; only the APP object itself is created just once.
     */
    public static void createInstance(Context context) {
        s_context = context;
        if (app == null) {
            app = new APP();
        }
        app.initAudioManager();
        app.initNetworkStateReceiver();
        app.initPhoneStateListener();
        app.initOrientationEventListener();
    }

    private void nullApplicationContext() {
        throw new NullPointerException();
    }

    /**
     * Without a prior createInstance, app is null and the call made on it ends in a
     * NullPointerException instead of returning null.
     */
    public static APP getInstance() {
        if (app == null) {
            app.nullApplicationContext();
        }
        return app;
    }

    public static Context getContext() {
        return s_context;
    }

    /**
     * Undoes the init steps in a different order than createInstance ran them. It needs
     * createInstance first, because the orientation listener is dereferenced without a null check;
     * the phone and network steps catch and print exceptions rather than throw.
     */
    public void reset() {
        uninitOrientationEventListener();
        uninitPhoneStateListener();
        uninitAudioManager();
        uninitNetworkStateReceiver();
    }

    public void setScreenDirectionListener(TALOrientationEventListener.ScreenDirectionChangedListener listener) {
        orientationEventListener.setListener(listener);
    }

    /**
     * 获取方向代码
     */
    public int getOrientation() {
        return orientationEventListener.getOrientation();
    }

    /**
     * 获取角度数
     */
    public int getDegrees() {
        return orientationEventListener.getDegrees();
    }

    private void initOrientationEventListener() {
        orientationEventListener = new TALOrientationEventListener(s_context);
    }

    private void uninitOrientationEventListener() {
        orientationEventListener.disable();
    }

    private void initAudioManager() {
        TALAudioManager.registerHeadsetPlugReceiver(s_context);
    }

    private void uninitAudioManager() {
        TALAudioManager.unregisterHeadsetPlugReceiver(s_context);
    }

    /**
     * Registers for call-state changes only; a missing telephony service is skipped and a failing
     * listen is printed, so startup continues either way.
     */
    private void initPhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) s_context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uninitPhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) s_context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(mTelephonyListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscribes to the connectivity broadcast; unlike the phone steps this has no try block, so a
     * failing registerReceiver propagates out of createInstance.
     */
    private void initNetworkStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        s_context.registerReceiver(mNetworkConnectChangedReceiver, intentFilter);
    }

    private void uninitNetworkStateReceiver() {
        try {
            s_context.unregisterReceiver(mNetworkConnectChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derived from the wifi and mobile flags, not from the field that setConnected writes: with
     * wifi true and mobile false this returns true even if setConnected(false) was the last call.
     */
    public boolean isConnected() {
        boolean connect = false;
        if (isWifi || isMobile) {
            connect = true;
        }
        return connect;
    }

    /**
     * Stores the flag, then notifies 1 for connected and 0 for not connected.
     */
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
        if (this.isConnected) {
            StatusChangeNotification.getInstance().notifyNetworkStatusChanged(1);
        }else {
            StatusChangeNotification.getInstance().notifyNetworkStatusChanged(0);
        }
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean isWifi) {
        this.isWifi = isWifi;
    }

    public boolean isEnablaWifi() {
        return isEnablaWifi;
    }

    public void setEnablaWifi(boolean isEnablaWifi) {
        this.isEnablaWifi = isEnablaWifi;
    }

    public boolean isEnableMobile() {
        return isEnableMobile;
    }

    public void setEnableMobile(boolean isEnableMobile) {
        this.isEnableMobile = isEnableMobile;
    }
}
