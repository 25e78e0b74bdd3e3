/*
 * Parses an enableTalk JSON message. isEnabled is true only when the enabled field is exactly "1".
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class EnableTalkMsg {
    private String api = "enableTalk";
    /**
     * Starts as "" and optString never returns null, so isEnabled can compare without a null
     * check.
     */
    private String enabled = "";
    private String version = "1.0";

    public  void  parse(String jsonstr){
        try {
            JSONObject obj = new JSONObject(jsonstr);
            api = obj.optString("api");
            enabled = obj.optString("enabled");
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

    public boolean isEnabled(){
        // Example: "1" gives true, while "true", "0" or a missing key give false.
        return enabled.equals("1");
    }
}
