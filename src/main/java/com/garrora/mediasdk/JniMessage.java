package com.garrora.mediasdk;

/**
 * Event from the native library (or from APP on call state changes) for
 * StatusChangeNotification.onNativeEvent: type selects the audio action, content is its value.
 */
public class JniMessage {
    public final int type;
    public final int content;

    public JniMessage(int type, int content) {
        this.type = type;
        this.content = content;
    }
}
