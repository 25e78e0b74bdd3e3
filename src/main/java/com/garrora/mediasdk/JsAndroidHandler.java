package com.garrora.mediasdk;

/**
 * Bridge between a publisher and the native overlay script engine: capture events are passed to
 * the scripts, and the overlay configuration file and media folder are set here. The native library
 * reads mPublisher (looked up by InitJni).
 */
public class JsAndroidHandler {
    private UIPublisher mPublisher;

    public static native void InitJni();

    public JsAndroidHandler(UIPublisher publisher) {
        mPublisher = publisher;
    }

    public native void onCaptureEvent(int event, int value, int reserved);

    /**
     * Returns 0 on success.
     */
    public native int setOverlayConfigFileName(String fileName);

    /**
     * Returns 0 on success.
     */
    public native int setOverlayMediafileFolder(String folderPath);

    /**
     * After release the native side no longer reaches the publisher.
     */
    public void release() {
        mPublisher = null;
    }
}
