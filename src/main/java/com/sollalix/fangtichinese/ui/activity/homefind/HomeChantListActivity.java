/*
 * Drives a daily reading lesson screen: a lesson video, a teacher recording and the user's own
 * recording, plus clock-in, quiz and weekly PK panels, and a paged list of other users' readings.
 * onCreate calls initView, which reads the course and schedule ids, sets up the players and the
 * list, and calls initData; initData fires several Api requests whose callbacks store beans in
 * fields and redraw their panels. The recording popup hands touches on its button to AudioManager,
 * while a counting thread posts to mStateHandler; a finished file is played back, uploaded to OSS
 * and reported through getCallBackData. Sharing runs shareRevice, share1, setWebWeiXin and clockin
 * in that order; the last step reloads the data and shows a result popup.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.bean.CannerderBean;
import com.sollalix.fangtichinese.bean.OssStsBean;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.CoursePDFViewerActivity;
import com.sollalix.fangtichinese.ui.adapter.ChantListAdapter;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.OssService;
import com.sollalix.fangtichinese.utils.record.AudioManager;
import com.sollalix.fangtichinese.utils.record.FileUtils;
import com.sollalix.fangtichinese.utils.record.MediaManager;
import com.sollalix.fangtichinese.utils.record.PermissionHelper;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.RatingBar;
import com.sollalix.fangtichinese.weight.RoundProgressBar;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.rvhelper.divider.RecycleViewDivider;
import com.sollalix.fangtichinese.weight.rvhelper.wrapper.EmptyWrapper;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdCurrentState;
import com.sollalix.fangtichinese.weight.videoplayer.TryToSeeVideo;
import com.sollalix.fangtichinese.weight.voiceline.VoiceLineScaleView;
import com.sollalix.fangtichinese.weight.voiceline.VoiceLineView;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements four callbacks: getCallBackData (OSS upload result), onRefresh/onLoadMore (list
 * paging), wellPrepared (recorder ready) and onTouch, which is attached to the record button in
 * the recording popup.
 */
public class HomeChantListActivity extends BaseActivity implements OssService.uploadResultCallback, XRecyclerView.LoadingListener, AudioManager.AudioStageListener, View.OnTouchListener {
    @BindView(R.id.layout_video_back)
    LinearLayout back;
    @BindView(R.id.chant_list_tv)
    TextView chantListTv;
    @BindView(R.id.tv_chant_today_content)
    TextView tvChantTodayContent;
    @BindView(R.id.tv_chant_today_title)
    TextView tvChantTodayTitle;
    @BindView(R.id.tv_home_chant_manuscript)
    TextView tvHomeChantManuscript;
    @BindView(R.id.tv_home_chant_wangqi)
    TextView tvHomeChantWangqi;
    @BindView(R.id.rcv_chant_list)
    XRecyclerView rcvChantList;
    @BindView(R.id.nestedScrolls)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_chans_daka)
    LinearLayout layoutChansDaka;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_sign_gold)
    TextView tvSignGold;
    @BindView(R.id.tv_sign_present)
    TextView tvSignPresent;
    @BindView(R.id.layout_chans_songdu)
    LinearLayout layoutChansSongdu;
    @BindView(R.id.layout_exam_pkdata)
    LinearLayout layoutExamPkdata;
    @BindView(R.id.image_exam_help)
    ImageView imageExamHelp;
    @BindView(R.id.image_sign_help)
    ImageView imageSignHelp;
    @BindView(R.id.rating_exam_star)
    RatingBar ratingExamStar;
    @BindView(R.id.tv_exam_gold)
    TextView tvExamGold;
    @BindView(R.id.image_rank_list)
    ImageView imageRankList;
    @BindView(R.id.text_chans_sd)
    TextView textChansSd;
    @BindView(R.id.text_chans_sdk)
    TextView textChansSdk;
    @BindView(R.id.text_rank_number)
    TextView textRankNumber;
    @BindView(R.id.btn_chant_sign)
    FancyButton btnChantSign;
    @BindView(R.id.btn_chant_ranking)
    FancyButton btnChantRanking;
    @BindView(R.id.btn_chant_chant)
    FancyButton btnChantChant;
    @BindView(R.id.btn_chant_exam)
    FancyButton btnChantExam;
    @BindView(R.id.btn_chant_record)
    FancyButton btnChantRecord;
    /**
     * Player used only when courseType is "0"; initData hides the other player in that case and
     * shows it in every other case.
     */
    @BindView(R.id.jiaozivideoplayer_chant_list_demo)
    TryToSeeVideo jiaozivideoplayerChant;
    /**
     * Player used for every courseType other than "0"; it is the only one that gets
     * MyUserActionStd and reports play state to the server.
     */
    @BindView(R.id.jiaozivideoplayer_chant_list)
    JzvdStdCurrentState jiaozivideoplayerChantList;
    private View loading;
    /**
     * courseId and scheduleId name the lesson shown; almost every Api call sends them, and picking
     * a past lesson replaces both before the screen is rebuilt.
     */
    private String courseId, courseType;
    private String scheduleId;
    /**
     * sign comes from getClockinInfo, and its isClockin value decides between the clock-in and
     * share-only flows.
     */
    private BeanChantList.DaySignData sign;
    /**
     * Filled only by the clock-in request in share1; singn reads its credit for the reward popup.
     */
    private BeanChantList.DaySignData2 sign2;
    private BeanChantList.DaySignData1 sign1;
    /**
     * The user's own recording; an empty url means nothing has been recorded yet for this
     * schedule.
     */
    private BeanChantList.MineRecordData mine;
    private ACache mACache;
    private ChantListAdapter mAdapter;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Holds only the page parsed last; each response replaces it, so it never holds the whole list
     * that the adapter shows.
     */
    private List<BeanChantList.ChantListData> list = new ArrayList<>();
    private BeanChantList.PKData pk;
    /**
     * Current page of the user reading list: onLoadMore increments it, initView, freshLoad and
     * onRefresh reset it to 1, and a failed load rolls it back.
     */
    private int times = 1;
    /**
     * Sent with each quiz request; each successful response replaces it with that response's msg,
     * so the next request carries the value the server returned before.
     */
    private String statusExam = "0";
    /**
     * Year, month and lesson lists inside the past-lessons popup; showWangDialog binds them on
     * every open.
     */
    private RecyclerView month, year, data;
    private UserInfoBean.UserBean userInfoBean;
    private BeanChantList.ExamData exam;
    private FancyButton close, butCancle, butShowShare;
    private BeanHomeDiscover.ContentBean.CourseBean.LastSchedule schedule;
    private OssStsBean ossStsBean;
    /*教师朗读*/
    private BeanChantList.TeacherRecordData teacher;
    /**
     * Past lessons for the chosen year and month; getMonth replaces it on each successful reply.
     */
    private List<BeanChantList.TeacherRecordData> teacherList = new ArrayList<>();
    private ShowDialog dialog;
    /*弹出框*/
    private TextView dialogContent, dialogTitles, dialogTitle, voiecText, voiecTime, textTimes;
    /*自定义语音*/
    private Button readVoiec;
    /**
     * Views inside the recording popup; they are bound again each time showAudioDialog inflates a
     * new layout.
     */
    private ImageView reloadVoice, uploadVoice, playVoice, dialog_close;
    /*上传语音的地址*/
    private String voicePath, months, years;
    /**
     * voiceTime is the last recording's length in milliseconds, in whole seconds and never under
     * 1000; the two positions are the indices picked in the year and month lists.
     */
    private int voiceTime, selectPositionY, selectPositionM;
    /************
     * 自定义语音s
     **************/
    private static final int MSG_AUDIO_PREPARED = 0X110;
    /**
     * Message codes for mStateHandler, sent from the recorder callback and from the counting
     * thread.
     */
    private static final int MSG_VOICE_CHANGE = 0X111;
    private static final int MSG_DIALOG_DIMISS = 0X112;
    private static final int MSG_VOICE_STOP = 0X004;
    private AudioManager mAudioManager;
    /**
     * isShcok stops the vibration warning from firing more than once per recording; isLoadMore
     * lets a scroll to the bottom ask for the next page.
     */
    private boolean isShcok, isLoadMore;
    /**
     * Recording button states; changeState acts only when the state actually changes.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * Pixels a finger may move above or below the record button and still count as inside it;
     * wantToCancel uses this.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private int mCurrentState = STATE_NORMAL;
    /**
     * Turns true once AudioManager reports it is prepared; it is the loop condition of the
     * counting thread and decides whether a release keeps the take.
     */
    private boolean isRecording;
    private MyCountDownTimer downTimer; //倒数计时
    private ProgressCountDownTimer mTimer;
    private RoundProgressBar mProgressBar;
    private LinearLayout layoutPlay, layoutRecord, layput_gold;
    private RelativeLayout layoutPause;
    private TextView mPlayText, textView;
    private FancyButton buttn;
    /**
     * State of the on-screen mm:ss recording counter, advanced by handler and cleared by
     * stopCounter.
     */
    String timeStr = "00:00";
    int time, second, minute;
    /**
     * Digits of the counter as minute tens, minute ones, second tens and second ones; for example
     * 01:15 is {0, 1, 1, 5}.
     */
    int[] iTime = {0, 0, 0, 0};
    private ShareBean shareBean;
    private AnimationDrawable animation;
    private PopWindow.Builder popWindow;
    @BindView(R.id.layout_my_voice)
    LinearLayout layoutMyVoice;
    @BindView(R.id.layout_chant_sign)
    LinearLayout layoutChantSign;
    @BindView(R.id.mine_voice_play)
    FrameLayout mineVoicePlay;
    @BindView(R.id.teacher_voice_play)
    FrameLayout teacherVoicePlay;
    @BindView(R.id.id_recorder_anim)
    View idRecorderAnim;
    @BindView(R.id.view_recorder_anim)
    View viewRecorderAnim;
    @BindView(R.id.record_my_name)
    TextView recordMyName;
    @BindView(R.id.layout_my_voice_record)
    LinearLayout layoutMyVoiceRecord;
    @BindView(R.id.record_my_time)
    TextView recordMyTime;
    @BindView(R.id.record_my_heder)
    CircleImageView recordMyHeder;
    @BindView(R.id.layout_chans_songdu1)
    LinearLayout layoutChansSongdu1;
    @BindView(R.id.layout_chans_daka1)
    LinearLayout layoutChansDaka1;
    @BindView(R.id.view_recorder_time)
    TextView viewRecorderTime;
    @BindView(R.id.layout_today_exam)
    LinearLayout layoutTodayExam;
    @BindView(R.id.layout_my_voice_empty)
    LinearLayout layoutMyVoiceEmpty;
    @BindView(R.id.view_recorder_times)
    TextView viewRecorderTimes;
    @BindView(R.id.layout_today_activity_empty)
    LinearLayout layoutTodayActivityEmpty;
    @BindView(R.id.layout_chant_list)
    LinearLayout layoutChantList;
    @BindView(R.id.layout_chant_list_empty)
    LinearLayout layoutChantListEmpty;
    /**
     * Two volume wave views; they are shown only in the recording state and fed the voice level
     * every 100 ms.
     */
    private VoiceLineScaleView voiceLineView;
    private VoiceLineView voiceLineView1;
    private LinearLayout layoutVoiceButt;
    private static final long INTERVAL = 1000; //初始化时间间隔，1s
    /**
     * Recording limit in seconds; the counting thread stops the take once mTime goes past this
     * value.
     */
    private int mMaxRecordTime = 60;
    /**
     * Seconds recorded, added to in 0.1 steps by the counting thread and set back to 0 by reset.
     */
    private float mTime; //实际记录时间
    /**
     * Set when the limit stopped the take; a release then keeps it from being delivered a second
     * time.
     */
    private boolean isOverTime;
    /**
     * Set to the newest instance in initView and cleared in onDestroy.
     */
    public static HomeChantListActivity activity;
    private PermissionHelper mHelper;//检测权限
    private AudioFinishRecorderListener mListener;//结束录音监听
    private boolean mReady; // 是否准备完毕录音
    /**
     * A single vibration starts once fewer than this many whole seconds remain, so with a
     * 60-second limit it fires after about 50 seconds.
     */
    private int mRemainedTime = 10; // 剩余多少秒提示时间
    private boolean mHasRecordPromission = true; // 是否有录音权限
    /**
     * Cleared on each press that starts recording and set again by a thread one second later, so a
     * new recording cannot start within a second of the last one.
     */
    private boolean canRecord = true;//录音中防止点击崩溃
    /**
     * Top value of the playback progress bar; ProgressCountDownTimer also uses it as its tick
     * interval in milliseconds.
     */
    private final int TOTAL_PROGRESS = 100; // 最大进度
    /**
     * Loop flag of the volume polling thread that changeState starts; the normal state clears it.
     */
    private boolean isAlive; // 音量波形刷新线程是否继续

    /**
     * Runs on the main thread, so the counting thread and the recorder callback post here instead
     * of touching views or the recorder directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_DIALOG_DIMISS has no case here, so messages of that kind are taken and ignored.
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    //等待Audio准备完成
                    isRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start(); // 开启线程
                    break;
                case MSG_VOICE_CHANGE:
                    showRemainedTime();
                    break;
                case MSG_VOICE_STOP: // 录音过长，自动停止
                    // The finished file goes to mListener, and reset then clears isOverTime and
                    // mReady, so the release that follows reaches the !mReady branch of onTouch
                    // and only resets again.
                    isOverTime = true;
                    mAudioManager.release();
                    mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    reset();
                    break;
            }
        }
    };
    private Vibrator vibrator;//震动

    /**
     * Passes the courseId and scheduleId fields, which are still unset here; with type "1"
     * initView ignores them and reads the ids from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chant_list);
        ButterKnife.bind(this);
        initView("1", courseId, scheduleId);
    }

    /**
     * Also runs again with type "2" when a past lesson is picked; in both cases courseType comes
     * from the intent, paging starts again at page 1 and the static activity points at this
     * instance.
     */
    private void initView(String type, String courserId, String id) {
        initTitleBar(false, false, "");
        activity = this;
        mACache = ACache.get(this);
        dialog = new ShowDialog();
        isLoadMore = true;
        times = 1;
        if (type.equals("1")) {
            courseType = getIntent().getStringExtra("courseType");
            courseId = getIntent().getStringExtra("courseId");
            scheduleId = getIntent().getStringExtra("scheduleId");

        } else {
            courseType = getIntent().getStringExtra("courseType");
            courseId = courserId;
            scheduleId = id;
        }
        loading = LayoutInflater.from(activity).inflate(R.layout.auto_loadmore_loading, (ViewGroup) findViewById(android.R.id.content), false);
        // Both players are 16:9; the orientation values are static on Jzvd, so they apply to every
        // player in the app.
        jiaozivideoplayerChantList.widthRatio = 16;
        jiaozivideoplayerChantList.heightRatio = 9;
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        jiaozivideoplayerChantList.updateStartImage();

        jiaozivideoplayerChant.widthRatio = 16;
        jiaozivideoplayerChant.heightRatio = 9;
        jiaozivideoplayerChant.updateStartImage();
        // initData needs courseType, so it runs after the intent is read; a missing courseType
        // extra would make its equals call throw.
        initData();
        getOssSts();//OSS
        getTeacherRead();//老师朗读
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvChantList, layoutManager);

        // Pull refresh is off and nested scrolling is disabled, so the list never asks for pages
        // by itself; the scroll listener below asks instead.
        rcvChantList.setRefreshProgressStyle(23);//设置刷新样式
        rcvChantList.setNestedScrollingEnabled(false);
        rcvChantList.setFocusable(false);
        rcvChantList.setRefreshing(false);
        rcvChantList.setPullRefreshEnabled(false);
        rcvChantList.setLoadingMoreEnabled(true);
        rcvChantList.setLoadingMoreProgressStyle(22);
        mAdapter = new ChantListAdapter(HomeChantListActivity.this);
        rcvChantList.setAdapter(mAdapter);
        // The scroll view is at the bottom when scrollY equals the content height minus the
        // viewport height; for example 3000 minus 1200 gives 1800.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                if (isLoadMore) {
                    // Empty on purpose: while a page is loading, another scroll to the bottom must
                    // not ask for a second page.
                    if (rcvChantList.isLoadingMore()) {

                    } else {
                        rcvChantList.setLoadingMoreEnabled(true);
                        rcvChantList.setLoadingMoreProgressStyle(22);
                        onLoadMore();
                    }

                }

            }
        });
    }

    private void initData() {
        // courseType "0" shows only the trial player and the reading text: recording, quiz and
        // lists are hidden, paging is off and none of the user data is requested.
        if (courseType.equals("0")) {
            isLoadMore = false;
            jiaozivideoplayerChant.setVisibility(View.VISIBLE);
            jiaozivideoplayerChantList.setVisibility(View.GONE);
            layoutMyVoice.setVisibility(View.GONE);
            layoutMyVoiceRecord.setVisibility(View.GONE);
            btnChantChant.setVisibility(View.GONE);
            layoutTodayExam.setVisibility(View.GONE);
            layoutChantList.setVisibility(View.GONE);
            tvHomeChantWangqi.setVisibility(View.GONE);
        } else {
            jiaozivideoplayerChant.setVisibility(View.GONE);
            jiaozivideoplayerChantList.setVisibility(View.VISIBLE);
            layoutMyVoice.setVisibility(View.GONE);
            layoutMyVoiceEmpty.setVisibility(View.GONE);
            layoutTodayActivityEmpty.setVisibility(View.GONE);
            layoutChantListEmpty.setVisibility(View.GONE);
            // The five requests run in parallel and their callbacks may arrive in any order; each
            // callback writes only its own field and panel.
            getMineRead();//获取我的朗读
            getClockinInfo();//获取打卡数据
            getExam();//答题
            initRank();//宋读排行榜
            getuUserRead(1, false);//用户朗读列表
        }
    }

    /**
     * Run after an upload or a share; it reloads the user panels and page 1 of the list but not
     * the PK data or the teacher content.
     */
    public void freshLoad() {
        times = 1;
        getMineRead();//获取我的朗读
        getClockinInfo();//获取打卡数据
        getExam();//答题
        getuUserRead(1, false);//用户朗读列表
    }

    private void getOssSts() {
        // A failure leaves ossStsBean null; the upload button then requests it again and asks the
        // user to retry.
        Api.getSts(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    ossStsBean = JSON.parseObject(apiResponse.getData(), OssStsBean.class);
                }
            }
        }, this);
    }

    private void getTeacherRead() {
        // Until this succeeds teacher stays null, so the past-lessons and recording popups check
        // it before use; on success it starts video playback.
        Api.teacherRead(courseId, scheduleId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    teacher = JSON.parseObject(apiResponse.getData(), BeanChantList.TeacherRecordData.class);
                    setTeacherData();
                }
            }
        }, this);
    }

    /***
     * 获取我的朗读
     ****/
    public void getMineRead() {
        Api.userReadMy(courseId, scheduleId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    mine = JSON.parseObject(apiResponse.getData(), BeanChantList.MineRecordData.class);
                    // An empty url shows the record prompt and hides the user's player; otherwise
                    // the player is shown and filled from the cached profile.
                    if (TextUtils.isEmpty(mine.getUrl())) {
                        btnChantChant.setVisibility(View.GONE);
                        layoutMyVoice.setVisibility(View.GONE);
                        layoutTodayActivityEmpty.setVisibility(View.GONE);
                        layoutMyVoiceRecord.setVisibility(View.VISIBLE);
                    } else {
                        layoutMyVoiceRecord.setVisibility(View.GONE);
                        layoutMyVoice.setVisibility(View.VISIBLE);
                        btnChantChant.setVisibility(View.VISIBLE);
                        setMineRecord();
                    }
                }
            }
        }, this);

    }

    /**
     * 获取打卡数据
     *
     **/
    public void getClockinInfo() {
        Api.getClockinInfo(courseId, scheduleId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    // Stored for the clock-in button and the share card, then drawn by
                    // setClockinInfo.
                    sign = JSON.parseObject(apiResponse.getData(), BeanChantList.DaySignData.class);
                    setClockinInfo();
                }
            }
        }, this);
    }

    /**
     * 获取打卡数据
     *
     **/
    public void getClockinDayRank() {
        // Requested only from setClockinInfo, and only when the user has already clocked in today.
        Api.getClockinDayRank(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    sign1 = JSON.parseObject(apiResponse.getData(), BeanChantList.DaySignData1.class);
                    // Shows the rank value followed by a percent sign.
                    tvSignPresent.setText(sign1.getRank() + "%");
                }
            }
        }, this);
    }

    /**
     * 每日答题
     **/
    private void getExam() {
        Api.answerScore(scheduleId, statusExam, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    exam = JSON.parseObject(apiResponse.getData(), BeanChantList.ExamData.class);
                    // Kept so the next getExam call sends this msg as its status argument.
                    statusExam = exam.getMsg();
                    setExamData();
                }
            }
        }, this);
    }

    /**
     * 本周排行
     **/
    private void initRank() {
        Api.gswPkTimes(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Only the failure path hides the loading dialog; a success shows none.
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    pk = JSON.parseObject(apiResponse.getData(), BeanChantList.PKData.class);
                    setPKData();
                }
            }
        }, this);
    }

    /**
     * A nextPkId of "0" hides the PK panel; a lastPkId of "0" hides the previous-ranking icon;
     * both counts are capped at 5 before display.
     */
    @SuppressLint("SetTextI18n")
    private void setPKData() {
        if (pk.getNextPkId().equals("0")) {
            layoutExamPkdata.setVisibility(View.GONE);
        } else {
            layoutExamPkdata.setVisibility(View.VISIBLE);
            if (pk.getLastPkId().equals("0")) {
                imageRankList.setVisibility(View.GONE);
            } else {
                imageRankList.setVisibility(View.VISIBLE);
            }
            textRankNumber.setText("答错机会:" + pk.getLifeCount());
            // parseInt throws on a non-numeric count; a count of "7" is shown as "5" and "3" stays
            // "3".
            if (Integer.parseInt(pk.getReadCount()) >= 5) {
                textChansSd.setText("5");
            } else {
                textChansSd.setText(pk.getReadCount());
            }
            if (Integer.parseInt(pk.getClockinCount()) >= 5) {
                textChansSdk.setText("5");
            } else {
                textChansSdk.setText(pk.getClockinCount());
            }

        }
    }

    /**
     * 用户朗读
     ***/
    public void getuUserRead(int page, boolean isLoad) {
        // isLoad false replaces the list with this page, and isLoad true appends to it, as
        // onLoadMore does.
        Api.userRead(courseId, scheduleId, String.valueOf(page), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (isLoad) {
                    // Rolls back only when times still equals the failed page, so a page advanced
                    // by a later scroll is kept; after page 3 fails, times returns to 2 and the
                    // next scroll asks for 3 again.
                    if (times == page) {
                        times--;
                    }
                    rcvChantList.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    // Replaces list with just this page; the adapter keeps the pages before it.
                    list = JSON.parseArray(apiResponse.getData(), BeanChantList.ChantListData.class);

                    if (isLoad) {
                        rcvChantList.setVisibility(View.VISIBLE);
                        layoutChantListEmpty.setVisibility(View.GONE);
                        // An empty page ends paging: isLoadMore and loading-more are turned off,
                        // and a finish footer is added for pages after the first.
                        if (!list.isEmpty()) {
                            setLoadMoreAdapter();
                        } else {
                            if (page == 1) {
                                isLoadMore = false;
                                mAdapter.notifyDataSetChanged();
                                rcvChantList.loadMoreComplete();
                                rcvChantList.setLoadingMoreEnabled(false);
                            } else {
                                isLoadMore = false;
                                // A local view that shadows the loading field; it is the footer
                                // added below.
                                View loading = LayoutInflater.from(activity).inflate(R.layout.auto_loadmore_load_finish, (ViewGroup) findViewById(android.R.id.content), false);
                                mAdapter.notifyDataSetChanged();
                                rcvChantList.loadMoreComplete();
                                rcvChantList.setLoadingMoreEnabled(false);
                                rcvChantList.addFooterView(loading);
                            }
                        }
                    } else {
                        // A first load with no entries hides the list and shows the empty message.
                        if (!list.isEmpty()) {
                            rcvChantList.setVisibility(View.VISIBLE);
                            layoutChantListEmpty.setVisibility(View.GONE);
                            setChantListAdapter();
                        } else {
                            layoutChantListEmpty.setVisibility(View.VISIBLE);
                            chantListTv.setText("还没有诵读,赶快来诵读吧～");
                            rcvChantList.setVisibility(View.GONE);
                        }
                    }
                }
            }


        }, this);
    }

    /**
     * 教师朗读数据
     ********/
    private void setTeacherData() {
        // An empty info list hides the manuscript link; the click handler for that link reads the
        // first info entry.
        if (teacher.getInfo().isEmpty()) {
            tvHomeChantManuscript.setVisibility(View.GONE);
        } else {
            tvHomeChantManuscript.setVisibility(View.VISIBLE);
        }
        if (courseType.equals("0")) {
            // The trial player does not save progress; it starts on Wi-Fi and otherwise asks
            // before playing over mobile data.
            Jzvd.SAVE_PROGRESS = false;
            jiaozivideoplayerChant.setUp(teacher.getUrl(),
                    "          " + teacher.getTitle(), JzvdStd.SCREEN_WINDOW_NORMAL);
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            if (DeviceUtils.isWifiOpen(this)) {
                jiaozivideoplayerChant.startVideo();
            } else {
                dialog.show(this, "", "检测到您正在使用移动网络,是否继续播放？", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        jiaozivideoplayerChant.startVideo();
                    }

                    @Override
                    public void negtive() {
                    }
                });
            }


        } else {
            jiaozivideoplayerChantList.setUp(teacher.getUrl(),
                    "          " + teacher.getTitle(), JzvdStd.SCREEN_WINDOW_NORMAL);
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            // The listener reports state "1" when the video finishes; state "2" is reported below
            // once playback is set up.
            Jzvd.setJzUserAction(new MyUserActionStd());
            if (DeviceUtils.isWifiOpen(this)) {
                jiaozivideoplayerChantList.startVideo();
            } else {
                dialog.show(this, "", "检测到您正在使用移动网络,是否继续播放？", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        jiaozivideoplayerChantList.startVideo();
                    }

                    @Override
                    public void negtive() {
                    }
                });
            }
            setViderState("2");
        }
        // Fills the reading text panel whichever player was used.
        tvChantTodayContent.setText(teacher.getRead().getContent());
        tvChantTodayTitle.setText(teacher.getRead().getContentTitle());

    }

    /**
     * 视频学习状态
     **********/
    private void setViderState(String state) {
        // Sends the play state to the server; both outcomes are ignored.
        Api.schedulePlaystate(courseId, scheduleId, state, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {

            }
        }, this);
    }

    @SuppressLint("SetTextI18n")
    private void setExamData() {
        // A msg of "1" shows zero stars and the first-answer label; any other msg shows isTrue
        // correct answers as stars, capped at 5, and the retry label.
        if (exam.getMsg().equals("1")) {
            ratingExamStar.setStar(0);
            tvExamGold.setText(exam.getCredit());
            btnChantExam.setText("我要答题");
        } else {
            if (Integer.parseInt(exam.getIsTrue()) >= 5) {
                ratingExamStar.setStar(5);
            } else {
                ratingExamStar.setStar(Integer.parseInt(exam.getIsTrue()));
            }
            tvExamGold.setText(exam.getCredit());
            btnChantExam.setText("重新答题");
        }
    }

    private void setMineRecord() {
        // The name, avatar and time are set only when a cached "UserInfo" object exists; without
        // one the panel keeps its layout defaults.
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            if (!TextUtils.isEmpty(userInfoBean.getName())) {
                recordMyName.setText(userInfoBean.getName());
            } else {
                recordMyName.setText(getResources().getString(R.string.defult_name));
            }
            if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
                GlideImageLoader.displayImageHeader(this, userInfoBean.getHeadimgurl(), recordMyHeder);
            }
            recordMyTime.setText(DateUtils.timedate1(mine.getCreateTime()));
        }
    }

    private void setClockinInfo() {
        tvSignTime.setText(sign.getContinuous());
        // The shown gold is the max value times 5, so a max of "3" shows "15"; parseInt throws on
        // a non-numeric value.
        tvSignGold.setText(String.valueOf(Integer.parseInt(sign.getMax()) * 5));

        // "0" means not yet clocked in today: the rank row is hidden. Any other value shows the
        // row and fetches the day rank.
        if (sign.getIsClockin().equals("0")) {
            btnChantSign.setText("去打卡");
            layoutChantSign.setVisibility(View.GONE);
        } else {
            btnChantSign.setText("重新打卡");
            layoutChantSign.setVisibility(View.VISIBLE);
            getClockinDayRank();
        }
    }

    /**
     * Replaces the adapter contents with the current page; an item click only resets the teacher
     * and user play icons.
     */
    private void setChantListAdapter() {
        mAdapter.clear();
        mAdapter.setListAll(list);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener((view, item, position) -> {
            initAnim();
        });
    }

    private void setLoadMoreAdapter() {
        // Ends the loading indicator before appending, so the footer state matches the new rows.
        rcvChantList.loadMoreComplete();
        mAdapter.addItemsToLast(list);
        mAdapter.setOnItemClickListener((view, item, position) -> {
            initAnim();
        });
    }

    @OnClick({R.id.layout_video_back,
            R.id.tv_home_chant_wangqi,
            R.id.tv_home_chant_manuscript,
            R.id.teacher_voice_play,
            R.id.btn_chant_chant,
            R.id.mine_voice_play,
            R.id.btn_chant_record,
            R.id.image_sign_help,
            R.id.btn_chant_sign,
            R.id.image_exam_help,
            R.id.btn_chant_exam,
            R.id.btn_chant_ranking,
            R.id.image_rank_list
    })
    public void onViewClicked(View view) {
        // Ids handled here come from the @OnClick list above; any other id falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.layout_video_back:
                onFinish();
                break;

            case R.id.tv_home_chant_wangqi:  //往期
                showWangDialog();
                break;
            case R.id.tv_home_chant_manuscript:
                Bundle info = new Bundle();
                // The first info entry's content is opened as a URL; type "pdf" uses the PDF
                // viewer and any other type uses the web view.
                info.putString("webUrl", teacher.getInfo().get(0).getContent());
                info.putString("title", teacher.getTitle());
                info.putString("intor", teacher.getIntro());
                if (teacher.getInfo().get(0).getType().equals("pdf")) {
                    startActivityBundle(CoursePDFViewerActivity.class, info, false);

                } else {
                    startActivityBundle(WebViewActivity.class, info, false);
                }

                break;
            case R.id.teacher_voice_play:
                // Resets the play icons, refreshes the list so its rows reset too, and pauses the
                // video before the teacher audio starts.
                initAnim();
                mAdapter.notifyDataSetChanged();
                JzvdStd.goOnPlayOnPause();
                // Looks the icon up again under the clicked frame and keeps it in the field so
                // initAnim can restore it later.
                idRecorderAnim = view.findViewById(R.id.id_recorder_anim);
                idRecorderAnim.setBackgroundResource(R.drawable.play_voice_anim);
                AnimationDrawable animation = (AnimationDrawable) idRecorderAnim.getBackground();
                animation.start();
                // When playback completes, the animated icon is replaced by the still frame.
                MediaManager.playSound(teacher.getRead().getUrl(), mp -> {
                    idRecorderAnim.setBackgroundResource(R.mipmap.v_anim3);
                });
                // Reads the time from MediaManager right after playSound is called, not when
                // playback ends.
                viewRecorderTimes.setText(MediaManager.getTime());
                break;

            case R.id.btn_chant_chant://手机诵读
                showAudioDialog();
                break;

            // Same steps as the teacher play button, but for the user's own recording and its icon
            // and time views.
            case R.id.mine_voice_play:
                initAnim();
                JzvdStd.goOnPlayOnPause();
                mAdapter.notifyDataSetChanged();
                viewRecorderAnim = view.findViewById(R.id.view_recorder_anim);

                viewRecorderAnim.setBackgroundResource(R.drawable.play_voice_anim);
                AnimationDrawable anim = (AnimationDrawable) viewRecorderAnim.getBackground();
                anim.start();
                MediaManager.playSound(mine.getUrl(), mp -> {
                    viewRecorderAnim.setBackgroundResource(R.mipmap.v_anim3);
                });
                viewRecorderTime.setText(MediaManager.getTime());
                break;
            case R.id.btn_chant_record://手机诵读

                showAudioDialog();
                break;

            case R.id.image_sign_help:
                showToast("每日打卡可获得1金币", Gravity.CENTER);
                break;
            case R.id.btn_chant_sign:
                // sign is null until getClockinInfo succeeds; the user is told loading failed.
                if (sign == null) {
                    showToast(getString(R.string.loading_fail));
                    break;
                }
                // Not yet clocked in ("0") pauses the video and runs share plus clock-in as type
                // "1"; otherwise type "2" only shares.
                if (sign.getIsClockin().equals("0")) {
                    JzvdStd.goOnPlayOnPause();
                    btnChantSign.setText("去打卡");
                    shareRevice("1");
                } else {
                    btnChantSign.setText("重新打卡");
                    shareRevice("2");
                }
                break;

            case R.id.image_exam_help://每日答题
                showToast("每答对一道题就可获得1金币(每日仅限一次哦~)", Gravity.CENTER);
                break;

            case R.id.btn_chant_exam://做题
                if (exam == null) {
                    showToast(getString(R.string.loading_fail));
                    break;
                }
                // Both branches open the quiz screen with the same extras; the key is spelled
                // "sheduleId", as the quiz screen must read it.
                if (exam.getMsg().equals("1")) {
                    btnChantExam.setText("我要答题");
                    Bundle bundle = new Bundle();
                    bundle.putString("status", exam.getMsg());
                    bundle.putString("sheduleId", scheduleId);
                    startActivityBundle(HomeExamActivity.class, bundle, false);
                } else {
                    btnChantExam.setText("重新答题");
                    Bundle bundle = new Bundle();
                    bundle.putString("status", exam.getMsg());
                    bundle.putString("sheduleId", scheduleId);
                    startActivityBundle(HomeExamActivity.class, bundle, false);
                }
                break;

            case R.id.btn_chant_ranking://PK排行
                Bundle bundle = new Bundle();
                // Opens the PK url from initRank's data in the web view.
                bundle.putString("webUrl", pk.getUrl());
                startActivityBundle(WebViewActivity.class, bundle, false);
                break;

            case R.id.image_rank_list://PK排行
                Bundle buy = new Bundle();
                buy.putString("jumpType", "chant");
                buy.putString("courseId", courseId);
                // Opens the weekly ranking for the previous PK, by courseId and lastPkId.
                buy.putString("pkId", pk.getLastPkId());
                ActivityUtils.jumpTo(HomeChantListActivity.this, HomeChantWeekActivity.class, false, buy);
                break;
            default:
                break;
        }
    }

    public void initAnim() {
        // Restores the still icon and drops the reference, so a later call never touches a view
        // that was replaced.
        if (idRecorderAnim != null) {
            idRecorderAnim.setBackgroundResource(R.mipmap.v_anim3);
            idRecorderAnim = null;
        }
        if (viewRecorderAnim != null) {
            viewRecorderAnim.setBackgroundResource(R.mipmap.v_anim3);
            viewRecorderAnim = null;
        }

    }

    /**
     * 分享获得金币
     ******/
    private void shareRevice(String type) {
        showDialog();
        // Fetches the share card content, with "4" as a fixed third argument; the dialog is hidden
        // on every outcome, and only a success goes on to share1.
        Api.toDaySharer(courseId, scheduleId, "4", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    hideDialog();
                    shareBean = JSON.parseObject(apiResponse.getData(), ShareBean.class);
                    share1(type);
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    private void share1(String type) {
        // Type "1" first clocks in and shares only if that succeeds, which also fills sign2 for
        // the reward popup; type "2" shares at once.
        if (type.equals("1")) {//打卡
            showDialog();
            Api.clockin(courseId, scheduleId, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    hideDialog();
                    if (apiResponse.getStatus()) {
                        Logger.json(apiResponse.getData());
                        sign2 = JSON.parseObject(apiResponse.getData(), BeanChantList.DaySignData2.class);
                        setWebWeiXin(shareBean.getUrl(), shareBean.getTitle(), shareBean.getIntro(), shareBean.getImg(), courseId, scheduleId, type);
                    }
                }
            }, this);
        } else {
            setWebWeiXin(shareBean.getUrl(), shareBean.getTitle(), shareBean.getIntro(), shareBean.getImg(), courseId, scheduleId, type);
        }
    }

    /**
     * 微信二次分享
     **************/
    public void setWebWeiXin(String url, String title, String message, String image, String courseId, String schedule, String type) {
        UMWeb web = new UMWeb(url);
        // A null image falls back to the app icon, and null title or description to empty text.
        if (image == null)
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        else
            web.setThumb(new UMImage(this, image));
        if (title == null)
            web.setTitle("");
        else
            web.setTitle(title);//标题
        if (message == null)
            web.setDescription("");
        else
            web.setDescription(message);//描述
        // Offers four targets; success, error and cancel all call clockin, so the reload and the
        // result popup follow whatever the share outcome was, while onStart does nothing.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        clockin(type);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        clockin(type);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        clockin(type);
                    }
                }).withMedia(web).open();
    }

    /**
     * 打卡或分享
     ***********/
    private void clockin(String type) {
        // Reloads the panels before showing the result popup; the popup does not wait for those
        // requests.
        freshLoad();
        singn(type);

    }

    /**
     * Builds the result popup each time; type "2" hides the gold row, and any other type shows
     * sign2's credit, which only a successful clock-in sets.
     */
    private void singn(String type) {
        View view = View.inflate(this, R.layout.layout_sign_succes, null);
        textView = view.findViewById(R.id.tv_sign_gold);
        buttn = view.findViewById(R.id.btn_share_sigun);
        layput_gold = view.findViewById(R.id.layput_gold);
        dialog_close = view.findViewById(R.id.dialog_close);
        PopWindow.Builder builder = new PopWindow.Builder(activity);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(view)
                .setGravity(Gravity.CENTER)
                .show();
        if (type.equals("2")) {
            layput_gold.setVisibility(View.GONE);
        } else {
            textView.setText(sign2.getCredit());
            layput_gold.setVisibility(View.VISIBLE);
        }
        buttn.setOnClickListener(v -> {
            builder.dismiss();
        });
        dialog_close.setOnClickListener(v -> {
            builder.dismiss();
        });
    }

    /**
     * 上期回顾
     ********/
    private void showWangDialog() {
        // teacher supplies the first and last lesson dates, so the popup cannot be built before
        // getTeacherRead succeeds.
        if (teacher == null) {
            showToast(getString(R.string.loading_fail));
            return;
        }
        View view = View.inflate(this, R.layout.layout_record_last_content, null);
        close = view.findViewById(R.id.btn_share_close);
        year = view.findViewById(R.id.rcv_year_content);
        month = view.findViewById(R.id.rcv_month_content);
        data = view.findViewById(R.id.rcv_content);
        LinearLayoutManager layoutManagerYear = new LinearLayoutManager(this);
        layoutManagerYear.setAutoMeasureEnabled(true);
        layoutManagerYear.setOrientation(LinearLayoutManager.HORIZONTAL);
        AppUtils.configRecycleView(year, layoutManagerYear);
        LinearLayoutManager layoutManagerMonth = new LinearLayoutManager(this);
        layoutManagerMonth.setAutoMeasureEnabled(true);
        layoutManagerMonth.setOrientation(LinearLayoutManager.HORIZONTAL);
        AppUtils.configRecycleView(month, layoutManagerMonth);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        AppUtils.configRecycleView(data, layoutManager1);
        data.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#DBDBDB")));
        int i;
        int firstYaer = Integer.parseInt(DateUtils.year(teacher.getFirst()));
        int lastYaer = Integer.parseInt(DateUtils.year(teacher.getLast()));
        selectPositionY = 0;
        selectPositionM = 0;
        List<CannerderBean.YearBean> list = new ArrayList<>();
        // One entry per year from first to last inclusive; a first year of Y and a last of Y+2
        // give three entries. list.get(0) below needs first at most last.
        for (i = firstYaer; i <= lastYaer; i++) {
            list.add(new CannerderBean.YearBean(i + ""));
        }
        // The first year and month "01" start selected, and getMonth is called for them before the
        // popup shows.
        list.get(0).setChoiced(true);
        years = list.get(0).getYear();
        year.setAdapter(new CommonAdapter<CannerderBean.YearBean>(this, R.layout.item_canlader_year, list) {
            @Override
            protected void convert(ViewHolder holder, CannerderBean.YearBean cannerderBean, int position) {
                holder.setText(R.id.tv_chant_year, cannerderBean.getYear() + "年");
                if (cannerderBean.isChoiced()) {
                    holder.setTextColor(R.id.tv_chant_year, Color.parseColor("#FC324F"));
                } else {
                    holder.setTextColor(R.id.tv_chant_year, Color.parseColor("#666666"));
                }
                holder.setOnClickListener(R.id.tv_chant_year, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the selected year does nothing; otherwise the old entry is
                        // cleared, the new one marked and redrawn, and the lessons refetched when
                        // a month is set.
                        if (selectPositionY != position) {
                            list.get(selectPositionY).setChoiced(false);
                            list.get(position).setChoiced(true);
                            selectPositionY = position;
                            years = cannerderBean.getYear();
                            notifyDataSetChanged();
                            if (!TextUtils.isEmpty(months)) {
                                getMonth(years, months);
                            }
                        }
                    }
                });
            }
        });
        int firstMonth = Integer.parseInt(DateUtils.month(teacher.getFirst()));
        int lastMonth = Integer.parseInt(DateUtils.month(teacher.getLast()));
        List<CannerderBean.MonthBean> monthBeans = new ArrayList<>();
        // Always twelve entries, "01" to "12", whatever the lesson dates are.
        for (i = 1; i <= 12; i++) {
            monthBeans.add(new CannerderBean.MonthBean(getDisPlayNumber(i) + ""));
        }
        monthBeans.get(0).setChoiced(true);
        months = monthBeans.get(0).getMonth();
        month.setAdapter(new CommonAdapter<CannerderBean.MonthBean>(this, R.layout.item_canlader_year, monthBeans) {
            @Override
            protected void convert(ViewHolder holder, CannerderBean.MonthBean cannerderBean, int position) {
                holder.setText(R.id.tv_chant_year, cannerderBean.getMonth() + "月");
                if (cannerderBean.isChoiced()) {
                    holder.setTextColor(R.id.tv_chant_year, Color.parseColor("#FC324F"));
                } else {
                    holder.setTextColor(R.id.tv_chant_year, Color.parseColor("#666666"));
                }
                holder.setOnClickListener(R.id.tv_chant_year, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same selection rule as the year list, but every change of month
                        // refetches at once.
                        if (selectPositionM != position) {
                            monthBeans.get(selectPositionM).setChoiced(false);
                            monthBeans.get(position).setChoiced(true);
                            selectPositionM = position;
                            months = cannerderBean.getMonth();
                            notifyDataSetChanged();
                            getMonth(years, months);
                        }
                    }
                });
            }
        });
        getMonth(years, months);
        // Stored in the field so the lesson click in setAdapter can close it.
        popWindow = new PopWindow.Builder(this);
        popWindow.setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction("选项"))
                .setView(view)
                .setClick(false)
                .show();
        close.setOnClickListener(v -> {
            popWindow.dismiss();
        });
    }

    /**
     * 根据年月获取往期数据
     ********/
    private void getMonth(String years, String months) {
        // Shows the loading dialog; a success replaces teacherList and rebuilds the lesson list
        // adapter.
        showDialog();
        Api.getMonth(years, months, courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    teacherList = JSON.parseArray(apiResponse.getData(), BeanChantList.TeacherRecordData.class);
                    setAdapter();
                }
            }
        }, this);
    }

    private void setAdapter() {
        // A new wrapper is built on every reply, and the common error layout is shown when the
        // list is empty.
        mEmptyWrapper = new EmptyWrapper<>(new CommonAdapter<BeanChantList.TeacherRecordData>(this,
                R.layout.item_purchase_wangqi, teacherList) {
            @Override
            protected void convert(ViewHolder holder, BeanChantList.TeacherRecordData
                    teacherRecordData, int position) {
                holder.setText(R.id.tv_chant_today_content, teacherRecordData.getRead().getContent());
                holder.setText(R.id.tv_chant_today_title, teacherRecordData.getRead().getContentTitle());
                holder.setOnClickListener(R.id.layout_purchanse_last, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the screen to the tapped lesson: it stops audio, resets the
                        // icons and reruns initView with type "2" and the new ids, then closes the
                        // popup.
                        courseId = teacherRecordData.getRead().getCourseId();
                        scheduleId = teacherRecordData.getRead().getScheduleId();
                        MediaManager.release();
                        initAnim();
                        initView("2", courseId, scheduleId);
                        popWindow.dismiss();
                    }
                });
            }
        });
        mEmptyWrapper.notifyDataSetChanged();
        data.setAdapter(mEmptyWrapper);
        mEmptyWrapper.setEmptyView(R.layout.common_error);
    }

    private String getDisPlayNumber(int num) {
        // Pads to two digits: 7 gives "07" and 12 gives "12".
        return (num < 10) ? "0" + num : "" + num;
    }


    /*******************************************
     * //手机诵读s
     ****************************************************/
    public boolean isHasRecordPromission() {
        // False from initVoice until the permission request is granted; ACTION_DOWN checks it
        // before recording.
        return mHasRecordPromission;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        mHasRecordPromission = hasRecordPromission;
    }

    /**
     * Pauses the video, gets the recorder for the app record folder, and listens for its prepared
     * event; the button's touch listener and finish listener are attached only after permission is
     * granted.
     */
    private void initVoice() {
        JzvdStd.goOnPlayOnPause();
        String dir = FileUtils.getAppRecordDir(this).toString();
        mAudioManager = AudioManager.getInstance(dir);
        mAudioManager.setOnAudioStageListener(this);
        setHasRecordPromission(false);
        // 判断权限
        mHelper = new PermissionHelper(this);
        mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void doAfterGrand(String... permission) {

                readVoiec.setOnTouchListener(HomeChantListActivity.this);//长按监听
                setHasRecordPromission(true);
                setAudioFinishRecorderListener((seconds, filePath) -> {
                    stopCounter();
                    voiecTime.setVisibility(View.INVISIBLE);
                    voicePath = filePath;
                    // Whole seconds, at least 1: a take of 0.9 s becomes 1 s and 12.7 s becomes 12
                    // s, so voiceTime is 12000.
                    int s = (int) seconds;
                    if (s <= 0) {
                        s = 1;
                    }
                    // Swaps the record controls for the playback controls and shows the take's
                    // total time.
                    layoutRecord.setVisibility(View.GONE);
                    layoutPlay.setVisibility(View.VISIBLE);
                    voiceTime = s * 1000;
                    textTimes.setText(MediaManager.stringForTime(voiceTime));
                    JzvdStd.goOnPlayOnPause();
                });
            }

            @Override
            public void doAfterDenied(String... permission) {
                setHasRecordPromission(false);
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void showAudioDialog() {
        // The popup shows teacher's title and text, so it is refused while teacher is null.
        if (teacher == null) {
            showToast(getString(R.string.loading_fail));
            return;
        }
        initAnim();
        JzvdStd.goOnPlayOnPause();
        MediaManager.release();
        View view = View.inflate(this, R.layout.layout_record_audio, null);
        // Local builder that shadows the past-lessons field; only the upload handler below closes
        // it.
        PopWindow.Builder popWindow = new PopWindow.Builder(this);
        popWindow.setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction("选项"))
                .setView(view)
                .show();
        dialogTitles = view.findViewById(R.id.dialog_tv_title);
        dialogContent = view.findViewById(R.id.dialog_content);
        dialogTitle = view.findViewById(R.id.dialog_title);
        readVoiec = view.findViewById(R.id.read_voiec);
        voiecText = view.findViewById(R.id.read_voiec_text);
        textTimes = view.findViewById(R.id.voice_radio_time);
        reloadVoice = view.findViewById(R.id.voice_radio_reload);
        uploadVoice = view.findViewById(R.id.voice_radio_upload);
        playVoice = view.findViewById(R.id.voice_radio_play);
        layoutRecord = view.findViewById(R.id.layout_record);
        layoutPlay = view.findViewById(R.id.layout_play);
        layoutPause = view.findViewById(R.id.layout_voice_pause);
        mProgressBar = view.findViewById(R.id.id_progress_bar);
        mPlayText = (TextView) view.findViewById(R.id.tv_text_play);
        voiecTime = view.findViewById(R.id.read_voiec_time);
        voiceLineView = view.findViewById(R.id.voicLine);
        voiceLineView1 = view.findViewById(R.id.voicLine1);
        layoutVoiceButt = view.findViewById(R.id.layout_voice_butt);
        voiceLineView.setVisibility(View.GONE);
        voiceLineView1.setVisibility(View.GONE);

        dialogTitles.setText(teacher.getTitle());
        dialogTitle.setText(teacher.getRead().getContentTitle());
        dialogContent.setText(teacher.getRead().getContent());

        // Runs after the views are bound, because the finish listener it installs writes to
        // voiecTime, layoutRecord, layoutPlay and textTimes.
        initVoice();
        // Any earlier playback is released first; the countdown and progress bar start only once
        // the player is prepared, and completion cancels both.
        playVoice.setOnClickListener(c -> {
            MediaManager.release();
            // 进行播放
            MediaManager.playSound(voicePath, (MediaPlayer.OnPreparedListener) mp -> {
                // 开启倒计时
                startTimer(voiceTime);
                playVoice.setVisibility(View.GONE);
                layoutPause.setVisibility(View.VISIBLE);
                startProgress(voiceTime);
                mPlayText.setText("停止");
            }, mp -> {
                cancelTimer();
            });
        });
        // Stop stops the audio and puts the play controls back through cancelTimer.
        layoutPause.setOnClickListener(c -> {
            MediaManager.release();
            cancelTimer();
        });
        // Discards nothing on disk; it only shows the record controls again so the next take can
        // replace voicePath.
        reloadVoice.setOnClickListener(c -> {
            // 重新录制
            MediaManager.release();
            cancelTimer();
            layoutRecord.setVisibility(View.VISIBLE);
            layoutPlay.setVisibility(View.GONE);
        });
        uploadVoice.setOnClickListener(c -> {
            //上传
            MediaManager.release();
            cancelTimer();
            if (ossStsBean == null) {
                getOssSts();
                showToast(getString(R.string.loading_fail));
                return;
            }
            // The object name is "mrts/" plus the server-given object with its "<ext>" placeholder
            // replaced by "mp3".
            String filename = "mrts/" + ossStsBean.getObject().replace("<ext>", "mp3");
            uploadImageToOss(filename, voicePath);
            popWindow.dismiss();
        });
    }

    private void uploadImageToOss(String filename, String filePath) {
        // Builds a client from the temporary credentials; the result callback is set before the
        // upload begins, and a success reaches getCallBackData.
        OssService ossService = new OssService(this, ossStsBean.getAccessKeyId(),
                ossStsBean.getAccessKeySecret(),
                ossStsBean.getEndpoint(),
                ossStsBean.getBucket(), ossStsBean.getSecurityToken());
        ossService.initOSSClient();
        ossService.setResultCallBack(this);
        ossService.beginupload(this, filename, filePath);
        ossService.setProgressCallback(progress -> {
            Logger.d("上传进度：" + progress);
            // Empty: progress is only logged and the screen is not updated.
            runOnUiThread(() -> {

            });
        });
    }

    @Override
    public void getCallBackData(String data) {
        // The upload callback may arrive on another thread, so the server report and dialog run on
        // the UI thread.
        runOnUiThread(() -> {
            showDialog();
            Api.userUpload(courseId, scheduleId, data, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    hideDialog();
                    if (apiResponse.getStatus()) {
                        // A success reloads the user panels and offers the share card; a failure
                        // shows the server's message.
                        freshLoad();
                        submit();
                    } else {
                        showToast(apiResponse.getMsg());
                    }
                }
            }, this);
        });
    }

    /**
     * Receives the recorded length in seconds and the file path, from either a release or the time
     * limit.
     */
    public interface AudioFinishRecorderListener {
        /**
         * 完成录音后回调该方法
         *
         * @param filePath : 录音文件的路径
         */
        public void onFinished(float second, String filePath);
    }

    /**
     * Public wrappers around the base class loading dialog.
     */
    public void showDIalog() {
        showDialog();
    }

    public void hideIalog() {
        hideDialog();
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // Every 100 ms it adds 0.1 s and asks the handler for the remaining-time check; once
            // mTime passes the limit it sends the stop message and ends.
            while (isRecording) {
                if (mTime > mMaxRecordTime) {
                    mStateHandler.sendEmptyMessage(MSG_VOICE_STOP);
                    break;
                }
                try {
                    Thread.sleep(100);
                    mTime += 0.1f;
                    mStateHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 显示剩余多少秒提示
     */
    private void showRemainedTime() {
        // For example, mTime 50.5 gives int(9.5) = 9, which is below 10, so the vibration fires
        // once for this recording.
        int remainTime = (int) (mMaxRecordTime - mTime);
        if (remainTime < mRemainedTime) {
            if (isShcok == false) {
                isShcok = true;
                doShock();
            }
        }
    }

    /**
     * 执行震动提示
     */
    private void doShock() {
        // Waits 100 ms, vibrates 400 ms, waits 100 ms and vibrates 400 ms; -1 plays the pattern
        // once.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // index设为-1，不重复
    }

    @Override
    public void wellPrepared() {
        // The recorder may call this off the main thread, so the start of counting is handed to
        // mStateHandler.
        mStateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to the record button, which wantToCancel relies on.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下
                // Recording starts only with permission and outside the one-second lockout; the
                // counter and recording state below change even when it does not.
                if (isHasRecordPromission() && isCanRecord()) {
                    setCanRecord(false);
                    mReady = true;
                    mAudioManager.prepareAudio();
                    // 一秒后才允许再次开始录音
                    new Thread(() -> {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setCanRecord(true);
                    }).start();
                }
                startCounter();
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
                // A release without a started recording only resets the views.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // A take that never became ready or is shorter than 0.8 s is discarded.
                if (!isRecording || mTime < 0.8f) {
                    mAudioManager.cancel();
                    mStateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
                } else if (mCurrentState == STATE_RECORDING) { // 正常录制并未超过上限
                    layoutVoiceButt.clearAnimation();
                    // The time limit has already delivered this take, so it is not released or
                    // delivered a second time.
                    if (isOverTime) return super.onTouchEvent(event); // 超时
                    mAudioManager.release();
                    if (mListener != null) { // 回调
                        mListener.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    }
                } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    mAudioManager.cancel();
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE: // 手指滑动
                // While recording, leaving the button's area shows the cancel state, and coming
                // back shows the recording state again, unless the limit was reached.
                if (isRecording) {
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else if (!isOverTime) {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 恢复初始状态
     */
    private void reset() {
        // Stops the counting thread through isRecording, returns the button to normal, stops the
        // counter and clears the per-take flags.
        isRecording = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
        stopCounter();
        isOverTime = false;
        isShcok = false;
    }

    // 容许滑动间距
    private boolean wantToCancel(int x, int y) {
        // With a 200 x 100 button, x of -5 cancels, y of -60 cancels (below -50), and y of 140
        // does not (not above 150).
        if (x < 0 || x > readVoiec.getWidth()) {
            return true;
        }

        if (y < -DISTANCE_Y_CANCEL || y > readVoiec.getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    private void changeState(int state) {
        // The guard keeps a stream of move events in one state from restarting the animation and
        // the polling thread.
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    // Clearing isAlive ends the polling thread started by the recording state.
                    isAlive = false;
                    voiceLineView.setVisibility(View.GONE);
                    voiceLineView1.setVisibility(View.GONE);
                    voiecText.setText(getString(R.string.long_click_record));
                    layoutVoiceButt.clearAnimation();
                    readVoiec.setBackgroundResource(R.mipmap.voice_chatmessage);
                    break;
                case STATE_RECORDING:
                    isAlive = true;
                    voiceLineView.setVisibility(View.VISIBLE);
                    voiceLineView1.setVisibility(View.VISIBLE);
                    voiecText.setText(R.string.hang_up_finsh);
                    readVoiec.setBackgroundResource(R.mipmap.voice_chatmessage_grey);
                    AnimationSet animationSet = new AnimationSet(true);
                    // Grows the button from 1.0 to 1.3 about its centre over 500 ms and keeps the
                    // end scale; the cancel state runs the reverse.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    animationSet.addAnimation(animation);
                    animationSet.setFillAfter(true);
                    layoutVoiceButt.clearAnimation();
                    layoutVoiceButt.startAnimation(animationSet);
                    // Reads the voice level about every 100 ms on the UI thread while isAlive
                    // stays true.
                    new Thread(() -> {
                        while (isAlive) {
                            try {
                                runOnUiThread(() -> {
                                    int db = mAudioManager.getVoiceLevel();
                                    voiceLineView.setVolume(db);
                                    voiceLineView1.setVolume(db);
                                });
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }).start();
                    if (isRecording) {
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    voiecText.setText(R.string.release_cancel);
                    readVoiec.setBackgroundResource(R.mipmap.voice_chatmessage_grey);
                    AnimationSet animationSet1 = new AnimationSet(true);
                    ScaleAnimation animation1 = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation1.setDuration(500);
                    animation1.setFillAfter(true);
                    animationSet1.addAnimation(animation1);
                    animationSet1.setFillAfter(true);
                    layoutVoiceButt.startAnimation(animationSet1);
                    break;
            }
        }
    }

    /**
     * Read and written by the touch handler and its one-second thread.
     */
    public boolean isCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    /**********
     * 上传语音s
     *********************/
    private void submit() {
        // Card shown after a successful upload; its share button goes through the same clock-in or
        // share-only choice as the clock-in button, and it checks sign for null first.
        View view = View.inflate(this, R.layout.layout_share_card, null);
        butCancle = view.findViewById(R.id.btn_share_course);
        butShowShare = view.findViewById(R.id.btn_share_cours);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(view)
                .show();
        butCancle.setOnClickListener(v -> {
            builder.dismiss();
        });
        butShowShare.setOnClickListener(v -> {
            builder.dismiss();
            if (sign == null) {
                showToast(getString(R.string.loading_fail));
                return;
            }
            if (sign.getIsClockin().equals("0")) {
                shareRevice("1");
            } else {
                shareRevice("2");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 one second later and replaces the list.
        times = 1;
        rcvChantList.setLoadingMoreEnabled(true);
        new Handler().postDelayed(() -> {
                    getuUserRead(times, false);
                },
                1000                      //设置延时时间，此处是1秒
        );
    }

    @Override
    public void onLoadMore() {
        // times starts at 1 or more, so after the increment it always exceeds 1 and the next page
        // is requested as an append.
        times++;
        if (times > 1) {
            getuUserRead(times, true);
        }
    }

    /**
     * 计时器
     ************/
    private void startTimer(long time) {
        // Reuses a running timer; cancelTimer sets it to null, so the next play builds a new one
        // with the current voiceTime.
        if (downTimer == null) {
            // 总时长，间隔时间（即每隔多久回调一次）
            downTimer = new MyCountDownTimer(time, 1000);
        }
        downTimer.start();

    }

    private void startProgress(long time) {
        // Ticks every TOTAL_PROGRESS (100) milliseconds over the whole take.
        if (mTimer == null) {
            mTimer = new ProgressCountDownTimer(time, TOTAL_PROGRESS);
        }
        mTimer.start();
    }

    //若要取消倒数计时，终止倒数计时
    private void cancelTimer() {
        // Puts the full length back in the time label and the play button back in place; both
        // timers are set to null so the next play starts fresh.
        if (downTimer != null) {
            textTimes.setText(MediaManager.stringForTime(voiceTime));
            downTimer.cancel();
            downTimer = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            playVoice.setVisibility(View.VISIBLE);
            layoutPause.setVisibility(View.GONE);
            mPlayText.setText("播放");
        }
    }

    /**
     * 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper turns the result into its doAfterGrand or doAfterDenied call.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 开始计时
     *******************/
    public void startCounter() {
        voiecTime.setVisibility(View.VISIBLE);
        // Starts the once-a-second tick of handler; each tick schedules the next.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 停止计时
     *****************/
    public void stopCounter() {
        // Clears all counter state and removes every pending message of handler, which ends the
        // tick chain.
        time = 0;
        second = 0;
        minute = 0;
        timeStr = "00:00";
        iTime = new int[]{0, 0, 0, 0};
        voiecTime.setText(timeStr);
        voiecTime.setVisibility(View.INVISIBLE);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sets landscape again for fullscreen, because onPause switches it to sensor.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback and releases all players when the screen leaves the foreground; the
        // orientation statics are shared by every player.
        initAnim();
        MediaManager.release();
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if no newer instance has taken it, and removes the global player
        // listener along with it.
        if (activity == this) {
            activity = null;
            Jzvd.setJzUserAction(null);
        }
    }

    /**
     * Counts whole seconds for the recording label; for example time 75 gives minute 1 and second
     * 15, so the label reads "01:15".
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time++;
                    second = time % 60;
                    minute = time / 60;
                    // Past 99 minutes the label stops updating and no further tick is scheduled.
                    if (minute <= 99) {
                        if (second < 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute < 10) {
                            iTime[0] = 0;
                            iTime[1] = minute;
                            // Subtracting 48, the code of '0', turns a digit character into its
                            // number, so "15" gives 1 and 5.
                            iTime[2] = ("" + second).charAt(0) - 48;
                            iTime[3] = ("" + second).charAt(1) - 48;
                        } else if (second < 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - 48;
                            iTime[1] = ("" + minute).charAt(1) - 48;
                            iTime[2] = 0;
                            iTime[3] = second;
                        } else if (second >= 10 && minute >= 10) {
                            iTime[0] = ("" + minute).charAt(0) - 48;
                            iTime[1] = ("" + minute).charAt(1) - 48;
                            iTime[2] = ("" + second).charAt(0) - 48;
                            iTime[3] = ("" + second).charAt(1) - 48;
                        }
                        timeStr = getDisPlayNumber(minute) + ":" + getDisPlayNumber(second);
                        voiecTime.setText(timeStr);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // backPress returns true when it leaves fullscreen playback, and then the screen stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called by the back button in the layout; it closes this screen.
     */
    public void onFinish() {
        finish();
    }

    /**
     * Counts down playback time into textTimes, once a second.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的总毫秒数
         * @param countDownInterval 每隔多少毫秒调用一次 onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 75000 ms shows " 01:15" and 42000 ms shows "
            // 00:42".
            long seconds = millisUntilFinished / 1000;
            if (seconds <= 59) {
                textTimes.setText(String.format(" 00:%02d", seconds));
            } else {
                textTimes.setText(String.format(" %02d:%02d", seconds / 60, seconds % 60));
            }
        }

        @Override
        public void onFinish() {
            // Puts the full length back and resets the playback controls through cancelTimer.
            textTimes.setText(MediaManager.stringForTime(voiceTime));
            cancelTimer();
        }
    }

    /**
     * 进度条倒计时
     **/
    public class ProgressCountDownTimer extends CountDownTimer {
        /**
         * Total length, kept for the progress formula in onTick.
         */
        private long millisInFuture;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The long math runs before the int cast: a total of 12000 with 3000 left gives 100 *
            // 9000 / 12000 = 75.
            int progress = (int) (TOTAL_PROGRESS * (millisInFuture - millisUntilFinished) / millisInFuture);
            mProgressBar.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // Forces the bar to full, since the last tick may land short of 100.
            mProgressBar.setProgress(TOTAL_PROGRESS);
        }

    }

    /**
     * 视频播放器用户操作监听
     */
    class MyUserActionStd implements JZUserActionStd {

        /**
         * Every event is logged; a resume stops any voice playback and resets the icons, and a
         * finished video reports state "1".
         */
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            Logger.e(type + "");
            switch (type) {
                case JZUserAction.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE " + "title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    initAnim();
                    MediaManager.release();
                    mAdapter.notifyDataSetChanged();
                    break;
                case JZUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    setViderState("1");
                    break;
                case JZUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK " + "title is : " +
                            (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }
}
