/*
 * Thin Java wrapper whose registration and error methods call native code; onNativeCrashed has an
 * empty body.
 */
package com.garrora.mediasdk;

public class NativeCacheHandler {
    public NativeCacheHandler() {
    }
    public void registerNativeCacheHandler() {
        nativeRegisterHandler();
    }

    public void onNativeCrashed() {

    }

    private native int nativeRegisterHandler();

    private native boolean nativeMakeError();

    public void makeError() {
        nativeMakeError();
    }
}
