/*
 * Parses a JSON message into api, actorId, streamType, version and prompt. isPrompt treats every
 * prompt value except "0" as true.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeStreamCmdMsg {
    private String api;
    private String actorId;
    private int streamType;
    private String version;
    /**
     * Defaults to "1", so isPrompt is true before parsing. After parsing, a missing key gives "",
     * which still counts as a prompt.
     */
    private String prompt = "1";

    public  void  parse(String jsonstr){
        try {
            JSONObject obj = new JSONObject(jsonstr);
            api = obj.optString("api");
            actorId = obj.optString("actorId");
            // optInt yields 0 when the key is absent or not numeric.
            streamType = obj.optInt("streamType");
            version = obj.optString("version");
            prompt = obj.optString("prompt");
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Example: "0" gives false, while "1", "" or "2" give true.
     */
    public boolean isPrompt(){
        return !"0".equals(prompt);
    }

}
