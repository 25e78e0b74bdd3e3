/*
 * Reads only the top-level api field and the cmd field inside the nested command object.
 */
package com.cytato.liveclass.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDocCmdTypeParser {
    private String api;
    private String cmd;

    public  void  parseType(String jsonstr){
        try {
            JSONObject json = new JSONObject(jsonstr);
            api = json.optString("api");
            JSONObject jsonsub = json.optJSONObject("command");
            // When command is missing or not an object, cmd keeps its previous value, which is
            // null on a fresh instance.
            if(jsonsub != null)
                cmd = jsonsub.optString("cmd");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }


}
