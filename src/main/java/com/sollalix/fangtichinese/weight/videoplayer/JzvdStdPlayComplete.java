/*
 * Video player that reports when a course lesson finishes playing on its own. Callers store the
 * course and schedule ids with videoCompletion and a callback with setResultCallBack. When
 * playback ends, onAutoCompletion passes both ids to the callback, but only if a course id was
 * set. It also has a helper that posts play state "1" for the ids through Api.schedulePlaystate.
 */
package com.sollalix.fangtichinese.weight.videoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.httpservice.Api;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

public class JzvdStdPlayComplete extends JzvdStd {
    private Context context;
    private String courseId;
    private String schedulesBeanId;
    private playCompleteCallback callback;

    public JzvdStdPlayComplete(Context context) {
        super(context);
    }

    public JzvdStdPlayComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the context and ids and triggers nothing. It only prepares the state that is read
     * when playback completes.
     */
    public void videoCompletion(Context context, String courseId, String schedulesBeanId) {
        this.context = context;
        this.courseId = courseId;
        this.schedulesBeanId = schedulesBeanId;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onAutoCompletion() {//播放完成
        super.onAutoCompletion();
        // A null or empty course id skips the callback, so a player that never had videoCompletion
        // called stays silent.
        if (!TextUtils.isEmpty(courseId)) {
            callback.playCompete(courseId, schedulesBeanId);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * 播放完成回调接口
     */
    public interface playCompleteCallback {
        void playCompete(String courseId, String schedulesBeanId);
    }

    public void setResultCallBack(playCompleteCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends state "1" for the course and schedule to the server. Both the success and failure
     * results are ignored.
     */
    private void schedulePlaystate(final String courseId, final String schedulesBeanId) {
        Api.schedulePlaystate(courseId, schedulesBeanId, "1", new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, ApiResponse response) {
                        if (response.getStatus()) {//不需要处理
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                }
                , context);
    }

}
