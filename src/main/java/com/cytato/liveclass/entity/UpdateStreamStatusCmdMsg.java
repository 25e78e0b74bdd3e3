package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "updateStreamDeviceStatus": a user turned a device of a stream on or off. status "1" is on, "2"
 * or "3" off (closed or forbidden); streamType "1" is the camera, "2" the mic, "3" both.
 */
public class UpdateStreamStatusCmdMsg {
    private String api = "updateStreamDeviceStatus";
    private String version = "1.0";
    private String actorId;
    private String streamUrl;
    private String status;
    private String streamType;

    /**
     * Missing keys give ""; on malformed JSON every field keeps its previous value.
     */
    public void parse(String jsonstr) {
        try {
            JSONObject obj = new JSONObject(jsonstr);
            api = obj.optString("api");
            version = obj.optString("version");
            actorId = obj.optString("actorId");
            streamUrl = obj.optString("streamUrl");
            status = obj.optString("status");
            streamType = obj.optString("streamType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getActorId() {
        return actorId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamType() {
        return streamType;
    }

    public boolean isStreamDeviceOpen() {
        return "1".equals(status);
    }

    public boolean isCamera() {
        return "1".equals(streamType) || "3".equals(streamType);
    }

    public boolean isMic() {
        return "2".equals(streamType) || "3".equals(streamType);
    }
}
