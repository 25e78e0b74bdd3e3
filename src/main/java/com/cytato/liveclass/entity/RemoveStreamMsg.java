/*
 * Parses a removeStream JSON message into api, actorId, streamUrl and version.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveStreamMsg {
    private String api = "removeStream";
    private String version = "1.0";
    /**
     * actorId and streamUrl have no defaults and stay null until parse or a setter runs.
     */
    private String actorId;
    private String streamUrl;

    public void parse(String jsonstr) {
        try {
            JSONObject obj = new JSONObject(jsonstr);
            // optString turns missing keys into "", so after parsing the "removeStream" and "1.0"
            // defaults survive only if those keys are present.
            api = obj.optString("api");
            actorId = obj.optString("actorId");
            streamUrl = obj.optString("streamUrl");
            version = obj.optString("version");
        } catch (JSONException e) {
            // Malformed JSON fails before any assignment, so earlier values remain.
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

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
