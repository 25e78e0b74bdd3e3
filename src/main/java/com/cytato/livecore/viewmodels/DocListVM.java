/*
 * Turns document commands into typed values on LiveData holders that the UI observes.
 * processCmdMsgs reads the command object's cmd string and picks one of six names. It converts the
 * whole command object into the matching entity with Json, then sets that entity on the matching
 * holder. Because setValue is used, messages must be processed on the main thread.
 */
package com.cytato.livecore.viewmodels;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.cytato.livecore.entity.DocCmd;
import com.cytato.livecore.entity.GotoDocPageCmd;
import com.cytato.livecore.entity.OnlineDocCmdClose;
import com.cytato.livecore.entity.OnlineDocGeometry;
import com.cytato.livecore.entity.ScrollPageMsg;
import com.cytato.livecore.entity.UpdateAVDocControl;
import com.cytato.liveclass.utils.Json;

import org.json.JSONObject;

/**
 * description:文档View Model，管理所有文档业务
 */
public class DocListVM extends BaseViewModel {

    private MediatorLiveData<DocCmd> docCmdLiveData = new MediatorLiveData<>(); // 打开文档
    private MediatorLiveData<GotoDocPageCmd> goToDocPagedLiveData = new MediatorLiveData<>(); // 翻页
    private MediatorLiveData<OnlineDocGeometry> onlineDocGeometryLiveData = new MediatorLiveData<>();
    private MediatorLiveData<OnlineDocCmdClose> docCmdCloseLiveData = new MediatorLiveData<>();
    private MediatorLiveData<UpdateAVDocControl> updateAVDocControlLiveData = new MediatorLiveData<>();
    private MediatorLiveData<ScrollPageMsg> scrollPageMsgLiveData = new MediatorLiveData<>();


    public DocListVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 解析协议
     * eg:
     *  命令对像:
     {
         header: {
             stamp: stamp, // rtc 时间戳
         },
         command: {
             cmd: 'openDoc',
         },
     }
     */
    @Override
    public void processCmdMsgs(JSONObject jsonobj) {
        // A message must contain a "command" object; optJSONObject gives null when it is absent,
        // and the next line dereferences the result.
        JSONObject jsonCmd = jsonobj.optJSONObject("command");
        // A missing cmd yields an empty string, which matches no branch, so the message is dropped
        // without effect.
        String cmd = jsonCmd.optString("cmd");
        // Each match sets a fresh value even if it equals the last one, so observers fire on every
        // repeated command; unknown cmd names fall through all branches.
        if ("openDoc".equals(cmd)) {
            // The whole command object is converted, not only a sub-object, so entity fields must
            // match keys at the command level, such as cmd.
            DocCmd docCmd =  Json.get().toObject(jsonCmd.toString(), DocCmd.class);
            docCmdLiveData.setValue(docCmd);
        } else if ("gotoDocPage".equals(cmd)) {//翻页
            GotoDocPageCmd gotoDocPageCmd =  Json.get().toObject(jsonCmd.toString(), GotoDocPageCmd.class);
            goToDocPagedLiveData.setValue(gotoDocPageCmd);
        } else if ("updateDocGeometry".equals(cmd)) {
            OnlineDocGeometry onlineDocGeometry = Json.get().toObject(jsonCmd.toString(), OnlineDocGeometry.class);
            onlineDocGeometryLiveData.setValue(onlineDocGeometry);
        } else if ("removeDoc".equals(cmd)) {
            OnlineDocCmdClose docCmdClose = Json.get().toObject(jsonCmd.toString(), OnlineDocCmdClose.class);
            docCmdCloseLiveData.setValue(docCmdClose);
        } else if ("updateAVDocControl".equals(cmd)) {
            UpdateAVDocControl updateAVDocControl = Json.get().toObject(jsonCmd.toString(), UpdateAVDocControl.class);
            updateAVDocControlLiveData.setValue(updateAVDocControl);
        } else if ("scrollPage".equals(cmd)) {
            ScrollPageMsg scrollPageMsg = Json.get().toObject(jsonCmd.toString(), ScrollPageMsg.class);
            scrollPageMsgLiveData.setValue(scrollPageMsg);
        }
    }



    public MediatorLiveData<DocCmd> getDocCmdLiveData() {
        return docCmdLiveData;
    }

    public MediatorLiveData<GotoDocPageCmd> getGoToDocPagedLiveData() {
        return goToDocPagedLiveData;
    }


    public MediatorLiveData<OnlineDocGeometry> getOnlineDocGeometryLiveData() {
        return onlineDocGeometryLiveData;
    }

    public MediatorLiveData<OnlineDocCmdClose> getDocCmdCloseLiveData() {
        return docCmdCloseLiveData;
    }

    public MediatorLiveData<UpdateAVDocControl> getUpdateAVDocControlLiveData() {
        return updateAVDocControlLiveData;
    }

    public MediatorLiveData<ScrollPageMsg> getScrollPageMsgLiveData() {
        return scrollPageMsgLiveData;
    }


}
