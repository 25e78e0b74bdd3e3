/*
 * Reads and writes the JSON text of a join request with org.json. parse copies api, actorId,
 * actorName, actorType, appId, roomId and version from a JSON string. toJsonString writes those
 * back with api forced to "join" and canTalk added. canTalk is never filled by parse and
 * supportStreamServices is neither parsed nor written, so both travel only through their
 * accessors. Both methods catch JSONException and print it rather than throw.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamJoin {

    private String api;
    private String actorId;
    private String actorName;
    private String actorType;
    private String appId;
    private String roomId;
    private int version;
    private String canTalk = "1";//1.可以上麦   0.不可以上麦  向服务器标识当前端可否上麦
    private String supportStreamServices;

    public void parse(String jsonstr) {

        try {
            // If the text is not valid JSON, the constructor throws before any field is assigned,
            // so the object keeps its previous values.
            JSONObject obj = new JSONObject(jsonstr);
            // optString and optInt return "" and 0 for missing keys, so absent entries overwrite
            // earlier values instead of failing.
            api = obj.optString("api");
            actorId = obj.optString("actorId");
            actorName = obj.optString("actorName");
            actorType = obj.optString("actorType");
            appId = obj.optString("appId");
            roomId = obj.optString("roomId");
            version = obj.optInt("version");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String toJsonString() {
        // Starts empty, so a JSONException makes the method return "" rather than null.
        String result = "";
        try {
            JSONObject obj = new JSONObject();
            // Written as a constant, so the api field and setApi do not affect the output.
            obj.put("api", "join");
            obj.put("actorId", actorId);
            obj.put("actorName", actorName);
            obj.put("actorType", actorType);
            obj.put("appId", appId);
            obj.put("roomId", roomId);
            obj.put("version", version);
            obj.put("canTalk", canTalk);
            result = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getApi() {
        return api;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getActorType() {
        return actorType;
    }

    public void setActorType(String actorType) {
        this.actorType = actorType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCanTalk(String canTalk) {
        this.canTalk = canTalk;
    }

    public String getCanTalk() {
        return canTalk;
    }

    public String getSupportStreamServices() {
        return supportStreamServices;
    }

    public void setSupportStreamServices(String supportStreamServices) {
        this.supportStreamServices = supportStreamServices;
    }

    public void setApi(String api) {
        this.api = api;
    }
}
