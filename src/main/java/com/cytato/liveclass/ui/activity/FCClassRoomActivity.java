/*
 * Runs a live classroom screen and drives it from the class join info, which comes from saved
 * state or the launching intent. In onCreate it builds views and requests cloud config. Only a
 * successful config result calls initModules, which creates the video, slide, chat, question, mic,
 * replay, state and message-channel wrappers and joins the whiteboard room. Messages on the
 * "Stream" channel are routed to those wrappers by their "api" field; while the activity is
 * stopped they are queued and replayed in onStart. Every rotation moves the same views between
 * portrait and landscape containers after the next layout pass. The class state (prepare, ongoing,
 * over) decides which overlays show, and "over" switches the screen to replay.
 */
package com.cytato.liveclass.ui.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.FCClassroom;
import com.cytato.liveclass.interfaces.notify.AuthorizeMicNotify;
import com.cytato.liveclass.interfaces.notify.CloudConfigManagerNotify;
import com.cytato.liveclass.interfaces.notify.ReplayWrapperNotify;
import com.cytato.liveclass.interfaces.notify.StateChangedNotify;
import com.cytato.liveclass.interfaces.notify.ZegoWrapperNotify;
import com.cytato.liveclass.interfaces.webview.ChatPageNotifyIterface;
import com.cytato.liveclass.interfaces.webview.OnlineNotifyInterface;
import com.cytato.liveclass.interfaces.webview.QuestionNotifyInterface;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.QualityStateManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.ui.dialog.PopOkCancelFragmentDialog;
import com.cytato.liveclass.ui.dialog.PopTipFragmentDialog;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.MD5Util;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.utils.ViewUtils;
import com.cytato.liveclass.widget.CustomExoPlayerView;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.liveclass.wrapper.AuthorizeMicWrapper;
import com.cytato.liveclass.wrapper.ChatViewWrapper;
import com.cytato.liveclass.wrapper.MsgChannelWrapper;
import com.cytato.liveclass.wrapper.OnlineDocWrapper;
import com.cytato.liveclass.wrapper.OrientationBySensorRecover;
import com.cytato.liveclass.wrapper.QuestionViewWrapper;
import com.cytato.liveclass.wrapper.ReplayWrapper;
import com.cytato.liveclass.wrapper.StateControlWrapper;
import com.cytato.liveclass.wrapper.ViewDragWrapper;
import com.cytato.liveclass.wrapper.ZegoVedioWrapper;
import com.cytato.scribble.ScribbleView;
import com.cytato.scribble.newservice.ScribbleManager;
import com.cytato.scribble.service.PageManager;
import com.cytato.scribble.service.RoomService;
import com.cytato.scribble.utils.MessageEvent;
import com.cytato.scribble.utils.ScribbleInteractiveListener;
import com.cytato.scribble.view.MyAudioWave;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScribbleInteractiveListener to receive the whiteboard's connect, enter and exit
 * callbacks, which feed the join and rejoin reports. Implements IPermissionDone to receive storage
 * and microphone permission results in doSuccess and doFailed.
 */
public class FCClassRoomActivity extends BaseActivity implements ScribbleInteractiveListener,BaseActivity.IPermissionDone {
    private final String TAG = "FCClassRoomActivity";
    /**
     * Portrait and landscape each have their own title bar; showTitleawhile picks one by the
     * current orientation, so both must stay bound.
     */
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.titleBarLandscape)
    LinearLayout titleBarLandscape;
    @BindView(R.id.topAreaLayout)
    RelativeLayout topAreaLayout;
    @BindView(R.id.pptAreaLayout)
    FrameLayout pptAreaLayout;
    /**
     * Portrait and landscape slots for the chat web view; placeChatViewByOrientation moves that
     * single web view between them.
     */
    @BindView(R.id.chatPosLayout)
    LinearLayout chatposLayout;
    @BindView(R.id.chatPosLandscapeLayout)
    LinearLayout chatposLandscapeLayout;
    /**
     * Slots for the question web view; displayQuestionView toggles both slots together, so the one
     * in the hidden root layout stays in step.
     */
    @BindView(R.id.questionPosLayout)
    LinearLayout questionposLayout;
    @BindView(R.id.questionPosLandscapeLayout)
    LinearLayout questionposLandscapeLayout;

    /**
     * The authorize-mic panel is moved at runtime between portraitLayout and
     * rightBottomLandscapeLayout, with its size set each time it moves.
     */
    @BindView(R.id.authorizeMicLayout)
    RelativeLayout authorizeMicLayout;
    @BindView(R.id.closeAuthorizeIV)
    ImageView closeAuthorizeIV;
    @BindView(R.id.authorizeSpeakIV)
    MyAudioWave authorizeSpeakIV;
    @BindView(R.id.chrono)
    Chronometer chrono;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.backBtnLandscape)
    ImageView backBtnLandscape;
    @BindView(R.id.chatInputET)
    EditText chatInputET;
    /**
     * Containers that handUpIV is moved between on rotation; handUpIV itself is enabled or
     * disabled by network state and shown or hidden by teacher presence.
     */
    @BindView(R.id.handUpIVContainer)
    LinearLayout handUpIVContainer;
    @BindView(R.id.handUpLandscapeIVContainer)
    LinearLayout handUpLandscapeIVContainer;
    @BindView(R.id.handUpIV)
    ImageView handUpIV;

    /**
     * Notice bar views: the text holds the latest notice, which displayNoticeDlg reads back, and
     * the red dots stay visible until the notice dialog is opened.
     */
    @BindView(R.id.noticeLayout)
    LinearLayout noticeLayout;
    @BindView(R.id.noticeText)
    TextView noticeText;
    @BindView(R.id.noticeIcon)
    ImageView noticeIcon;
    @BindView(R.id.noticeExpandIcon)
    ImageView noticeExpandIcon;
    @BindView(R.id.noticeRedDotIV)
    ImageView noticeRedDotIV;
    @BindView(R.id.noticeDivideLineIV)
    ImageView noticeDivideLineIV;
    @BindView(R.id.noticeIconLandscape)
    ImageView noticeLandscapeIV;
    @BindView(R.id.noticeReddotLandscapeIV)
    ImageView noticeReddotLandscapeIV;

    /**
     * Member count labels in both orientations, both set from onlineCountChanged.
     */
    @BindView(R.id.memberCountTV)
    TextView memberCountTV;
    @BindView(R.id.memberCountLandscapeTV)
    TextView memberCountLandscapeTV;
    /**
     * Class time labels in both orientations; displayClassTime writes "mm : ss" or "-- : --" to
     * both.
     */
    @BindView(R.id.courseTimeTV)
    TextView courseTimeTV;
    @BindView(R.id.courseTimeLandscapeTV)
    TextView courseTimeLandscapeTV;
    @BindView(R.id.courseTitleTV)
    TextView courseTitileTV;
    @BindView(R.id.courseTitleLandscapeTV)
    TextView courseTitileLandscapeTV;

    /**
     * Teacher name and volume views; the volume icons change with updateTeacherVolume and are
     * shown only while the teacher is in the room during an ongoing class.
     */
    @BindView(R.id.teacherNameLayout)
    LinearLayout teacherNameLayout;
    @BindView(R.id.teacherNameLandscapeLayout)
    RelativeLayout teacherNameLandscapeLayout;
    @BindView(R.id.teacherNameLandscapeTV)
    TextView teacherNameLandscapeTV;
    @BindView(R.id.teacherNameTV)
    TextView teacherNameTV;
    @BindView(R.id.teacherVolumeIV)
    ImageView teacherVolumeIV;
    @BindView(R.id.teacherVolumeLandscapeIV)
    ImageView teacherVolumeLandscapeIV;
    @BindView(R.id.rightLandscapeLayout)
    LinearLayout rightLandscapeLayout;
    @BindView(R.id.rightBottomLandscapeLayout)
    FrameLayout rightBottomLandscapeLayout;
    /**
     * Passed to docWrapper.init together with the audio and video slide players.
     */
    @BindView(R.id.playAudioHintIV)
    ImageView playAudioHintIV;
    /**
     * Hidden once the class is over, since replay needs no running class clock.
     */
    @BindView(R.id.classTimeLayout)
    LinearLayout classTimeLayout;
    @BindView(R.id.fullScreenBtnIV)
    ImageView fullScreenBtnIV;


    /**
     * Root of the landscape screen; only one of landscapeLayout and portraitLayout is visible at a
     * time.
     */
    @BindView(R.id.landscapeLayout)
    FrameLayout landscapeLayout;
    @BindView(R.id.pptAreaLandscapeLayout)
    FrameLayout pptAreaLandscapeLayout;

    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;

    @BindView(R.id.portraitLayout)
    FrameLayout portraitLayout;
    /**
     * Full cover over the slide area, used for "class not started", "teacher away" and
     * replay-ready prompts; clicking it toggles the title bar.
     */
    @BindView(R.id.course_pre)
    FrameLayout coursePrepareLayout;

    /**
     * Replay bar containers: replayBarLayout is re-parented into one of them on each rotation.
     */
    @BindView(R.id.replayBarContainer)
    FrameLayout replayBarContainer;
    @BindView(R.id.replayBarLandscapeContainer)
    FrameLayout replayBarLandscapeContainer;
    @BindView(R.id.replayBarLayout)
    LinearLayout replayBarLayout;
    @BindView(R.id.replayStartIV)
    ImageView replayStartIV;
    @BindView(R.id.replayHintLandTV)
    TextView replayHintLandscapeIV;
    @BindView(R.id.replayHintIV)
    TextView replayHintIV;
    @BindView(R.id.replayTimeTV)
    TextView replayTimeTV;
    @BindView(R.id.replayTimeTotalTV)
    TextView replayTimeTotalTV;
    @BindView(R.id.replayProcessSeekbar)
    SeekBar replayProcessSeekBar;
    /**
     * Replay player and its container, visible only when the class is over.
     */
    @BindView(R.id.replayVedioViewContainer)
    FrameLayout replayVedioViewContainer;
    @BindView(R.id.replayVedioView)
    CustomExoPlayerView replayVedioView;
    /**
     * Video and audio players handed to the online-doc wrapper for media embedded in slides.
     */
    @BindView(R.id.evideoPPTView)
    CustomExoPlayerView evideoPPTView;
    @BindView(R.id.eaudioPPTView)
    CustomExoPlayerView eaudioPPTView;
    /**
     * Replay-ready play icon and the cover texts; prepareHintTV is rewritten by class state,
     * teacher presence and replay progress.
     */
    @BindView(R.id.prepareReplayIV)
    ImageView prepareReplayIV;
    @BindView(R.id.prepareIconIV)
    ImageView prepareIconIV;
    @BindView(R.id.prepareHintTV)
    TextView prepareHintTV;
    @BindView(R.id.prepareTimeHintTV)
    TextView prepareTimeHintTV;

    /**
     * Loading mask, shown from onCreate until the cloud config result arrives or the activity
     * stops.
     */
    @BindView(R.id.proccessMaskLayout)
    LinearLayout proccessMaskLayout;
    @BindView(R.id.pdf_scrollView)
    ScrollView pdf_scrollView;
    /**
     * Whiteboard drawing layer over the slides; hidden whenever the teacher video covers the slide
     * area.
     */
    @BindView(R.id.scribbleView)
    ScribbleView scribbleView;//画笔

    /**
     * Portrait and landscape containers that pptAreaLayout is moved between.
     */
    @BindView(R.id.pptAreaContainerLandscapeLayout)
    FrameLayout pptAreaContainerLandscapeLayout;
    @BindView(R.id.pptAreaContainerLayout)
    FrameLayout pptAreaContainerLayout;
    /**
     * Holds pptWebview and, while the teacher is on the platform, the teacher video on top of it.
     */
    @BindView(R.id.pptposLayout)
    FrameLayout pptposLayout;
    @BindView(R.id.divideLine)
    View divideLine;

    /**
     * Landscape right-hand slot for the teacher video while the teacher is off the platform.
     */
    @BindView(R.id.vedioLandscapePosLayout)
    FrameLayout vedioLandscapePosLayout;
    /**
     * Teacher video surface; it is moved between pptposLayout, portraitLayout and
     * vedioLandscapePosLayout, and must have only one parent at a time.
     */
    @BindView(R.id.vedioView)
    SurfaceView vedioView;


    /**
     * Web views are created in code by createDynamicViews rather than bound, so they stay null
     * when there is no join info, and later code checks for that.
     */
    CustomWebView pptWebview;
    CustomWebView questionWebView;
    CustomWebView chatWebview;

    /**
     * Wrappers are created lazily by the init methods below, so each is null until cloud config
     * succeeds.
     */
    ViewDragWrapper vedioDrag;
    OnlineDocWrapper docWrapper;
    AuthorizeMicWrapper authorizeMicWrapper;
    ChatViewWrapper chatWrapper;
    ZegoVedioWrapper vedioWrapper;
    QuestionViewWrapper questionWrapper;
    StateControlWrapper stateWrapper;
    ReplayWrapper replayWrapper;
    MsgChannelWrapper msgWrapper;
    /**
     * Created on the first manual orientation change; onStart and onStop start and stop it only
     * once it exists.
     */
    OrientationBySensorRecover orientationSensor;
    /**
     * Callback for the cloud config request; it is cleared in onDestroy.
     */
    CloudConfigManagerNotify configParaNotify;

    /**
     * Class, user and state data for this room; it is restored in onCreate and set to null in
     * onDestroy after the leave report.
     */
    private WCRClassJoinInfo joinRoomInfo;
    private PageManager pageManager;
    private boolean isManualFullScreen;
    /**
     * True from onStop until onStart; while true, stream messages are queued and dialogs and
     * toasts are skipped.
     */
    private boolean isActivityPause;
    /**
     * Set at the end of module setup so unInitModules tears down only what initModules built.
     */
    private boolean isModultInit;
    /**
     * Current title-bar toggle state; a tap flips it, and either 5 second hide timer resets it to
     * false.
     */
    private boolean isShowTitleBar;

    /**
     * True only after roomService.connect was issued; guards slide-to-whiteboard forwarding and
     * the release call.
     */
    private boolean scribbleInit;
    private ScribbleManager scribbleManager;

    private RoomService roomService;
    /**
     * Generation counters: each show increments one, and a delayed hide runs only if no newer show
     * happened within the delay.
     */
    private int indexTitlebarDisplay = 0;
    private int indexStatusbarDisplay = 0;
    /**
     * Portrait-frame screen size: width is the short side and height the long side whatever the
     * current orientation.
     */
    int screenPorWidth;
    int screenPortHeigh;
    /**
     * Floating portrait video size and margins; they are filled from dimension resources or from
     * the view's current bounds.
     */
    int vedioViewWidth = 0;
    int vedioViewHeigh = 0;
    int vedioViewPosLeft = 0;//距离左侧距离
    int vedioViewPosTop = 0;//距离竖着距离
    /**
     * Height of the teacher video in the landscape right column, derived in
     * dynamicAdjustViewInitSize.
     */
    int vedioLandscapeHeigh = 0;

    /**
     * Slide area sizes for each orientation, passed to docWrapper.setPPTAreaSize.
     */
    int pptAreaWidth = 0;
    int pptAreaHeigh = 0;
    int pptAreaWidthLandscape = 0;
    int pptAreaHeighLandscape = 0;

    /**
     * Stream messages received while stopped, kept in arrival order and drained in onStart.
     */
    private ArrayList<String> cachedCmdMsgs = new ArrayList<String>();
    /**
     * Whiteboard connection flags used only to choose between the first-join, rejoin and
     * disconnect reports; both are reset in onDestroy.
     */
    private boolean isScribbleJoinedOnce = false;
    private boolean isScribbleDisconnect = true;

    /**
     * The last stream id asked to publish, kept so a later microphone grant in doSuccess can
     * publish it.
     */
    private String streamId = "";


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fcclass_room;
    }

    /**
     * The order matters: views are built before the config request so the loading mask and web
     * views exist, and modules start only in the config callback. The 30 second error-report loop
     * is started at the end and needs pptWebview, which exists only when join info was found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rotation follows the device sensor until the user picks an orientation with the
        // full-screen or back buttons.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        ScribbleManager.getsInstance().initSDK(context);
        // A recreated activity takes the join info stored by onSaveInstanceState; a fresh start
        // reads it from the intent extras under the same "joinInfo" key.
        if (null != savedInstanceState) {
            joinRoomInfo = (WCRClassJoinInfo) savedInstanceState.getSerializable("joinInfo");
            FileLoger.Log("LCSDKLOG", "FCClassRoomActivity onCreate " + "savedInstanceState is not null!");
        } else {
            // Precondition: a fresh launch carries extras; the key "joinInfo" may be absent, which
            // leaves joinRoomInfo null and later shows the room-expired tip.
            Bundle bundle = getIntent().getExtras();
            joinRoomInfo = (WCRClassJoinInfo) bundle.getSerializable("joinInfo");
            FileLoger.Log("LCSDKLOG", "FCClassRoomActivity onCreate " + "savedInstanceState is null!");
        }
        initData();
        initView();
        // The mask stays up until onGetConfigResult runs, whatever the outcome.
        startLoadingProcessDlg();

        registerPermission(this);

        configParaNotify = new CloudConfigManagerNotify() {
            @Override
            public void onGetConfigResult(boolean success, String str) {
                stopLoadingProcessDlg();
                // Module setup needs the scribble host and room-level config from
                // CloudConfigManager, so it waits for success.
                if (success) {
                    initModules();

                    requestUploadLogFileInfo();
                    FileLoger.Log(TAG, "get cloud config success");
                }
                else {
                    popGetConfigInfoFailedDlg();
                    FileLoger.Log("error", "get cloud config failed" + str);
                    ReportManager.reportError("common", "5", str, "", "");

                    // A config failure is also reported as a failed join with code 1004.
                    ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(),
                            joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(),
                            1004,"get cloud address failed");

                }
            }
        };
        // The config lookup is keyed by getRealClassID, while the video channel and whiteboard
        // room use getClassID.
        if (joinRoomInfo!=null){
            String roomid = joinRoomInfo.getClassInfo().getRealClassID();
            CloudConfigManager.getInstance().getCloundConfig(roomid,configParaNotify);
        }
        else
        {
            ReportManager.reportError("common","4", "joininfo is null", "", "");
        }
        // The storage request uses code LOG_FILE_WRITE_EXTERNAL_STORAGE, and its result arrives in doSuccess or doFailed.
        if(requestPermissions(LOG_FILE_WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.rationale_log_file)){
            FileLoger.Log(TAG, "onCreate");
        }
        // Starts the periodic error upload; it does nothing when pptWebview was never created.
        reportErrorMessage();

    }

    /**
     * Posts the user id (sent as both uid and guid), institution, real class id and class type
     * "1000" to the log-file endpoint. The parsed reply is kept on LiveClassManager; a failure is
     * only logged, so no upload info is stored in that case.
     */
    private void requestUploadLogFileInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("uid",joinRoomInfo.getUser().getUserId());
        map.put("classtype","1000");
        map.put("guid",joinRoomInfo.getUser().getUserId());
        map.put("instid",joinRoomInfo.getClassInfo().getInstitutionID());
        map.put("lesson_id",joinRoomInfo.getClassInfo().getRealClassID());
        RequestManager.executeRequest(Request.Method.POST, UrlConfig.FC_UPLOAD_LOG_FILE, UploadLogFileInfo.class,
                map, new Response.Listener<UploadLogFileInfo>() {
                    @Override
                    public void onResponse(UploadLogFileInfo uploadLogFileInfo) {
                        LiveClassManager.getInstance().setUploadLogFileInfo(uploadLogFileInfo);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "onResponse: UPLOAD FILE PATH GET FAILURE "+volleyError.getMessage() );
                    }
                }, this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the cached messages run, so a queued "forceexit" can still
        // show its dialog.
        isActivityPause = false;
        // Registration is paired with the unregister in onStop.
        EventBus.getDefault().register(this);
        FileLoger.Log(TAG, "onStart");
        // Replays messages that arrived while stopped, in arrival order.
        processCachedCmdMsg();
        // vedioWrapper is null until config succeeds; playback is not restarted while the network
        // is off.
        if (vedioWrapper != null && LiveClassManager.getInstance().getRoomStatus().getNetState() != PublicEnum.NetState.OFF) {
            vedioWrapper.startPlay();
        }


        // With no join info the room is treated as expired; the tip is posted 100 ms later, not
        // shown inside onStart.
        if (portraitLayout != null && joinRoomInfo == null) {
            portraitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popRoomExpiredTip();
                }
            }, 100);

        }

        if (docWrapper != null) {
            docWrapper.activityResume();
        }
        if (orientationSensor != null) {
            orientationSensor.start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        FileLoger.Log(TAG, "onResume");
        // This toggles, not just shows, so each resume flips the title bar's visibility.
        showTitleAndStatusbarawhile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FileLoger.Log(TAG, "onPause");
        if (authorizeMicWrapper != null) {
            // Any raised hand is withdrawn when the screen leaves the foreground.
            authorizeMicWrapper.stopHandUp();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // From here until onStart, incoming stream messages go to cachedCmdMsgs instead of being
        // processed.
        isActivityPause = true;
        EventBus.getDefault().unregister(this);
        FileLoger.Log(TAG, "onStop");
        // Also clears the loading mask if config has not answered yet.
        stopLoadingProcessDlg();

        if (vedioWrapper != null && LiveClassManager.getInstance().getRoomStatus().getNetState() != PublicEnum.NetState.OFF) {
            vedioWrapper.pausePlay();
        }
        if (authorizeMicWrapper != null) {
            // The mic wrapper is switched to its stop-speaking state while the activity is
            // stopped.
            authorizeMicWrapper.changeToStopSpeakState();
        }
        if (replayWrapper != null) {
            replayWrapper.pausePlay();
        }

        if (docWrapper != null) {
            docWrapper.activityPause();
        }

        if (orientationSensor != null) {
            orientationSensor.stop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super saves state so onCreate can restore the room after recreation.
        outState.putSerializable("joinInfo", joinRoomInfo);
        super.onSaveInstanceState(outState);
        FileLoger.Log(TAG, "onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FileLoger.Log(TAG, "onRestoreInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The work is posted 10 ms later and reads the orientation from resources at that time
        // instead of from newConfig; the class state falls back to prepare when there is no join
        // info.
        landscapeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClassStatus calssStatus = ClassStatus.CLASS_PREPARE;
                if (joinRoomInfo != null) {
                    calssStatus = joinRoomInfo.getClassInfo().getClassState();
                }
                int currentOrientation = getResources().getConfiguration().orientation;
                if (docWrapper != null) {
                    docWrapper.onOrientationChanged(currentOrientation);
                }
                adjustViewsByOrientation(calssStatus, currentOrientation);
            }
        }, 10);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLoger.Log(TAG, "onDestroy");
        // The audio wave view is stopped and released before modules are torn down.
        authorizeSpeakIV.stop();
        authorizeSpeakIV = null;
        // Runs only if initModules completed; see isModultInit.
        unInitModules();
        // the web views are only created when join info is present
        if (pptWebview != null) {
            pptWebview.destroy();
        }
        if (chatWebview != null) {
            chatWebview.destroy();
        }
        if (questionWebView != null) {
            questionWebView.destroy();
        }
        pptWebview = null;
        questionWebView = null;
        chatWebview = null;
        // Releases the config manager singleton's state and drops this activity's callback.
        CloudConfigManager.getInstance().release();
        configParaNotify = null;

        if (LiveClassManager.getInstance().getRoomStatus() != null) {
            LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(false);
        }
        // The leave report needs the join info, so it is sent before the field is cleared, and the
        // shared class info is cleared with it.
        if (joinRoomInfo != null) {
            ReportManager.reportLeaveRoom(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID());
            joinRoomInfo = null;
            LiveClassManager.getInstance().setClassInfo(null);
        } else {
            FileLoger.Log("error", "onDestroy " + "joinRoomInfo is null");
        }
        // Resets the whiteboard flags to their initial values so a new session starts with
        // first-join reporting.
        isScribbleJoinedOnce = false;
        isScribbleDisconnect = true;
    }


    @OnClick(R.id.backBtn)
    public void backBtnClicked() {
        exitClassRoomTip();
    }

    /**
     * Back never finishes directly; the activity closes only if the user confirms the exit dialog.
     */
    @Override
    public void onBackPressed() {
        exitClassRoomTip();
    }


    /**
     * The portrait notice bar and the landscape notice icon open the same dialog.
     */
    @OnClick(R.id.noticeLayout)
    public void noticeBarClicked() {
        displayNoticeDlg();
    }

    @OnClick(R.id.noticeIconLandscape)
    public void noticeIconLandscapeClicked() {
        displayNoticeDlg();
    }


    /**
     * Publishes the join info on the LiveClassManager singleton; the class start and end callbacks
     * later write their times into this shared copy.
     */
    private void initData() {
        if (joinRoomInfo != null) {
            Logger.d("initData" + joinRoomInfo.toString());
            LiveClassManager.getInstance().setClassInfo(joinRoomInfo);
            FileLoger.Log("LCSDKLOG", "FCClassRoomActivity enterroom:" + joinRoomInfo.getClassInfo().getClassID());
        } else {
            FileLoger.Log("error", "FCClassRoomActivity enterroom roominfo is null!");
        }
    }


    /**
     * Without join info no views are built, so the web views stay null and the module init methods
     * skip their web-based parts.
     */
    private void initView() {
        if (joinRoomInfo != null) {
            int currentOrientation = getResources().getConfiguration().orientation;
            initViewInner(currentOrientation);
        }
    }

    /**
     * Wrappers are created before initMsgChannel registers the stream listener, because
     * processCmdMsgs calls them without null checks. The module flag is set before the whiteboard
     * joins, and the 30 second quality report loop starts last.
     */
    private void initModules() {
        if (joinRoomInfo == null) {
            FileLoger.Log("LCSDKLOG", "initModules:" +"joinRoomInfo is null");
            return;
        }
        QualityStateManager.getInstance().init();

        ReportManager.reportWhenJoinRoom(joinRoomInfo);

        // Read once here; later state changes arrive through stateNotifyListener rather than
        // through this value.
        ClassStatus status = joinRoomInfo.getClassInfo().getClassState();
        initVedioModule(status);
        initPPtModule(status);
        initChatPage();
        initQuestionModule(status);
        initAuthorizeMicModule(status);
        initReplayModule(status);
        initStateWrapper();
        initMsgChannel();
        initVedioViewDrag();
        isModultInit = true;
        initScribble();
        FileLoger.Log(TAG, "initModules finished");
        ReportManager.reportMediaDevice();

        reportQuality();
    }


    /**
     * The wrapper always exists after this call, but playback is set up only when the class is not
     * over and both views are bound, so replay sessions never start live video.
     */
    private void initVedioModule(ClassStatus classStatus) {
        String channel = joinRoomInfo.getClassInfo().getClassID();
        if (vedioWrapper == null) {
            vedioWrapper = new ZegoVedioWrapper();
            // The report module records the media SDK type once, when the wrapper is first
            // created.
            ReportManager.sdkType = "zego";
        }
        if (classStatus != ClassStatus.CLASS_OVER && vedioView != null && divideLine != null) {
            vedioWrapper.init(getApplicationContext(), channel, vedioView, divideLine, new ZegoWrapperNotify() {
                @Override
                public void onPublishSuccess(String id) {
                    // A successful publish is forwarded to the mic wrapper, which tracks the
                    // speaking state.
                    if (authorizeMicWrapper != null) {
                        authorizeMicWrapper.onPublishSuccess(id);
                    }
                }

                @Override
                public void onPublishStop(String id) {

                }

                @Override
                public void onTeacherOnPlatform(boolean onPlatform) {
                    // The platform flag decides where the teacher video sits; see
                    // adjustViewTeacherOnPlatform.
                    adjustViewTeacherOnPlatform(onPlatform);
                }

                @Override
                public void onUpdateTeacherVolume(int level) {
                    updateTeacherVolume(level);
                }
            });
        }
    }


    /**
     * Slide rendering is skipped for finished classes and when pptWebview was never created.
     * Doc-open and page-flip events are forwarded to the whiteboard so its page follows the
     * slides.
     */
    private void initPPtModule(ClassStatus classStatus) {
        if (docWrapper == null) {
            docWrapper = new OnlineDocWrapper();
        }
        if (classStatus != ClassStatus.CLASS_OVER && pptWebview != null) {
            docWrapper.init(getApplicationContext(), scribbleView, pptWebview, eaudioPPTView, evideoPPTView, playAudioHintIV,new OnlineNotifyInterface() {
                @Override
                public void onOpenDoc(String docid) {
                    Logger.d("onOpenDoc: =======>>docid = %s", docid);

                    // initScribble runs after this module in initModules, so document events that
                    // arrive before the whiteboard connects are dropped.
                    if (scribbleInit) {
                        ScribbleManager.getsInstance().openDoc(scribbleView, docid);
                    }
                }

                @Override
                public void onPageFlip(String docid, int pageindex, int slideStep) {
                    Logger.d("onPageFlip: =======>>docid = %s pageindex = %d", docid, pageindex);
                    if (scribbleInit) {
                        pageManager.showPage(docid, pageindex);
                    }
                }
            });
            // Sizes come from dynamicAdjustViewInitSize, which ran during initView, so they are
            // already set here.
            docWrapper.setPPTAreaSize(pptAreaWidth, pptAreaHeigh, pptAreaWidthLandscape, pptAreaHeighLandscape);
        }
    }

    /**
     * Unlike the other modules, chat is set up for every class state, including over, as long as
     * its web view exists.
     */
    private void initChatPage() {
        if (chatWrapper == null) {
            chatWrapper = new ChatViewWrapper();
        }
        if (chatWebview != null) {
            chatWrapper.init(getApplicationContext(), chatWebview, new ChatPageNotifyIterface() {
                @Override
                public void loginStateChanged(int state) {
                    // The login state becomes a tip report, for example state 2 gives "state-2"
                    // under type "5".
                    String opstring = String.format(Locale.ENGLISH, "state-%d", state);
                    ReportManager.reportTipInfo("5", opstring);
                }

                @Override
                public void noticeNotify(String noticeString) {
                    // An empty notice string hides the notice bar; any other string shows it.
                    displayNoticeBar(noticeString);
                }

                @Override
                public void unspeakState(boolean mute) {
                    displayUnspeakState(mute);
                }

                @Override
                public void onClickPicture(String imagePath) {
                }
            });
        }
    }

    /**
     * Questions are skipped for finished classes. Showing a question hides the keyboard and opens
     * both orientation slots; showing or hiding one also withdraws a raised hand.
     */
    private void initQuestionModule(ClassStatus classStatus) {
        if (questionWrapper == null) {
            questionWrapper = new QuestionViewWrapper();
        }
        if (classStatus != ClassStatus.CLASS_OVER && questionWebView != null) {
            questionWrapper.init(getApplicationContext(), questionWebView, new QuestionNotifyInterface() {
                @Override
                public void displayQuestionView(boolean show) {
                    if (show) {
                        hideSoftKeyboard();
                        questionposLayout.setVisibility(View.VISIBLE);
                        questionposLandscapeLayout.setVisibility(View.VISIBLE);
                        if (authorizeMicWrapper != null) {
                            authorizeMicWrapper.stopHandUp();
                        }
                    } else {
                        questionposLayout.setVisibility(View.GONE);
                        questionposLandscapeLayout.setVisibility(View.GONE);
                        if (authorizeMicWrapper != null) {
                            authorizeMicWrapper.stopHandUp();
                        }
                    }
                }
            });
        }
    }

    /**
     * The panel is set up only for classes not over and only when all four views are bound. A
     * publish request saves the stream id and asks for RECORD_AUDIO: if requestPermissions returns
     * true it publishes at once, otherwise doSuccess publishes the saved id later.
     */
    private void initAuthorizeMicModule(ClassStatus classStatus) {
        if (authorizeMicWrapper == null) {
            authorizeMicWrapper = new AuthorizeMicWrapper();
        }
        if (classStatus != ClassStatus.CLASS_OVER && handUpIV != null && authorizeMicLayout != null && closeAuthorizeIV != null && authorizeSpeakIV != null) {
            authorizeMicWrapper.init(getApplicationContext(), handUpIV, authorizeMicLayout, closeAuthorizeIV, authorizeSpeakIV, new AuthorizeMicNotify() {
                @Override
                public void publishAudioStream(String streamid) {
                    if (vedioWrapper != null) {

                        streamId = streamid;

                        String[] perms = {Manifest.permission.RECORD_AUDIO};

                        if(requestPermissions(AUTHORIZE_MIC_RECORD_AUDIO, perms, R.string.rationale_authorize_mic)){
                            vedioWrapper.publishUrl(streamid);
                        }

                    }
                    // The keyboard is hidden even when there is no video wrapper to publish with.
                    hideSoftKeyboard();
                }

                @Override
                public void stoppublishAudioStream(String streamid) {
                    if (vedioWrapper != null) {
                        vedioWrapper.stopPublishUrl(streamid);
                    }
                }
            });
        }
    }


    /**
     * The replay player is always bound, but replay is prepared here only for a class already over
     * at entry; a class that ends during the session is prepared from classStateChanged with the
     * flag set to true instead of false.
     */
    private void initReplayModule(ClassStatus classStatus) {
        if (replayWrapper == null) {
            replayWrapper = new ReplayWrapper();
        }
        replayWrapper.init(getApplicationContext(), replayVedioView, replayBarLayout, replayStartIV
                , replayTimeTV, replayProcessSeekBar, replayTimeTotalTV);
        if (classStatus == ClassStatus.CLASS_OVER) {
            replayWrapper.startPrepareForReplay(new ReplayWrapperNotify() {
                @Override
                public void replayPrepareReady() {
                    replayReadyDisplayView();
                }

                @Override
                public void replayVedioNotExist() {
                    if (prepareHintTV != null) {
                        prepareHintTV.setText(R.string.fc_replay_address_invalide_text);
                    }
                }

                @Override
                public void replayVedioReadyOnServer() {
                    if (prepareHintTV != null) {
                        prepareHintTV.setText(R.string.fc_replay_vedio_buffer_text);
                    }
                }

                @Override
                public void replayStart() {
                    // Playback has begun, so the cover over the player is removed.
                    coursePrepareLayout.setVisibility(View.GONE);
                }

                @Override
                public void replayErrorHappend() {
                    popReplayErrorTip();
                }

            }, false);
        }
    }


    private void initStateWrapper() {
        if (stateWrapper == null) {
            stateWrapper = new StateControlWrapper();
        }
        // The wrapper reports class, network, teacher and count changes to stateNotifyListener.
        stateWrapper.init(this, stateNotifyListener);
        // Joining on mobile data immediately offers to leave; the same dialog appears when the
        // network changes to data later.
        if (stateWrapper.getNetState() == PublicEnum.NetState.DATA) {
            displayNetworkFlowTip();
        }
    }

    /**
     * The stream listener is registered only on the first call, when msgWrapper is still null, but
     * the room is entered on every call. After entering, chat is told to enter whatever the
     * result, and a failure toast appears only while visible.
     */
    private void initMsgChannel() {
        if (msgWrapper == null) {
            MsgChannelManager.getInstance().registeMsgListener("Stream", mStremListener);
            msgWrapper = new MsgChannelWrapper();
        }
        msgWrapper.enterRoom(getApplicationContext(), joinRoomInfo, pptWebview, new MsgChannelWrapper.joinResultListener() {
            @Override
            public void OnResult(boolean success) {
                if (chatWrapper != null) {
                    chatWrapper.enterRoom();
                }
                if (!success && !isActivityPause) {
                    String logmsg = getResources().getString(R.string.fc_channel_enter_failed_text);
                    Toast.makeText(FCClassRoomActivity.this, logmsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Drag bounds are taken from the full display size once, on first use; the dragged view is the
     * teacher video.
     */
    private void initVedioViewDrag() {
        if (vedioDrag == null) {
            WindowManager wm1 = this.getWindowManager();
            DisplayMetrics disMatircs = new DisplayMetrics();
            wm1.getDefaultDisplay().getMetrics(disMatircs);
            vedioDrag = new ViewDragWrapper();
            vedioDrag.init(getApplicationContext(), vedioView, disMatircs.widthPixels, disMatircs.heightPixels);
        }
    }

    /**
     * Messages are queued while stopped and handled directly otherwise; the queue is drained by
     * processCachedCmdMsg in onStart.
     */
    MsgChannelManager.RecvListener mStremListener = new MsgChannelManager.RecvListener() {
        @Override
        public void onReceive(String msg) {
            Logger.d(msg);
            if (isActivityPause && cachedCmdMsgs != null) {
                cachedCmdMsgs.add(msg);
            } else {
                processCmdMsgs(msg);
            }
        }
    };

    /**
     * The "api" field picks the handler. Malformed JSON leaves the type empty, so no branch
     * matches and the message is only logged. For example {"api":"addStream",...} whose actor type
     * is "teacher" goes to the video wrapper, marks the teacher online, updates the cover and
     * records the stream URL for quality reports.
     */
    private void processCmdMsgs(String msg) {
        FileLoger.Log(TAG, msg);
        String stremtype = "";
        try {
            JSONObject msgobj = new JSONObject(msg);
            stremtype = msgobj.optString("api");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("onlineDoc".equals(stremtype)) {
            docWrapper.processMessage("onlineDoc", msg);
            // A slide command implies the teacher is present, so presence is set and the cover is
            // updated too.
            LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(true);
            displayTeacherInRoom(true);
        } else if ("addStream".equals(stremtype)) {
            vedioWrapper.processMessage(stremtype, msg);
            StreamAdd addmsg = new StreamAdd();
            addmsg.parse(msg);
            if ("teacher".equals(addmsg.getActorType())) {
                LiveClassManager.getInstance().getRoomStatus().setTeacherOnline(true);
                displayTeacherInRoom(true);
                QualityStateManager.getInstance().setTeacherStreamId(addmsg.getStreamUrl());
            }
        } else if ("removeStream".equals(stremtype)) {
            vedioWrapper.processMessage(stremtype, msg);
            // A removed stream may be the student's own mic stream, so the mic wrapper sees it as
            // well as the video wrapper.
            authorizeMicWrapper.processMessages(stremtype, msg);
        } else if ("changeStream".equals(stremtype)) {
            vedioWrapper.processMessage(stremtype, msg);
        } else if ("onlineTest".equals(stremtype)) {
            questionWrapper.processMessage(msg);
        } else if ("authorizeStream".equals(stremtype)) {
            authorizeMicWrapper.processMessages(stremtype, msg);
        } else if ("updateStreamDeviceStatus".equals(stremtype)) {
            vedioWrapper.processMessage("updateStreamDeviceStatus", msg);
        } else if ("startclass".equals(stremtype) || "endclass".equals(stremtype)
                || "onlinecount".equals(stremtype) || "teacherstate".equals(stremtype)) {
            stateWrapper.processMessages(stremtype, msg);
        } else if ("forceexit".equals(stremtype)) {
            // A forced exit shows a dialog whose button finishes the activity; while stopped the
            // dialog is skipped, but a queued copy replays after onStart clears the pause flag.
            if (!isActivityPause) {
                PopTipFragmentDialog dlgtip = new PopTipFragmentDialog();
                dlgtip.setConfirmListener(new PopTipFragmentDialog.OnUserClickListener() {
                    @Override
                    public void onUserClickTipButton() {
                        finish();
                    }
                });
                String hinttext = getResources().getString(R.string.fc_force_exit_text);
                dlgtip.setHitText(hinttext);
                dlgtip.show(getSupportFragmentManager(), "forceexit");
            }
        }
    }

    /**
     * Requires join info; messages are replayed in arrival order and the queue is emptied
     * afterwards, so each runs once.
     */
    private void processCachedCmdMsg() {
        if (cachedCmdMsgs != null && joinRoomInfo != null) {
            for (int i = 0; i < cachedCmdMsgs.size(); i++) {
                processCmdMsgs(cachedCmdMsgs.get(i));
            }
            cachedCmdMsgs.clear();
        }
    }

    private void initViewInner(int orientation) {


        ClassStatus statusinit = ClassStatus.CLASS_PREPARE;//默认预上课
        if (joinRoomInfo != null) {
            statusinit = joinRoomInfo.getClassInfo().getClassState();
        }
        // Defaults to the prepare state without join info; the final copy is needed by the layout
        // listeners inside adjustViewsByOrientation.
        final ClassStatus status = statusinit;

        String statusstr = String.format(Locale.ENGLISH, "%d", status.ordinal());
        FileLoger.Log(TAG, "class init status:" + statusstr);
        // Web views must exist and sizes must be set before placement, because placement adds
        // these views to containers and the PPT init reads the sizes.
        createDynamicViews(status);
        dynamicAdjustViewInitSize(status);
        setListeners();

        setViewsWithFixPara();//设置老师课程等信息
        adjustViewsByOrientation(status, orientation);
        adjustViewsByClassStatus(status);

    }


    private void createDynamicViews(ClassStatus status) {
        // Each web view is created once, with the application context; later calls keep the
        // existing instances.
        if (pptWebview == null) {
            pptWebview = new CustomWebView(getApplicationContext());
            pptWebview.setVerticalScrollBarEnabled(false);
            pptWebview.setHorizontalScrollBarEnabled(false);
        }
        if (questionWebView == null) {
            questionWebView = new CustomWebView(getApplicationContext());
        }
        if (chatWebview == null) {
            chatWebview = new CustomWebView(getApplicationContext());
        }
    }


    /**
     * Title and teacher name are written to both orientation layouts so rotation needs no update.
     */
    private void setViewsWithFixPara() {
        if (joinRoomInfo != null) {
            String courseTitle = joinRoomInfo.getClassInfo().getClassTitle();
            courseTitileTV.setText(courseTitle);
            courseTitileLandscapeTV.setText(courseTitle);
            String teacherName = joinRoomInfo.getClassInfo().getTeacherName();
            teacherNameTV.setText(teacherName);
            teacherNameLandscapeTV.setText(teacherName);
        }
    }


    /**
     * Visibility and full screen switch at once, but views move only on the next global layout of
     * the visible root, when measured sizes such as bottomLayout's height are valid. If the
     * orientation has changed again by then, the listener returns without removing itself and runs
     * on a later pass once it matches.
     */
    private void adjustViewsByOrientation(final ClassStatus status, int currentOrientation) {
        if (authorizeMicWrapper != null) {
            authorizeMicWrapper.stopHandUp();
        }
        hideSoftKeyboard();
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitLayout.setVisibility(View.VISIBLE);
            landscapeLayout.setVisibility(View.GONE);
            ViewUtils.setActivityFullScreen(FCClassRoomActivity.this, false);
            portraitLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        FileLoger.Log(TAG, "FCClassRoomActivity change to portrail but now is landscape!");
                        return;
                    }
                    adjustViewsByOrientationInner(status, Configuration.ORIENTATION_PORTRAIT);
                    // Removing the listener makes the placement run once per rotation, not on
                    // every layout pass.
                    portraitLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    FileLoger.Log(TAG, "change to portrail!");
                }
            });

        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitLayout.setVisibility(View.GONE);
            landscapeLayout.setVisibility(View.VISIBLE);
            ViewUtils.setActivityFullScreen(FCClassRoomActivity.this, true);
            landscapeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        FileLoger.Log(TAG, "FCClassRoomActivity change to landscape but now is portrail!");
                        return;
                    }

                    adjustViewsByOrientationInner(status, Configuration.ORIENTATION_LANDSCAPE);
                    landscapeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    FileLoger.Log(TAG, "change to landscape!");

                }
            });
        }
    }

    /**
     * Reloads the slide web view 1 second after each relayout; it expects pptWebview to exist.
     */
    private void delayRefreshWebView() {
        pptWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pptWebview.reload();
            }
        }, 1000);
    }

    /**
     * For classes not over, the slide web view is attached once and the mic, question, video and
     * hand-up views follow the orientation. Slide area, chat and replay bar move in every state,
     * replay sizing applies only once the class is over, and the slides are reloaded last.
     */
    private void adjustViewsByOrientationInner(ClassStatus status, int currentOrientation) {
        WindowManager wm1 = this.getWindowManager();
        DisplayMetrics disMatircs = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(disMatircs);

        if (status != ClassStatus.CLASS_OVER) {
            // Attaching is skipped when already attached, since a view that already has a parent
            // cannot be added again.
            if (!ViewUtils.isChildView(pptposLayout, pptWebview)) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                pptposLayout.addView(pptWebview, params);
            }
            placeAuthorizeMicViewsByOrientation(currentOrientation);
            placeQuestionViewByOrientation(currentOrientation);
            placeTeacherVedioViewByOrientation(currentOrientation);
            placeHandupIVByOrientation(currentOrientation);
        }

        placePPTAreaViewsByOrientation(currentOrientation);

        placeChatViewByOrientation(currentOrientation);
        placeReplayControlBarByOrientation(status, currentOrientation);

        if (status == ClassStatus.CLASS_OVER) {
            adjustReplayLayoutByOrientationInner(status, currentOrientation);
        }
        delayRefreshWebView();

    }

    /**
     * Fixes the portrait slide area at 4:3 of the short side and sizes the landscape slide area,
     * question strip and landscape video from the same numbers. On a 1080 x 1920 screen this gives
     * a 1080 x 810 top area, a 1440 x 1080 landscape slide area, a 1060 x 132 question strip and a
     * 480 x 360 landscape video.
     */
    private void dynamicAdjustViewInitSize(ClassStatus status) {
        WindowManager wm1 = this.getWindowManager();
        DisplayMetrics disMatircs = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(disMatircs);
        screenPorWidth = disMatircs.widthPixels;
        screenPortHeigh = disMatircs.heightPixels;
        // In landscape the display's width is the long side, so the two are swapped to keep
        // portrait-frame values.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenPorWidth = disMatircs.heightPixels;
            screenPortHeigh = disMatircs.widthPixels;
        }

        ViewGroup.LayoutParams layoutpara = topAreaLayout.getLayoutParams();
        layoutpara.width = screenPorWidth;
        // Height is three quarters of the width, 810 for a 1080 wide screen.
        layoutpara.height = screenPorWidth * 3 / 4;
        topAreaLayout.setLayoutParams(layoutpara);
        pptAreaWidth = layoutpara.width;
        pptAreaHeigh = layoutpara.height;

        ViewGroup.LayoutParams landscapePPTLayoutpara = pptAreaLandscapeLayout.getLayoutParams();
        // The landscape slide area is as tall as the short side. Its width is the larger of three
        // quarters of the long side and the 4:3 width for that height, where the 4:3 width is
        // capped at three quarters of the long side so the right column always keeps a quarter.
        // On 1080 x 1920 both give 1440; on 1080 x 2340 the long side wins with 1755.
        landscapePPTLayoutpara.height = screenPorWidth;
        int landWidthMax = screenPortHeigh * 3 / 4;
        int landWidthNeeded = Math.min(screenPorWidth * 4 / 3, landWidthMax);
        int landWidthReal = Math.max(landWidthMax, landWidthNeeded);
        landscapePPTLayoutpara.width = landWidthReal;
        pptAreaLandscapeLayout.setLayoutParams(landscapePPTLayoutpara);
        pptAreaWidthLandscape = landWidthReal;
        pptAreaHeighLandscape = screenPorWidth;

        // Only unfinished classes show questions; the strip is 20 px narrower than the screen and
        // an eighth of that width high.
        if (status != ClassStatus.CLASS_OVER) {
            ViewGroup.LayoutParams layoutpara1 = questionposLayout.getLayoutParams();
            layoutpara1.width = screenPorWidth - 20;
            layoutpara1.height = layoutpara1.width / 8;
            questionposLayout.setLayoutParams(layoutpara1);
        }

        // The landscape video takes the width left beside the slide area, at 4:3; 1920 - 1440 =
        // 480 wide gives 360 high.
        int vedioLandscapeWidth = screenPortHeigh - landscapePPTLayoutpara.width;
        vedioLandscapeHeigh = vedioLandscapeWidth * 3 / 4;
    }


    private void setListeners() {
        chatInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send and Done actions and the Enter key-down all send; event is null for plain
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Reading, sending and clearing are posted to run after this callback, not
                    // inside it.
                    chatInputET.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String msg = chatInputET.getText().toString();
                            sendChatMsg(msg);
                            chatInputET.setText("");
                        }
                    }, 1);

                }
                // Returning false leaves the action unconsumed, so the default IME handling also
                // runs.
                return false;
            }
        });


        fullScreenBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen button locks landscape and the landscape back button locks
                // portrait; userSetOrientationPolicy later hands control back to the sensor.
                userSetOrientationPolicy(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                FileLoger.Log(TAG, "click To fullscreen");
            }
        });

        backBtnLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSetOrientationPolicy(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                FileLoger.Log(TAG, "click to exit fullscreen");
            }
        });

        coursePrepareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleAndStatusbarawhile();
                FileLoger.Log(TAG, "coursePrepareLayout clicked");
            }
        });


        replayVedioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleAndStatusbarawhile();
                FileLoger.Log(TAG, "replayVedioView clicked");
            }
        });

        scribbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTitleAndStatusbarawhile();
            }
        });

        // Tapping the video toggles the title bar only when it covers the slide area; the floating
        // video is also draggable.
        vedioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vedioWrapper != null && vedioWrapper.isTeacherOnPlatForm()) {
                    showTitleAndStatusbarawhile();
                }
            }
        });

    }

    /**
     * An empty message is refused with a toast; otherwise it is sent through the chat wrapper if
     * one exists.
     */
    private void sendChatMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            String text = getResources().getString(R.string.fc_cannotsend_empty_text);
            safeToast(text);
        } else {
            if (chatWrapper != null) {
                chatWrapper.sendChatMsg(msg);
            }
        }
    }

    /**
     * Muting disables the input and shows a mute icon with 20 px padding and a mute hint; unmuting
     * restores the normal hint and removes the icon.
     */
    private void displayUnspeakState(boolean mute) {
        if (chatInputET != null) {
            if (mute) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.fc_unspeak_image);
                chatInputET.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                chatInputET.setCompoundDrawablePadding(20);
                chatInputET.setEnabled(false);
                chatInputET.setHint(R.string.fc_unspeak_hint);
            } else {
                chatInputET.setEnabled(true);
                chatInputET.setHint(R.string.fc_chat_edit_input_hint);
                chatInputET.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * An empty notice hides the bar, landscape icon and red dots; any other text shows them all
     * with a fresh red dot. Both paths reset the floating video, because its top offset includes
     * the notice bar's height.
     */
    private void displayNoticeBar(String noticeString) {
        if (TextUtils.isEmpty(noticeString)) {
            noticeLayout.setVisibility(View.GONE);
            noticeText.setText(noticeString);
            noticeRedDotIV.setVisibility(View.INVISIBLE);
            noticeDivideLineIV.setVisibility(View.GONE);
            noticeReddotLandscapeIV.setVisibility(View.GONE);
            noticeLandscapeIV.setVisibility(View.GONE);
            resetVedioViewToInitPos();
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(noticeString);
            noticeRedDotIV.setVisibility(View.VISIBLE);
            noticeDivideLineIV.setVisibility(View.VISIBLE);
            noticeReddotLandscapeIV.setVisibility(View.VISIBLE);
            noticeLandscapeIV.setVisibility(View.VISIBLE);
            resetVedioViewToInitPos();
        }
    }

    /**
     * Confirming "stop playing" closes the room; cancelling continues. Not shown while stopped.
     */
    private void displayNetworkFlowTip() {
        if (!isActivityPause) {
            PopOkCancelFragmentDialog dlg = new PopOkCancelFragmentDialog();
            dlg.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {
                @Override
                public void onOkCancelSelect(boolean selResult) {
                    if (selResult) {
                        finish();
                    }
                }
            });
            dlg.setHitText(getString(R.string.fc_data_net_tip_text));
            dlg.setCancelTitle(getString(R.string.fc_continue_play_text));
            dlg.setOkTitle(getString(R.string.fc_stop_play_text));
            dlg.show(getSupportFragmentManager(), "EditNameDialog");
        }
    }


    /**
     * Receives class and network events forwarded by stateWrapper and applies them to the views
     * and wrappers.
     */
    StateChangedNotify stateNotifyListener = new StateChangedNotify() {
        @Override
        public void classStart(String actualstartTime) {
            // Writes into the shared class info set in initData, which must be non-null here.
            LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualStartClassTime(actualstartTime);
            if (chatWrapper != null) {
                chatWrapper.classStateChangedTip("start", actualstartTime);
            }
            // The class clock starts only if the entry state was not over, so replay sessions do
            // not run it.
            ClassStatus preStatus = joinRoomInfo.getClassInfo().getClassState();
            if (preStatus != ClassStatus.CLASS_OVER) {
                updateClassStartTime(actualstartTime);
            }

            FileLoger.Log(TAG, "classStarted:" + actualstartTime);
        }

        @Override
        public void classEnd(String actualEndTime) {
            LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualEndClassTime(actualEndTime);
            if (chatWrapper != null) {
                chatWrapper.classStateChangedTip("end", actualEndTime);
            }
            chrono.stop();
            // The clock stops and shows "00 : 00" at class end.
            displayClassTime(0);
            FileLoger.Log(TAG, "classEnded:" + actualEndTime);

            // The whiteboard is released at class end, and the flag prevents a second release in
            // unInitModules.
            if (scribbleInit && scribbleManager != null) {
                scribbleManager.release();
                scribbleInit = false;
            }
        }

        @Override
        public void classStateChanged(ClassStatus status) {

            // Views follow the new state, and a class that ends during the session is prepared for
            // replay with the flag set to true.
            adjustViewsByClassStatus(status);
            if (status == ClassStatus.CLASS_OVER && replayWrapper != null) {
                replayWrapper.startPrepareForReplay(new ReplayWrapperNotify() {
                    @Override
                    public void replayPrepareReady() {
                        replayReadyDisplayView();
                    }

                    @Override
                    public void replayVedioNotExist() {
                        if (prepareHintTV != null) {
                            prepareHintTV.setText(R.string.fc_replay_address_invalide_text);
                        }
                    }

                    @Override
                    public void replayVedioReadyOnServer() {
                        if (prepareHintTV != null) {
                            prepareHintTV.setText(R.string.fc_replay_vedio_buffer_text);
                        }
                    }

                    @Override
                    public void replayStart() {
                        coursePrepareLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void replayErrorHappend() {
                        popReplayErrorTip();
                    }

                }, true);
            }

            // When the class ends and the room's light-level setting is the string "false", a
            // comment submission is started; any other value skips it.
            String value = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLightLevel();
            if (status == ClassStatus.CLASS_OVER && ("false".equals(value))) {
                FCClassroom.submitComment(context, LiveClassManager.getInstance().getClassInfo());
            }

        }

        // Each branch toasts only while visible. A toast about reconnecting needs the previous
        // state to be OFF; mobile data also re-shows the data-use dialog. Hand-up is disabled only
        // when OFF, and only OFF counts as disconnected for the replay and video wrappers.
        @Override
        public void netStateChanged(PublicEnum.NetState netstate) {
            boolean netConnect = true;
            if (netstate == PublicEnum.NetState.DATA) {
                if (stateWrapper != null && stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF && !isActivityPause) {
                    Toast.makeText(FCClassRoomActivity.this, R.string.fc_net_reconnect_hint_text, Toast.LENGTH_LONG).show();
                }
                displayNetworkFlowTip();
                handUpIV.setEnabled(true);//有流量时候也可以连麦，但是会有停止的提示
                FileLoger.Log(TAG, "net state changed:Data");
                ReportManager.reportMediaDevice();
            } else if (netstate == PublicEnum.NetState.OFF) {
                if (!isActivityPause) {
                    Toast.makeText(FCClassRoomActivity.this, R.string.fc_net_disconnect_hint_text, Toast.LENGTH_LONG).show();
                }
                handUpIV.setEnabled(false);
                FileLoger.Log(TAG, "net state changed:Off");
            } else if (netstate == PublicEnum.NetState.WIFI) {
                if (stateWrapper != null && stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF && !isActivityPause) {
                    Toast.makeText(FCClassRoomActivity.this, R.string.fc_net_reconnect_hint_text, Toast.LENGTH_LONG).show();
                }
                handUpIV.setEnabled(true);
                FileLoger.Log(TAG, "net state changed:WIFI");
                ReportManager.reportMediaDevice();
            }

            if (netstate == PublicEnum.NetState.OFF) {
                netConnect = false;
            }
            if (replayWrapper != null) {
                replayWrapper.netStateChanged(netConnect);
            }

            if (vedioWrapper != null) {
                vedioWrapper.netStateChanged(netConnect);
            }
        }

        // The question wrapper is told about teacher presence only when the doc wrapper also
        // exists.
        @Override
        public void teacherLogStateChanged(boolean inLog) {
            FileLoger.Log(TAG, "teacherLogStateChanged" + inLog);
            displayTeacherInRoom(inLog);
            if (docWrapper != null) {
                docWrapper.teacherStateChanged(inLog);
                if (questionWrapper != null) {
                    questionWrapper.teacherStateChanged(inLog);
                }
            }
        }

        @Override
        public void onlineCountChanged(int count) {
            // The count is shown with a fixed suffix, for example 35 becomes "35 人".
            String countText = String.format(Locale.CHINESE, "%d 人", count);
            memberCountTV.setText(countText);
            memberCountLandscapeTV.setText(countText);
        }
    };

    /**
     * Does nothing unless initModules completed. The stream listener is removed first so no
     * message reaches a wrapper that is being torn down, and the whiteboard is released only if it
     * was connected.
     */
    private void unInitModules() {
        if (isModultInit) {
            MsgChannelManager.getInstance().unRegisteMsgListener("Stream", mStremListener);
            if (msgWrapper != null) {
                msgWrapper.leaveRoom();
            }
            if (vedioWrapper != null) {
                vedioWrapper.uninit();
            }
            if (docWrapper != null) {
                docWrapper.uninit();
            }
            if (chatWrapper != null) {
                chatWrapper.uninit();
            }
            if (questionWrapper != null) {
                questionWrapper.uninit();
            }
            if (stateWrapper != null) {
                stateWrapper.uninit();
            }
            if (replayWrapper != null) {
                replayWrapper.uninit();
            }
            if (vedioDrag != null) {
                vedioDrag.uninit();
            }
            if (scribbleInit && scribbleManager != null) {
                scribbleManager.release();
                scribbleInit = false;
            }
            isModultInit = false;
            QualityStateManager.getInstance().uninit();
            FileLoger.Log(TAG, "unInitModules finished");
        }
    }


    /**
     * Going on the platform in portrait first saves the floating video's bounds (or default values
     * if it was never laid out), then fills the slide area. Leaving goes to the landscape column
     * or back to portrait. The portrait return re-reads the size from resources, so only the saved
     * position is reused.
     */
    private void adjustViewTeacherOnPlatform(boolean onPlatform) {
        FileLoger.Log(TAG, "adjustViewTeacherOnPlatform:" + onPlatform);
        int currentOrientation = getResources().getConfiguration().orientation;
        if (onPlatform) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && !isTeacherVedioInPPTArea()) {
                vedioViewWidth = vedioView.getWidth();
                vedioViewHeigh = vedioView.getHeight();
                vedioViewPosLeft = vedioView.getLeft();
                vedioViewPosTop = vedioView.getTop();
                if (vedioViewWidth == 0) {
                    setVedioInitPosValuePortrait();
                }
            }
            moveTeacherVedioToPPTArea();
        } else {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                moveTeacherVedioToLandscapeRightTop();
            } else {
                moveTeacherVedioToPortrait();
            }
        }
    }

    /**
     * Recomputes the default floating position and applies it only when the video is visible and
     * floating in portraitLayout; otherwise only the fields change.
     */
    private void resetVedioViewToInitPos() {
        if (vedioView == null || portraitLayout == null) {
            return;
        }
        setVedioInitPosValuePortrait();
        if (vedioView.getVisibility() == View.VISIBLE && ViewUtils.isChildView(portraitLayout, vedioView)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vedioViewWidth, vedioViewHeigh);
            params.setMargins(vedioViewPosLeft, vedioViewPosTop, 0, 0);
            vedioView.setLayoutParams(params);
        }
    }

    /**
     * Only in portrait. The video goes 20 px from the right edge and 20 px below bottomLayout's
     * top, plus the notice height when the notice is shown. For example, with a 1080 px width, a
     * 300 px video, bottomLayout at 810 and a 70 px notice, left is 760 and top is 900.
     */
    private void setVedioInitPosValuePortrait() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        setVedioInitSizeValuePortrait();
        if (bottomLayout == null) {
            return;
        }
        WindowManager wm1 = this.getWindowManager();
        DisplayMetrics disMatircs = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(disMatircs);
        int topedge = bottomLayout.getTop();
        vedioViewPosLeft = disMatircs.widthPixels - vedioViewWidth - 20;
        vedioViewPosTop = topedge + 20;
        if (noticeLayout.getVisibility() == View.VISIBLE) {
            int noticeHeigh = noticeLayout.getHeight();
            // Before the notice bar is measured its height reads 0, so a dimension resource is
            // used instead.
            if (noticeHeigh == 0) {
                noticeHeigh = (int) getResources().getDimension(R.dimen.common_space_pix_70);
            }
            vedioViewPosTop += noticeHeigh;
        }
    }


    /**
     * In landscape the current values are left unchanged.
     */
    private void setVedioInitSizeValuePortrait() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            vedioViewWidth = (int) getResources().getDimension(R.dimen.fc_vedio_width);
            vedioViewHeigh = (int) getResources().getDimension(R.dimen.fc_vedio_heigh);
        }
    }

    /**
     * In landscape the panel fills the right-bottom column; in portrait it spans the width with
     * bottomLayout's measured height, which is why placement waits for a layout pass. Each move
     * detaches the view first, since a view can have only one parent.
     */
    private void placeAuthorizeMicViewsByOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(portraitLayout, authorizeMicLayout)) {
                portraitLayout.removeView(authorizeMicLayout);
            }
            ViewGroup.LayoutParams layoutAuthpara = authorizeMicLayout.getLayoutParams();
            layoutAuthpara.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutAuthpara.height = FrameLayout.LayoutParams.MATCH_PARENT;
            authorizeMicLayout.setLayoutParams(layoutAuthpara);
            if (!ViewUtils.isChildView(rightBottomLandscapeLayout, authorizeMicLayout)) {
                rightBottomLandscapeLayout.addView(authorizeMicLayout);
            }
        } else {
            if (ViewUtils.isChildView(rightBottomLandscapeLayout, authorizeMicLayout)) {
                rightBottomLandscapeLayout.removeView(authorizeMicLayout);
            }
            ViewGroup.LayoutParams layoutAuthpara = authorizeMicLayout.getLayoutParams();
            layoutAuthpara.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutAuthpara.height = bottomLayout.getMeasuredHeight();
            authorizeMicLayout.setLayoutParams(layoutAuthpara);
            if (!ViewUtils.isChildView(portraitLayout, authorizeMicLayout)) {
                portraitLayout.addView(authorizeMicLayout);
            }
        }
    }

    /**
     * The slide area fills whichever container matches the orientation; it is detached from the
     * other first.
     */
    private void placePPTAreaViewsByOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(pptAreaContainerLayout, pptAreaLayout)) {
                pptAreaContainerLayout.removeView(pptAreaLayout);
            }
            if (!ViewUtils.isChildView(pptAreaContainerLandscapeLayout, pptAreaLayout)) {
                FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                pptAreaContainerLandscapeLayout.addView(pptAreaLayout, params0);
            }
        } else {
            if (ViewUtils.isChildView(pptAreaContainerLandscapeLayout, pptAreaLayout)) {
                pptAreaContainerLandscapeLayout.removeView(pptAreaLayout);
            }
            if (!ViewUtils.isChildView(pptAreaContainerLayout, pptAreaLayout)) {
                FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                pptAreaContainerLayout.addView(pptAreaLayout, params0);
            }
        }
    }

    /**
     * Same move for the question web view, filling its slot.
     */
    private void placeQuestionViewByOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(questionposLayout, questionWebView)) {
                questionposLayout.removeView(questionWebView);
            }
            if (!ViewUtils.isChildView(questionposLandscapeLayout, questionWebView)) {
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                questionposLandscapeLayout.addView(questionWebView, params2);
            }
        } else {
            if (ViewUtils.isChildView(questionposLandscapeLayout, questionWebView)) {
                questionposLandscapeLayout.removeView(questionWebView);
            }
            if (!ViewUtils.isChildView(questionposLayout, questionWebView)) {
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                questionposLayout.addView(questionWebView, params2);
            }
        }
    }

    /**
     * Default portrait bounds are filled on first use. Placement priority is on the platform
     * (slide area), then landscape (right column), then portrait (floating).
     */
    private void placeTeacherVedioViewByOrientation(int orientation) {
        if (vedioViewWidth == 0) {
            setVedioInitPosValuePortrait();
        }

        if (vedioWrapper != null && vedioWrapper.isTeacherOnPlatForm()) {//显示在课件上
            moveTeacherVedioToPPTArea();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向右上角
            moveTeacherVedioToLandscapeRightTop();
        } else {
            moveTeacherVedioToPortrait();
        }
    }

    /**
     * The hand-up icon is re-parented with its existing layout params.
     */
    private void placeHandupIVByOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(handUpIVContainer, handUpIV)) {
                handUpIVContainer.removeView(handUpIV);
            }
            if (!ViewUtils.isChildView(handUpLandscapeIVContainer, handUpIV)) {
                handUpLandscapeIVContainer.addView(handUpIV);
            }
        } else {
            if (ViewUtils.isChildView(handUpLandscapeIVContainer, handUpIV)) {
                handUpLandscapeIVContainer.removeView(handUpIV);
            }
            if (!ViewUtils.isChildView(handUpIVContainer, handUpIV)) {
                handUpIVContainer.addView(handUpIV);
            }
        }
    }

    /**
     * Same move for the chat web view between its two slots.
     */
    private void placeChatViewByOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(chatposLayout, chatWebview)) {
                chatposLayout.removeView(chatWebview);
            }
            if (!ViewUtils.isChildView(chatposLandscapeLayout, chatWebview)) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                chatposLandscapeLayout.addView(chatWebview, params1);
            }
        } else {
            if (ViewUtils.isChildView(chatposLandscapeLayout, chatWebview)) {
                chatposLandscapeLayout.removeView(chatWebview);
            }
            if (!ViewUtils.isChildView(chatposLayout, chatWebview)) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                chatposLayout.addView(chatWebview, params1);
            }
        }
    }

    /**
     * Landscape hides the bar for unfinished classes, where it is only a full-screen toggle;
     * portrait keeps whatever visibility the bar has.
     */
    private void placeReplayControlBarByOrientation(ClassStatus status, int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewUtils.isChildView(replayBarContainer, replayBarLayout)) {
                replayBarContainer.removeView(replayBarLayout);
            }
            if (!ViewUtils.isChildView(replayBarLandscapeContainer, replayBarLayout)) {
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                replayBarLandscapeContainer.addView(replayBarLayout, params1);
            }
            if (status != ClassStatus.CLASS_OVER) {
                replayBarLayout.setVisibility(View.GONE);
            }
        } else {
            if (ViewUtils.isChildView(replayBarLandscapeContainer, replayBarLayout)) {
                replayBarLandscapeContainer.removeView(replayBarLayout);
            }
            if (!ViewUtils.isChildView(replayBarContainer, replayBarLayout)) {
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                replayBarContainer.addView(replayBarLayout, params1);
            }
        }
    }

    /**
     * Detaches the video from any of its three possible parents so it can be added to a new one.
     */
    private void freeVedioViewFromLayout() {
        if (ViewUtils.isChildView(vedioLandscapePosLayout, vedioView)) {
            vedioLandscapePosLayout.removeView(vedioView);
        }
        if (ViewUtils.isChildView(portraitLayout, vedioView)) {
            portraitLayout.removeView(vedioView);
        }
        if (ViewUtils.isChildView(pptposLayout, vedioView)) {
            pptposLayout.removeView(vedioView);
        }
    }

    private void moveTeacherVedioToLandscapeRightTop() {
        if (vedioWrapper != null) {
            if (vedioWrapper.isTeacherOnPlatForm()) {
                // The whiteboard layer is made visible here when the teacher is on the platform;
                // dragging is always disabled in this slot.
                scribbleView.setVisibility(View.VISIBLE);
            }
        }
        if (vedioDrag != null) {
            vedioDrag.setDragEnable(false);
        }
        FileLoger.Log(TAG, "adjustView Teacher leave Platform landscape");
        if (!ViewUtils.isChildView(vedioLandscapePosLayout, vedioView)) {
            freeVedioViewFromLayout();
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, vedioLandscapeHeigh);
            // Fills the column's width with the height from dynamicAdjustViewInitSize; it is
            // re-added only when not already there.
            vedioLandscapePosLayout.addView(vedioView, params1);
        }
    }

    private void moveTeacherVedioToPPTArea() {
        // The video covers the slide area, so the whiteboard layer is hidden and dragging is
        // disabled.
        scribbleView.setVisibility(View.GONE);
        if (vedioDrag != null) {
            vedioDrag.setDragEnable(false);
        }
        FileLoger.Log(TAG, "adjustView Teacher OnPlatform");
        if (!ViewUtils.isChildView(pptposLayout, vedioView)) {
            freeVedioViewFromLayout();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pptposLayout.addView(vedioView, params);
        }
    }

    private boolean isTeacherVedioInPPTArea() {
        return ViewUtils.isChildView(pptposLayout, vedioView);
    }

    /**
     * Only the floating portrait video can be dragged. Its size comes from resources and its
     * margins from the saved position; when re-added it goes in at child index 1 of
     * portraitLayout.
     */
    private void moveTeacherVedioToPortrait() {
        if (vedioWrapper != null) {
            if (vedioWrapper.isTeacherOnPlatForm()) {
                scribbleView.setVisibility(View.VISIBLE);
            }
        }
        if (vedioDrag != null) {
            vedioDrag.setDragEnable(true);
        }
        FileLoger.Log(TAG, "adjustView Teacher leave Platform portrail");
        setVedioInitSizeValuePortrait();
        if (ViewUtils.isChildView(portraitLayout, vedioView)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vedioViewWidth, vedioViewHeigh);
            params.setMargins(vedioViewPosLeft, vedioViewPosTop, 0, 0);
            vedioView.setLayoutParams(params);
        } else {
            freeVedioViewFromLayout();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(vedioViewWidth, vedioViewHeigh);
            params.setMargins(vedioViewPosLeft, vedioViewPosTop, 0, 0);
            portraitLayout.addView(vedioView, 1, params);
        }
    }

    /**
     * Prepare covers the slides with the start hint and scheduled time. Ongoing shows the slides
     * and board, with the cover and hand-up depending on teacher presence. Over shows replay
     * views, hides the class clock and sizes the replay player.
     */
    private void adjustViewsByClassStatus(ClassStatus classStatus) {
        String statusstr = String.format(Locale.ENGLISH, "%d", classStatus.ordinal());
        FileLoger.Log(TAG, "adjustViewTeacherOnPlatform:" + statusstr);
        if (classStatus == ClassStatus.CLASS_PREPARE) {
            pptposLayout.setVisibility(View.GONE);
            scribbleView.setVisibility(View.GONE);
            teacherNameLayout.setVisibility(View.GONE);
            teacherNameLandscapeLayout.setVisibility(View.GONE);
            coursePrepareLayout.setVisibility(View.VISIBLE);
            String hintText = getString(R.string.fc_course_prapare_text);
            prepareHintTV.setText(hintText);
            displayClassTimeHint();
            replayBarLayout.setVisibility(View.GONE);
            replayHintIV.setVisibility(View.GONE);
            replayHintLandscapeIV.setVisibility(View.GONE);
            handUpIV.setVisibility(View.GONE);
            replayVedioView.setVisibility(View.GONE);
            replayVedioViewContainer.setVisibility(View.GONE);
        } else if (classStatus == ClassStatus.CLASS_ONGOING) {
            pptposLayout.setVisibility(View.VISIBLE);
            scribbleView.setVisibility(View.VISIBLE);
            teacherNameLayout.setVisibility(View.VISIBLE);
            teacherNameLandscapeLayout.setVisibility(View.VISIBLE);
            if (LiveClassManager.getInstance().getRoomStatus().isTeacherOnline()) {
                coursePrepareLayout.setVisibility(View.GONE);
            } else {
                coursePrepareLayout.setVisibility(View.VISIBLE);
                String hintText = getString(R.string.fc_please_wait_text);
                prepareHintTV.setText(hintText);
                prepareTimeHintTV.setVisibility(View.GONE);
            }
            if (LiveClassManager.getInstance().getRoomStatus().isTeacherOnline()) {
                handUpIV.setVisibility(View.VISIBLE);
            } else {
                handUpIV.setVisibility(View.GONE);
            }
            replayHintIV.setVisibility(View.GONE);
            replayHintLandscapeIV.setVisibility(View.GONE);
            replayVedioView.setVisibility(View.GONE);
            replayVedioViewContainer.setVisibility(View.GONE);
        } else if (classStatus == ClassStatus.CLASS_OVER) {
            pptposLayout.setVisibility(View.GONE);
            scribbleView.setVisibility(View.GONE);
            teacherNameLayout.setVisibility(View.GONE);
            teacherNameLandscapeLayout.setVisibility(View.GONE);
            coursePrepareLayout.setVisibility(View.VISIBLE);
            String hintText = getString(R.string.fc_course_prepare_replay_text);
            prepareHintTV.setText(hintText);
            prepareTimeHintTV.setVisibility(View.GONE);
            replayHintIV.setVisibility(View.VISIBLE);
            replayHintLandscapeIV.setVisibility(View.VISIBLE);
            handUpIV.setVisibility(View.GONE);
            replayVedioView.setVisibility(View.VISIBLE);
            replayVedioViewContainer.setVisibility(View.VISIBLE);
            classTimeLayout.setVisibility(View.GONE);
            adjustReplayLayoutByOrientation();
        }
    }

    /**
     * Also sets which bar controls are visible, as a side effect. An ongoing class in portrait
     * shows only the full-screen button (other controls stay invisible but keep their space). A
     * finished class shows the playback controls, with full screen only in portrait. Prepare and
     * ongoing landscape return false.
     */
    private boolean needDisplayReplayControlBar() {
        ClassStatus status = ClassStatus.CLASS_PREPARE;
        if (joinRoomInfo != null) {
            status = joinRoomInfo.getClassInfo().getClassState();
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        if (status == ClassStatus.CLASS_ONGOING) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                replayStartIV.setVisibility(View.INVISIBLE);
                replayTimeTV.setVisibility(View.INVISIBLE);
                replayProcessSeekBar.setVisibility(View.INVISIBLE);
                replayTimeTotalTV.setVisibility(View.INVISIBLE);
                fullScreenBtnIV.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (status == ClassStatus.CLASS_OVER) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                replayStartIV.setVisibility(View.VISIBLE);
                replayTimeTV.setVisibility(View.VISIBLE);
                replayProcessSeekBar.setVisibility(View.VISIBLE);
                replayTimeTotalTV.setVisibility(View.VISIBLE);
                fullScreenBtnIV.setVisibility(View.VISIBLE);
                return true;
            } else {
                replayStartIV.setVisibility(View.VISIBLE);
                replayTimeTV.setVisibility(View.VISIBLE);
                replayProcessSeekBar.setVisibility(View.VISIBLE);
                replayTimeTotalTV.setVisibility(View.VISIBLE);
                fullScreenBtnIV.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only during an ongoing class: presence shows hand-up and volume and removes the cover,
     * absence shows a "teacher left" cover. The board visibility is then recomputed; join info
     * must be non-null.
     */
    private void displayTeacherInRoom(boolean inRoom) {
        ClassStatus status = joinRoomInfo.getClassInfo().getClassState();
        if (status == ClassStatus.CLASS_ONGOING) {
            if (inRoom) {
                coursePrepareLayout.setVisibility(View.GONE);
                handUpIV.setVisibility(View.VISIBLE);
                teacherVolumeIV.setVisibility(View.VISIBLE);
                teacherVolumeLandscapeIV.setVisibility(View.VISIBLE);
                changeScribbleViewDisplayState();
            } else {
                coursePrepareLayout.setVisibility(View.VISIBLE);
                String hintText = getString(R.string.fc_teacher_leave_text);
                prepareHintTV.setText(hintText);
                prepareTimeHintTV.setVisibility(View.GONE);
                handUpIV.setVisibility(View.GONE);
                teacherVolumeIV.setVisibility(View.GONE);
                teacherVolumeLandscapeIV.setVisibility(View.GONE);
                changeScribbleViewDisplayState();
            }
        }
    }

    /**
     * The board shows only in an ongoing class with the teacher online and not on the platform;
     * without join info the visibility is left unchanged.
     */
    private void changeScribbleViewDisplayState() {
        if (joinRoomInfo != null) {
            ClassStatus status = joinRoomInfo.getClassInfo().getClassState();
            if (status == ClassStatus.CLASS_ONGOING) {
                boolean inRoom = LiveClassManager.getInstance().getRoomStatus().isTeacherOnline();
                boolean teacherOnPlatForm = isTeacherOnPlatForm();
                if (inRoom && !teacherOnPlatForm) {
                    scribbleView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            scribbleView.setVisibility(View.GONE);
        }
    }

    private boolean isTeacherOnPlatForm() {
        boolean teacherOnPlatForm = false;
        if (vedioWrapper != null && vedioWrapper.isTeacherOnPlatForm()) {
            teacherOnPlatForm = true;
        }
        return teacherOnPlatForm;
    }

    /**
     * Shows the replay-ready cover; tapping its icon removes the cover, toggles the title bar and
     * starts playback.
     */
    private void replayReadyDisplayView() {
        FileLoger.Log(TAG, "replayReadyDisplayView");
        coursePrepareLayout.setVisibility(View.VISIBLE);
        prepareReplayIV.setVisibility(View.VISIBLE);
        prepareHintTV.setText(R.string.fc_replay_ready_text);
        prepareIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursePrepareLayout.setVisibility(View.GONE);
                if (replayWrapper != null) {
                    showTitleAndStatusbarawhile();
                    replayWrapper.startPlayFromOut();
                }
                FileLoger.Log(TAG, "click start replay button");
            }
        });
        replayHintIV.setVisibility(View.VISIBLE);
        replayHintLandscapeIV.setVisibility(View.VISIBLE);
    }


    /**
     * Joins only for unfinished classes. A numeric user id is used as is; a non-numeric id, or
     * "0", leaves 0 and takes the absolute value of MD5Util.generateFakeUUID instead. For example
     * "12345" stays 12345.
     */
    private void initScribble() {
        if (joinRoomInfo != null && joinRoomInfo.getClassInfo().getClassState() != ClassStatus.CLASS_OVER) {
            int useridint = 0;
            String userid = joinRoomInfo.getUser().getUserId();
            try {
                useridint = Integer.parseInt(userid);
            } catch (Exception e) {
            }
            if (useridint == 0) {
                MD5Util.generateFakeUUID(userid);
                useridint = Math.abs((int) MD5Util.generateFakeUUID(userid));
            }
            String roomid = joinRoomInfo.getClassInfo().getClassID();

            scribbleManager = ScribbleManager.getsInstance();

            CloudConfigManager configManager = CloudConfigManager.getInstance();
            String scribbleHost = configManager.getScribbleServerAddress();

            // The whiteboard room is joined (and the join reported) only when a scribble host is configured and
            // getPublishDocumentByVideo is the string "false". Any other value, including null,
            // takes the error-log branch.
            if (!TextUtils.isEmpty(scribbleHost) && "false".equals(configManager.getRoomLevelConfig().getData().getPublishDocumentByVideo())) {

                String extra = String.format(Locale.ENGLISH, "host-%s,%s", scribbleHost, roomid);
                ReportManager.reportKeyEvent("tuya_join", extra);

                String logmsg=String.format(Locale.ENGLISH,"init scribble:room:%s,user:%d",roomid,useridint);
                FileLoger.Log(TAG,logmsg);
                roomService = scribbleManager.getOldRoomService();
                pageManager = scribbleManager.getOldPageManager();
                roomService.setScribbleInteractiveListener(this);
                // The old room and page services are taken from the SDK singleton, this activity
                // gets the callbacks, and the connection goes to the configured host on port 9311.
                roomService.connect(scribbleHost, 9311, roomid, 2, 2, useridint);
                scribbleInit = true;

            } else {
                FileLoger.Log("error", "scribble init failed:address is null");
            }
        }
    }

    /**
     * Reports a rejoin when a connect follows a drop after the first join, and reports a drop only
     * once per connected period. Trace: connect (no report), join (first join), drop (disconnect
     * reported), connect (rejoin reported).
     */
    @Override
    public void onConnectStatus(boolean connected, Exception error) {
        FileLoger.Log("scribble", "onConnectStatus:" + connected);
        if (connected) {
            if (isScribbleJoinedOnce && isScribbleDisconnect) {
                ReportManager.reportScribbleEnterRoomRet(0,"2","rejoin");
            }
            isScribbleDisconnect = false;
        } else {
            if (isScribbleJoinedOnce && !isScribbleDisconnect) {
                String extra = "net error:";
                if (error != null) {
                    extra += error.getMessage();
                }
                ReportManager.reportKeyEvent("tuya_disconnect", extra);
            }
            isScribbleDisconnect = true;
        }
    }

    /**
     * The first successful join is reported once; a failed join is reported only before any
     * success.
     */
    @Override
    public void onEnterRoomStatus(boolean joined) {
        FileLoger.Log("scribble", "onEnterRoomStatus:" + joined);
        if (joined) {
            if (!isScribbleJoinedOnce) {
                ReportManager.reportScribbleEnterRoomRet(0,"1","firstjoin");
                isScribbleJoinedOnce = true;
            }
            isScribbleDisconnect = false;
        } else {
            if (!isScribbleJoinedOnce) {
                ReportManager.reportScribbleEnterRoomRet(1,"1","firstjoin");
            }
        }
    }

    @Override
    public void onExitRoomStatus(boolean b) {
        FileLoger.Log("scribble", "onExitRoomStatus");
        // After an exit both flags are false, so the next connect reports no rejoin and the next
        // join reports a first join.
        isScribbleJoinedOnce = false;
        isScribbleDisconnect = false;
    }


    /**
     * Empty times are ignored; TimeUtils' value is divided by 1000 and used as the clock's
     * starting count in seconds.
     */
    private void updateClassStartTime(String actualStartTime) {
        if (!TextUtils.isEmpty(actualStartTime)) {
            long starttime = TimeUtils.getMsgTimeSpan(actualStartTime) / 1000;
            startClassTimer(starttime);
        }
    }

    /**
     * The base is set to now, and each tick adds the whole seconds elapsed to the starting offset.
     * For example an offset of 125 ten seconds later gives 135, shown as "02 : 15".
     */
    private void startClassTimer(final long seconds) {
        chrono.stop();
        chrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                long countUp = 0;
                countUp = (SystemClock.elapsedRealtime() - chrono.getBase()) / 1000 + seconds;
                displayClassTime(countUp);
            }
        });
        chrono.setBase(SystemClock.elapsedRealtime());
        chrono.start();
    }

    /**
     * Negative values show dashes. Minutes are not wrapped at 60, so 3725 seconds shows "62 : 05".
     */
    private void displayClassTime(long seconds) {
        if (seconds < 0) {
            courseTimeTV.setText("-- : --");
            courseTimeLandscapeTV.setText("-- : --");
        } else {
            long minutes = seconds / 60;
            String FORMAT = "%02d : %02d";
            String notes = String.format(Locale.ENGLISH, FORMAT, minutes, seconds % 60);
            courseTimeTV.setText(notes);
            courseTimeLandscapeTV.setText(notes);
        }
    }

    /**
     * Flips the shared flag; the replay bar follows only when needDisplayReplayControlBar allows
     * it, and the title bar always follows.
     */
    private void showTitleAndStatusbarawhile() {
        isShowTitleBar = !isShowTitleBar;
        if (needDisplayReplayControlBar()) {
            showControlBarAWhile(isShowTitleBar);
        }
        showTitleawhile(isShowTitleBar);
    }


    /**
     * Hiding is immediate. Showing bumps the counter and schedules a 5 second hide that runs only
     * if no later show happened, so repeated taps extend the time instead of cutting it short.
     */
    private void showTitleawhile(boolean show) {
        LinearLayout tmpLayout = titleBar;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tmpLayout = titleBarLandscape;
        }
        final LinearLayout titlebarLayout = tmpLayout;
        if (!show) {
            titlebarLayout.setVisibility(View.GONE);
        } else {
            indexTitlebarDisplay++;
            final int clickIndex = indexTitlebarDisplay;
            titlebarLayout.setVisibility(View.VISIBLE);
            titlebarLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickIndex == indexTitlebarDisplay) {
                        titlebarLayout.setVisibility(View.GONE);
                        isShowTitleBar = false;
                    }
                }
            }, 5000);
        }
    }


    /**
     * Same counter scheme as the title bar, with its own counter; its timer also clears the shared
     * toggle flag.
     */
    private void showControlBarAWhile(boolean show) {
        if (!show) {
            replayBarLayout.setVisibility(View.GONE);
        } else {
            replayBarLayout.setVisibility(View.VISIBLE);
            indexStatusbarDisplay++;
            final int clickIndex = indexStatusbarDisplay;
            replayBarLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickIndex == indexStatusbarDisplay) {
                        isShowTitleBar = false;
                        replayBarLayout.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        }
    }

    /**
     * The confirm button finishes the activity; while stopped the tip is skipped.
     */
    private void popRoomExpiredTip() {
        if (!isActivityPause) {
            PopTipFragmentDialog dlg = new PopTipFragmentDialog();
            dlg.setHitText(getResources().getString(R.string.fc_room_expired_text));
            dlg.setConfirmListener(new PopTipFragmentDialog.OnUserClickListener() {
                @Override
                public void onUserClickTipButton() {
                    finish();
                }
            });
            dlg.show(getSupportFragmentManager(), "poptip");
            FileLoger.Log("error", "room is not ready,exit");
        }
    }

    private void popReplayErrorTip() {
        if (!isActivityPause) {
            PopTipFragmentDialog dlg = new PopTipFragmentDialog();
            dlg.setHitText(getResources().getString(R.string.fc_replay_error_happen_text));
            dlg.show(getSupportFragmentManager(), "poptip");
        }
    }

    private void popGetConfigInfoFailedDlg() {
        if (!isActivityPause) {
            PopTipFragmentDialog dlg = new PopTipFragmentDialog();
            dlg.setHitText(getResources().getString(R.string.fc_get_config_failed_text));
            dlg.show(getSupportFragmentManager(), "poptip");
        }
    }

    /**
     * Shows the scheduled time span only when both times and the formatted result are non-empty;
     * otherwise the hint is hidden. Join info must be non-null.
     */
    private void displayClassTimeHint() {
        String startTime = joinRoomInfo.getClassInfo().getSchedualStartTime();
        String endTime = joinRoomInfo.getClassInfo().getSchedualEndTime();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String timeStr = TimeUtils.getClassTimeSpaceStr(startTime, endTime);
            if (!TextUtils.isEmpty(timeStr)) {
                prepareTimeHintTV.setText(timeStr);
                prepareTimeHintTV.setVisibility(View.VISIBLE);
                return;
            }
        }
        prepareTimeHintTV.setVisibility(View.GONE);
    }

    /**
     * Short toast that is skipped while the activity is stopped.
     */
    private void safeToast(String text) {
        if (!isActivityPause) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the current notice text in a dialog; the red dots are cleared even when the dialog is
     * skipped while stopped.
     */
    private void displayNoticeDlg() {
        if(!isActivityPause){
            String msg = noticeText.getText().toString();
            PopTipFragmentDialog dlg = new PopTipFragmentDialog();
            dlg.setHitText(msg);
            dlg.show(getSupportFragmentManager(), "noticeboard");
        }
        noticeRedDotIV.setVisibility(View.INVISIBLE);
        noticeReddotLandscapeIV.setVisibility(View.INVISIBLE);
    }

    /**
     * Locks the requested orientation, then watches the sensor. When the sensor recover callback
     * fires, rotation is handed back to the sensor and watching stops. The helper is created once
     * and restarted with each new lock.
     */
    private void userSetOrientationPolicy(int orientation) {
        setRequestedOrientation(orientation);
        isManualFullScreen = true;
        if (orientationSensor == null) {
            orientationSensor = new OrientationBySensorRecover();
            orientationSensor.init(getApplicationContext(), new OrientationBySensorRecover.RecoverListener() {
                @Override
                public void RecoverSensor() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    orientationSensor.stop();//停止，不一直跟随旋转
                }
            });
        }
        orientationSensor.start(orientation);
    }


    /**
     * Replay sizing applies only once the class is over; the orientation is read from the
     * resources.
     */
    private void adjustReplayLayoutByOrientation() {
        ClassStatus status = ClassStatus.CLASS_PREPARE;
        if (joinRoomInfo != null) {
            status = joinRoomInfo.getClassInfo().getClassState();
        }
        if (status == ClassStatus.CLASS_OVER) {
            int currentOrientation = getResources().getConfiguration().orientation;
            adjustReplayLayoutByOrientationInner(status, currentOrientation);
        }
    }

    /**
     * Portrait lets the replay fill its container. Landscape hides the right column, widens the
     * slide area to full width and centres a 4:3 player on the short side, for example 1440 px
     * wide on a 1080 px short side.
     */
    private void adjustReplayLayoutByOrientationInner(ClassStatus status, int currentOrientation) {
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams paramreplayview = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            replayVedioView.setLayoutParams(paramreplayview);
        }
        else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            rightLandscapeLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams paramleft = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            pptAreaLandscapeLayout.setLayoutParams(paramleft);

            int replayVedioWidth = screenPorWidth * 4 / 3;
            FrameLayout.LayoutParams paramreplayview = new FrameLayout.LayoutParams(replayVedioWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            paramreplayview.gravity = Gravity.CENTER_HORIZONTAL;
            replayVedioView.setLayoutParams(paramreplayview);
        }
    }


    /**
     * Levels 1 to 7 select matching icons; any other level, including 0 and negatives, uses the
     * base icon, and both orientations always show the same icon.
     */
    void updateTeacherVolume(int level) {
        int iconId = R.drawable.fc_teacher_volume_image00;
        switch (level) {
            case 1:
                iconId = R.drawable.fc_teacher_volume_image01;
                break;
            case 2:
                iconId = R.drawable.fc_teacher_volume_image02;
                break;
            case 3:
                iconId = R.drawable.fc_teacher_volume_image03;
                break;
            case 4:
                iconId = R.drawable.fc_teacher_volume_image04;
                break;
            case 5:
                iconId = R.drawable.fc_teacher_volume_image05;
                break;
            case 6:
                iconId = R.drawable.fc_teacher_volume_image06;
                break;
            case 7:
                iconId = R.drawable.fc_teacher_volume_image07;
                break;
        }
        teacherVolumeLandscapeIV.setImageResource(iconId);
        teacherVolumeIV.setImageResource(iconId);
    }

    /**
     * Modal confirm dialog; only confirming finishes the activity.
     */
    private void exitClassRoomTip() {
        PopOkCancelFragmentDialog dlg = new PopOkCancelFragmentDialog();
        dlg.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {
            @Override
            public void onOkCancelSelect(boolean selResult) {
                if (selResult) {
                    finish();
                }
            }
        });
        dlg.setHitText(getString(R.string.fc_sure_to_leave_text));
        dlg.setModelDialog(true);
        dlg.show(getSupportFragmentManager(), "EditNameDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    /**
     * Expects loadingImageView's background to be an AnimationDrawable, since it is cast and
     * started here.
     */
    private void startLoadingProcessDlg() {
        if (proccessMaskLayout != null) {
            proccessMaskLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
            if (imageView != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.start();
            }
        }
    }

    /**
     * The mask is hidden only when the loading image is found, together with stopping its
     * animation.
     */
    private void stopLoadingProcessDlg() {
        if (proccessMaskLayout != null) {
            ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
            if (imageView != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.stop();
                proccessMaskLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each run uploads errors and posts the next, so uploads repeat every 30 seconds on
     * pptWebview's handler.
     */
    private void reportErrorMessage() {
        if (pptWebview != null) {
            pptWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReportManager.postErrorRequest();
                    reportErrorMessage();
                }
            }, 30000);
        }
    }

    /**
     * Same self-reposting 30 second loop on chatWebview's handler, started from initModules.
     */
    private void reportQuality() {
        if (chatWebview != null) {
            chatWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QualityStateManager.getInstance().reportQuality();
                    reportQuality();
                }
            }, 30000);
        }
    }

    /**
     * Request code LOG_FILE_WRITE_EXTERNAL_STORAGE is the storage permission asked for in onCreate, and AUTHORIZE_MIC_RECORD_AUDIO the microphone
     * asked for before publishing. A late grant of AUTHORIZE_MIC_RECORD_AUDIO publishes the streamId saved in
     * publishAudioStream.
     */
    @Override
    public void doSuccess(int requestCode, String[] perms) {
        switch (requestCode){
            case LOG_FILE_WRITE_EXTERNAL_STORAGE:
                FileLoger.Log(TAG, "onCreate");
                break;
            case AUTHORIZE_MIC_RECORD_AUDIO:
                vedioWrapper.publishUrl(streamId);
                break;
            default:
                break;
        }
    }

    /**
     * A refusal shows a toast and passes the denied permissions with a note to
     * checkDeniedPermissionsNeverAskAgain. Nothing is published for code AUTHORIZE_MIC_RECORD_AUDIO.
     */
    @Override
    public void doFailed(int requestCode, String[] perms) {
        switch (requestCode) {
            case LOG_FILE_WRITE_EXTERNAL_STORAGE:
                Log.d(TAG, "FCClassRoomActivity onCreate");
                ToastUtils.show(context, context.getString(R.string.rationale_write_sdcard_failed));
                checkDeniedPermissionsNeverAskAgain(getString(R.string.rationale_write_sdcard_note), perms);
                break;
            case AUTHORIZE_MIC_RECORD_AUDIO:
                ToastUtils.show(context, context.getString(R.string.rationale_record_audio_failed));
                checkDeniedPermissionsNeverAskAgain(getString(R.string.rationale_record_audio_note), perms);
                break;
            default:
                break;
        }
    }
}
