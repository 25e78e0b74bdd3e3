/*
 * Carries one addStream message in both directions. parse fills the object from received JSON with
 * org.json, while an outgoing message is built with setters, and the field initializers supply its
 * api and version. Some fields, such as screenStreamUrl and teacherStreamUrl, can only be read,
 * and others, such as actorName and appId, can only be written.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "addStream": a user started publishing. Received from the teacher (streamUrl is the main stream,
 * screenStreamUrl the screen share, teacherStreamUrl the camera) and sent by the student when a
 * video call starts (serialized with Gson).
 */
public class StreamAdd {
    /**
     * Defaults used for outgoing messages. parse overwrites both, and a received message that
     * lacks either key leaves "" here.
     */
    private String api = "addStream";
    private String version = "1.0";
    private String actorId;
    private String actorName;
    private String actorType;
    private String appId;
    private String roomId;
    private String streamUrl;
    private String screenStreamUrl;
    private String teacherStreamUrl;
    private String streamType;
    private String playMode;
    private String streamService;

    /**
     * Missing keys give ""; on malformed JSON every field keeps its previous value.
     */
    public void parse(String jsonstr) {
        try {
            // The constructor throws before any field is assigned, so malformed text never leaves
            // the object half updated.
            JSONObject obj = new JSONObject(jsonstr);
            // optString turns any non-string value into text: "actorType":2 reads as "2", so
            // callers compare strings.
            api = obj.optString("api");
            version = obj.optString("version");
            actorId = obj.optString("actorId");
            actorName = obj.optString("actorName");
            actorType = obj.optString("actorType");
            appId = obj.optString("appId");
            roomId = obj.optString("roomId");
            streamUrl = obj.optString("streamUrl");
            screenStreamUrl = obj.optString("screenStreamUrl");
            teacherStreamUrl = obj.optString("teacherStreamUrl");
            streamType = obj.optString("streamType");
            playMode = obj.optString("playMode");
            streamService = obj.optString("streamService");
        } catch (JSONException e) {
            // The stack trace is the only sign of a failed parse. Callers get no return value or
            // exception to check.
            e.printStackTrace();
        }
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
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

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getScreenStreamUrl() {
        return screenStreamUrl;
    }

    public String getTeacherStreamUrl() {
        return teacherStreamUrl;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * Lets a caller send the object under another api name. A later parse overwrites it with the
     * message's own value.
     */
    public void setApi(String api) {
        this.api = api;
    }

    /**
     * The media service the stream is published with (e.g. "agora", "zego", "rtc"), sent by
     * livecore.
     */
    public String getStreamService() {
        return streamService;
    }

    public void setStreamService(String streamService) {
        this.streamService = streamService;
    }
}
