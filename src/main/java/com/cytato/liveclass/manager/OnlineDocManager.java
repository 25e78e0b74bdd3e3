/*
 * Routes JSON commands from the network to a web-view document executor and keeps the current
 * document's id, URL, page and step in an OnlineDocInfo. init must run before the other methods,
 * since it creates both the executor and the info object. release resets the executor and drops
 * both objects, after which incoming commands are ignored. For open and page commands,
 * onReceiveDocCmdFromNet filters by target user, updates the stored info, reports the event and
 * drives the executor; restoreSlidePage replays the stored position. The latest onTesting flag is
 * kept here and also pushed to the activity as a question-deny switch.
 */
package com.cytato.liveclass.manager;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.cytato.liveclass.entity.OnlineDocCmdGoto;
import com.cytato.liveclass.entity.OnlineDocCmdMsg;
import com.cytato.liveclass.entity.OnlineDocCmdOpen;
import com.cytato.liveclass.entity.OnlineDocCmdTypeParser;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocExecutor;
import com.cytato.liveclass.ui.activity.LiveClassActivity;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.PreferenceUtils;
import com.cytato.liveclass.widget.CustomWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDocManager {
    private static OnlineDocManager mInstance = null;
    private OnlineDocInfo mDocInfo;
    private OnlineDocExecutor mExcutor;
    /**
     * Last onTesting value from an openDoc or gotoDocPage command; it is 0 until one arrives.
     */
    private int mOnTesting;

    public static OnlineDocManager getInstance() {
        if (mInstance == null) {
            mInstance = new OnlineDocManager();
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param webview 展示课件的外壳
     */
    public void init(CustomWebView webview) {
        mExcutor = new OnlineDocExecutor(webview);
        mDocInfo = new OnlineDocInfo();
    }

    public OnlineDocInfo getDocInfo() {
        return mDocInfo;
    }

    public OnlineDocExecutor getExcutor() {
        return mExcutor;
    }

    public void release() {
        PreferenceUtils.getInstance().setIntValue("energy_pool", 0);
        mExcutor.reset();
        mExcutor = null;
        mDocInfo = null;
    }

    /**
     * Replays the docId saved by openDoc with the page and step saved by the last gotoDocPage; it
     * needs init first.
     */
    public void restoreSlidePage() {
        mExcutor.gotoSlide(mDocInfo.getDocId(), mDocInfo.getPageIndex(), mDocInfo.getStepIndex());
    }

    /**
     * 接受来自网络的消息，并根据消息类型执行操作
     *
     * @param msg json格式的字符串
     */
    public void onReceiveDocCmdFromNet(String msg, LiveClassActivity activity) {
        // The executor is null before init and after release, so commands arriving then are
        // dropped.
        if (mExcutor != null) {
            OnlineDocCmdTypeParser typeparser = new OnlineDocCmdTypeParser();
            String userid = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            String classid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
            String instid = LiveClassManager.getInstance().getClassInfo().getClassInfo().getInstitutionID();
            // Only the command name is read here; each branch below parses msg again into its own
            // typed class.
            typeparser.parseType(msg);

            if ("openDoc".equals(typeparser.getCmd())) {
                OnlineDocCmdOpen tmpopencmd = Json.get().toObject(msg, OnlineDocCmdOpen.class);
                // An empty target user means the command is for everyone; otherwise only the
                // matching user acts on it.
                if (TextUtils.isEmpty(tmpopencmd.getCommand().getTargetUser()) ||
                        (tmpopencmd.getCommand().getTargetUser().equals(userid))) {
                    // For doc type 4 the URL is replaced with about:blank before it is stored,
                    // reported and opened.
                    if (tmpopencmd.getCommand().getDocType() == 4) {
                        tmpopencmd.getCommand().setDocUrl("about:blank");
                    }

                    mDocInfo.setDocId(tmpopencmd.getCommand().getDocID());
                    mDocInfo.setDocUrl(tmpopencmd.getCommand().getDocUrl());
                    ReportManager.reportOpenDocMessage(userid, classid, instid, tmpopencmd.getCommand().getDocID(), "3", tmpopencmd.getCommand().getDocUrl());
                    Logger.d("online doc message:openDoc" + typeparser.getCmd());
                    mOnTesting = tmpopencmd.getCommand().getOnTesting();
                    // Opening a document can only turn question-deny on; unlike gotoDocPage, it
                    // never turns it off.
                    if(mOnTesting == 1) {
                        activity.setQuestionDeny(true);
                    }
                    mExcutor.openDoc(mDocInfo);
                }
            } else if ("gotoDocPage".equals(typeparser.getCmd())) {
                OnlineDocCmdGoto tmpgotocmd = Json.get().toObject(msg, OnlineDocCmdGoto.class);
                if (TextUtils.isEmpty(tmpgotocmd.getCommand().getTargetUser()) ||
                        (tmpgotocmd.getCommand().getTargetUser().equals(userid))) {
                    // Each page change sets question-deny from onTesting, so 1 disables questions
                    // and any other value re-enables them.
                    mOnTesting = tmpgotocmd.getCommand().getOnTesting();
                    if(mOnTesting == 1){
                        activity.setQuestionDeny(true);
                    } else {
                        activity.setQuestionDeny(false);
                    }
                    // The docId from this command goes to gotoSlide but is not saved in mDocInfo,
                    // so restoreSlidePage keeps using the id from the last openDoc.
                    String docId = tmpgotocmd.getCommand().getDocID();
                    int pageIndex = tmpgotocmd.getCommand().getPageIndex();
                    int stepIndex = tmpgotocmd.getCommand().getStepIndex();
                    Logger.d("online doc message:gotoDocPage" + typeparser.getCmd());
                    mDocInfo.setPageIndex(pageIndex);
                    mDocInfo.setStepIndex(stepIndex);
                    ReportManager.reportGotToPageMessage(userid, classid, instid, docId, "3", "" + pageIndex, "" + stepIndex);
                    mExcutor.gotoSlide(docId, pageIndex, stepIndex);
                }
            } else if ("docSendMessage".equals(typeparser.getCmd())) {
                // This command is forwarded without a target-user check, and its body is
                // serialized back to a JSON string for the executor.
                OnlineDocCmdMsg tmpcmdMsg = Json.get().toObject(msg, OnlineDocCmdMsg.class);
                String msg_Msg = tmpcmdMsg.getCommand().getContent().getMsg();
                OnlineDocCmdMsg.Command.Content.Body body = tmpcmdMsg.getCommand().getContent().getBody();
                mExcutor.sendCmdToDoc(msg_Msg, body.toJsonString());
            } else if ("syncOrderGroupList".equals(typeparser.getCmd())) {
                try {
                    JSONObject jsonTemp = new JSONObject();
                    // Copies five fields of the command object into a new JSON object for
                    // finalScoreCallback. A missing praise becomes 0, and for a missing object or
                    // array opt returns null, which put then leaves out. A parse failure is only
                    // logged, and nothing is sent.
                    JSONObject tempObj = new JSONObject(msg);
                    JSONObject commandObj = tempObj.optJSONObject("command");
                    jsonTemp.put("praise", commandObj.optInt("praise"));
                    jsonTemp.put("group", commandObj.optJSONObject("group"));
                    jsonTemp.put("student", commandObj.optJSONObject("student"));
                    jsonTemp.put("groups", commandObj.optJSONArray("groups"));
                    jsonTemp.put("students", commandObj.optJSONArray("students"));
                    mExcutor.finalScoreCallback(jsonTemp.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getOnTesting() {
        return mOnTesting;
    }
}
