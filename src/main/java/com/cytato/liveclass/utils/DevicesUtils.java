/*
 * Gathers device and network facts as plain strings: Build fields, the app's version name, screen
 * pixels, the wlan0 MAC and the active connection's kind. getNetworkState sorts the active
 * NetworkInfo into one of the private NETWORK_* codes, and getNetStateDesc turns that code into a
 * short word. Methods that take a Context return "" (or NETWORK_NONE / false) when it is null.
 * toDBC is a separate text helper that widens ASCII characters.
 */
package com.cytato.liveclass.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device and network facts for the report beacons.
 */
public class DevicesUtils {
    /**
     * The codes getNetworkState returns; getNetStateDesc maps each to its word and any other value
     * to "mobile".
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_MOBILE = 5;

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCpuAbi() {
        // The first listed ABI is the device's preferred one; "" if the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // versionName may be unset in the manifest, which is why null is also turned into "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getDeviceDisplay(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The current orientation's pixels, e.g. "1080*1920" in portrait and "1920*1080" in
        // landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * MAC address of wlan0 as "aa:bb:..", or "" when the system hides it.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only wlan0 is looked at; if no interface has that name the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff keeps bytes above 0x7f positive, so a byte of -1 prints as
                    // "ff" rather than a sign-extended value.
                    sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * One of NETWORK_NONE, NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_MOBILE.
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is reported as wifi too.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        // Connected but neither wifi, ethernet nor mobile, such as a VPN or Bluetooth link, counts
        // as generic mobile.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Mobile subtypes not listed above, including unknown ones, fall back to generic
            // mobile.
            default:
                return NETWORK_MOBILE;
        }
    }

    public static String getNetStateDesc(Context context) {
        switch (getNetworkState(context)) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * Turns half-width characters into full-width ones (space to U+3000, '!'..'~' shifted by
     * 65248), so a TextView does not break lines early around ASCII punctuation.
     */
    public static String toDBC(String input) {
        // input must not be null. Each char is replaced in place, so the result is as long as the
        // input.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < 127) {
                // Every char from '!' (33) to '~' (126) moves into the full-width block, e.g. 'A'
                // 65 + 65248 = 65313, U+FF21 'Ａ'; control chars and chars from 127 upward are left
                // as they are.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a null context and a missing service lead to null, which callers treat as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
