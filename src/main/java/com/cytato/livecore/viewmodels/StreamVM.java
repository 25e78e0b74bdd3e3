/*
 * Routes stream, class-session and exit messages to typed LiveData holders that the UI observes
 * through getters. Unlike the document view model, dispatch uses the top-level "api" string, and
 * the whole message is converted into the matching entity with Json. Ten api names are recognised
 * and fill nine holders: muteVideo and muteAudio share one. teacherstate stores only a string.
 * setValue means processing must happen on the main thread.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.cytato.livecore.entity.EndClass;
import com.cytato.livecore.entity.ForceExit;
import com.cytato.livecore.entity.Mute;
import com.cytato.livecore.entity.StartClass;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.livecore.entity.StreamJoin;
import com.cytato.liveclass.entity.StreamRemove;
import com.cytato.livecore.entity.UpdateStreamDeviceStatus;
import com.cytato.livecore.entity.ZegoPublishStream;
import com.cytato.liveclass.utils.Json;

import org.json.JSONObject;

/**
 * description: 老师、学生的流相关消息回调，包括开课结课、强制退出等相关口令
 */
public class StreamVM extends BaseViewModel {


    //audio、video
    private MediatorLiveData<Mute> muteLiveData = new MediatorLiveData<>();
    /**
     * Receives an entity each time a message reports that someone published a stream.
     */
    private MediatorLiveData<StreamAdd> streamAddLiveData = new MediatorLiveData<>();
    private MediatorLiveData<StreamRemove> streamRemoveLiveData = new MediatorLiveData<>();
    private MediatorLiveData<UpdateStreamDeviceStatus> updateStreamDeviceStatusLiveData = new MediatorLiveData<>();
    //teacherstate
    private MediatorLiveData<String> teacherStateLiveData = new MediatorLiveData<>();
    //liveState
    private MediatorLiveData<StartClass> startClassLiveData = new MediatorLiveData<>();
    private MediatorLiveData<EndClass> endClassLiveData = new MediatorLiveData<>();
    //kickState
    private MediatorLiveData<ForceExit> forceExitLiveData = new MediatorLiveData<>();
    private MediatorLiveData<StreamJoin> streamJoinLiveData = new MediatorLiveData<>();
    /**
     * Separate from streamAddLiveData: it is filled only by "zego_publishStream" messages.
     */
    private MediatorLiveData<ZegoPublishStream> zegoPublishStreamLiveData = new MediatorLiveData<>();

    public StreamVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void processCmdMsgs(JSONObject jsonobj) {
        // A message with no api field yields an empty string and matches no branch, so it is
        // ignored, as is any unknown name.
        String stremtype = jsonobj.optString("api");
        if ("join".equals(stremtype)) {
            // The full message is converted, so entity fields map to top-level keys, including api
            // itself.
            StreamJoin streamJoin = Json.get().toObject(jsonobj.toString(), StreamJoin.class);
            streamJoinLiveData.setValue(streamJoin);
        } else if ("zego_publishStream".equals(stremtype)) {
            ZegoPublishStream zegoPublishStream = Json.get().toObject(jsonobj.toString(), ZegoPublishStream.class);
            zegoPublishStreamLiveData.setValue(zegoPublishStream);
        } else if ("addStream".equals(stremtype)) { // 某人发布了流
            StreamAdd streamAdd = Json.get().toObject(jsonobj.toString(), StreamAdd.class);
            streamAddLiveData.setValue(streamAdd);
        } else if ("removeStream".equals(stremtype)) {
            StreamRemove streamRemove = Json.get().toObject(jsonobj.toString(), StreamRemove.class);
            streamRemoveLiveData.setValue(streamRemove);
        } else if ("muteVideo".equals(stremtype) || "muteAudio".equals(stremtype)) {
            Mute mute = Json.get().toObject(jsonobj.toString(), Mute.class);
            muteLiveData.setValue(mute);
        } else if ("updateStreamDeviceStatus".equals(stremtype)) {
            UpdateStreamDeviceStatus updateStreamDeviceStatus = Json.get().toObject(jsonobj.toString(), UpdateStreamDeviceStatus.class);
            updateStreamDeviceStatusLiveData.setValue(updateStreamDeviceStatus);

        } else if ("teacherstate".equals(stremtype)) {
            // Only the "type" string is kept, not an entity; if the field is missing an empty
            // string is posted and observers still fire.
            teacherStateLiveData.setValue(jsonobj.optString("type"));
        } else if ("startclass".equals(stremtype)) {
            StartClass startClass = Json.get().toObject(jsonobj.toString(), StartClass.class);
            startClassLiveData.setValue(startClass);
        } else if ("endclass".equals(stremtype)) {
            EndClass endClass = Json.get().toObject(jsonobj.toString(), EndClass.class);
            endClassLiveData.setValue(endClass);
        } else if ("forceexit".equals(stremtype)) {//强制退出
            ForceExit forceExit = Json.get().toObject(jsonobj.toString(), ForceExit.class);
            forceExitLiveData.setValue(forceExit);
        }

    }

    public MediatorLiveData<Mute> getMuteLiveData() {
        return muteLiveData;
    }

    public MediatorLiveData<StreamAdd> getStreamAddLiveData() {
        return streamAddLiveData;
    }

    public MediatorLiveData<StreamRemove> getStreamRemoveLiveData() {
        return streamRemoveLiveData;
    }

    public MediatorLiveData<UpdateStreamDeviceStatus> getUpdateStreamDeviceStatusLiveData() {
        return updateStreamDeviceStatusLiveData;
    }

    public MediatorLiveData<String> getTeacherStateLiveData() {
        return teacherStateLiveData;
    }

    public MediatorLiveData<EndClass> getEndClassLiveData() {
        return endClassLiveData;
    }

    public MediatorLiveData<StartClass> getStartClassLiveData() {
        return startClassLiveData;
    }

    public MediatorLiveData<ForceExit> getForceExitLiveData() {
        return forceExitLiveData;
    }

    public MediatorLiveData<StreamJoin> getStreamJoinLiveData() {
        return streamJoinLiveData;
    }

    public MediatorLiveData<ZegoPublishStream> getZegoPublishStreamLiveData() {
        return zegoPublishStreamLiveData;
    }


}
