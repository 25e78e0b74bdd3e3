/*
 * Switches native media data dumping on or off and tells the native layer which streams to dump. A
 * global flag records the current state, and each switch sends the whole dumpList map to
 * setDataDump as JSON together with the new flag. The native call runs only when the state
 * actually changes, so repeated enable or disable calls do nothing.
 */
package com.garrora.mediasdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TALDump {

    private static boolean sIsEnable = false;
    /**
     * Every entry starts as false. The map is read each time the state switches, so any edits must
     * be made before enableDump or disableDump to take effect.
     */
    public static final HashMap<String, Boolean> dumpList = new HashMap<String, Boolean>(){{
        put("RtpAudioIn", false);
        put("RtpAudioOut", false);
        put("RtpVideoIn", false);
        put("RtpVideoOut", false);
        put("AudioDec", false);
        put("AudioEnc", false);
        put("VideoDec", false);
        put("VideoEnc", false);
        put("PCMIn",false);
        put("PCMOut", false);
        put("YUVIn", false);
        put("YUVOut", false);
        put("AEC", false);
        put("MicOnly", false);
        put("CamOnly", false);
    }};

    public static Boolean isEnable() {
        return sIsEnable;
    }

    public static void disableDump() {
        if (sIsEnable) {
            sIsEnable = false;
            JSONObject dumpType = new JSONObject();
            try {
                for (Map.Entry<String, Boolean> entry : dumpList.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();
                    dumpType.put(key, value);
                    Log.d("TALDump", "dump " + key + " is " + value);
                }
                // toString(1) indents the JSON by one space. The flag passed here has already been
                // flipped to its new value.
                setDataDump(dumpType.toString(1), sIsEnable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void enableDump() {
        if (!sIsEnable) {
            sIsEnable = true;
            JSONObject dumpType = new JSONObject();
            try {
                for (Map.Entry<String, Boolean> entry : dumpList.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();
                    dumpType.put(key, value);
                    Log.d("TALDump", "dump " + key + " is " + value);
                }
                setDataDump(dumpType.toString(1), sIsEnable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static native void setDataDump(String dumpType, boolean enable);
}
