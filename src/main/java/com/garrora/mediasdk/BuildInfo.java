package com.garrora.mediasdk;

import android.os.Build;

/**
 * Device facts used to pick audio settings per model.
 */
public class BuildInfo {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getBuildRelease() {
        return Build.VERSION.RELEASE;
    }
}
