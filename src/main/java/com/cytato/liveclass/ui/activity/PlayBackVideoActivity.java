/*
 * Plays back a recorded class on a screen that can also show the class chat. onCreate takes the
 * join info from saved state or the intent and stores it in LiveClassManager. It then asks for the
 * room's cloud config and checks with the server whether replay is still allowed. Only a
 * successful config callback builds the line picker, message channel, chat page, state wrapper,
 * image viewer and, last, the replay player, so these stay null until then. Channel messages that
 * arrive while the activity is stopped are cached and processed on resume. Taps toggle the title
 * and replay bars, each hiding itself after five seconds.
 */
package com.cytato.liveclass.ui.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cytato.liveclass.R;
import com.cytato.liveclass.adapter.SelectLinesAdapter;
import com.cytato.liveclass.entity.JoinRoomResult;
import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.notify.CloudConfigManagerNotify;
import com.cytato.liveclass.interfaces.notify.ReplayWrapperNotify;
import com.cytato.liveclass.interfaces.notify.StateChangedNotify;
import com.cytato.liveclass.interfaces.webview.ChatPageNotifyIterface;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.request.HttpRequestManager;
import com.cytato.liveclass.ui.dialog.PopChatInPutDialog;
import com.cytato.liveclass.ui.dialog.PopOkCancelFragmentDialog;
import com.cytato.liveclass.ui.dialog.PopTipFragmentDialog;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.PopupWindow7Utils;
import com.cytato.liveclass.utils.ScreenUtils;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.widget.CustomExoPlayerView;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.liveclass.widget.ImageWatcher;
import com.cytato.liveclass.wrapper.ChatViewWrapper;
import com.cytato.liveclass.wrapper.MsgChannelWrapper;
import com.cytato.liveclass.wrapper.ReplayWrapper;
import com.cytato.liveclass.wrapper.StateControlWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PlayBackVideoActivity extends BaseActivity implements BaseActivity.IPermissionDone {

    private static final String TAG = "PlayBackVideoActivity";

    /**
     * Shown and hidden together with the course prepare overlay; hidden once playback starts.
     */
    @BindView(R.id.ciCameraIcon)
    ImageView mImageViewNoTeacherTag;

    @BindView(R.id.img_chat_input)
    ImageView mImageViewChatTag;

    /**
     * Passed as the source view when a chat picture is opened in the image viewer.
     */
    @BindView(R.id.ciFullScreen)
    ImageView mImgHookv;

    /**
     * Hidden five seconds after initView, then shown or hidden again by taps on the screen.
     */
    @BindView(R.id.topShadeView)
    View mLayoutTitleBar;

    @BindView(R.id.all)
    FrameLayout mFlAreaAll;

    @BindView(R.id.chatWebView)
    CustomWebView mChatWebView;

    @BindView(R.id.tvTeacherName)
    TextView mTVTeacherName;

    @BindView(R.id.tvNumber)
    TextView mTvNumber;

    @BindView(R.id.tv_notice_tip)
    TextView mTVNoticeBar;


    @BindView(R.id.textViewPrepare)
    TextView mTextViewPrepare;

    /**
     * Drives startClassTimer; its base is reset to the current elapsed realtime on each start.
     */
    @BindView(R.id.chronometerTime)
    Chronometer mChronometerTime;
    //old replay ui

    @BindView(R.id.videoView_old)
    CustomExoPlayerView replayVideoViewOld;

    /**
     * Shown by initReplayModule(true), which hides the old player view.
     */
    @BindView(R.id.videoView_new)
    CustomExoPlayerView replayVideoViewNew;

    /**
     * Handed to ReplayWrapper as its control bar and also toggled by taps.
     */
    @BindView(R.id.replay_bar)
    LinearLayout replayBarLayout;

    @BindView(R.id.sbChangeProgress)
    SeekBar replayProcessSeekBar;

    @BindView(R.id.replay_start)
    ImageView replayStartIV;

    @BindView(R.id.tvChangePosition)
    TextView replayTimeTV;

    @BindView(R.id.tvChangeTotalTime)
    TextView replayTimeTotalTV;

    @BindView(R.id.video_container)
    FrameLayout replayBarContainer;

    //prepare ui
    @BindView(R.id.replay_prepare_layout)
    FrameLayout coursePrepareLayout;

    /**
     * Set to a finished-class prefix plus the title, and only when the title is not empty.
     */
    @BindView(R.id.course_hint_title)
    TextView courseTitleTV;

    /**
     * Shared by the scheduled time range from initView and the running timer text, so whichever
     * runs last wins.
     */
    @BindView(R.id.course_time)
    TextView courseTimeTV;

    @BindView(R.id.prepare_icon)
    ImageView prepareIconIV;

    @BindView(R.id.replay_hint)
    TextView prepareHintTV;

    @BindView(R.id.prepare_replay)
    ImageView prepareReplayIV;

    @BindView(R.id.replay_hint_tv)
    TextView replayHintIV;

    @BindView(R.id.replay_title_back)
    ImageView backBtn;

    @BindView(R.id.rlSelectLines)
    LinearLayout rlSelectLines;

    /**
     * The popup is built once and reused; later calls only recompute its offset and show it again.
     */
    @OnClick(R.id.rlSelectLines)
    public void showSelectLinesPrompt() {
        if (mSelectLinesPop == null) {
            View popupWindowLayout = LayoutInflater.from(this).inflate(R.layout.popup_window_select_lines_layout, null);
            mSelectLinesPop = new PopupWindow(popupWindowLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Focusable and outside-touchable, so a tap outside the popup dismisses it.
            mSelectLinesPop.setOutsideTouchable(true);
            // 去掉popwindow弹出的边框
            mSelectLinesPop.setBackgroundDrawable(new ColorDrawable(0));
            RecyclerView recyclerViewLines = (RecyclerView) popupWindowLayout.findViewById(R.id.recycler_view_lines);
            recyclerViewLines.setLayoutManager(new LinearLayoutManager(this));

            // Positions are zero-based, so the label reads "线路1" for position 0. The popup closes
            // after the line is switched.
            mSelectAdapter.setOnItemClickListener(new SelectLinesAdapter.ItemClickListener() {
                @Override
                public void OnItemClick(String item, int position) {
                    switchLine(position);
                    if (textViewSelectLines != null) {
                        textViewSelectLines.setText("线路" + (position + 1));
                    }
                    if (textViewSelectLines != null) {
                        textViewSelectLines.setText("线路" + (position + 1));
                    }
                    if (mSelectLinesPop.isShowing()) {
                        mSelectLinesPop.dismiss();
                    }
                }
            });
            recyclerViewLines.setAdapter(mSelectAdapter);
        }

        // Recomputed on every show because it depends on the current screen size and the measured
        // popup width.
        offsetDx = calculatedPopWindowOffset(mSelectLinesPop.getContentView());
        // The horizontal offset is moved 60 pixels left of the computed value, and the popup is
        // placed 10 pixels down.
        PopupWindow7Utils.showAtLocation(mSelectLinesPop, textViewSelectLines, offsetDx - 60, 10);
    }

    /**
     * Measures the popup with no size limits and subtracts its width from the longer screen side.
     * For example, a 1920x1080 screen and a 300-pixel popup give 1620.
     */
    private int calculatedPopWindowOffset(View popupWindowLayout) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupWindowLayout.measure(w, h);
        int popWindowWidth = popupWindowLayout.getMeasuredWidth();
        int screenW = ScreenUtils.getScreenWidth(this);
        int screenH = ScreenUtils.getScreenHeight(this);
        // Taking the larger of width and height gives the same result whether the screen size is
        // reported in portrait or landscape order.
        int offsetDx = (screenW > screenH ? screenW : screenH) - popWindowWidth;
        return offsetDx;
    }

    @BindView(R.id.rl_select_lines_text)
    TextView textViewSelectLines;


    /**
     * Created only after the cloud config succeeds; null before that.
     */
    StateControlWrapper stateWrapper;

    ChatViewWrapper chatWrapper;

    MsgChannelWrapper msgWrapper;

    ReplayWrapper replayWrapper;

    //多次双击后，只响应最后一次
    private long indexTitleBarDisplay = 0;
    /**
     * Each toggle increments its counter, and a delayed hide runs only if the counter still equals
     * the value captured when the hide was posted.
     */
    private long indexReplayBar = 0;


    /**
     * Built in initImageWatcher once the cloud config succeeds; until then it is null.
     */
    ImageWatcher vImageWatcher;
    private PopupWindow mSelectLinesPop;

    /**
     * Registered with MsgChannelManager under the "Stream" key in initMsgChannel.
     */
    MsgChannelManager.RecvListener mStremListener;
    StateChangedNotify stateNotifyListener;

    /**
     * Set true in onStop and false in onResume, not in onPause. It decides whether messages are
     * cached and whether toasts and dialogs appear.
     */
    private boolean isActivityPause;

    /**
     * Holds raw message JSON received while stopped. onResume processes it in arrival order.
     */
    private ArrayList<String> cachedCmdMsgs = new ArrayList<>();

    /**
     * Restored from saved state when present, otherwise taken from the intent; it is written back
     * in onSaveInstanceState.
     */
    private WCRClassJoinInfo joinRoomInfo;

    private SelectLinesAdapter mSelectAdapter = new SelectLinesAdapter();
    private int offsetDx = 0;


    /**
     * Filled from the cloud config's VOD URLs. The index of each entry matches the adapter
     * position used by switchLine.
     */
    private List<String> replayLinesList = new ArrayList<>();
    /**
     * Starts at 0, the first line, and is reported as the "from" line on the next switch.
     */
    private int currentLinePos = 0;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_replay_video_layout;
    }

    /**
     * requestWindowFeature must be called before any content view is set, so the window flags come
     * before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // State saved by onSaveInstanceState takes priority, so a recreated activity keeps the
        // same class.
        if (savedInstanceState != null) {
            joinRoomInfo = (WCRClassJoinInfo) savedInstanceState.getSerializable("joinInfo");
            FileLoger.Log(TAG,"PlayBackVideoActivity onCreate savedInstanceState is not null!");
        } else {
            joinRoomInfo = (WCRClassJoinInfo) getIntent().getExtras().getSerializable("joinInfo");
            FileLoger.Log(TAG,"PlayBackVideoActivity onCreate savedInstanceState is null!");
        }
        // The log line is written at once only when the call returns true. Otherwise the result of
        // request code LOG_FILE_WRITE_EXTERNAL_STORAGE arrives through doSuccess or doFailed.
        if (requestPermissions(LOG_FILE_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                R.string.rationale_log_file)) {
            FileLoger.Log(TAG,"onCreate");
        }

        // Stored globally so that initView, the cloud config request and the reports can read it
        // through LiveClassManager.
        LiveClassManager.getInstance().setClassInfo(joinRoomInfo);

        // The config request is asynchronous; every module that depends on it is created in its
        // callback.
        initCloudConfigManagerNotify();
        ReportManager.reportJoinRoomEvent();

        // initView may call finish when the class info is null. ifReplayAllowed then returns early
        // on its own null check.
        initView();
        ifReplayAllowed();

    }

    private void initView() {
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        if(joinInfo == null) {
            FileLoger.Log(TAG,"initView error joinInfo is null");
            this.finish();
        }else{
            String courseTitle = joinInfo.getClassInfo().getClassTitle();
            String teacherName = joinInfo.getClassInfo().getTeacherName();
            displayClassTime(joinInfo);
            mTVTeacherName.setText(teacherName);
            prepareHintTV.setText(getResources().getString(R.string.class_ongoing_desc));
            if (!TextUtils.isEmpty(courseTitle)) {
                courseTitleTV.setText("已下课 | " + courseTitle);
            }
            // Fires 5000 ms later and is not guarded by the tap counter, so it hides the title bar
            // even if a tap showed it again.
            mFlAreaAll.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mLayoutTitleBar.setVisibility(View.GONE);
                }
            }, 1000 * 5);

            mTextViewPrepare.setText(getResources().getString(R.string.fc_replay_vedio_buffer_text));
        }
    }


    /**
     * The flag is cleared first, so new messages go straight to processing. The cache is then
     * copied and emptied, so a message added while the copy is processed is neither lost nor
     * iterated twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityPause = false;
        ArrayList<String> pendingCmdMsgs = new ArrayList<>(cachedCmdMsgs);
        cachedCmdMsgs.clear();
        for (String cmd : pendingCmdMsgs) {
            processCmdMsgs(cmd);
        }
        // Null when the cloud config has not succeeded yet.
        if(replayWrapper != null){
            replayWrapper.recoverPlay();
        }
        FileLoger.Log(TAG,"onResume");
    }

    /**
     * Playback pauses only on stop, so a screen covered only partly keeps playing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isActivityPause = true;
        if(replayWrapper != null){
            replayWrapper.pausePlay();
        }
        FileLoger.Log(TAG,"onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("joinInfo", joinRoomInfo);
    }

    /**
     * Empty input only shows a toast; sendChatMsg repeats the same check.
     */
    @OnClick(R.id.img_chat_input)
    public void sendMessage() {
        PopChatInPutDialog dlg = new PopChatInPutDialog();
        dlg.setResultLister(new PopChatInPutDialog.OnOkCancelSelResultListener() {


            @Override
            public void sendMessage(String result) {
                if (!TextUtils.isEmpty(result)) {
                    sendChatMsg(result);
                } else {
                    showToast(R.string.fc_cannotsend_empty_text);
                }


            }
        });
        dlg.show(getSupportFragmentManager(), "sendMsgDialog");
    }

    @OnClick(R.id.all)
    public void screenOnClicked() {
        showOrHideTitleBar();
        showOrHidReplayBar();
    }


    @OnClick(R.id.videoView_old)
    public void screenAllOnClicked() {
        showOrHideTitleBar();
        showOrHidReplayBar();

    }

    /**
     * Example: a tap at 0 s shows the bar (index 1), a tap at 2 s hides it (index 2), and a tap at
     * 3 s shows it again (index 3). The hide posted at 0 s fires at 5 s, sees 1 ≠ 3 and does
     * nothing, so the bar stays until 8 s.
     */
    private void showOrHideTitleBar() {
        indexTitleBarDisplay++;
        if (mLayoutTitleBar.getVisibility() == View.GONE) {
            mLayoutTitleBar.setVisibility(View.VISIBLE);
            final long clickIndex = indexTitleBarDisplay;
            mFlAreaAll.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (clickIndex == indexTitleBarDisplay) {
                        mLayoutTitleBar.setVisibility(View.GONE);
                    }

                }
            }, 1000 * 5);

        } else {
            mLayoutTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same counter scheme as showOrHideTitleBar, applied to the replay control bar.
     */
    private void showOrHidReplayBar() {
        indexReplayBar++;
        if (replayBarLayout.getVisibility() == View.GONE) {
            replayBarLayout.setVisibility(View.VISIBLE);
            final long clickIndex = indexReplayBar;
            mFlAreaAll.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (clickIndex == indexReplayBar) {
                        replayBarLayout.setVisibility(View.GONE);
                    }

                }
            }, 1000 * 5);

        } else {
            replayBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The message is dropped without notice while chatWrapper is still null.
     */
    public void sendChatMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showToast(R.string.fc_cannotsend_empty_text);
        } else {
            if (chatWrapper != null) {
                chatWrapper.sendChatMsg(msg);
            }
        }
    }

    /**
     * The callback either builds the whole playback screen or only reports the failure; nothing is
     * retried.
     */
    private void initCloudConfigManagerNotify() {
        CloudConfigManagerNotify configParaNotify = new CloudConfigManagerNotify() {
            @Override
            public void onGetConfigResult(boolean success, String msg) {
                if (success) {

                    // VOD URLs are separated by ';'. String.split drops trailing empty parts, so
                    // "a;b;" gives two lines.
                    String lines = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getVodUrls();
                    // Arrays.asList returns a fixed-size list, so entries cannot be added or
                    // removed later.
                    replayLinesList = Arrays.asList(lines.split(";"));
                    int size = replayLinesList.size();
                    if(size == 0) {
                        FileLoger.Log(TAG,"get cloud config replayLinesList  size 0");
                    }
                    // The line picker stays invisible for zero or one line.
                    setVideoLinesInfo(replayLinesList);
                    Log.d(TAG, "replayLinesList:" + lines);
                    FileLoger.Log(TAG,"replayLinesList:" + lines);
                    // Channel, chat, state and image modules come first, then the log-file
                    // request. The replay player is built last.
                    initModules();
                    requestUploadLogFileInfo();
                    FileLoger.Log(TAG,"get cloud config success");

                    //for replay
                    initReplayModule(true);
                } else {
                    FileLoger.Log("error", "get cloud config failed" + msg);
                    ReportManager.reportError("common", "5", msg, "","");
                    // The join failure is reported with code 1004 and the user, class and
                    // institution ids.
                    WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
                    ReportManager.reportJoinRoomRet(joinInfo.getUser().getUserId(),joinInfo.getClassInfo().getClassID(),
                            joinInfo.getClassInfo().getInstitutionID(),
                            1004,"get cloud address failed");
                }

            }
        };

        // Without join info no config request is sent, so none of the modules are ever created.
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        if(joinInfo != null)
        {
            String roomId = joinInfo.getClassInfo().getRealClassID();
            CloudConfigManager.getInstance().getCloundConfig(roomId, configParaNotify);
        }
        else {
            ReportManager.reportError("common", "4", "joininfo is null", "","");
        }

    }

    /**
     * The message channel is set up before the chat page and the state wrapper. Its join callback
     * and stream listener check chatWrapper for null, because both can run before these exist.
     */
    private void initModules() {
        ReportManager.reportWhenJoinRoom(joinRoomInfo);

        initMsgChannel();
        initChatPage();
        initStateWrapper();
        initImageWatcher();

    }

    /**
     * The listener and wrapper are created only on the first call, but enterRoom runs on every
     * call.
     */
    private void initMsgChannel() {
        if (msgWrapper == null) {
            initStreamListener();
            MsgChannelManager.getInstance().registeMsgListener("Stream", mStremListener);
            msgWrapper = new MsgChannelWrapper();
        }
        msgWrapper.enterRoom(getApplicationContext(), joinRoomInfo, mChatWebView, new MsgChannelWrapper.joinResultListener() {
            @Override
            public void OnResult(boolean success) {
                // The chat page enters the room whether or not the channel join succeeded; a
                // failure only adds a toast.
                if (chatWrapper != null) {
                    chatWrapper.enterRoom();
                }

                if (!success) {
                    showToast(R.string.fc_channel_enter_failed_text);
                }
            }
        });
    }

    /**
     * While the activity is stopped, messages are queued instead of processed, so dialogs such as
     * forced exit appear only on resume.
     */
    private void initStreamListener() {
        mStremListener = new MsgChannelManager.RecvListener() {
            @Override
            public void onReceive(String jsonstr) {
                Logger.d(jsonstr);
                if (cachedCmdMsgs != null && isActivityPause) {
                    cachedCmdMsgs.add(jsonstr);
                } else {
                    processCmdMsgs(jsonstr);
                }

            }
        };
    }

    /**
     * When the current network is mobile data, the data-usage prompt is shown at once.
     */
    private void initStateWrapper() {
        if (stateWrapper == null) {
            stateWrapper = new StateControlWrapper();
        }
        initStateNotifyListener();
        stateWrapper.init(this, stateNotifyListener);

        if(stateWrapper.getNetState() == PublicEnum.NetState.DATA) {
            displayNetworkFlowTip();
        }
    }

    /**
     * Class start and end times are written onto the shared class info before the chat page shows
     * its tip.
     */
    private void initStateNotifyListener() {
        stateNotifyListener = new StateChangedNotify() {
            @Override
            public void classStart(String unixtime) {
                LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualStartClassTime(unixtime);
                if (chatWrapper != null) {
                    chatWrapper.classStateChangedTip("start", unixtime);
                }

            }

            @Override
            public void classEnd(String unixtime) {
                LiveClassManager.getInstance().getClassInfo().getClassInfo().setActualEndClassTime(unixtime);
                if (chatWrapper != null) {
                    chatWrapper.classStateChangedTip("end", unixtime);
                }

            }

            @Override
            public void classStateChanged(ClassStatus status) {
                // When the class changes to over, replay preparation restarts with flag true. On
                // this path, a missing video or a video still on the server shows a toast instead
                // of setting the prepare hint text.
                if (status == ClassStatus.CLASS_OVER) {
                    if(replayWrapper != null) {
                        replayWrapper.startPrepareForReplay(new ReplayWrapperNotify() {
                            @Override
                            public void replayPrepareReady() {
                                replayReadyDisplayView();
                            }

                            @Override
                            public void replayVedioNotExist() {
                                showToast( R.string.fc_replay_address_invalide_text);
                            }

                            @Override
                            public void replayVedioReadyOnServer() {
                                showToast(R.string.fc_replay_vedio_buffer_text);
                            }

                            @Override
                            public void replayStart() {
                                setCoursePrepareLayout(false);
                            }

                            @Override
                            public void replayErrorHappend() {
                                popReplayErrorTip();
                            }
                        },true);
                    }
                }
            }

            @Override
            public void netStateChanged(PublicEnum.NetState connect) {
                if (connect == PublicEnum.NetState.DATA) {

                    // The reconnect toast appears only when the previous state was OFF and the
                    // activity is visible.
                    if(stateWrapper != null && (stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF) && !isActivityPause()) {
                        showToast(R.string.fc_net_reconnect_hint_text);
                    }
                    displayNetworkFlowTip();
                    ReportManager.reportMediaDevice();

                }
                else if(connect == PublicEnum.NetState.OFF)
                {
                    if(!isActivityPause()) {
                        showToast(R.string.fc_net_disconnect_hint_text);
                    }
                    FileLoger.Log(TAG,"net state changed:Off");
                }
                else if(connect == PublicEnum.NetState.WIFI) {
                    if(stateWrapper != null && (stateWrapper.getNetStateFore() == PublicEnum.NetState.OFF) && !isActivityPause()) {
                        showToast(R.string.fc_net_reconnect_hint_text);
                    }

                    FileLoger.Log(TAG,"net state changed:WIFI");
                    ReportManager.reportMediaDevice();
                }

                // Every state except OFF, both DATA and WIFI, counts as connected for the replay
                // player.
                boolean connected = false;
                if(connect != PublicEnum.NetState.OFF) {
                    connected = true;
                } else {
                    connected = false;
                }

                if(replayWrapper != null) {
                    replayWrapper.netStateChanged(connected);
                }
            }

            @Override
            public void teacherLogStateChanged(boolean online) {

            }

            // For example, 25 is shown as "(25 人)".
            @Override
            public void onlineCountChanged(int count) {
                //更新在线人数
                String countText = String.format(Locale.CHINESE, "%d 人", count);
                mTvNumber.setText("(" + countText + ")");
            }
        };
    }

    /**
     * Called from ReplayWrapper callbacks, so replayWrapper is set by the time the icon is
     * clicked. The click hides the overlay and the camera icon, then starts playback.
     */
    private void replayReadyDisplayView() {
        FileLoger.Log(TAG,"replayReadyDisplayView");
        coursePrepareLayout.setVisibility(View.VISIBLE);
        prepareReplayIV.setVisibility(View.VISIBLE);
        prepareHintTV.setText(R.string.fc_replay_ready_text);
        prepareIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coursePrepareLayout.setVisibility(View.GONE);
                mImageViewNoTeacherTag.setVisibility(View.GONE);
                replayWrapper.startPlayFromOut();
                FileLoger.Log(TAG,"click start replay button");
            }
        });

    }

    /**
     * JSON that does not parse leaves the type empty, so the message matches no branch and is
     * ignored.
     */
    private void processCmdMsgs(String jsonstr) {
        FileLoger.Log(TAG,jsonstr);
        Log.e("processCmdMsgs",jsonstr);
        String stremtype = "";
        try {
            JSONObject json = new JSONObject(jsonstr);
            stremtype = json.optString("api");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("startclass".equals(stremtype) || "endclass".equals(stremtype)
                || "onlinecount".equals(stremtype) || "teacherstate".equals(stremtype)) {

            // The four state message types are forwarded with the raw JSON for StateControlWrapper
            // to parse.
            stateWrapper.processMessages(stremtype, jsonstr);

        } else if ("forceexit".equals(stremtype)) {

            // A cached forceexit is processed in onResume after the flag is cleared, so the dialog
            // still appears once the activity is visible.
            if (!isActivityPause()) {
                final PopTipFragmentDialog dlgtip = new PopTipFragmentDialog();
                dlgtip.setConfirmListener(new PopTipFragmentDialog.OnUserClickListener() {
                    @Override
                    public void onUserClickTipButton() {
                        finish();
                    }
                });
                // The dialog cannot be cancelled, so confirming, which finishes the activity, is
                // the only way out.
                dlgtip.setCancelable(false);
                String hinttext = getResources().getString(R.string.fc_force_exit_text);
                dlgtip.setHitText(hinttext);
                dlgtip.show(getSupportFragmentManager(), "forceexit");
            }
        }


    }

    /**
     * A new ChatViewWrapper is created on every call, replacing any earlier one.
     */
    private void initChatPage() {
        chatWrapper = new ChatViewWrapper();
        chatWrapper.init(getApplicationContext(), mChatWebView, new ChatPageNotifyIterface() {
            @Override
            public void loginStateChanged(int state) {
                String statestr = String.format(Locale.ENGLISH, "state-%d", state);
                ReportManager.reportTipInfo("5", statestr);
            }

            @Override
            public void noticeNotify(String msg) {
                mTVNoticeBar.setText(msg);
            }

            @Override
            public void unspeakState(boolean unspeak) {
                // While chat is muted, the chat input button is hidden.
                if (unspeak) {
                    mImageViewChatTag.setVisibility(View.GONE);
                } else {
                    mImageViewChatTag.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onClickPicture(String imageUrl) {
                showChatImageMessage(mImgHookv, imageUrl);
            }

        });
    }

    /**
     * Exactly one of the two player views is made visible and passed to the wrapper together with
     * the shared control bar views.
     */
    private void initReplayModule(boolean isNew) {
        replayWrapper = new ReplayWrapper();
        replayWrapper.setNew(isNew);
        CustomExoPlayerView replayView = null;
        if(isNew) {
            replayVideoViewNew.setVisibility(View.VISIBLE);
            replayVideoViewOld.setVisibility(View.GONE);
            replayView = replayVideoViewNew;
        } else {
            replayVideoViewNew.setVisibility(View.GONE);
            replayVideoViewOld.setVisibility(View.VISIBLE);
            replayView = replayVideoViewOld;
        }

        replayWrapper.init(getApplicationContext(),
                replayView, replayBarLayout,
                replayStartIV,
                replayTimeTV,
                replayProcessSeekBar,
                replayTimeTotalTV);
        // Preparation here passes flag false, and problems are shown as prepare hint text rather
        // than toasts.
        replayWrapper.startPrepareForReplay(new ReplayWrapperNotify() {
            @Override
            public void replayPrepareReady() {
                replayReadyDisplayView();
            }

            @Override
            public void replayVedioNotExist() {
                setPrepareHintText(R.string.fc_replay_address_invalide_text);
            }

            @Override
            public void replayVedioReadyOnServer() {
                setPrepareHintText(R.string.fc_replay_vedio_buffer_text);
            }

            @Override
            public void replayStart() {
                setCoursePrepareLayout(false);
            }

            @Override
            public void replayErrorHappend() {
                popReplayErrorTip();
            }
        },false);
        // On an error the overlay stays visible without the replay icon. Otherwise the hint
        // switches to ready, the icon is shown and the overlay is hidden.
        replayWrapper.setOnPrepareListener(new ReplayWrapper.OnPrepareErrorListener() {
            @Override
            public void onPrepareError(boolean isError) {

                if(isError) {
                    setPrepareHintText(R.string.fc_replay_address_invalide_text);
                    coursePrepareLayout.setVisibility(View.VISIBLE);
                    prepareReplayIV.setVisibility(View.GONE);
                } else {
                    setPrepareHintText(R.string.fc_replay_ready_text);
                    prepareReplayIV.setVisibility(View.VISIBLE);
                    coursePrepareLayout.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Null-checked because ReplayWrapper callbacks can call it at any time.
     */
    public void setPrepareHintText(int stringRes) {
        if(prepareHintTV != null) {
            prepareHintTV.setText(stringRes);
        }
    }

    /**
     * 显示聊天信息中的图片
     *
     * @param imageView: imageview
     */
    public void showChatImageMessage(ImageView imageView, String url) {

        // The viewer is given a one-item list of views and URLs, so only the tapped picture can be
        // browsed.
        List<ImageView> tempImgList = new ArrayList<>();
        tempImgList.add(imageView);
        List<String> listUrl = new ArrayList<>();
        listUrl.add(url);

        //显示图片
        vImageWatcher.show(imageView, tempImgList, listUrl);
    }

    /**
     * Bridges Picasso's Target callbacks to the viewer's LoadCallback: loaded, failed and
     * placeholder map to ready, failed and started.
     */
    private void initImageWatcher() {
        vImageWatcher = ImageWatcher.Helper.with(this) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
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
                }) // 配置大图的加载器
                .create(); // 创建~

    }

    /**
     * The user id is sent both as uid and as guid, and the class type is the fixed string "1000".
     * A success stores the result in LiveClassManager; a failure is only logged.
     */
    private void requestUploadLogFileInfo() {
        WCRClassJoinInfo joinInfo = LiveClassManager.getInstance().getClassInfo();
        Map<String, String> map = new HashMap<>();
        map.put("uid", joinInfo.getUser().getUserId());
        map.put("classtype", "1000");
        map.put("guid", joinInfo.getUser().getUserId());
        map.put("instid", joinInfo.getClassInfo().getInstitutionID());
        map.put("lesson_id", joinInfo.getClassInfo().getRealClassID());
        RequestManager.executeRequest(Request.Method.POST,
                UrlConfig.FC_UPLOAD_LOG_FILE,
                UploadLogFileInfo.class,
                map,
                new com.android.volley.Response.Listener<UploadLogFileInfo>() {
                    @Override
                    public void onResponse(UploadLogFileInfo uploadLogFileInfo) {
                        LiveClassManager.getInstance().setUploadLogFileInfo(uploadLogFileInfo);
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e(TAG, "onResponse: UPLOAD FILE PATH GET FAILURE " + volleyError.getMessage());
                    }
                }, PlayBackVideoActivity.this);


    }

    /**
     * Each release is null-checked because the modules exist only if the cloud config succeeded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgWrapper != null) {
            msgWrapper.leaveRoom();
        }

        if(stateWrapper != null) {
            stateWrapper.uninit();
        }

        if (replayWrapper != null) {
            replayWrapper.uninit();
        }
    }

    /**
     * Writes the log line that onCreate skipped while the storage permission was still pending.
     */
    @Override
    public void doSuccess(int requestCode, String[] perms) {
        FileLoger.Log(TAG,"file log success");
    }

    /**
     * When the permission is refused nothing is logged, and the activity carries on.
     */
    @Override
    public void doFailed(int requestCode, String[] perms) {

    }

    @OnClick(R.id.replay_title_back)
    public void titleBarBackClicked() {

        exitClassRoomTip();
    }

    /**
     * The camera icon always follows the overlay's visibility.
     */
    public void setCoursePrepareLayout(boolean isShow) {
        if (coursePrepareLayout != null) {
            if(isShow) {
                coursePrepareLayout.setVisibility(View.VISIBLE);
                mImageViewNoTeacherTag.setVisibility(View.VISIBLE);
            } else {
                coursePrepareLayout.setVisibility(View.GONE);
                mImageViewNoTeacherTag.setVisibility(View.GONE);
            }
        }
    }

    private void showToast(int stringRes) {
        String text = getResources().getString(stringRes);
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    public boolean isActivityPause() {
        return isActivityPause;
    }

    /**
     * Choosing OK stops playback by finishing the activity; the cancel button continues playback.
     */
    public void displayNetworkFlowTip() {
        if (!isStop) {
            PopOkCancelFragmentDialog dlg = new PopOkCancelFragmentDialog();
            dlg.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {
                @Override
                public void onOkCancelSelect(boolean result) {
                    if (result) {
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
     * Empty input is ignored. Otherwise the value from TimeUtils is divided by 1000 and passed to
     * the timer as seconds already elapsed.
     */
    public void updateClassStartTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            long startTime = TimeUtils.getMsgTimeSpan(time) / 1000;

            startClassTimer(startTime);
        }
    }

    /**
     * Each tick adds the seconds since the reset base to the starting offset. With an offset of
     * 120, five seconds later it shows 125, "02 : 05".
     */
    private void startClassTimer(final long seconds) {
        mChronometerTime.stop();
        mChronometerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long countUp = (SystemClock.elapsedRealtime() - mChronometerTime.getBase()) / 1000 + seconds;
                displayClassTime(countUp);
            }
        });

        mChronometerTime.setBase(SystemClock.elapsedRealtime());
        mChronometerTime.start();
    }

    /**
     * Expects the start as a date and a time separated by a space, the date split on '-' and the
     * time on ':'. Only the end's time is used, giving "(Y年M月D日 hh:mm-hh:mm)". Any parse failure
     * is caught and leaves the text unchanged.
     */
    private void displayClassTime(WCRClassJoinInfo joinRoomInfo) {
        try {
            String startTime = joinRoomInfo.getClassInfo().getSchedualStartTime();
            String endTime = joinRoomInfo.getClassInfo().getSchedualEndTime();
            List<String> listStartTime = new ArrayList<>();
            listStartTime = Arrays.asList(startTime.split(" "));
            List<String> listEndTime = new ArrayList<>();
            listEndTime = Arrays.asList(endTime.split(" "));
            String[] yearMonth = listStartTime.get(0).split("-");
            String[] timeStartArray = listStartTime.get(1).split(":");
            String[] timeEndArray = listEndTime.get(1).split(":");
            String result = "(" + yearMonth[0] + "年" + yearMonth[1] + "月" + yearMonth[2] + "日 " + timeStartArray[0] + ":" + timeStartArray[1] + "-" + timeEndArray[0] + ":" + timeEndArray[1] + ")";
            courseTimeTV.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "displayClassTime error---");
        }
    }

    /**
     * Negative input shows a placeholder. The hours field appears only from one hour up: 3725
     * gives "01 : 02 : 05" and 125 gives "02 : 05".
     */
    public void displayClassTime(long seconds) {
        if (seconds < 0) {
            courseTimeTV.setText("--:--:--");
        } else {
            String notes;
            String FORMAT;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            minutes %= 60;

            if (hours < 1) {
                FORMAT = "%02d : %02d";
                notes = String.format(Locale.ENGLISH, FORMAT, minutes, seconds % 60);
            } else {
                FORMAT = "%02d : %02d : %02d";
                notes = String.format(Locale.ENGLISH, FORMAT, hours, minutes, seconds % 60);
            }
            courseTimeTV.setText(notes);

        }

    }

    /**
     * Not shown while the activity is stopped, and the error is not queued for later.
     */
    public void popReplayErrorTip()
    {
        if(!isActivityPause()) {
            final PopTipFragmentDialog dlg = new PopTipFragmentDialog();
            dlg.setHitText(getResources().getString(R.string.fc_replay_error_happen_text));
            dlg.show(getSupportFragmentManager(), "poptip");
        }
    }

    /**
     * Both the back key and the title back button come here; only confirming reports the leave
     * event and finishes.
     */
    private void exitClassRoomTip() {
        PopOkCancelFragmentDialog dlg = new PopOkCancelFragmentDialog();
        dlg.setResultLister(new PopOkCancelFragmentDialog.OnOkCancelSelResultListener() {


            @Override
            public void onOkCancelSelect(boolean result) {
                if (result) {
                    ReportManager.reportLeaveRoomEvent();
                    finish();
                }
            }
        });
        dlg.setHitText(getString(R.string.fc_sure_to_leave_text));
        dlg.setModelDialog(true);
        dlg.show(getSupportFragmentManager(), "EditNameDialog");
    }

    /**
     * The switch is reported with the old and new indexes and URLs before currentLinePos is
     * updated, so the report gets the previous line. It does nothing before the player exists.
     */
    private void switchLine(int pos) {
        if (replayWrapper != null) {
            String line = replayLinesList.get(pos);
            Log.d(TAG, "switchLine -- " + line);
            ReportManager.reportReplayChangeLine(currentLinePos, pos,replayLinesList.get(currentLinePos), replayLinesList.get(pos));
            currentLinePos = pos;
            replayWrapper.switchReplayLine(line);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the picker's space in the layout.
     */
    public void setVideoLinesInfo(List<String> linesInfo) {
        if (linesInfo.size() <= 1) {
            rlSelectLines.setVisibility(View.INVISIBLE);
        } else {
            rlSelectLines.setVisibility(View.VISIBLE);
            mSelectAdapter.setCurrentVisible(true);
        }
        mSelectAdapter.setData(linesInfo);
    }

    /**
     * super is not called, so the back key never closes the screen without the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        exitClassRoomTip();

    }

    /**
     * Sends the class id, not the real class id used for the cloud config. Only a status of "0"
     * acts; an empty body, other statuses, parse errors and failures leave playback running.
     */
    private void ifReplayAllowed(){
        if(joinRoomInfo == null) {
            Logger.e("PlayBackVideoActivity joinRoomInfo is null");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("lesson_id", joinRoomInfo.getClassInfo().getClassID());
        Log.d(TAG,"ifReplayAllowed lesson_id:"+joinRoomInfo.getClassInfo().getClassID()+" url: "+UrlConfig.REPLAY_ALLOW);

        HttpRequestManager.requestManager.getReportClient().request(map, UrlConfig.REPLAY_ALLOW, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        Log.d(TAG,"ifReplayAllowed onResponse empty body " + response.code());
                        return;
                    }
                    // The response body can be read only once, so its text is kept in result.
                    String result = response.body().string();
                    Log.d(TAG,"ifReplayAllowed onResponse  " + result);
                    JoinRoomResult joinRoomResult = Json.get().toObject(result, JoinRoomResult.class);
                    if (joinRoomResult != null ) {
                        if("0".equals(joinRoomResult.getStatus())) {
                            showReplayTimeOut();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG,"ifReplayAllowed onFailure  ");
            }
        });

    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity.
     */
    private void showReplayTimeOut() {
        PopTipFragmentDialog dlg = new PopTipFragmentDialog();
        dlg.setHitText(getResources().getString(R.string.fc_replay_authorize_is_time_out));
        dlg.setCancelable(false);
        dlg.setConfirmListener(new PopTipFragmentDialog.OnUserClickListener() {
            @Override
            public void onUserClickTipButton() {
                finish();
            }
        });
        dlg.show(getSupportFragmentManager(), "poptip");

    }


}
