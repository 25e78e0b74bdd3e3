/*
 * JavaScript bridge for the online document page. Through it the page registers its message and
 * score callback names on the OnlineDocManager's executor. It sends page messages to the teacher
 * over the message channel, each tagged with the sender's user id. It starts and stops speech
 * evaluation and reloads the page on buffering errors. It also answers queries for the current
 * user and document id. Score reports with msg "report.test.score" are also broadcast inside the
 * app as an Intent.
 */
package com.cytato.liveclass.interfaces.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.ReportScoreBody;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.OnlineDocManager;
import com.cytato.liveclass.ui.activity.BaseActivity;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.Speech;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDocListener extends JsBaseListener {

    /**
     * The Speech instance got for the activity at construction, used by the start and stop
     * evaluation calls.
     */
    private Speech mSpeech;
    private BaseActivity mActivity;

    public OnlineDocListener(Context context, WebView webView, BaseActivity activity) {
        super(context, webView);

        mSpeech = Speech.getInstance(activity);
        mActivity = activity;
    }

    @JavascriptInterface
    public void setMsgCallback(String callbackMethodName) {

        // The name is stored on the shared executor, so OnlineDocExecutor.sendMsgToLocalDoc sends
        // nothing until the page has called this.
        OnlineDocManager.getInstance().getExcutor().setmOnlineDocCallback(callbackMethodName);

    }
    @JavascriptInterface
    public void sendMessage(String msg, String msgBody) {

        OnlineDocInfo docinfo = OnlineDocManager.getInstance().getDocInfo();

        // Nothing is sent on while no document with a non-empty id is open.
        if (docinfo != null && !docinfo.getDocId().isEmpty()){

            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msgBody)) {
                // This runs before "from" is added, so local handling sees the body exactly as the
                // page sent it.
                processDocMessage(msg,msgBody);

                try {
                    JSONObject obj = new JSONObject(msgBody);
                    // If the body is not a JSON object, the exception is printed and the body goes
                    // out unchanged, without "from".
                    obj.put("from", LiveClassManager.getInstance().getClassInfo().getUser().getUserId());
                    msgBody = obj.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }



                String docid = docinfo.getDocId();
                // docid and msg go between quotes exactly as they are, while the body goes in as
                // raw JSON. For example, doc "d1", msg "m" and body {"a":1,"from":"u"} give
                // {"cmd": "docSendMessage","docID": "d1","content":{"msg":"m",
                // "body":{"a":1,"from":"u"}}}.
                String msgformat = String.format("{\"cmd\": \"docSendMessage\",\"docID\": \"%s\",\"content\":{\"msg\":\"%s\", \"body\":%s}}",docid,msg,  msgBody);

                // The command is nested under "api": "onlineDoc" with version "1.0".
                String wrapmsg = String.format("{\"api\":\"onlineDoc\", \"command\": %s, \"version\": \"1.0\"}", msgformat);


                WCRClassJoinInfo tmpjoininfo = LiveClassManager.getInstance().getClassInfo();
                // Sent only to the class's teacher id; a failed send is only logged.
                MsgChannelManager.getInstance().sendDirectionalMsg(wrapmsg, tmpjoininfo.getClassInfo().getTeacherID(),new MsgChannelManager.SendListener() {
                    @Override
                    public void OnResponse(MsgResultBase retstr) {

                        if (!retstr.isSuccess()) {
                            Logger.e("send onlinedoc message failed, channel reason");
                        }
                    }
                });
            }else {
                Logger.e("LCSDKLOG","send onlinedoc message failed, para is empty");
            }

        } else {
            Logger.e("LCSDKLOG","send onlinedoc message failed, doc info is empty");
        }
    }
    @JavascriptInterface
    public void startSpeechEvaluation(final String language, final String callbackMethodName) {
        // Bridge calls arrive on a background thread, so starting evaluation is posted to the
        // activity's UI thread. Speech gets the WebView and the name of the page function.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpeech.startEvaluating(language, webView, callbackMethodName);
            }
        });
    }

    /**
     * 调用电子文档SDK，且参数是sdkAPI
     */
    @JavascriptInterface
    public void getFinalScore(String ScoremethodName){
        // Stores the name and, two seconds later, sends any kept score to it.
        OnlineDocManager.getInstance().getExcutor().setFinalScoreCallback(ScoremethodName);
    }

    @JavascriptInterface
    public void duringSpeechEvaluation(String language, String callbackMethodName) {
    }
    @JavascriptInterface
    public void stopSpeechEvaluation() {
        mSpeech.stopEvaluating();
    }
    @Override
    @JavascriptInterface
    public void onError(final String type, final String msg) {
        Logger.e("JavascriptInterface onError %s  %s", type, msg);
        if("BUFFERING_LOAD_ERROR".equals(type)){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

    }

    @JavascriptInterface
    public String getUser(){

        String result = "";
        // Kept as the text true or false so it appears unquoted, as a JSON boolean.
        String isTeacher = "false";

        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();

        // When class or user info is missing, the result is the empty string rather than JSON. For
        // example, a teacher "u1" in class "c1" gets
        // {"isTeacher":true,"userId":"u1","classId":"c1"}.
        if (null == joinInfo) {
            Logger.e("LCSDKLOG","getUser: getClassInfo is empty");
        } else {

            WCRClassJoinInfo.User curuserinfo = joinInfo.getUser();
            WCRClassJoinInfo.ClassInfo curclassinfo = joinInfo.getClassInfo();

            if (curuserinfo != null && curclassinfo != null) {
                if ("teacher".equals(curuserinfo.getUserRole())) {
                    isTeacher = "true";
                }

                String userid = curuserinfo.getUserId();
                String roomid = curclassinfo.getClassID();

                result = String.format("{\"isTeacher\":%s,\"userId\":\"%s\",\"classId\":\"%s\"}", isTeacher,userid,roomid);
            } else {
                Logger.e("LCSDKLOG","getUser: user is empty");
            }

        }
        return result;
    }
    @JavascriptInterface
    public String getDocId() {

        // Stays empty when no document info is set.
        String docId = "";

        OnlineDocInfo curDocInfo = OnlineDocManager.getInstance().getDocInfo();

        if (null == curDocInfo) {
            Logger.e("LCSDKLOG","getDocId: onlinedoc is empty");
        } else {
            docId = curDocInfo.getDocId();
        }

        return docId;
    }

    private void processDocMessage(String msg, String msgBody) {

        OnlineDocInfo docinfo = OnlineDocManager.getInstance().getDocInfo();

        if (docinfo != null && !docinfo.getDocId().isEmpty()){

            // Only this message type is handled locally; every other type is only sent on to the
            // teacher.
            if ( "report.test.score".equals(msg)) {
                dealScoreResultMsg(msgBody);  // 上报评分结果消息
            }

        } else {
            Logger.e("LCSDKLOG","send onlinedoc message failed, doc info is empty");
        }
    }

    private void dealScoreResultMsg(String msgbody) {

        ReportScoreBody content =  Json.get().toObject(msgbody, ReportScoreBody.class);
        Intent intent = new Intent("com.cytato.liveclass.score_evaluation_receiver");

        // The "animation" field picks the evaluation type: 1 question, 2 read, 3 timeout, 4 wrong.
        // Any other value sends the broadcast with no type extra.
        if (content.getAnimation() == 1) {
            intent.putExtra("evaluationtype_extra","question");

        }else if (content.getAnimation() == 2) {
            intent.putExtra("evaluationtype_extra","read");

        }else if (content.getAnimation() == 3) {
            intent.putExtra("evaluationtype_extra","timeout");
        }
        else if (content.getAnimation() == 4) {
            intent.putExtra("evaluationtype_extra","wrong");
        }

        intent.putExtra("evaluationscore_extra", content.getScore());

        // Sent as a broadcast for the action above, with the score under "evaluationscore_extra".
        context.sendBroadcast(intent);

    }
}
