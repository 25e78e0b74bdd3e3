/*
 * Sends a POST request to join the current class and reports, through an optional listener,
 * whether the returned record mode marks the new playback mode. joinRoom reads the class ID from
 * the join info stored in LiveClassManager, puts it in the form map under "id", and hands the
 * request, its two callbacks and this instance as tag to RequestManager. The success callback
 * compares record_mode with "4" and passes the boolean to the listener; the error callback only
 * logs. The listener has to be set before the reply arrives, or the result is dropped.
 */
package com.cytato.liveclass.request;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytato.liveclass.entity.JoinRoomResult;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.utils.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/*
 * 请求加入房间的api
 * 获取加入房间的结果（回放是否为新模式）
 */
public class ApiJoinRoom {

    /**
     * Receives the playback-mode result; while it is null the success callback computes the flag
     * but calls nobody.
     */
    private PlayBackNewOrOldListener playBackNewOrOld;

    public ApiJoinRoom() {
    }

    /**
     * <p>
     * 请求加入课堂
     */
    public void joinRoom() {
        String joinurl = UrlConfig.JOINCLASS;
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        // Expects the join info to be stored already; the class ID becomes the only form
        // parameter.
        String classID = joinInfo.getClassInfo().getClassID();

        Map<String, String> map = new HashMap<>();
        map.put("id", classID);

        RequestManager.executeRequest(Request.Method.POST, joinurl,
                JoinRoomResult.class, map,
                createJoinListener(), createJoinErrorListener(), this);
    }

    /**
     * <p>
     * 这里创建了加入课堂的成功回调
     */
    private Response.Listener<JoinRoomResult> createJoinListener() {
        return new Response.Listener<JoinRoomResult>() {
            @Override
            public void onResponse(JoinRoomResult response) {
                Log.e("JoinRoomResult", "onResponse JoinRoomResult--"
                        + (response.getData() != null ? response.getData().getRecord_mode() : null));
                // A reply without data calls no listener, so the caller gets no answer at all in
                // that case.
                if (response.getData() != null) {
                    //这个是判断返回的是否为4，返回true，如果返回的不是4，返回false
                    boolean isNew = "4".equals(response.getData().getRecord_mode());
                    if (playBackNewOrOld != null) {
                        playBackNewOrOld.isNewOrOld(isNew);
                    }
                }
            }
        };
    }

    /**
     * <p>
     * 这里创建了加入课堂的失败回调
     */
    private Response.ErrorListener createJoinErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the listener hears nothing, so callers cannot tell a
                // failure from a missing reply.
                Log.e("createJoinErrorListener", "onErrorResponse JoinRoomResult--" + error.getMessage());
            }
        };
    }

    public void setPlayBackNewOrOld(PlayBackNewOrOldListener playBackNewOrOld) {
        this.playBackNewOrOld = playBackNewOrOld;
    }

    public interface PlayBackNewOrOldListener {
        void isNewOrOld(boolean isNew);
    }
}
