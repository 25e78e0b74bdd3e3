/*
 * Runs a student's live-class screen. From the join info passed in, it fetches a chat channel
 * address, joins the message room, logs into a video channel and plays the teacher's stream. It
 * also hands each incoming channel message (stream add or remove, class start or end, counts,
 * interactive and doc commands) to its handler. Two shared fields, classStatus and streamStatus,
 * feed changeViewCourseStatus, which decides what the status panels show; while the group-drop
 * animation runs, those updates are parked in statusDisplay and applied when it finishes. Playback
 * waits for the video login: a stream announced earlier is cached and started from onLoginChannel,
 * and mIsPlaying pairs startPlay with stopPlay, which onStart and onStop also drive. A broadcast
 * receiver adds answer results into a stored energy pool that unlocks the like button.
 */
package com.cytato.liveclass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.vstechlab.easyfonts.EasyFonts;
import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.CachedStatusDisplay;
import com.cytato.liveclass.entity.ChatConfig;
import com.cytato.liveclass.entity.GroupMsg;
import com.cytato.liveclass.entity.MsgBody;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.PraiseCommand;
import com.cytato.liveclass.entity.PraiseCountMsg;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.UpdateRankMsg;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.webview.OnlineDocExecutor;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.MsgSendManager;
import com.cytato.liveclass.manager.OnlineDocManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.RequestManager;
import com.cytato.liveclass.manager.ZegoApiManager;
import com.cytato.liveclass.utils.ClassStatus;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.LogImpl;
import com.cytato.liveclass.utils.LogUtils;
import com.cytato.liveclass.utils.PreferenceUtils;
import com.cytato.liveclass.utils.SoundPoolUtils;
import com.cytato.liveclass.utils.StreamStatus;
import com.cytato.liveclass.utils.TimeUtils;
import com.cytato.liveclass.utils.ToastUtils;
import com.cytato.liveclass.utils.UrlConfig;
import com.cytato.liveclass.widget.CircleImageView;
import com.cytato.liveclass.widget.CustomWebView;
import com.cytato.liveclass.widget.LikeLayout;
import com.cytato.liveclass.widget.RepeatAnimationView;
import com.cytato.liveclass.widget.RewardAnimationView;
import com.cytato.liveclass.widget.TimeOutAnimationView;
import com.cytato.liveclass.widget.WaterWaveView;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;


public class LiveClassActivity extends BaseActivity {
    /**
     * Number of extra chat-address attempts after the first one fails with a network error; with
     * 3, there are at most four requests before giving up.
     */
    public static final int GET_CHAT_RECONNECT_COUNT = 3;

    @BindView(R.id.linerLayout)
    LinearLayout linerLayout;

    @BindView(R.id.ll_course_status)
    LinearLayout llCourseStatus;

    @BindView(R.id.ll_inner_course_status)
    LinearLayout llInnerCourseStatus;

    @BindView(R.id.ll_question_deny)
    RelativeLayout llQuestionDeny;

    @BindView(R.id.switcher_status_bar1)
    RelativeLayout rlMsgBar1;

    @BindView(R.id.switcher_status_bar2)
    RelativeLayout rlMsgBar2;

    @BindView(R.id.switcher_status_bar)
    ViewSwitcher switcherStatusBar;

    @BindView(R.id.chrono)
    Chronometer chrono;

    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;

    @BindView(R.id.tv_status_desc)
    TextView tvStatusDesc;

    @BindView(R.id.tv_profile)
    TextView tvProfile;

    @BindView(R.id.tv_eye)
    TextView tvEye;

    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.tv_team)
    TextView tvTeam;

    @BindView(R.id.waveView)
    WaterWaveView waveView;

    @BindView(R.id.videoView)
    SurfaceView videoView;

    @BindView(R.id.like_layout)
    LikeLayout likeView;

    @BindView(R.id.avatar_player_layout)
    LinearLayout avatarPlayout;

    @BindView(R.id.avatar_linearlayout)
    LinearLayout avatarLayout;

    @BindView(R.id.avatar_profile1)
    CircleImageView avatarImage1;
    @BindView(R.id.avatar_profile2)
    CircleImageView avatarImage2;
    @BindView(R.id.avatar_profile3)
    CircleImageView avatarImage3;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.toolbar_title2)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_time)
    TextView toolbarTime;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Chat channel address returned by the chat-address request; it stays null until that request
     * succeeds, and joinMsgRoom passes it to MsgChannelManager.init.
     */
    String mMsgChatChannel;
    /**
     * URL of the current teacher stream. It starts as "" so that startPlay and stopPlay do nothing
     * until an addStream message sets it.
     */
    String streamId = "";

    /**
     * Retries left for the chat-address request. initData sets it to GET_CHAT_RECONNECT_COUNT,
     * each scheduled retry decrements it, and nothing resets it after a success.
     */
    protected int mGetChatReconnect;
    /**
     * Set once onLoginChannel fires. Until then, dealAddStream only caches the stream instead of
     * playing it.
     */
    boolean zegoLogIn;

    /**
     * Marks a stream that arrived before the video login; onLoginChannel plays streamId and then
     * clears this flag.
     */
    boolean mZegoStreamCached;

    CustomWebView webview;

    RewardAnimationView rewardAnimation;
    RepeatAnimationView repeatAnimation;
    TimeOutAnimationView timeOutAnimation;

    private WCRClassJoinInfo joinRoomInfo;
    /**
     * Class ID without the institution suffix, sent as the "l" parameter of the chat-address
     * request.
     */
    String mOriginRoomId;
    StreamStatus streamStatus;
    ClassStatus classStatus;

    private ZegoAVKit mZegoAVKit;

    /**
     * Keeps initVideo to one SDK init and one channel login per activity instance.
     */
    private boolean mZegoInit;
    /**
     * Set when a removeStream message arrives so the next onPlayStop reports STREAM_REMOVE instead
     * of STREAM_OFF; onPlayStop clears it again.
     */
    private boolean receiveRemoveStream;

    /**
     * mIsPlayAnim is true from the start of the group-drop animation until 2 s after it ends, and
     * tells changeViewCourseStatus to defer panel text. mIsPlaying stops startPlay and stopPlay
     * from acting twice in a row.
     */
    boolean mIsPlayAnim, mIsPlaying;
    /**
     * Deferred inner-panel state written while mIsPlayAnim is true. An empty distype means nothing
     * is pending.
     */
    CachedStatusDisplay statusDisplay = new CachedStatusDisplay();
    public WCRClassJoinInfo getJoinRoomInfo() {
        return joinRoomInfo;
    }


    private DisplayImageOptions options;
    private ScoreEvaluationReceiver speechEvaluationReceiver;
    private ImageLoader imageLoader;
    /**
     * Last group-drop animation, kept so a new group message can cancel one that is still running.
     */
    private TranslateAnimation anim;
    /**
     * Latest group assignment. Rank updates are accepted only when their gid matches it, and
     * chainAnim reads its group name.
     */
    private GroupMsg msggroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these lines come
        // ahead of super.onCreate; the toolbar and other bound views are used only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageLoader=ImageLoader.getInstance();
        // On recreation the join info comes from the bundle written in onSaveInstanceState. On a
        // fresh start, the launching intent must carry a "joinInfo" extra, or the later
        // getClassInfo calls fail.
        if (savedInstanceState != null)
        {
            // 这里恢复激活Activity的逻辑，包括必要信息的复制，比如joinRoomInfo
            joinRoomInfo = (WCRClassJoinInfo) savedInstanceState.getSerializable("joinInfo");
        }
        else
        {
            joinRoomInfo = (WCRClassJoinInfo) getIntent().getExtras().getSerializable("joinInfo");
        }


        // Order matters. initData sets classStatus, which initView passes to
        // changeViewCourseStatus. initVideo logs into the suffixed channel (getClassID), for
        // example "1001" with institution "7" becomes "1001_7".
        initData();
        initView();

        initVideo(joinRoomInfo.getClassInfo().getClassID()); //zego

        // Needs the webview that initView created, so it has to come after initView.
        OnlineDocManager.getInstance().init(webview);
        rewardAnimation = new RewardAnimationView();
        rewardAnimation.setContext(this);
        repeatAnimation = new RepeatAnimationView();
        repeatAnimation.setContext(this);
        timeOutAnimation = new TimeOutAnimationView();
        timeOutAnimation.setContext(this);

        // Loads the class's initial document page into the shared webview through the doc
        // executor.
        OnlineDocExecutor excutor = OnlineDocManager.getInstance().getExcutor();
        //在线doc默认打开地址
        excutor.openDoc(joinRoomInfo.getClassInfo().getDocInitPage());

        //日志
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        // Log ID is the class ID, teacher ID and a "MM-dd HH:mm:ss" timestamp joined with
        // underscores, giving one log per session start.
        String logid = joinRoomInfo.getClassInfo().getClassID() + "_" + joinRoomInfo.getClassInfo().getTeacherID() + "_" + df.format(new Date());
        LogImpl mLogImpl = new LogImpl(logid);
        LogUtils.getInstance().setLogger(mLogImpl);
        // Listens for score broadcasts from the evaluator. The matching unregisterReceiver call is
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytato.liveclass.score_evaluation_receiver");
        speechEvaluationReceiver = new ScoreEvaluationReceiver();
        registerReceiver(speechEvaluationReceiver, filter);

        // Avatar options: the default avatar is shown while loading, for an empty URI and on
        // failure, and images are cached in memory and on disk as RGB_565 to halve memory per
        // pixel compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Starts the periodic error-report loop; the first post fires 30 s from now.
        reportErrorMessage();
    }

    /**
     * Posts a runnable on the webview's handler that sends pending error reports and then
     * schedules itself again, so a report goes out every 30 seconds while the runnable keeps being
     * run.
     */
    private void reportErrorMessage() {
        webview.postDelayed(new Runnable() {

            @Override
            public void run() {
                ReportManager.postErrorRequest();
                reportErrorMessage();
            }
        }, 30000);
    }

    /**
     * Asks the server for the chat channel address using the institution ID, "t"=2 and the
     * unsuffixed room ID. On success it goes on to joinMsgRoom; on failure it retries or reports.
     */
    private void requestChat() {
        Map<String, String> map = new HashMap<>();
        map.put("i", joinRoomInfo.getClassInfo().getInstitutionID());
        map.put("t", "2");
        map.put("l", mOriginRoomId);

        RequestManager.executeRequest(Request.Method.GET, UrlConfig.CHAT_CHANNEL, ChatConfig.class, map, new Response.Listener<ChatConfig>() {
            @Override
            public void onResponse(ChatConfig chatConfig) {
                // Status 1 is success. Any other status is reported as code 1002 with the server's
                // message shown, and there is no retry.
                if (chatConfig.getStatus() == 1) {
                    mMsgChatChannel = chatConfig.getData();
                    joinMsgRoom();
                } else {
                    ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), 1002, "get chat address faield:api error");
                    ToastUtils.show(LiveClassActivity.this, chatConfig.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network error path: with the counter at 3, three retries are scheduled 1 s apart
                // (3→2→1→0). The fourth failure reports code 1001 and shows a toast.
                if (mGetChatReconnect > 0) {
                    webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestChat();
                        }
                    }, 1000);
                    // Decremented right after scheduling; the retry runs 1 s later and reads the
                    // new value.
                    mGetChatReconnect--;
                } else {
                    ReportManager.reportJoinRoomRet(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), 1001, "get chat address faield:net error");
                    ToastUtils.show(LiveClassActivity.this, R.string.get_chat_error);
                }
            }
        }, this);
    }

    private void joinMsgRoom() {
        MsgChannelManager.getInstance().init(mMsgChatChannel);
        MsgChannelManager channel = MsgChannelManager.getInstance();
        // The "Stream" listener is registered before msgJoinRoom, so the dispatcher is in place
        // before the join request goes out.
        channel.registeMsgListener("Stream", mStremListener);
        msgJoinRoom();
    }

    /**
     * Restarts the class clock so that it shows seconds plus the time elapsed since this call. The
     * existing tick listener is replaced and the base reset to now.
     */
    private void startClassTimer(final long seconds) {
        chrono.stop();

        chrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed whole seconds since setBase, plus the starting offset. With seconds=600,
                // five seconds after the start countUp is 605, shown as "10 : 05".
                long countUp = ((SystemClock.elapsedRealtime() - chrono.getBase()) / 1000) + seconds;
                setClassTimeView(countUp);
            }
        });

        // Base must be set after the listener so the first tick measures from this moment and not
        // from an earlier run.
        chrono.setBase(SystemClock.elapsedRealtime());
        chrono.start();
    }

    /**
     * Writes a clock string to toolbarTime. A negative value shows "-- : -- : --", an hour or more
     * uses H:M:S, and anything less uses M:S.
     */
    private void setClassTimeView(long seconds) {
        if (seconds < 0) {
            toolbarTime.setText("-- : -- : --");
        } else {
            // Example: 3725 s gives hours 1, reminder 125, minutes 2 and seconds%60 = 5, shown as
            // "01 : 02 : 05"; 125 s gives "02 : 05". Locale.ENGLISH keeps the digits ASCII.
            long hours = seconds / 3600;
            long reminder = seconds - hours * 3600;
            long minutes = reminder / 60;

            if (hours > 0) {
                final String FORMAT = "%02d : %02d : %02d";
                String notes = String.format(Locale.ENGLISH, FORMAT, hours, minutes, seconds % 60);
                toolbarTime.setText(notes);
            } else {
                final String FORMAT = "%02d : %02d";
                String notes = String.format(Locale.ENGLISH, FORMAT, minutes, seconds % 60);
                toolbarTime.setText(notes);
            }
        }
    }

    /**
     * Initialises the video SDK, installs the callbacks that turn play events into streamStatus
     * changes, and logs the student into the given channel. Playback cannot start until
     * onLoginChannel confirms the login.
     */
    private void initVideo(String channel) {
        if (!mZegoInit) {
            ZegoApiManager.getInstance().initSDK(getApplicationContext());
            mZegoAVKit = ZegoApiManager.getInstance().getZegoAVKit();
            mZegoAVKit.setZegoLiveCallback(new ZegoLiveCallback() {
                // The streamId parameter here shadows the field. Success hides both status layouts
                // and sets STREAM_ON, which refreshes the panels through changeViewCourseStatus.
                @Override
                public void onPlaySucc(String streamId, String channelId) {
                    // 拉流成功
                    llCourseStatus.setVisibility(View.GONE);
                    llInnerCourseStatus.setVisibility(View.GONE);
                    streamStateChanged(StreamStatus.STREAM_ON);
                    Logger.d("live class :onPlaySucc  " + streamId + "  " + channelId);
                    ReportManager.reportAVMessage("zego", joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "on_play_success", streamId + ":" + channelId);
                }

                // A stop that follows a removeStream message means the teacher left
                // (STREAM_REMOVE); any other stop is STREAM_OFF. The flag is cleared so the next
                // stop is judged on its own.
                @Override
                public void onPlayStop(int reason, String streamId, String channelId) {
                    // 拉流停止
                    streamStateChanged(receiveRemoveStream ? StreamStatus.STREAM_REMOVE : StreamStatus.STREAM_OFF);
                    receiveRemoveStream = false;
                    Logger.d("live class :onPlayStop  " + reason + "  " + streamId + "  " + channelId);
                    ReportManager.reportAVMessage("zego", joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "on_play_stop", reason + ":" + streamId + ":" + channelId);
                }

                @Override
                public void onVideoSizeChanged(String s, int i, int i1) {
                    // 视频宽高改变
                }

                @Override
                public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {
                    // 拉流截图结果
                }

                //推流
                @Override
                public void onPublishSucc(String s, String s1, HashMap<String, Object> hashMap) {
                    // 推流成功
                    Logger.d("live class :onPublishSucc  " + s + "  " + s1);
                }

                @Override
                public void onPublishStop(int i, String s, String s1) {
                    // 推流停止
                    Logger.d("live class :onPublishStop  " + i + "  " + s + "  " + s1);
                }

                // No parameter is named streamId here, so startPlay gets the field holding the
                // stream that dealAddStream cached before the login.
                @Override
                public void onLoginChannel(String s, int i) {
                    // 连接房间
                    zegoLogIn = true;
                    if (mZegoStreamCached) {
                        startPlay(streamId);
                        mZegoStreamCached = false;
                    }
                    Logger.d("live class :onLoginChannel  " + s + "  " + i);
                    ReportManager.reportAVMessage("zego", joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "on_login_channel", s + ":" + i);
                }

                @Override
                public void onCaptureVideoSize(int i, int i1) {
                    // 获取推流视频宽高
                }

                @Override
                public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
                    // 更新混流
                }

                @Override
                public void onPublishQualityUpdate(String s, ZegoAVKitCommon.StreamQuality streamQuality) {
                    // 推流质量更新
                }

                @Override
                public void onPlayQualityUpdate(String s, ZegoAVKitCommon.StreamQuality streamQuality) {
                    // 拉流质量更新
                }

                @Override
                public void onTakeLocalViewSnapshot(Bitmap bitmap) {
                    // 推流截图结果
                }

                @Override
                public AuxData onAuxCallback(int i) {
                    return null;
                }
            });

            // The login uses the student's ID and name from the join info. mZegoInit is set only
            // after loginChannel has been called.
            WCRClassJoinInfo.User userinfo = joinRoomInfo.getUser();
            ZegoUser zegoUser = new ZegoUser(userinfo.getUserId(), userinfo.getUserName());
            mZegoAVKit.loginChannel(zegoUser, channel);
            mZegoInit = true;
        }


    }

    /**
     * Only plays a non-empty stream and only when not already playing; a second call before
     * stopPlay does nothing.
     */
    private void startPlay(String streamid) {
        if (!TextUtils.isEmpty(streamid) && !mIsPlaying) {
            mIsPlaying = true;
            ReportManager.reportAVMessage("zego", joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "start_play", streamid);

            // Remote view slot Second is bound to videoView with aspect-fill scaling before the
            // stream starts, so the picture fills the surface without distortion.
            mZegoAVKit.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
            mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, videoView);
            mZegoAVKit.startPlayStream(streamid, ZegoAVKitCommon.ZegoRemoteViewIndex.Second);
        }
    }

    /**
     * Mirror of startPlay: it acts only on a non-empty ID while playing and clears mIsPlaying
     * first, so a second call does nothing.
     */
    private void stopPlay(String streamId) {
        if (!TextUtils.isEmpty(streamId) && mIsPlaying) {
            mIsPlaying = false;

            ReportManager.reportAVMessage("zego", joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "stop_play", streamId);

            mZegoAVKit.stopPlayStream(streamId);
        }
    }

    /**
     * Resumes the current stream when the activity becomes visible. On the first start, streamId
     * is still "" and nothing plays.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startPlay(streamId);
    }

    /**
     * Stops the stream while the activity is hidden; onStart plays the same streamId again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopPlay(streamId);
    }

    /**
     * Routes each channel message by its "api" field. Names that are not listed are dropped
     * without any action.
     */
    MsgChannelManager.RecvListener mStremListener = new MsgChannelManager.RecvListener() {

        @Override
        public void onReceive(String jsonstr) {
            Logger.d(jsonstr);
            // If the JSON fails to parse, the type stays "" and no branch matches.
            String stremtype = "";
            try {
                stremtype = new JSONObject(jsonstr).optString("api");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if ("addStream".equals(stremtype)) {
                dealAddStream(jsonstr);
            } else if ("onlineDoc".equals(stremtype)) {
                dealOnlineDocCmd(jsonstr);
            } else if ("startclass".equals(stremtype)) {
                ReportManager.reportPrimaryMessage(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "startclass", "", jsonstr);
                dealStartClassCmd(jsonstr);
            } else if ("endclass".equals(stremtype)) {
                ReportManager.reportPrimaryMessage(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "endclass", "", jsonstr);
                dealEndClassCmd(jsonstr);
            } else if ("onlinecount".equals(stremtype)) {
                dealOnlineCountMsg(jsonstr);
            } else if ("interactiveCmd".equals(stremtype)) {
                dealInteractiveMsg(jsonstr);
            } else if ("teacherstate".equals(stremtype)) {
                dealTeacherStateChangedMsg(jsonstr);
            } else if ("removeStream".equals(stremtype)) {
                // The flag is set before stopPlay so that the onPlayStop that follows maps to
                // STREAM_REMOVE.
                receiveRemoveStream = true;
                ReportManager.reportPrimaryMessage(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "removestream", "", jsonstr);
                stopPlay(streamId);
            }
        }
    };

    /**
     * Joins the message room. On success it announces the student to the teacher and joins the
     * speech evaluator; on failure it shows the error text in a long toast.
     */
    private void msgJoinRoom() {
        MsgChannelManager channel = MsgChannelManager.getInstance();
        channel.joinRoom(joinRoomInfo, new MsgChannelManager.JoinListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {

                if (retstr.isSuccess()) {
                    sendInitMessages();
                    LiveClassManager.getInstance().getSpeechEvaluator().joinRoom();
                } else {
                    String logmsg = "消息通道初始化失败：";
                    logmsg += retstr.getErrorMsg();
                    Toast.makeText(context, logmsg, Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void sendInitMessages() {
        // 向后台发送加入房间消息
        MsgSendManager.getInstance().sendJoinToTeacher(joinRoomInfo);
    }


    /**
     * Handles a new teacher stream. Messages without a room ID or stream URL are ignored for
     * playback but are still reported.
     */
    private void dealAddStream(String jsonstr) {
        Logger.d(jsonstr);
        StreamAdd addmsg = new StreamAdd();
        addmsg.parse(jsonstr);
        if (!(addmsg.getRoomId().isEmpty() || addmsg.getStreamUrl().isEmpty())) {
            if (zegoLogIn) {
                // Restarts playback only for a different URL, or for the same URL when the stream
                // is not currently on. The old stream is stopped first because startPlay refuses
                // while mIsPlaying is true.
                if (!streamId.equals(addmsg.getStreamUrl()) || streamStatus != StreamStatus.STREAM_ON) {
                    stopPlay(streamId);
                    streamId = addmsg.getStreamUrl();
                    startPlay(addmsg.getStreamUrl());
                }
            } else {
                // Before the video login the URL is only stored, and onLoginChannel plays it
                // later.
                streamId = addmsg.getStreamUrl();
                mZegoStreamCached = true;
            }

        }
        ReportManager.reportPrimaryMessage(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getClassID(), joinRoomInfo.getClassInfo().getInstitutionID(), "addstream", addmsg.getStreamUrl(), jsonstr);
    }

    private void dealOnlineDocCmd(String jsonstr) {
        OnlineDocManager.getInstance().onReceiveDocCmdFromNet(jsonstr, this);
    }

    /**
     * Shows the question-deny overlay for true and removes it from layout for false.
     */
    public void setQuestionDeny(boolean deny) {
        if (deny) {
            llQuestionDeny.setVisibility(View.VISIBLE);
        } else {
            llQuestionDeny.setVisibility(View.GONE);
        }
    }

    /**
     * The view is refreshed from the status argument; classStatus takes the new value afterwards.
     */
    private void classStateChanged(ClassStatus status) {
        //根据老师状态刷新 课程状态
        changeViewCourseStatus(status);
        classStatus = status;
    }

    /**
     * 更新上课时间
     */
    private void updateClassStartTime(String unixtime) {
        if (!TextUtils.isEmpty(unixtime)) {
            // The time span is divided by 1000 and used as a seconds offset, so the clock resumes
            // from how long the class has already been running.
            long starttime = TimeUtils.getMsgTimeSpan(unixtime) / 1000;
            startClassTimer(starttime);
        }
    }

    //根据视频流状态 更新状态栏，以及课程状态显示页面
    private void streamStateChanged(StreamStatus status) {
        // The state is always recorded, but the panels are redrawn only while isStop is false.
        streamStatus = status;
        if (!isStop) {
            changeViewCourseStatus(classStatus);
        }
    }

    /**
     * Called for join, leave and offline teacher-state messages; it changes nothing.
     */
    private void teacherStateChanged(boolean login) {
        // 教师状态改变不做处理
    }

    /**
     * Applies a start-class message. The clock is restarted for any message that carries a
     * timestamp, but the state changes only for this class and only from CLASS_PREPARE.
     */
    private void dealStartClassCmd(String jsonstr) {
        try {
            JSONObject jsonobj = new JSONObject(jsonstr);
            String roomId = jsonobj.optString("room");
            String unixtime = jsonobj.optString("unixtime");
            updateClassStartTime(unixtime);
            if (joinRoomInfo.getClassInfo().getClassID().equals(roomId)) {
                if (classStatus == ClassStatus.CLASS_PREPARE) { //当前状态是CLASS_PREPARE，startclass才生效
                    classStateChanged(ClassStatus.CLASS_ONGOING);
                    // Child 1 of the status switcher is the in-class bar; initView shows child 0.
                    switcherStatusBar.setDisplayedChild(1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the class only when the room matches and the class is CLASS_ONGOING, so an endclass
     * during PREPARE is ignored.
     */
    private void dealEndClassCmd(String jsonstr) {
        try {
            String roomId = new JSONObject(jsonstr).optString("room");
            if (joinRoomInfo.getClassInfo().getClassID().equals(roomId)) {
                if (classStatus == ClassStatus.CLASS_ONGOING) { //当前状态是CLASS_ONGOING，endclass才生效
                    classStateChanged(ClassStatus.CLASS_OVER);
                    // Stops the clock and shows "00 : 00", then loads the end-of-class page into
                    // the doc webview.
                    chrono.stop();
                    setClassTimeView(0);
                    webview.loadUrl(joinRoomInfo.getClassInfo().getEndClassUrl());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealOnlineCountMsg(String jsonstr) {
        try {
            // A missing count defaults to 0, and counts of 0 or less leave the display unchanged.
            int count = new JSONObject(jsonstr).optInt("count", 0);
            if (count > 0) {
                updateOnlineCount(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the message once as a generic MsgBody to read its cmd, then again as the concrete
     * type for that command. Unknown cmds are ignored.
     */
    private void dealInteractiveMsg(String jsonstr) {
        MsgBody msg = Json.get().toObject(jsonstr, MsgBody.class);
        if ("updatePraiseCnt".equals(msg.getCommand().getCmd())) {
            PraiseCountMsg msgpraisecount = Json.get().toObject(jsonstr, PraiseCountMsg.class);
            int count = msgpraisecount.getCommand().getCount();
            if (count > 0) {
                updatePraiseCount(count);
            }
        } else if ("groupMsg".equals(msg.getCommand().getCmd())) {
            // Stored even when null, which drops the current group and blocks later rank updates
            // until the next group message.
            msggroup = Json.get().toObject(jsonstr, GroupMsg.class);
            if (msggroup != null) {
                reveiveGroupingData(msggroup);
            }
        } else if ("updateRank".equals(msg.getCommand().getCmd())) {
            UpdateRankMsg rankmsg = Json.get().toObject(jsonstr, UpdateRankMsg.class);
            // Ranks are shown only for the student's current group, and not while the doc
            // manager's testing flag equals 1.
            if (rankmsg != null && msggroup != null && rankmsg.getCommand().getGid().equals(msggroup.getCommand().getGid())) {
                if (OnlineDocManager.getInstance().getOnTesting() != 1) {
                    receiveRankingData(rankmsg);
                }
            }
        }
    }

    /**
     * Every listed type goes to teacherStateChanged, which takes no action.
     */
    private void dealTeacherStateChangedMsg(String jsonstr) {
        try {
            String type = new JSONObject(jsonstr).optString("type");
            if ("join".equals(type)) {
                teacherStateChanged(true);
            } else if ("leave".equals(type)) {
                teacherStateChanged(false);
            } else if ("offline".equals(type)) {//教师退出
                teacherStateChanged(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateOnlineCount(int count) {
        tvEye.setText(String.valueOf(count));
    }

    /**
     * Shows the top-three avatars of a rank update and then plays the spring animation. Images are
     * fetched synchronously off the main thread before any view is touched.
     */
    private void receiveRankingData(final UpdateRankMsg data) {
        final List<UpdateRankMsg.Member> list = data.getCommand().getMembers();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A background loop loads each avatar in turn; the result is discarded, and the
                // view step then shows the same URLs with displayImage.
                if (list != null) {
                    for (UpdateRankMsg.Member member : list) {
                        imageLoader.loadImageSync(member.getAvatar());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (list != null) {
                    // Sorts in place by Member's own ordering; the first three entries after
                    // sorting fill avatar slots 1–3.
                    Collections.sort(list);
                    for (int i = 0; i < list.size(); i++) {
                        String avatar = list.get(i).getAvatar();
                        // A member with a null or empty avatar leaves that slot's previous image
                        // in place, and members after the third are not shown.
                        if (avatar != null && !"".equals(avatar)) {
                            switch (i) {
                                case 0:
                                    imageLoader.displayImage(avatar, avatarImage1, options);
                                    break;
                                case 1:
                                    imageLoader.displayImage(avatar, avatarImage2, options);
                                    break;
                                case 2:
                                    imageLoader.displayImage(avatar, avatarImage3, options);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Runs whenever the list is non-null, even when it is empty.
                    chainAnim();
                }
            }
        }.execute();
    }

    private void updatePraiseCount(int count) {
        tvLike.setText(String.valueOf(count));
    }

    /**
     * Shows the group-assignment banner: team name, a title containing the group ID, and a 2 s
     * bounce drop of the inner status panel.
     */
    private void reveiveGroupingData(GroupMsg msggroup) {

        // A drop still in progress is cancelled so the new one starts from the top.
        if (anim != null && !anim.hasEnded()) {
            llInnerCourseStatus.clearAnimation();
        }
        tvTeam.setText(msggroup.getCommand().getGname());
        llCourseStatus.setVisibility(View.GONE);
        llInnerCourseStatus.setVisibility(View.VISIBLE);
        tvStatusTitle.setText(String.format(getString(R.string.lucky_team_tip), msggroup.getCommand().getGid()));
        tvStatusDesc.setText(getString(R.string.lucky_team_tip_desc));
        // Moves from one parent height above (-1.0) to its place (0.0) on the Y axis; the X axis
        // stays at 0.
        anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
                , Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(2000); //设置动画持续时间
        BounceInterpolator interpolator = new BounceInterpolator();
        anim.setInterpolator(interpolator);
        llInnerCourseStatus.setAnimation(anim);
        // From now on changeViewCourseStatus writes to statusDisplay instead of the panel, so the
        // banner text stays on screen.
        mIsPlayAnim = true;
        // Any state deferred by an earlier animation is discarded; only changes made during this
        // animation are applied afterwards.
        statusDisplay.setDistype("");
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.d("onAnimationEnd");
                // Holds the banner for another 2 s after the drop, then releases mIsPlayAnim and
                // applies what was deferred.
                llInnerCourseStatus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsPlayAnim = false;
                        if (streamStatus == StreamStatus.STREAM_ON) {
                            llInnerCourseStatus.setVisibility(View.GONE);
                        }

                        // A non-empty distype means a status change arrived during the animation:
                        // its visibility and texts are applied and the slot is cleared. With
                        // nothing pending, the panel is hidden only when the stream is on.
                        if (!TextUtils.isEmpty(statusDisplay.getDistype())) {
                            if (statusDisplay.isDisplay()) {
                                llInnerCourseStatus.setVisibility(View.VISIBLE);
                            } else {
                                llInnerCourseStatus.setVisibility(View.GONE);
                            }
                            tvStatusTitle.setText(statusDisplay.getStatustitle());
                            tvStatusDesc.setText(statusDisplay.getStatusdesc());

                            statusDisplay.setDistype("");
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns the first direct SurfaceView child of the group, or null for a null group or one
     * without such a child.
     */
    protected SurfaceView getSurfaceView(RelativeLayout viewGroup) {
        SurfaceView v = null;
        if (null != viewGroup) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i) instanceof SurfaceView) {
                    v = (SurfaceView) viewGroup.getChildAt(i);
                    break;
                }
            }
        }
        return v;
    }

    /**
     * Builds the views that depend on the join data. The doc webview is created in code and added
     * to fill linerLayout, and the clock first shows the class duration.
     */
    private void initView() {
        // Created with the application context rather than this activity; webview.init(this)
        // receives the activity separately.
        webview = new CustomWebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linerLayout.addView(webview, params);

        webview.init(this);

        // A transparent surface format lets content behind the video surface show where no frame
        // is drawn.
        videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        changeViewCourseStatus(classStatus);

        toolbarTitle.setTypeface(EasyFonts.robotoRegular(this));
        toolbarTime.setTypeface(EasyFonts.robotoMedium(this));
        switcherStatusBar.setDisplayedChild(0);
        // The clock shows the scheduled duration until a startclass message restarts it as a
        // running timer.
        setClassTimeView(joinRoomInfo.getClassInfo().getDuration());
    }

    /**
     * Saves the join info under the key that onCreate reads back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("joinInfo", joinRoomInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fills in the header and the initial PREPARE/OFF state, then starts the chat-address request.
     * When an institution ID is present, getClassID gives "classID_institutionID". All later room
     * checks compare against that form. mOriginRoomId keeps the unsuffixed ID for the chat request.
     */
    private void initData() {
        tvProfile.setText(joinRoomInfo.getClassInfo().getTeacherName());
        toolbarTitle.setText(joinRoomInfo.getClassInfo().getClassTitle());

        streamStatus = StreamStatus.STREAM_OFF;
        classStatus = ClassStatus.CLASS_PREPARE;

        mGetChatReconnect = GET_CHAT_RECONNECT_COUNT;

        mOriginRoomId = joinRoomInfo.getClassInfo().getRealClassID();
        String instid = joinRoomInfo.getClassInfo().getInstitutionID();
        String roomid = joinRoomInfo.getClassInfo().getClassID();
        // The class info is passed to LiveClassManager only when an institution ID is present.
        if (!TextUtils.isEmpty(instid)) {
            LiveClassManager.getInstance().setClassInfo(joinRoomInfo);
        }

        ReportManager.reportDevices(joinRoomInfo.getUser().getUserId(), joinRoomInfo.getClassInfo().getInstitutionID());
        ReportManager.reportJoinRoom(joinRoomInfo.getUser().getUserId(), roomid, instid);

        // The chat request is asynchronous, so the message room is joined after onCreate returns.
        requestChat();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scrolling;
    }

    /**
     * The settings item is consumed without any action; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The blank page is loaded and the webview detached from linerLayout before destroy is
        // called on it.
        webview.loadUrl("about:blank");
        chrono.stop();
        linerLayout.removeAllViews();

        webview.destroy();
        super.onDestroy();
        ReportManager.postErrorRequest();

        // The message room is left first, then the "Stream" listener is removed and the manager
        // released, so no further messages reach this activity.
        MsgChannelManager channel = MsgChannelManager.getInstance();

        channel.leaveRoom();
        channel.unRegisteMsgListener("Stream", mStremListener);
        channel.uninit();

        if (mZegoAVKit != null) {
            mZegoAVKit.logoutChannel();
        }

        OnlineDocManager.getInstance().release();

        LiveClassManager.getInstance().getSpeechEvaluator().leaveRoom();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(speechEvaluationReceiver);
    }

    /**
     * A tap on the video toggles the toolbar. Once the class is past PREPARE, it also flips the
     * status bar between its two views; during PREPARE the bar stays as it is.
     */
    @OnClick(R.id.videoView)
    public void videoViewClick() {
        if (toolbar.isShown()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

        // The branches go in opposite directions, so each tap moves to the other of the two bars.
        if (switcherStatusBar.getCurrentView() == rlMsgBar1) {
            if (classStatus != ClassStatus.CLASS_PREPARE)
                switcherStatusBar.showPrevious();
        } else if (switcherStatusBar.getCurrentView() == rlMsgBar2)
            if (classStatus != ClassStatus.CLASS_PREPARE) {
                switcherStatusBar.showNext();
            }
    }

    /**
     * Sends a like to the teacher only when the stored energy pool is at least 3. The pool and the
     * wave gauge then go back to 0.
     */
    @OnClick(R.id.waveView)
    public void likeViewClick() {
        // The pool is filled by ScoreEvaluationReceiver, one point per answered question or
        // reading, so three results unlock one like.
        if (PreferenceUtils.getInstance().getIntValue("energy_pool", 0) >= 3) {
            likeView.addImageView();
            PraiseCommand command = new PraiseCommand(joinRoomInfo.getUser().getUserId());
            MsgBody msgBody = new MsgBody("interactiveCmd", command);
            MsgSendManager.getInstance().sendDirectionalMsg(msgBody, joinRoomInfo.getClassInfo().getTeacherID(), null);
            // The pool is reset right after sending, so repeated taps do nothing until three more
            // results arrive.
            PreferenceUtils.getInstance().setIntValue("energy_pool", 0);
            waveView.setProgress(0);
        }

    }

    /**
     * Shows the ranking avatars flying in as a spring chain, then hides the panel after 5 s. It
     * uses msggroup for the group name, which receiveRankingData only reaches when a group is set.
     */
    void chainAnim() {
        avatarPlayout.setVisibility(View.VISIBLE);
        tvGroupName.setText(msggroup.getCommand().getGname());
        // Rebound's SpringChain.create takes the main spring's tension and friction followed by
        // the attached springs' tension and friction.
        SpringChain springChain = SpringChain.create(90, 6, 60, 7);
        int childCount = avatarLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {

            // Children 0 and 1 are swapped when springs are added, so the control spring (index 0)
            // moves child 1 and the others follow behind it.
            int index = i;
            if (i == 0) {
                index = 1;
            } else if (i == 1) {
                index = 0;
            }
            final View view = avatarLayout.getChildAt(index);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationY((float) spring.getCurrentValue());
                }
            });
        }
        List<Spring> springs = springChain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            // Every spring starts 520*4 = 2080 px below its rest position, so all avatars begin
            // off screen.
            springs.get(i).setCurrentValue(520 * 4);
        }
        // Setting only the control spring's end value to 0 pulls each avatar back up in turn along
        // the chain.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);



        // The panel is hidden 5 s after the start, whatever stage the springs have reached.
        avatarPlayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                avatarPlayout.setVisibility(View.GONE);
            }
        },5000);

    }

    /**
     * Maps class and stream state onto the two status layouts. While mIsPlayAnim is true,
     * inner-panel text goes into statusDisplay so the group banner is not overwritten.
     */
    private void changeViewCourseStatus(ClassStatus status) {

        Logger.d(status + "=====Android=======" + streamStatus);
        switch (status) {
            case CLASS_PREPARE: //上课就绪
                llCourseStatus.setVisibility(View.VISIBLE);
                llCourseStatus.setBackgroundResource(R.drawable.bkg_classprepare);
                tvStatusTitle.setText(getString(R.string.class_not_begin_title));
                tvStatusDesc.setText(getString(R.string.class_not_begin_desc));
                break;
            case CLASS_ONGOING:  //上课中
                // With the stream on, both panels are hidden. During the animation, only the
                // pending update is cleared so that nothing is re-shown afterwards.
                if (streamStatus == StreamStatus.STREAM_ON) {
                    //有视频流
                    llCourseStatus.setVisibility(View.GONE);
                    // An empty distype means the end-of-animation runnable reapplies nothing, and
                    // it only hides the panel because the stream is on.
                    if (mIsPlayAnim) {
                        statusDisplay.setDistype("");
                    } else {
                        llInnerCourseStatus.setVisibility(View.GONE);
                    }
                } else {
                    // STREAM_REMOVE comes only from onPlayStop after a removeStream message and
                    // shows the teacher-left texts; STREAM_OFF falls through to the teacher-coming
                    // texts.
                    if (streamStatus == StreamStatus.STREAM_REMOVE) {//没有视频流,老师离开教室
                        llCourseStatus.setVisibility(View.VISIBLE);
                        llCourseStatus.setBackgroundResource(R.drawable.bkg_classprepare);
                        if (mIsPlayAnim) {
                            statusDisplay.setDistype("teacherleave");
                            statusDisplay.setDisplay(true);
                            statusDisplay.setStatustitle(getString(R.string.class_ongoing_left_title));
                            statusDisplay.setStatusdesc(getString(R.string.class_ongoing_left_desc));
                        } else {
                            llInnerCourseStatus.setVisibility(View.VISIBLE);
                            tvStatusTitle.setText(getString(R.string.class_ongoing_left_title));
                            tvStatusDesc.setText(getString(R.string.class_ongoing_left_desc));
                        }
                    } else { //没有视频流，联系讲师
                        llCourseStatus.setVisibility(View.VISIBLE);
                        llCourseStatus.setBackgroundResource(R.drawable.bkg_classprepare);
                        if (mIsPlayAnim) {
                            statusDisplay.setDistype("teachercomming");
                            statusDisplay.setDisplay(true);
                            statusDisplay.setStatustitle(getString(R.string.class_ongoing_title));
                            statusDisplay.setStatusdesc(getString(R.string.class_ongoing_desc));
                        } else {
                            llInnerCourseStatus.setVisibility(View.VISIBLE);
                            tvStatusTitle.setText(getString(R.string.class_ongoing_title));
                            tvStatusDesc.setText(getString(R.string.class_ongoing_desc));
                        }
                    }
                }
                break;
            case CLASS_OVER: //下课了
                llCourseStatus.setVisibility(View.VISIBLE);
                llCourseStatus.setBackgroundResource(R.drawable.bkg_classover);
                if (mIsPlayAnim) {
                    statusDisplay.setDistype("classover");
                    statusDisplay.setDisplay(true);
                    statusDisplay.setStatustitle(getString(R.string.class_over_title));
                    statusDisplay.setStatusdesc(getString(R.string.class_over_desc));
                } else {
                    llInnerCourseStatus.setVisibility(View.VISIBLE);
                    tvStatusTitle.setText(getString(R.string.class_over_title));
                    tvStatusDesc.setText(getString(R.string.class_over_desc));
                }

                // The like gauge is hidden once the class is over.
                waveView.setVisibility(View.GONE);
                break;
            // Any other status gets the prepare background without changing the texts.
            default: //默认就是上课就绪
                llCourseStatus.setVisibility(View.VISIBLE);
                llCourseStatus.setBackgroundResource(R.drawable.bkg_classprepare);
                break;
        }

    }

    /**
     * Back and the toolbar arrow both open a confirm dialog; only the negative "leave" button
     * calls finish, and the other just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("你确定要离开教室吗?")
                .setMessage("离开教室,可能会错过精彩内容哦~")
                .setPositiveButton("再看会", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("我要走", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        dialog.show();
    }


    /**
     * Captures the window's root view as a bitmap, writes it as a quality-100 JPEG under external
     * storage named after the current Date, and opens it in a viewer. Any error, including running
     * out of memory, is caught and printed.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v2 = getWindow().getDecorView().getRootView();
            v2.setDrawingCacheEnabled(true);
            // Copies the drawing cache before the cache is disabled again, since disabling it can
            // release the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(v2.getDrawingCache());
            v2.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            File parent = imageFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Opens the saved image in any app that can view images, using a file URI.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    /**
     * Reads a block of GL framebuffer pixels into an ARGB_8888 Bitmap, swapping the red and blue
     * bytes and flipping the rows so the top of the image comes first.
     */
    public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl) {
        // The read buffer holds y + h rows of width w, because glReadPixels starts at row 0; bt
        // holds only the h rows that are output.
        int b[] = new int[w * (y + h)];
        int bt[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        // Reads RGBA bytes packed into ints, w wide and y + h tall, starting at column x and row
        // 0.
        gl.glReadPixels(x, 0, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        // swap red and blue channels and flip the rows vertically
        for (int i = 0, k = 0; i < h; i++, k++) {
            for (int j = 0; j < w; j++) {
                int pix = b[i * w + j];
                // Swaps bits 16–23 with bits 0–7 and keeps alpha and green: 0xFF112233 gives pb
                // 0x11 and pr 0x330000, so pix1 is 0xFF332211.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0xff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                // GL rows run bottom-up, so source row k goes to row h-k-1; with h = 4, row 0
                // lands in row 3.
                bt[(h - k - 1) * w + j] = pix1;
            }
        }
        Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
        return sb;
    }

    /**
     * Turns evaluation broadcasts into feedback animations and energy-pool points; the pool is
     * stored in preferences and shared with likeViewClick.
     */
    private class ScoreEvaluationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("evaluationtype_extra");
            int score = intent.getIntExtra("evaluationscore_extra", 0);
            int energy_pool = PreferenceUtils.getInstance().getIntValue("energy_pool", 0);
            // A question earns a point whatever the score, and the star animation plays only when
            // the score is above 0. A reading earns a point and animates with its score, while
            // timeout and wrong earn nothing.
            if ("question".equals(type)) {
                if (score > 0) { //一般题目
                    rewardAnimation.starAnimation();
                }
                // Pre-increment, so the stored value is the old pool plus one.
                PreferenceUtils.getInstance().setIntValue("energy_pool", ++energy_pool);
            } else if ("read".equals(type)) {//朗读评测
                PreferenceUtils.getInstance().setIntValue("energy_pool", ++energy_pool);
                repeatAnimation.startAnimation(score);
            } else if ("timeout".equals(type)) {
                timeOutAnimation.startAnimation();
            } else if ("wrong".equals(type)) {
                SoundPoolUtils.playAudio(LiveClassActivity.this, R.raw.sound_wrong2);
            }


            // The pool is read back from preferences so the gauge matches what was stored.
            energy_pool = PreferenceUtils.getInstance().getIntValue("energy_pool", 0);
            // Each point fills 33 of the gauge: 1 → 33, 2 → 66, 3 → 99, the level at which a like
            // can be sent.
            waveView.setProgress(energy_pool * 33);
        }

    }
}
