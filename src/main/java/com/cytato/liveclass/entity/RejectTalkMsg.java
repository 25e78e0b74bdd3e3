/*
 * Parses a rejectTalk JSON message into api, actorId, version and actorName.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RejectTalkMsg {
    private String api = "rejectTalk";
    /**
     * Unlike api and version, this has no default, so it stays null until parse or setActorId
     * runs.
     */
    private String actorId;
    private String version = "1.0";

    private String actorName;

    public void parse(String jsonstr) {
        try {
            JSONObject obj = new JSONObject(jsonstr);
            api = obj.optString("api");
            actorId = obj.optString("actorId");
            version = obj.optString("version");
            // After a successful parse, every missing key becomes "" and replaces the default, for
            // example api "rejectTalk" becomes "".
            actorName = obj.optString("actorName");
        } catch (JSONException e) {
            // On malformed JSON every field keeps its earlier value, since only the constructor
            // can throw.
            e.printStackTrace();
        }
    }


    public String getActorId() {
        return actorId;
    }

    public String getApi() {
        return api;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setActorName(String name) {
        this.actorName = name;
    }

    public String getActorName() {
        return this.actorName;
    }
}
