/*
 * Parses a streamTalkerAck-style JSON message into api, actorId, talking and version. isTalking
 * turns the integer flag into a boolean.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PingStreamTalkerMsg {
    private String api = "streamTalkerAck";
    private String actorId = "";
    private String version = "1";
    /**
     * Example: optInt reads 1 or "1" as 1, which makes isTalking true. 0, 2 or a missing key make
     * it false.
     */
    private int talking = 0;

    public void parse(String jsonstr) {
        try {
            JSONObject obj = new JSONObject(jsonstr);
            api = obj.optString("api");
            actorId = obj.optString("actorId");
            talking = obj.optInt("talking");
            version = obj.optString("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public boolean isTalking() {
        return talking == 1;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTalking() {
        return talking;
    }

    public void setTalking(int talking) {
        this.talking = talking;
    }
}
