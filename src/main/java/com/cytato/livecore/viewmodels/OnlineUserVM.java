/*
 * Reads the api field of each message and discards it, so nothing is published.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * description:用户到参人名单相关消息
 */

public class OnlineUserVM extends BaseViewModel {


    public OnlineUserVM(@NonNull Application application) {
        super(application);
    }


    @Override
    public void processCmdMsgs(JSONObject jsonobj) {
        jsonobj.optString("api");
    }
}
