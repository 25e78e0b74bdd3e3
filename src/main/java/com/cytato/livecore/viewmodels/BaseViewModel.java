/*
 * Base for view models that each take a parsed JSON message through processCmdMsgs and publish the
 * results.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import org.json.JSONObject;

 abstract class BaseViewModel extends AndroidViewModel {

    BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void processCmdMsgs(JSONObject jsonobj);
}
