/*
 * Publishes UserState values on two holders, chosen by the cmd string inside the message's
 * "states" object. The whole message is converted with Json in both cases, so the two holders
 * carry the same type and differ only in which command filled them.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.cytato.livecore.entity.UserState;
import com.cytato.liveclass.utils.Json;

import org.json.JSONObject;

/**
 * description: 各种状态的回调
 */
public class UserStateVM extends BaseViewModel {


    private MediatorLiveData<UserState> authorizeLiveData = new MediatorLiveData<>();
    private MediatorLiveData<UserState> syncLiveData = new MediatorLiveData<>();

    public UserStateVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void processCmdMsgs(JSONObject jsonobj) {
        // A message without a "states" object makes optJSONObject return null, and the chained
        // call dereferences it, so every message here must carry that object.
        String cmd = jsonobj.optJSONObject("states").optString("cmd");

        // Commands other than authorize and sync are dropped without updating either holder.
        if ("authorize".equals(cmd)) {
            UserState userState =  Json.get().toObject(jsonobj.toString(), UserState.class);
            authorizeLiveData.setValue(userState);
        } else if ("sync".equals(cmd)) {
            UserState aState =  Json.get().toObject(jsonobj.toString(), UserState.class);
            syncLiveData.setValue(aState);
        }


    }


    public MediatorLiveData<UserState> getAuthorizeLiveData() {
        return authorizeLiveData;
    }

    public MediatorLiveData<UserState> getSyncLiveData() {
        return syncLiveData;
    }


}
