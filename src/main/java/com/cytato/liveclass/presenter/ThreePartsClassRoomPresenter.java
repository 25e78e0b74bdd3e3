/*
 * Runs a live classroom screen that plays the teacher's stream over several third-party pull lines
 * and lets the student join a two-way video call. The constructor asks for the room's cloud
 * config. When it succeeds, the pull URL templates become the line list and the modules are set up
 * in a fixed order: the call wrapper, chat, the question page, class state, the signalling channel
 * and the image viewer. A 30-second quality report loop then starts. Signalling messages come in
 * through a "Stream" listener. They are cached while the activity is paused and replayed in
 * onStart, and each is sent by its "api" field to a handler that drives the player, the call
 * wrapper and the view. The call wrapper's call status decides whether the main player or the call
 * views own the screen.
 */
package com.cytato.liveclass.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cytato.liveclass.R;
import com.cytato.liveclass.contract.ThreePartsClassRoomInterface;
import com.cytato.liveclass.entity.AuthorizeStreamCmdMsg;
import com.cytato.liveclass.entity.EnableTalkMsg;
import com.cytato.liveclass.entity.OnlineDocMsgNew;
import com.cytato.liveclass.entity.PingStreamTalkerMsg;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.entity.RoomLevelConfigInfo;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.StreamJoin;
import com.cytato.liveclass.entity.UpdateStreamStatusCmdMsg;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.CommonClassRoom;
import com.cytato.liveclass.interfaces.notify.CloudConfigManagerNotify;
import com.cytato.liveclass.interfaces.notify.StateChangedNotify;
import com.cytato.liveclass.interfaces.webview.ChatPageNotifyIterface;
import com.cytato.liveclass.interfaces.webview.QuestionNotifyInterface;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.QualityStateManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.ui.dialog.PopOkCancelFragmentDialog;
import com.cytato.liveclass.ui.dialog.PopTipFragmentDialog;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.widget.ImageWatcher;
import com.cytato.liveclass.wrapper.AuthorizeVideoCallWrapper;
import com.cytato.liveclass.wrapper.ChatViewWrapper;
import com.cytato.liveclass.wrapper.MsgChannelWrapper;
import com.cytato.liveclass.wrapper.QuestionViewWrapper;
import com.cytato.liveclass.wrapper.StateControlWrapper;
import com.cytato.weiduan.listener.TALLivePlayerListener;
import com.cytato.weiduan.player.ITALLivePlayer;
import com.cytato.weiduan.player.LineInfo;
import com.cytato.weiduan.player.MediaFactory;
import com.cytato.weiduan.player.TALPlayerStaticsModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 实现ClassRoom逻辑处理
 * 展示三方线路的播放
 */
public class ThreePartsClassRoomPresenter implements ThreePartsClassRoomInterface.PresenterInterface,TALLivePlayerListener {

    private static final String TAG = "presenter" ;

    /**
     * Created only on the first initMsgChannel call, together with the "Stream" listener
     * registration, so the listener is registered once even if initMsgChannel runs again.
     */
    private  MsgChannelWrapper   msgWrapper ;
    private ThreePartsClassRoomInterface.ViewInterface mView;
    //缓存指令消息
    private ArrayList<String> cachedCmdMsgs = new ArrayList<>();

    private  StateChangedNotify    stateNotifyListener;
    private StateControlWrapper   stateWrapper;

    private  ChatViewWrapper   chatWrapper  ;
    private ImageWatcher vImageWatcher;
    private PopOkCancelFragmentDialog dialogRequestLianMai;

    /**
     * The one player for the main stream. It is null until the first addStream message builds it;
     * later addStream messages only give it a new line list. Lifecycle, line switching and call
     * teardown all stop and restart this same instance.
     */
    private ITALLivePlayer mScreenTMPlayer;

    /*拉流地址列表*/
    private List<String> linesListCDN= new ArrayList<>();
    /**
     * Holds one resolved LineInfo per cloud pull entry, with the stream id substituted, and is
     * rebuilt on every addStream. Its positions match linesListCDN, which keeps the raw templates
     * that are shown to the view as line choices.
     */
    private List<LineInfo> linesList = new ArrayList<>();
    /**
     * Index into linesList of the line believed to be playing. switchLine sets it, and
     * updateVideoLineInfoUi resets it after a line change. The auto line-change report uses it to
     * work out the next index.
     */
    private int currentLineIndex = 0 ;

    private AuthorizeVideoCallWrapper mAuthorizeWrapper;
    /**
     * A one-shot watchdog that ends the video call if the teacher's pings stop; it is replaced by
     * a fresh instance on every ping addressed to this student.
     */
    private  CheckIfTeacherOnlineTask mCheckIfTeacherOnlineTask ;
    /**
     * Cloud-config pull entries, each giving a URL template, a line id and a supplier; addStream
     * handling reads it, so it must be set before any addStream message is processed.
     */
    private List<RoomLevelConfigInfo.Data.NewPullListBean> newPullList;

    private MsgChannelManager.RecvListener mStreamListener;
    private  QuestionViewWrapper questionWrapper;

    /**
     * Counts auto line-change starts over the presenter's whole life and is never reset here;
     * every third start picks the failure toast instead of the retry toast.
     */
    private int mAutoChangeLineCount = 0 ;
    /**
     * Held softly, so get() can return null once the activity is collected; several paths check
     * for that before using it.
     */
    private final SoftReference<ThreePartsClassRoomActivity> mActivity;
    /**
     * Set when the call-request dialog is shown, and used to report how long the student took to
     * answer.
     */
    private long teacherRequestLianMainTime;
    /**
     * isStartBuffer marks a stall that is in progress, and isPlaying is true between the player's
     * Started and Stopped statuses; both together decide whether a buffer stall is reported and
     * timed.
     */
    private boolean isStartBuffer = false;
    private boolean isPlaying = false;
    private long startbufferingTime;
    /**
     * True once an addStream has started playback and false after removeStream; onStart resumes
     * the player only when it is true.
     */
    private boolean isAddStreamAndPlaying = false;


    /**
     * Only starts the config request here. No module, player or wrapper exists until the config
     * callback succeeds, so calls that reach the presenter earlier find those fields null.
     */
    public ThreePartsClassRoomPresenter(ThreePartsClassRoomInterface.ViewInterface view, ThreePartsClassRoomActivity activity) {
        mView = view;
        mActivity = new SoftReference<>(activity);
        initCloudConfigManagerNotify();
    }

    /**
     * 初始化获取云配置结果回调
     */
    private void initCloudConfigManagerNotify() {
        // On success the pull list is copied and the modules are built; on failure the view shows
        // the error and both an error report and a join-result report (code 1004) are sent.
        CloudConfigManagerNotify configParaNotify = new CloudConfigManagerNotify() {
            @Override
            public void onGetConfigResult(boolean success, String msg) {
                /*配置参数结果*/
                mView.stopLoadingProcessDlg();
                if(success) {
                    // Reads the room config back from the singleton, which the manager is expected
                    // to have stored by the time it reports success.
                    newPullList = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getNew_pull_list();
                    int size = newPullList.size();
                    // With an empty pull list only a log line is written: modules are not
                    // initialised, and no line list or failure UI is shown.
                    if (size == 0){
                        FileLoger.Log(TAG,  "get cloud config cdn list size 0");
                    }else{
                        for(int i=0;i <size ;i++) {
                            // Stores the raw templates still holding their stream-id placeholder;
                            // processAddStreamMsgs substitutes the real id later.
                            linesListCDN.add(newPullList.get(i).getUrl());
                            FileLoger.Log(TAG,  "cdNS:"+newPullList.get(i).getUrl());
                        }
                        // Modules are set up before the line list reaches the view and before the
                        // log-upload info request is sent.
                        initModules();
                        mView.setVideoLinesInfo(linesListCDN);
                        requestUploadLogFileInfo();
                        FileLoger.Log(TAG, "get cloud config success");
                    }
                }else{
                    mView.showConfigInfoFail();
                    FileLoger.Log("error", "get cloud config failed"+msg);
                    ReportManager.reportError("common", "5", msg, "", "");

                    WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
                    ReportManager.reportJoinRoomRet(joinInfo.getUser().getUserId(),
                            joinInfo.getClassInfo().getClassID(), joinInfo.getClassInfo().getInstitutionID(), 1004, "get cloud address failed");

                }
            }
        };
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        // Without join info no config request is made, so the callback never runs and the
        // classroom is never initialised; only an error report is sent.
        if (joinInfo != null) {
            String roomId = joinInfo.getClassInfo().getRealClassID();
            CloudConfigManager.getInstance().getCloundConfig(roomId,configParaNotify);
        }else{
            ReportManager.reportError("common", "4", "joininfo is null", "", "");
        }
    }


    /**
     * Posts the user id (as both uid and guid), a fixed class type, the institution id and the
     * real class id. A successful response is stored in LiveClassManager for later log uploads,
     * and a failure is only logged.
     */
    private void requestUploadLogFileInfo() {
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        /*请求参数*/
        Map<String, String> map = new HashMap<>();
        map.put("uid", joinInfo.getUser().getUserId());
        map.put("classtype", "1000");
        map.put("guid", joinInfo.getUser().getUserId());
        map.put("instid", joinInfo.getClassInfo().getInstitutionID());
        map.put("lesson_id", joinInfo.getClassInfo().getRealClassID());

        RequestManager.executeRequest(Request.Method.POST, UrlConfig.FC_UPLOAD_LOG_FILE, UploadLogFileInfo.class, map,
                new Response.Listener<UploadLogFileInfo>() {
                    @Override
                    public void onResponse(UploadLogFileInfo uploadLogFileInfo) {
                        LiveClassManager.getInstance().setUploadLogFileInfo(uploadLogFileInfo);
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "onResponse: UPLOAD FILE PATH GET FAILURE " + volleyError.getMessage());
                    }
                }, this);
    }

    /**
     * 初始化各功能模块
     */
    private void initModules() {
        // Both the join info and the activity must be present, or nothing is initialised and only
        // a log line is written.
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        ThreePartsClassRoomActivity activity = mActivity.get();
        if (joinInfo == null) {
            FileLoger.Log(TAG, "initModules:joinRoomInfo is null");
        }else if(activity == null){
            FileLoger.Log(TAG, "initModules:joinRoomInfo is null");
        }else{
            //加入频道
            initVideoMedia(joinInfo);
            //初始化聊天
            initChatPage(activity);
            //初始化互动答题
            initQuestionModule(activity);

            QualityStateManager.getInstance().init();

            //初始化上课状态逻辑
            initStateWrapper();
            //初始化信令通道，并加入房间操作
            initMsgChannel(activity);

            //加入图片查看功能
            initImageWatcher(activity);

            ReportManager.reportWhenJoinRoom(joinInfo);
            QualityStateManager.getInstance().setSdkType("zego");
            // Starts the self-rescheduling quality report loop once the modules are up.
            reportQuality();
        }
    }

    private void initQuestionModule(final ThreePartsClassRoomActivity activity) {
        // The wrapper object is created even when init is skipped below, so onlineTest messages
        // can still be passed to it without a null check failing.
        if(null == questionWrapper){
            questionWrapper = new QuestionViewWrapper();
        }
        ClassStatus status = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();
        //如果课程结束未关闭页面，课程结束即不加载答题页面
        if(status == ClassStatus.CLASS_OVER){
            return;
        }
        //直播间有抢答
        if(mView.getQuestionWebView() != null) {
            questionWrapper.init(activity.getApplicationContext(), mView.getQuestionWebView(), new QuestionNotifyInterface() {
                @Override
                public void displayQuestionView(boolean hideOrVisible) {
                    //答题显示/隐藏
                    if (hideOrVisible) {
                        // The soft keyboard is hidden before the question layout is shown, so the
                        // keyboard does not cover it.
                        activity.hideSoftKeyboard();
                        mView.setQuestionLayoutHideOrVisible(true);
                    } else {
                        mView.setQuestionLayoutHideOrVisible(false);
                    }
                }
            });
        }
    }

    /*-------------------------------------三方网页聊天逻辑------------------------------------------------*/

    //聊天网页业务逻辑
    private void initChatPage(final ThreePartsClassRoomActivity activity ) {
        if (chatWrapper == null) {
            chatWrapper = new ChatViewWrapper();
        }
        // The chat page callbacks send login state codes to reporting, and pass notices, the mute
        // state and picture clicks to the view.
        chatWrapper.init(activity.getApplicationContext(), mView.getChatWebView(), new ChatPageNotifyIterface() {
            @Override
            public void loginStateChanged(int stateCode) {
                // Formats the code as "state-" plus the number, for example 3 becomes "state-3".
                // Locale.ENGLISH keeps the digits ASCII on any device locale.
                String statestr = String.format(Locale.ENGLISH, "state-%d", stateCode);
                ReportManager.reportTipInfo("5", statestr);
            }

            @Override
            public void noticeNotify(String strNotice) {
                mView.displayNoticeBar(strNotice);
            }

            @Override
            public void unspeakState(boolean isUnspeak)
            {
                mView.displayUnSpeakState(isUnspeak);
            }

            //点击聊天内容图片放大
            @Override
            public void onClickPicture(String urlpath) {
                showChatImageMessage(mView.getImageChatViewHook(), urlpath);
            }
        });
    }

    /**
     * 初始化连麦视频模块
     * @param joinInfo
     */
    private void initVideoMedia(WCRClassJoinInfo joinInfo) {
        ThreePartsClassRoomActivity activity = mActivity.get();
        mAuthorizeWrapper = new AuthorizeVideoCallWrapper();
        // The wrapper gets the PPT, teacher and local student surfaces; sound-level callbacks for
        // the teacher and for the local capture drive the two sound icons.
        mAuthorizeWrapper.init(mView.getPPTZegoSurfaceView(), mView.getTeacherSurfaceView(), mView.getStudentLocalView(), mActivity.get());
        mAuthorizeWrapper.setSoundLeveListener(new AuthorizeVideoCallWrapper.SoundLevelListener() {
            @Override
            public void onSoundLevelUpdate(int level) {
                mView.setTeacherSoundIcon(level);
            }

            @Override
            public void onCaptureSoundLevelUpdate(int level) {
                mView.setStudentSoundIcon(level);
            }
        });
        // The wrapper also becomes the activity's orientation listener, so rotation is handled by
        // the call views.
        activity.setmOrientationListener(mAuthorizeWrapper);
        mAuthorizeWrapper.setmTeacherIsPlatformListener(new AuthorizeVideoCallWrapper.TeacherIsPlatform() {
            @Override
            public void isTeacherOnPlatform(boolean is) {
                mView.isTeacherOnPlatform(is);
            }
        });
    }

    /**
     * 信令通道初始化以及处理指令消息
     * @param activity
     */
    private void initMsgChannel(final ThreePartsClassRoomActivity activity) {
        // The stream listener is built and registered under "Stream" before the wrapper exists, so
        // messages that arrive right after entering the room are not missed.
        if (null == msgWrapper) {
            initStreamListener(activity);
            MsgChannelManager.getInstance().registeMsgListener("Stream", mStreamListener);
            msgWrapper = new MsgChannelWrapper();
        }
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        // Chat enters its room whether or not the channel join worked. The failure toast is shown
        // only while the activity is in the foreground.
        msgWrapper.enterRoom(activity.getApplicationContext(), joinInfo, mView.getRootLayoutView(),new MsgChannelWrapper.joinResultListener() {
            @Override
            public void OnResult(boolean success) {
                if (chatWrapper != null) {
                    chatWrapper.enterRoom();
                }
                if (!success && !activity.isActivityPause()) {
                    mView.showToast(R.string.fc_channel_enter_failed_text);
                }
            }
        });
    }

    /**
     * 初始化接收指令消息的回调通知
     * @param activity
     */
    private void initStreamListener(final ThreePartsClassRoomActivity activity) {
        mStreamListener =  new MsgChannelManager.RecvListener(){

            @Override
            public void onReceive(String jsonstr) {
                Logger.d(jsonstr);
                // While the activity is paused, messages are kept in order in cachedCmdMsgs and
                // processed later by processCachedCmdMsg from onStart; otherwise they are handled
                // at once.
                if (activity.isActivityPause()&& cachedCmdMsgs != null) {
                    cachedCmdMsgs.add(jsonstr);
                } else {
                    processCmdMsgs(jsonstr, activity);
                }
            }
        };
    }

    /**
     * 解析信令推送消息并处理
     * @param jsonstr
     * @param activity
     */
    private void processCmdMsgs(String jsonstr, ThreePartsClassRoomActivity activity) {
        // Dispatches on the "api" field. A string that is not valid JSON leaves the type as "",
        // which matches no branch, so the message is dropped after being logged.
        FileLoger.Log(TAG, jsonstr);
        Log.e(TAG, jsonstr);
        if (!TextUtils.isEmpty(jsonstr)) {
            String stremtype = "";
            try {
                stremtype = new JSONObject(jsonstr).optString("api");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("onlineDoc".equals(stremtype)) {
                OnlineDocMsgNew onlineDocMsg = Json.get().toObject(jsonstr, OnlineDocMsgNew.class);
                if (onlineDocMsg != null)
                    processOnlineDocMsg(onlineDocMsg);
            } else if ("pingStreamTalker".equals(stremtype)) {
                //和教师联麦的时候，会收到教师推送的心跳包
                if (mAuthorizeWrapper.isVideoCallStatus()) {
                    PingStreamTalkerMsg pingMsg = Json.get().toObject(jsonstr, PingStreamTalkerMsg.class);
                    if (pingMsg != null)
                        processPingMsg(pingMsg);
                }
            } else if ("addStream".equals(stremtype)) {
                // 接收推流消息
                StreamAdd addmsg = new StreamAdd();
                addmsg.parse(jsonstr);
                // An addStream from the teacher marks the teacher online and records the teacher
                // stream URL for stall reporting before the stream itself is handled.
                if("teacher".equals(addmsg.getActorType())){
                    LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(true);
                    //推流成功收取到addstream对流Url进行上报，卡顿情况
                    QualityStateManager.getInstance().setTeacherStreamId(addmsg.getTeacherStreamUrl());
                }
                processAddStreamMsgs(addmsg);
            } else if ("removeStream".equals(stremtype)) {
               // Outside a call the main player is stopped and its surface hidden. During a call
               // the call is stopped instead. Both paths show the full-screen loading view while
               // waiting for the next stream.
               if(!mAuthorizeWrapper.isVideoCallStatus()){
                   if (mScreenTMPlayer != null)
                       mScreenTMPlayer.stop();
                   mView.getMainSurfaceView().setVisibility(View.INVISIBLE);
                   mView.fullScreenLoadingShow(true);
               }else{//上麦、再次释放掉麦、触发权限释放掉麦
                   mView.hideLocalVideoView();
                   mAuthorizeWrapper.stopVideoCall();
                   mView.fullScreenLoadingShow(true);
               }
                // The stored stream ids are cleared, so the next addStream finds no "streamUrl" id
                // and starts playback again.
                mAuthorizeWrapper.clearAllStreamID();
                mView.setQuestionLayoutHideOrVisible(false);
                mView.selectLineBtnEnable(false);
                isAddStreamAndPlaying = false;
            } else if ("changeStream".equals(stremtype)) {
                //切换流消息不做处理
            } else if ("onlineTest".equals(stremtype)) {
                // Question messages go straight to the question wrapper, which exists once
                // initQuestionModule has run even if its page was not loaded.
                questionWrapper.processMessage(jsonstr);
            } else if("authorizeStream".equals(stremtype)){
                AuthorizeStreamCmdMsg authorizeStreamCmdMsg = new AuthorizeStreamCmdMsg();
                authorizeStreamCmdMsg.parse(jsonstr);
                processAuthorizeMsgs(authorizeStreamCmdMsg);
            }else if("updateStreamDeviceStatus".equals(stremtype)){
                //更新麦克风状态
                UpdateStreamStatusCmdMsg updateStreamStatusCmdMsg = new UpdateStreamStatusCmdMsg();
                updateStreamStatusCmdMsg.parse(jsonstr);
                processUpdateStreamDeviceMsg(updateStreamStatusCmdMsg);
            } else if ("startclass".equals(stremtype)
                    || "endclass".equals(stremtype) || "onlinecount".equals(stremtype) || "teacherstate".equals(stremtype)) {
                // Class-state messages are handed to the state wrapper, which reports back through
                // stateNotifyListener.
                stateWrapper.processMessages(stremtype, jsonstr);
            } else if ("forceexit".equals(stremtype)) {
                // The force-exit dialog cannot be cancelled, and its only button finishes the
                // activity; while paused it is not shown.
                if (!activity.isActivityPause()) {
                    PopTipFragmentDialog dlgtip = new PopTipFragmentDialog();
                    dlgtip.setConfirmListener(new PopTipFragmentDialog.OnUserClickListener() {
                        @Override
                        public void onUserClickTipButton() {
                            activity.finish();
                        }
                    });
                    dlgtip.setCancelable(false);
                    String hinttext = activity.getResources().getString(R.string.fc_force_exit_text);
                    dlgtip.setHitText(hinttext);
                    dlgtip.show(activity.getSupportFragmentManager(), "forceexit");
                }
            }else if("enableTalk".equals(stremtype)){
                EnableTalkMsg enableTalkMsg = new EnableTalkMsg();
                enableTalkMsg.parse(jsonstr);
                // The hand-up button's visibility follows the enable flag. Disabling talk also
                // closes any pending call-request dialog.
                mView.showHandUpImg(enableTalkMsg.isEnabled());
                if(!enableTalkMsg.isEnabled()){
                    dismissLianMaiDialog();
                }
            }else if("join".equals(stremtype)){
                StreamJoin streamJoin = new StreamJoin();
                streamJoin.parse(jsonstr);
                if(streamJoin != null)
                    processTeacherJoin(streamJoin);
            }else if("repushStream".equals(stremtype)){
                // Restarts the existing player with stop then play, so it reconnects to its
                // current line.
                if (mScreenTMPlayer != null) {
                    mScreenTMPlayer.stop();
                    mScreenTMPlayer.play();
                }
            }
        }
    }

    /**
     * Only updates from the current teacher id are used. The camera flag updates the first status
     * (true) and the mic flag the second (false). A message with both flags updates both with the
     * same open state.
     */
    private void processUpdateStreamDeviceMsg(UpdateStreamStatusCmdMsg updateStreamStatusCmdMsg) {
        String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
        if(teacherId.equals(updateStreamStatusCmdMsg.getActorId())){
         boolean isOpenStreamDevice = updateStreamStatusCmdMsg.isStreamDeviceOpen();
          if(updateStreamStatusCmdMsg.isCamera()){
             mView.updateStreamStatus(true,isOpenStreamDevice);
          }
          if(updateStreamStatusCmdMsg.isMic()){
             mView.updateStreamStatus(false,isOpenStreamDevice);
          }
      }
    }

    //收到教师join事件之后做各个处理
    private void processTeacherJoin(StreamJoin join) {
        // A teacher join first stores the actor id as the teacher id. The comparison below then
        // uses that updated id, so the reset runs for that join.
        if("teacher".equals(join.getActorType())){
            String teacherId = join.getActorId();
            LiveClassManager.getInstance().getClassInfo().getClassInfo().setTeacherID(teacherId);
        }
        String teacherId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getTeacherID();
        if(teacherId.equals(join.getActorId())){
            //有可能教师第一次进来，需要清除所有流ID
            mAuthorizeWrapper.clearAllStreamID();
            mView.setQuestionLayoutHideOrVisible(false);
            //更新提示语
            WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
            // The prepare hint is cleared unless the class is still in its prepare state.
            if (joinInfo != null && joinInfo.getClassInfo().getClassState() != ClassStatus.CLASS_PREPARE)
                mView.setPrepareHint("");
        }
    }

    //关闭仍在显示的连麦请求弹窗
    private void dismissLianMaiDialog() {
        ThreePartsClassRoomActivity activity = mActivity.get();
        // The dialog is dismissed only when it is visible and the activity is not paused;
        // otherwise it is left as it is.
        if(activity != null && dialogRequestLianMai != null && dialogRequestLianMai.isVisible()){
            if(!activity.isActivityPause())
                dialogRequestLianMai.dismiss();
        }
    }

    /*-------------------------------------课程状态逻辑------------------------------------------------*/
    private void initStateWrapper() {
        if(stateWrapper == null ) {
            stateWrapper = new StateControlWrapper();
        }
        ThreePartsClassRoomActivity activity = mActivity.get();
        // The listener is rebuilt before init because init takes it as an argument.
        initStateNotifyListener();
        stateWrapper.init(activity,stateNotifyListener);
        // Shows the mobile-data tip at once if the class starts on mobile data; later changes are
        // handled in netStateChanged.
        if (stateWrapper.getNetState() == PublicEnum.NetState.DATA) {
            mView.displayNetworkFlowTip();
        }
    }

    /**
     * 上课各种状态改变的事件处理
     */
    private void initStateNotifyListener() {
        // The activity and the join info are captured once here, so the callbacks use these
        // references rather than reading them again.
        final ThreePartsClassRoomActivity activity = mActivity.get();
        final WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        stateNotifyListener =  new StateChangedNotify() {
            @Override
            public void classStart(String unixStartClass) {
                LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualStartClassTime(unixStartClass);
                if (chatWrapper != null) {
                    chatWrapper.classStateChangedTip("start", unixStartClass);
                }
                ClassStatus status = joinInfo.getClassInfo().getClassState();
                if( status != ClassStatus.CLASS_OVER){
                    mView.updateClassStartTime(unixStartClass);
                }
                // On class start the line list is pushed to the view again, if the cloud config
                // gave any lines.
                if (!linesListCDN.isEmpty()) {
                    mView.setVideoLinesInfo(linesListCDN);
                }
                FileLoger.Log(TAG, "classStarted:" + unixStartClass);
            }

            @Override
            public void classEnd(String unixEndClass) {
                LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualEndClassTime(unixEndClass);
                if (chatWrapper != null) {
                    chatWrapper.classStateChangedTip("end", unixEndClass);
                }
                FileLoger.Log(TAG, "classEnded:" + unixEndClass);
            }

            @Override
            public void classStateChanged(ClassStatus state) {

                // A class that ends closes the screen only when the config's light level is the
                // string "false": the comment page is opened and the activity finished. Any other
                // value leaves the screen open.
                String lightLevel = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLightLevel();
                if (state == ClassStatus.CLASS_OVER ) {
                    if("false".equals(lightLevel)) {
                        CommonClassRoom.submitComment(activity, LiveClassManager.getInstance().getClassInfo());
                        activity.finish();
                    }
                }
            }

            @Override
            public void netStateChanged(PublicEnum.NetState connect) {
                // On mobile data the reconnect toast is shown only when the previous state was OFF
                // and the activity is in the foreground; the data-flow tip and the device report
                // are sent each time.
                if (connect == PublicEnum.NetState.DATA) {
                    if (stateWrapper != null && stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF) {
                        if (!activity.isActivityPause()) {
                            mView.showToast(R.string.fc_net_reconnect_hint_text);
                        }
                    }
                    mView.displayNetworkFlowTip();
                    FileLoger.Log(TAG, "net state changed:" + "Data");
                    ReportManager.reportMediaDevice();
                } else if (connect == PublicEnum.NetState.OFF) {
                    // Losing the network while in the foreground hangs up any video call in
                    // progress, which restores the main player.
                    if (!activity.isActivityPause()) {
                        mView.showToast(R.string.fc_net_disconnect_hint_text);
                        if (mAuthorizeWrapper.isVideoCallStatus()) {
                            hangUpVideoCall();
                            mView.showToast(R.string.fc_net_disconnect_hint_text);
                        }
                    }
                    FileLoger.Log(TAG, "net state changed:" + "Off");
                } else if (connect == PublicEnum.NetState.WIFI) {
                    if (stateWrapper != null && stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF) {
                        if (!activity.isActivityPause()) {
                        }
                    }
                    // On Wi-Fi only a log line and a device report are made.
                    FileLoger.Log(TAG, "net state changed:" + "WIFI");
                    ReportManager.reportMediaDevice();
                }
            }

            @Override
            public void teacherLogStateChanged(boolean isOnline) {
                FileLoger.Log(TAG, "teacherLogStateChanged online:" + isOnline);
                String msg = "";
                // The prepare text takes priority. Otherwise an offline teacher gives the "left"
                // text, and an online teacher gives "", which clears the hint.
                if(joinInfo != null && joinInfo.getClassInfo().getClassState() == ClassStatus.CLASS_PREPARE){
                    msg = activity.getResources().getString(R.string.fc_course_prapare_text);
                }else if(!isOnline){
                    msg = activity.getResources().getString(R.string.class_ongoing_left_title);
                    // The ping watchdog is stopped, since an offline teacher will send no more
                    // pings and the call is handled here instead.
                    if(mCheckIfTeacherOnlineTask != null)
                        mCheckIfTeacherOnlineTask.stop();
                    if(mAuthorizeWrapper != null && mAuthorizeWrapper.isVideoCallStatus()) {
                        mView.setHandUpEnable();
                        mView.cancelHandUpAni();
                        // After 200 ms the loading view is shown and the main surface hidden, once
                        // the hand-up state has been reset.
                        mView.getRootLayoutView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.fullScreenLoadingShow(true);
                                mView.getMainSurfaceView().setVisibility(View.GONE);

                            }
                        },200);
                    }
                }
                mView.setPrepareHint(msg);
            }

            @Override
            public void onlineCountChanged(int newCount) {
                mView.setMemberCount(""+newCount);
            }
        };
    }

    /*-------------------------------------图片查看逻辑------------------------------------------------*/

    /**
     * 查看聊天图片
     * @param thumbImg
     * @param urlpath
     */
    private void showChatImageMessage(final ImageView thumbImg, String urlpath) {
        // The viewer is given one-element lists, so only the clicked chat picture can be browsed.
        List<ImageView> list = new ArrayList<>();
        list.add(thumbImg);
        List<String> listUrl = new ArrayList<>();
        listUrl.add(urlpath);
        vImageWatcher.show(thumbImg, list, listUrl);
    }

    private void initImageWatcher(ThreePartsClassRoomActivity activity) {
        // The image watcher's loader passes Picasso's three Target callbacks straight to the
        // watcher's LoadCallback, with an error picture for failed loads.
        vImageWatcher = ImageWatcher.Helper.with(activity)
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {

                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        Picasso.with(context)
                                .load(url)
                                .into(new Target() {

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        lc.onResourceReady(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        lc.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        lc.onLoadStarted(placeHolderDrawable);
                                    }
                                });
                    }
                })
                .create();
    }


    /*-------------------------------------上麦逻辑------------------------------------------*/

    // 接收授权推流
    private void processAuthorizeMsgs(AuthorizeStreamCmdMsg msg) {
        // Stream type 0 means stop and 3 means start. Any other type only clears the prepare hint.
        mView.setPrepareHint("");
        int streamType = msg.getStreamType();
        if(streamType == 0){//STOP_SPEAK
            mView.cancelHandUpAni();//上麦中收到教师立即该止讲指令，则停止动画
            // A stop that comes before the student accepted only closes the request dialog.
            if(!mAuthorizeWrapper.isVideoCallStatus()) {//未在连麦中，关闭连麦请求弹窗
                dismissLianMaiDialog();
            }else{
                // A stop during a call ends the call, restores the main surface and restarts the
                // player with stop then play, then re-enables hand-up.
                mView.hideLocalVideoView();
                mAuthorizeWrapper.stopVideoCall();
                mView.selectLineBtnEnable(true);
                mView.getMainSurfaceView().setVisibility(View.VISIBLE);
                mScreenTMPlayer.stop();
                mScreenTMPlayer.play();
                ReportManager.reportLianMaiRet();
                mView.setHandUpEnable();
            }
        }else if(streamType == 3){//START_SPEAK
            requestVideoCallDialog(msg);
        }
    }
    private void requestVideoCallDialog(final AuthorizeStreamCmdMsg msg) {
        final ThreePartsClassRoomActivity activity = mActivity.get();
        if(activity== null) {
            FileLoger.Log("error ", "exitClassRoomTip--->activity has been destroyed");
            return;
        }
        // Without a prompt the call starts at once if permissions are granted. Otherwise
        // permissions are requested, and the activity handles the result and the start.
        if(!msg.isPrompt()){
            if (!activity.isPermissionGranted()) {
                // The activity handles the permission result for request code PERMISION_REQUEST_CODE.
                activity.requestPermissions(activity.PERMISION_REQUEST_CODE);
            }else {
                beginVideoCall();
            }
            return;
        }
        // The prompt length in seconds comes from the cloud config, or 10 if no config is loaded.
        final int lianMaiPromptTime = getlianMaiPromptTime();

        dialogRequestLianMai = new PopOkCancelFragmentDialog();
        dialogRequestLianMai.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {
            @Override
            public void onOkCancelSelect(boolean isOKSelected) {
                // Accepting closes the dialog. The response delay is reported only when the call
                // starts here; if permissions still have to be requested, no response report is
                // sent.
                if(isOKSelected) {
                    dialogRequestLianMai.dismiss();
                    if (!activity.isPermissionGranted()) {
                        activity.requestPermissions(activity.PERMISION_REQUEST_CODE);
                    }else{
                        beginVideoCall();
                        ReportManager.reportResponseLianMain(false, System.currentTimeMillis() - teacherRequestLianMainTime);
                    }
                }else{
                    // Declining re-enables hand-up, sends the reject message and reports a
                    // rejection with its delay.
                    mView.setHandUpEnable();
                    mAuthorizeWrapper.sendRejectTalkMsg();
                    ReportManager.reportResponseLianMain(true, System.currentTimeMillis() - teacherRequestLianMainTime);
                }
            }
        });
        dialogRequestLianMai.setHitText(activity.getString(R.string.fc_sure_authorize_stream));
        dialogRequestLianMai.setOkTitle(activity.getString(R.string.agree));
        dialogRequestLianMai.setCancelTitle(activity.getString(R.string.disAgree));
        dialogRequestLianMai.setModelDialog(true);
        dialogRequestLianMai.setCountTime(lianMaiPromptTime);
        dialogRequestLianMai.show(activity.getSupportFragmentManager());
        // The timestamp is taken right after the dialog is shown, so the reported delay starts
        // from when the student could see it.
        teacherRequestLianMainTime = System.currentTimeMillis();
        ToastUtils.playMessageSound(activity);
        //超时未响应则关闭弹窗
        mView.getRootLayoutView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialogRequestLianMai.isVisible()){
                    if(!activity.isActivityPause())
                        dialogRequestLianMai.dismiss();
                    ReportManager.reportResponseLianMain(true, lianMaiPromptTime * 1000);
                }
            }
        }, lianMaiPromptTime * 1000);
    }


    /**
     * 处理推流消息
     *
     * @param streamAdd
     */
    private void processAddStreamMsgs(StreamAdd streamAdd) {
        mView.setPrepareHint("");
        String streamUrlScreen = streamAdd.getScreenStreamUrl();
        String streamUrlTeacher = streamAdd.getTeacherStreamUrl();
        String streamURLMain = streamAdd.getStreamUrl();
        // A missing main URL becomes "", so the placeholder is replaced with an empty string.
        String streamId = streamURLMain == null ? "" : streamURLMain ;
        linesList.clear();

        // Every pull entry becomes one line, and each "{sid}" in its URL is replaced with the
        // stream id. For example ".../{sid}.flv" with id "abc" gives ".../abc.flv".
        for (int i = 0; i < newPullList.size(); i++) {
            String url = newPullList.get(i).getUrl();
            String lineID = ""+newPullList.get(i).getLineid();
            String supplier = ""+newPullList.get(i).getSupplier();

            String newUrl = url.replaceAll("\\{sid\\}", streamId);

            FileLoger.Log("initVideoMedia", "initVideo:" + newUrl);
            LineInfo lineInfo = new LineInfo(newUrl, lineID, supplier);
            linesList.add(lineInfo);
        }
        // An existing player takes the new line list. The first addStream builds the player with
        // this presenter as listener, project id "0", auto line change on and buffer reporting
        // off.
        if (mScreenTMPlayer != null) {
            mScreenTMPlayer.setLineInfoList(linesList);
            mView.setVideoLinesInfo(linesListCDN);
        } else {
            final WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
            mScreenTMPlayer = new MediaFactory.Builder(this, linesList, mView.getMainSurfaceView()).setUserId(joinInfo.getUser().getUserId()).setProjectId("0").setIsClearWhenStop(false).build().getLivePlayer();
            mScreenTMPlayer.setAutoChangeLineEnable(true);
            mScreenTMPlayer.setBufferReportEnable(false);
        }
        //教师白板指令和老师上台的判断
        if(TextUtils.isEmpty(streamUrlScreen)){
            mView.isTeacherOnPlatform(true);
        }else{
            mView.isTeacherOnPlatform(false);
        }

        if(!TextUtils.isEmpty(streamURLMain)) {
            if (!mAuthorizeWrapper.isVideoCallStatus()) {
                String setlId = mAuthorizeWrapper.getStreamId("streamUrl");
                // No stored "streamUrl" id means this is a fresh stream, so playback starts and
                // line selection is enabled. Later addStreams outside a call only refresh the
                // stored ids.
                if (setlId == null) {
                    //初始化拉流器为主线路
                    mScreenTMPlayer.play();
                    mView.selectLineBtnEnable(true);
                    isAddStreamAndPlaying = true;
                }
                mAuthorizeWrapper.putStreamId("streamUrl", streamURLMain);
                mAuthorizeWrapper.putStreamId("screenStreamUrl", streamUrlScreen);
                mAuthorizeWrapper.putStreamId("teacherStreamUrl", streamUrlTeacher);
            }else{
                mAuthorizeWrapper.putStreamId("streamUrl", streamURLMain);
                mAuthorizeWrapper.putStreamId("screenStreamUrl", streamUrlScreen);
                mAuthorizeWrapper.putStreamId("teacherStreamUrl", streamUrlTeacher);
                // During a call the ids are stored, and the wrapper reacts to the changed streams.
                mAuthorizeWrapper.processAddStreamChanged();
            }
        }else{
            FileLoger.Log(TAG, "streamURLMain is null");
        }

    }


    /**
     * 和老师联麦中，处理教师端推送的 ping 消息
     *
     * @param msg
     */
    private void processPingMsg(PingStreamTalkerMsg msg) {
        String actorID = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
        // Only pings addressed to this student count. Each one restarts the watchdog and sends a
        // ping back after 1000 ms.
        if (actorID.equals(msg.getActorId())) {
            if(mCheckIfTeacherOnlineTask != null)
                mCheckIfTeacherOnlineTask.stop();
            // If no new ping arrives within the prompt time (10 s by default) and the call is
            // still on, the call is ended 100 ms later and the main player is restarted.
            mCheckIfTeacherOnlineTask = new CheckIfTeacherOnlineTask(new TimerTask() {
                @Override
                public void run() {
                    if(mAuthorizeWrapper.isVideoCallStatus()) {
                        mView.getRootLayoutView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideLocalVideoView();
                                mAuthorizeWrapper.stopVideoCall();
                                mView.getMainSurfaceView().setVisibility(View.VISIBLE);
                                mScreenTMPlayer.play();
                                mView.setHandUpEnable();
                                mView.selectLineBtnEnable(true);
                            }
                        },100);
                    }
                }
            });
            mCheckIfTeacherOnlineTask.start();
            mView.getRootLayoutView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendHeartBagBackToTeacher();
                }
            },1000L);
        }
    }

    /**
     * 处理本地视频窗口位置变化
     *
     * @param msg
     */
    private void processOnlineDocMsg(OnlineDocMsgNew msg) {
        // A local video move is applied only when it targets this user and the student is in a
        // call.
        if (msg.getCommand() != null) {
            String userId = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
            String actorID = msg.getCommand().getActor();
            if (userId.equals(actorID) && "floatPreviewGeometryChanged".equals(msg.getCommand().getCmd())) {
                if(mAuthorizeWrapper.isVideoCallStatus()) {
                    mView.adjustLocalVideoView(msg);
                }
            }
        }
    }

    /**
     * 对外API接口发送聊天消息
     */
    @Override
    public void sendChatMsg(String chatmsg) {
        // An empty message only shows a toast; a non-empty one is dropped silently if chat has not
        // been set up yet.
        if (TextUtils.isEmpty(chatmsg)) {
            mView.showToast(R.string.fc_cannotsend_empty_text);
        } else {
            if (chatWrapper != null) {
                chatWrapper.sendChatMsg(chatmsg);
            }
        }
    }




    /**
     * 对外API接口退出上课教室，释放各种资源
     */
    @Override
    public void release() {

        ReportManager.reportLeaveRoomEvent();
        // The stop-talk message goes out first, while the wrapper is still initialised. The
        // listener is then unregistered before the channel is left, so no message is handled once
        // modules are being torn down.
        sendStopVideoCallToTeacher();

        if (mStreamListener != null)
            MsgChannelManager.getInstance().unRegisteMsgListener("Stream", mStreamListener);
        if (msgWrapper != null)
            msgWrapper.leaveRoom();
        if (chatWrapper != null)
            chatWrapper.uninit();
        if (questionWrapper != null)
            questionWrapper.uninit();
        if(stateWrapper != null)
            stateWrapper.uninit();

        if (mCheckIfTeacherOnlineTask != null)
            mCheckIfTeacherOnlineTask.stop();
        // The player is destroyed before the wrapper is uninitialised.
        if (mScreenTMPlayer != null) {
            mScreenTMPlayer.destroy();
        }
        if (mAuthorizeWrapper != null) {
            mAuthorizeWrapper.unInit();
        }
    }


    /*-------------------------------------API接口------------------------------------------------*/
    @Override
    public void hangUpVideoCall() {
        Log.e(TAG, "hangUpVideoCall");
        mView.setHandUpEnable();
        mView.cancelHandUpAni();
        mView.hideLocalVideoView();
        mAuthorizeWrapper.stopVideoCall();
        mView.getMainSurfaceView().setVisibility(View.VISIBLE);
        // Stop then play makes the main player reconnect after the call views give up the screen.
        mScreenTMPlayer.stop();
        mScreenTMPlayer.play();
        mView.selectLineBtnEnable(true);
        ReportManager.reportLianMaiRet();
    }

    @Override
    public void sendHandUp(boolean isTalking) {
        mAuthorizeWrapper.sendHandUpMsg(isTalking);
    }

    @Override
    public void switchLine(int position) {
        // The index is recorded even during a call. The actual line change and the loading
        // indicator happen only outside a call.
        currentLineIndex = position;
        if (!mAuthorizeWrapper.isVideoCallStatus()) {
            mView.getMainSurfaceView().setVisibility(View.VISIBLE);
            mView.showOrHidePlayLoading(true);
            mScreenTMPlayer.manualChangeLine(linesList.get(position));
            currentLineIndex = position;
        }
    }

    @Override
    public void onStop() {
        if (mScreenTMPlayer != null)
            mScreenTMPlayer.stop();
    }

    @Override
    public void onStart() {
        // Playback resumes only if a stream was added and is playing, the player has a current
        // line and no call is active. The surface stays hidden until the first packet arrives.
        if (mScreenTMPlayer != null && mScreenTMPlayer.getCurrentLineInfo()!= null && isAddStreamAndPlaying
                && !mAuthorizeWrapper.isVideoCallStatus()) {
            mScreenTMPlayer.play();
            mView.fullScreenLoadingShow(true);
            mView.getMainSurfaceView().setVisibility(View.INVISIBLE);
        }
        // A request dialog still visible on return is dismissed, since its timeout may already
        // have passed.
        if(dialogRequestLianMai != null && dialogRequestLianMai.isVisible()){
            dialogRequestLianMai.dismiss();
        }
        // Cached messages are replayed after the player is resumed, so removeStream or
        // repushStream messages sent during the pause act on the resumed player.
        processCachedCmdMsg();
    }

    @Override
    public void sendStopVideoCallToTeacher() {
        if(mAuthorizeWrapper != null && mAuthorizeWrapper.isVideoCallStatus()){
            mAuthorizeWrapper.sendStopTalkMsg();
        }
    }

    @Override
    public void processPermissionDenied() {
        if(mAuthorizeWrapper.isVideoCallStatus()){
            hangUpVideoCall();
        }
    }

    @Override
    public void beginVideoCall() {
        // Hand-up is locked before the attempt. If the call starts, the main player is stopped and
        // hidden, and line selection is disabled.
        mView.setHandUpForbidden();
        boolean isStartSuc = mAuthorizeWrapper.startVideoCall();
        if (!isStartSuc) {
            mView.showToast(R.string.authorize_toast_hint);
        } else {
            mScreenTMPlayer.stop();
            mView.showVideoCallView();
            mView.getMainSurfaceView().setVisibility(View.INVISIBLE);
            mView.fullScreenLoadingShow(true);
            mView.selectLineBtnEnable(false);
            mView.showToast(R.string.video_call_started_toast);
        }
    }

    /*-------------------------------------工具API------------------------------------------------*/

    /*处理页面暂停期间缓存的指令消息*/
    private void processCachedCmdMsg() {
        WCRClassJoinInfo joinRoomInfo = LiveClassManager.getInstance().getClassInfo();
        ThreePartsClassRoomActivity activity = mActivity.get();
        // If any of these is missing, the cache is kept as it is for a later onStart.
        if(cachedCmdMsgs == null || joinRoomInfo == null|| activity == null) {
            return;
        }
        for(int i = 0; i< cachedCmdMsgs.size() ;i++) {
            String jsonstr = cachedCmdMsgs.get(i);
            if(TextUtils.isEmpty(jsonstr)){
                continue;
            }
            try {
                String stremtype = new JSONObject(jsonstr).optString("api");
                // Cached call requests are skipped, so a student returning to the screen does not
                // get an old request.
                if( "authorizeStream".equals(stremtype)){
                    //缓存的授权推流指令不再处理
                }else {
                    processCmdMsgs(jsonstr, activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The cache is emptied only after every entry has been handled or skipped.
        cachedCmdMsgs.clear();
    }


    private void sendHeartBagBackToTeacher() {
        // The reply names the student as actor with talking set to 1, and is sent as a low-quality
        // message on "streamtalker" to the teacher id.
        PingStreamTalkerMsg msg = new PingStreamTalkerMsg();
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        String studentID = joinInfo.getUser().getUserId();
        String teacherID = joinInfo.getClassInfo().getTeacherID();
        msg.setActorId(studentID);
        msg.setTalking(1);
        String jsonStr = Json.get().toJson(msg);
        Log.d(TAG, "sendHeartBagBackToTeacher:teacherID:"+teacherID + " " + jsonStr);
        FileLoger.Log(TAG, "sendHeartBagBackToTeacher:teacherID:"+teacherID + " " + jsonStr);
        MsgChannelManager.getInstance().sendLowQualityMsg("streamtalker", jsonStr, teacherID);
    }

    private void reportQuality() {
        // Each run reports quality and then posts the next run, so reports repeat every 30 * 1000
        // = 30000 ms through the root view.
        mView.getRootLayoutView().postDelayed(new Runnable() {
            @Override
            public void run() {
                QualityStateManager.getInstance().reportQuality();
                reportQuality();
            }
        }, 30 * 1000);
    }



    /*----------------------------------配置参数相关start---------------------------------------------*/

    /*获取举手保持时长*/
    public static int getlianMaiHandupKeepTime() {
        // Falls back to 60 when no room config is loaded.
        return CloudConfigManager.getInstance().getRoomLevelConfig()!=null
                ? CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLianMaiHandupKeepTime() : 60;
    }

    /*获取连麦提示时长*/
    public static int getlianMaiPromptTime() {
        // Falls back to 10 when no room config is loaded. The dialog timeout and the ping watchdog
        // both use this value, in seconds.
        return CloudConfigManager.getInstance().getRoomLevelConfig()!=null
                ? CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLianMaiPromptTime():10;
    }




    @Override
    public void onStatusChanged(ITALLivePlayer.TALLivePlayerStatus livePlayerStatus) {
        // Player callbacks are ignored once the activity is gone or destroyed.
        if(mActivity.get() != null && !mActivity.get().isDestroyed()){
            if(livePlayerStatus == ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusFirstPacket){
                // 500 ms after the first packet the full-screen loading is hidden and the surface
                // shown.
                mView.getRootLayoutView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.fullScreenLoadingShow(false);
                        mView.getMainSurfaceView().setVisibility(View.VISIBLE);
                        mView.showOrHidePlayLoading(false);
                    }
                },500);
            }else if(livePlayerStatus==ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusStartBuffering){
                // A stall is timed and reported only while the player is in its Started state. The
                // delayed loading check runs on every stall.
                if(isPlaying) {
                    isStartBuffer = true;
                    startbufferingTime = System.currentTimeMillis();
                    String playUrl = "";
                    if (mScreenTMPlayer != null && mScreenTMPlayer.getCurrentLineInfo() != null) {
                        playUrl = mScreenTMPlayer.getCurrentLineInfo().getUrl();
                        if (TextUtils.isEmpty(playUrl)) {
                            playUrl = "";
                        }
                    }
                    ReportManager.reportTMBufferBull(playUrl);
                    Log.e("onStatusChanged", "TALLivePlayerStatusStartBuffering startbufferingTime:" + startbufferingTime + " playUrl:" + playUrl);
                }
                showPlayingLoading();
            }else if(livePlayerStatus == ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusStopBuffering){
                // The stall length is now minus the start time. For example, a stall started at
                // 1000 and ended at 2500 reports 1500 ms.
                if(isStartBuffer && isPlaying) {
                    Log.e("onStatusChanged", "TALLivePlayerStatusStopBuffering time:" + (System.currentTimeMillis() - startbufferingTime));
                    ReportManager.reportTMBufferPlay(System.currentTimeMillis()-startbufferingTime);
                }
                isStartBuffer = false;
                mView.showOrHidePlayLoading(false);
            }else if(livePlayerStatus == ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusNetworkConnected){
                mView.showOrHidePlayLoading(false);
            }else if(livePlayerStatus == ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusStarted){
                // Start and stop reports are sent only when a main stream id has been stored.
                isPlaying = true;
                Log.e("onStatusChanged", "started");
                if(mAuthorizeWrapper != null){
                    String streamID = mAuthorizeWrapper.getStreamId("streamUrl");
                    if(!TextUtils.isEmpty(streamID))
                        ReportManager.reportStartPlay(streamID);
                }
            }else if(livePlayerStatus == ITALLivePlayer.TALLivePlayerStatus.TALLivePlayerStatusStopped){
                isPlaying = false;
                Log.e("onStatusChanged", "stoped");
                if(mAuthorizeWrapper != null){
                    String streamID = mAuthorizeWrapper.getStreamId("streamUrl");
                    if(!TextUtils.isEmpty(streamID))
                        ReportManager.reportStopPlay(streamID);
                }
            }
        }else{
            Logger.e("onPlayerEvent %s", "mActivity is null");
        }
    }

    @Override
    public void onPlayError(ITALLivePlayer.TALLivePlayerError livePlayerError) {
    }

    @Override
    public void onStaticsRate(TALPlayerStaticsModel playerStaticsModel) {
    }

    @Override
    public void onPlayerEvent(ITALLivePlayer.TALLivePlayerEvent livePlayerEvent, ITALLivePlayer.PlayerAutoChangeLineReason... reason) {
        if(mActivity.get() != null && !mActivity.get().isDestroyed()){
            if(livePlayerEvent == ITALLivePlayer.TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineStart){
                // 100 ms after an auto line change starts, the counter goes up. Counts 3, 6, 9
                // show the failure toast, and the others show the retry toast.
                mView.getRootLayoutView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAutoChangeLineCount++;
                        if(mAutoChangeLineCount %3 == 0){
                            mView.showNetWorkPoorToast("视频加载失败",true);
                        }else {
                            mView.showNetWorkPoorToast("直播线路连接超时，正在尝试重新连接...",true);
                        }
                        mView.showWeakNetWorkPop(mAutoChangeLineCount);
                        mView.getMainSurfaceView().setVisibility(View.INVISIBLE);
                        // The selection is synced first, so the reported "from" index is the line
                        // the player reports as current.
                        updateVideoLineInfoUi();
                        if(reason != null && reason.length > 0 && linesList.size() > 0){
                            int reasonIndex = reason[0].getValue();
                            // The next index wraps around: with 3 lines and current index 2 it is
                            // (2 + 1) % 3 = 0. The first reason's value is reported with it.
                            int newIndex = (currentLineIndex + 1) % linesList.size();
                            ReportManager.reportLiveAutoChangeLine(currentLineIndex,newIndex,reasonIndex);
                        }
                    }
                },100);
            }else if(livePlayerEvent == ITALLivePlayer.TALLivePlayerEvent.TALLivePlayerEventAutoChangeLineSuccess
                    ||livePlayerEvent == ITALLivePlayer.TALLivePlayerEvent.TALLivePlayerEventManualChangeLineSuccess){
                // After either kind of line change succeeds, the surface is shown again, the
                // selection is synced and the retry toast is hidden.
                mView.getRootLayoutView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.getMainSurfaceView().setVisibility(View.VISIBLE);
                        updateVideoLineInfoUi();
                        mView.showNetWorkPoorToast("直播线路连接超时，正在尝试重新连接...",false);
                    }
                },100);
            }else if(livePlayerEvent == ITALLivePlayer.TALLivePlayerEvent.TALLivePlayerEventSeriousBuffer){
                mView.showToast(R.string.auto_change_line_hint);
                mView.showOrHidePlayLoading(true);
            }
        }else{
            Logger.e("onPlayerEvent %s", "mActivity is null");
        }
    }


    /*根据当前推流地址更新当前线路*/
    private void updateVideoLineInfoUi(){
        if(mScreenTMPlayer != null) {
            // The current line is matched by URL, and the first equal entry wins. No match leaves
            // both the selection and currentLineIndex unchanged.
            LineInfo lineInfo = mScreenTMPlayer.getCurrentLineInfo();
            if (lineInfo != null) {
                String url = lineInfo.getUrl();
                for (int i = 0; i < linesList.size(); i++) {
                    String urlTemp = linesList.get(i).getUrl();
                    if (urlTemp.equals(url)) {
                        mView.setSelectedLinePosition(i);
                        currentLineIndex = i ;
                        return;
                    }
                }
            }
        }
    }


    private void showPlayingLoading(){
        // The loading indicator appears only if the stall is still going 500 ms later, so short
        // stalls do not show it.
        mView.getRootLayoutView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isStartBuffer)
                    mView.showOrHidePlayLoading(true);
            }
        },500);
    }

    /**
     * Wraps a Timer that runs one task once. stop cancels both, and a cancelled Timer cannot
     * schedule again, so each watchdog restart needs a new instance.
     */
    public static class CheckIfTeacherOnlineTask {

        private Timer timer;
        private TimerTask mTask;

        public CheckIfTeacherOnlineTask(TimerTask task){
            mTask = task;
            if(timer == null)
                timer = new Timer();
        }

        public void start() {
            // The delay is the prompt time in milliseconds (10 s gives 10000). The task runs on
            // the Timer's thread, which is why it posts its UI work to the root view.
            int delayTime = getlianMaiPromptTime()*1000;
            timer.schedule(mTask, delayTime);
        }


        public void stop() {
            if (timer != null){
                timer.cancel();
                if(mTask != null){
                    mTask.cancel();
                }
            }
        }
    }

}
