/*
 * Carries audio and device status in both directions between Java and the native layer. Outgoing
 * pause, resume, headset and network changes are encoded as an event-type and value pair and
 * passed to notifyStatusChangedParam. Incoming native events arrive through onNativeEvent and are
 * reposted to a static Handler, which applies them through TALAudioManager. init registers this
 * object with the native side and release removes it, so events flow only between those two calls.
 */
package com.garrora.mediasdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class StatusChangeNotification {

    /* Constants used for different Audio Notification Type */
    public static final int AudioAecAudioManagerMode   = 0;
    public static final int AudioStreamVolumeControlMode  = 1;
    public static final int AudioUpdateSpeakerPhoneOn  = 2;
    public static final int AudioUpdateStreamType      = 3;

    /**
     * The event types are sent as the first argument of notifyStatusChangedParam. The values below
     * them are sent as the second argument.
     */
    private static final int StatusChangedEventType_ApplicationStatusChanged = 0;
    private static final int StatusChangedEventType_NetworkStatusChanged = 1;
    private static final int StatusChangedEventType_HeadsetPlugStatusChanged = 2;

    private static final int ApplicationStatusChanged_OnPause = 0;
    private static final int ApplicationStatusChanged_OnResume = 1;

    private static final int HeadsetPlugStatusChanged_On = 0;
    private static final int HeadsetPlugStatusChanged_Off = 1;

    private static final String TAG = "StatusChangeNotification";

    private static  final String TAGLONG = TAG;

    private static StatusChangeNotification thisObj = null;
    /**
     * The single instance is created on the first call and reused after that. The constructor is
     * private, so this is the only way to get one.
     */
    public static StatusChangeNotification getInstance() {
        if (null == thisObj) {
            thisObj = new StatusChangeNotification();
        }
        return thisObj;
    }

    private StatusChangeNotification() {
    }

    public void init() {
        // The native layer receives a JniMessage with type 0 and content 0 when this listener
        // registers.
        registerNativeEventListener(new JniMessage(0, 0));
    }

    public void release() {
        removeNativeEventListener();
    }

    public void notifyApplicationPause() {
        notifyStatusChangedParam(StatusChangedEventType_ApplicationStatusChanged,
                ApplicationStatusChanged_OnPause);
    }

    public void notifyApplicationResume() {
        notifyStatusChangedParam(StatusChangedEventType_ApplicationStatusChanged,
                ApplicationStatusChanged_OnResume);
    }

    public void notifyHeadsetPlugOn() {
        notifyStatusChangedParam(StatusChangedEventType_HeadsetPlugStatusChanged,
                HeadsetPlugStatusChanged_On);
    }

    public void notifyHeadsetPlugOff() {
        notifyStatusChangedParam(StatusChangedEventType_HeadsetPlugStatusChanged,
                HeadsetPlugStatusChanged_Off);
    }

    /**
     * The status is passed through unchanged, so its meaning is whatever the caller and the native
     * side agree on.
     */
    public void notifyNetworkStatusChanged(int status) {
        notifyStatusChangedParam(StatusChangedEventType_NetworkStatusChanged,
                status);
    }

    /**
     * The native type becomes Message.what and the content becomes Message.obj. As a result,
     * handleMessage runs later on the handler's thread, not on the calling thread.
     */
    public void onNativeEvent(JniMessage jniMessage) {
        Log.d(TAG, "onNativeEvent ===== java enter");
        Message m = eventHandler.obtainMessage(jniMessage.type, jniMessage.content);
        eventHandler.sendMessage(m);
        Log.d(TAG, "onNativeEvent ===== java exit");
    }

    private native void registerNativeEventListener(JniMessage jniMessage);

    private native void removeNativeEventListener();

    private native void notifyStatusChangedParam(int eventType, int eventValue);

    static class NativeEventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The what values match the public Audio constants 0 to 3, and any other value is
            // ignored. Each case unboxes obj, so the native side must send an Integer.
            switch (msg.what) {
                case AudioAecAudioManagerMode:
                    Log.d(TAG, "AudioAecAudioManagerMode ==== " + ((Integer) msg.obj).intValue());
                    TALAudioManager.setAudioManagerMode((Integer) msg.obj);
                    break;
                case AudioStreamVolumeControlMode:
                    Log.d(TAG, "AudioStreamVolumeControlMode ==== " + ((Integer) msg.obj).intValue());
                    TALAudioManager.setAudioStreamType((Integer) msg.obj);
                    break;
                case AudioUpdateSpeakerPhoneOn:
                    Log.d(TAG, "AudioUpdateSpeakerPhoneOn ==== " + ((Integer) msg.obj).intValue());
                    // For the speakerphone and stream-type updates, obj is only logged. The action
                    // reads its state from the AudioManager instead.
                    TALAudioManager.updateSpeakerPhoneOn();
                    break;
                case AudioUpdateStreamType:
                    Log.d(TAG, "AudioUpdateStreamType ==== " + ((Integer) msg.obj).intValue());
                    TALAudioManager.updateAudioStreamType();
                    break;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that initializes this
     * class, so that thread must have a Looper.
     */
    private static final NativeEventHandler eventHandler = new NativeEventHandler();
}
