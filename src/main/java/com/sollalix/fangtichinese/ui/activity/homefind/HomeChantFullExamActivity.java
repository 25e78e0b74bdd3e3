/*
 * Plays an exam video in fullscreen landscape and, when playback reaches a timeline point, pauses
 * it and shows that point's questions as fragment pages with a countdown for each question.
 * Startup fires three independent requests: random classmates for the side list, the exam content
 * whose arrival starts the video, and the user's own progress, whose answer sheet, if present,
 * makes playSeek reopen at the first unanswered question. An RxBus subscription receives answer
 * results (type 1001) that update credit and lives, move to the next page, or resume the video
 * after the last question. The countdown timer posts elapsed-second and finish events back on
 * RxBus.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanAnswerSheet;
import com.sollalix.fangtichinese.bean.BeanExamFullUpdata;
import com.sollalix.fangtichinese.bean.BeanUserPKData;
import com.sollalix.fangtichinese.bean.BeanWeekExamPK;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.ItemAdapter;
import com.sollalix.fangtichinese.ui.fragment.FullQuestionItemFragment;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.CircleRelativeLayout;
import com.sollalix.fangtichinese.weight.CustomViewPager;
import com.sollalix.fangtichinese.weight.RoundProgressBar;
import com.sollalix.fangtichinese.weight.videoplayer.JzViewOutlineProvider;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlaySeekComplete;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class HomeChantFullExamActivity extends BaseActivity implements JzvdStdPlaySeekComplete.PlayCompleteCallback, JzvdStdPlaySeekComplete.PlaySeekCallback {
    @BindView(R.id.jiaozivideoplayer_fullexam)
    JzvdStdPlaySeekComplete jiaozivideoplayerFullexam;
    @BindView(R.id.text_load_time)
    TextView textLoadTime;
    @BindView(R.id.id_progress_bar_exam)
    RoundProgressBar progressBar;
    @BindView(R.id.layout_content_numb)
    LinearLayout layoutContentNumb;
    @BindView(R.id.vp_exam_full)
    CustomViewPager vpExamFull;
    @BindView(R.id.text_exam_last_num)
    TextView textExamNum;
    @BindView(R.id.text_create_gold)
    TextView textCreateGold;
    @BindView(R.id.layout_circle_num)
    CircleRelativeLayout layoutCircleNum;

    @BindView(R.id.fl_area_all_video)
    RelativeLayout flAreaAllVideo;
    @BindView(R.id.fl_area_all_exam)
    RelativeLayout flAreaAllExam;
    @BindView(R.id.recv_exam_video_student)
    RecyclerView recvExamVideoStudent;
    @BindView(R.id.text_mine_full_name)
    TextView textMineFullName;
    @BindView(R.id.image_mine_full_header)
    CircleImageView imageMineFullHeader;
    @BindView(R.id.layout_header_back)
    RelativeLayout layoutHeaderBack;
    private List<String> list = new ArrayList<>();

    /**
     * Gates question display: true while the video runs, cleared at the first matching timeline
     * point so later seek callbacks do nothing until goOnStart sets it again.
     */
    private boolean isPlay;
    private ItemAdapter pagerAdapter;
    private FullQuestionItemFragment mFragement;
    private BeanExamFullUpdata updataBean;
    private BeanWeekExamPK examPK;
    private BeanUserPKData userPKData;
    /**
     * pos is the timeline entry whose questions fill the pager; jumpNext and the 1001 handler read
     * it to find the question count and the next wait time. INT_FINISH_DATA is the RxBus event
     * type posted when lives run out.
     */
    private int pos, INT_FINISH_DATA = 1112, MAX_COUNT_TIME = 10, id_po = 0;
    /**
     * Only one countdown exists at a time; startTimer reuses a non-null timer, so callers cancel
     * first to get a new duration or position.
     */
    private MyCountDownTimer downTimer;
    private Disposable mSubscription;
    private RelativeLayout layout;
    private int waitTime;
    private String pkId;
    /**
     * userBean holds every fetched classmate, userBeans only the up to three picked for the side
     * list.
     */
    private List<UserInfoBean.UserBean> userBean = new ArrayList<>();
    private List<UserInfoBean.UserBean> userBeans = new ArrayList<>();
    /**
     * answerSheets comes with the exam content, useranswerSheets from the user's saved progress; a
     * non-empty saved sheet selects the resume path in playSeek.
     */
    private List<BeanAnswerSheet> answerSheets = new ArrayList<>();
    private List<BeanAnswerSheet> useranswerSheets = new ArrayList<>();
    private UserInfoBean.UserBean userInfoBean;
    private ACache mACache;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, and ButterKnife.bind must run before
        // initView, which reads the bound views.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_chant_full_exam);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");

        mACache = ACache.get(this);
        initView();
    }

    private void initView() {

        isPlay = false;
        if (jiaozivideoplayerFullexam != null) {
            jiaozivideoplayerFullexam.setResultCallBack(this);
            jiaozivideoplayerFullexam.setSeekCallBack(this);
        }

        // The player keeps a 16:9 aspect ratio; on API 21 and above it is clipped to the outline
        // from JzViewOutlineProvider(20).
        jiaozivideoplayerFullexam.widthRatio = 16;
        jiaozivideoplayerFullexam.heightRatio = 9;
        if (Build.VERSION.SDK_INT >= 21) {
            jiaozivideoplayerFullexam.setOutlineProvider(new JzViewOutlineProvider(20));
            jiaozivideoplayerFullexam.setClipToOutline(true);

        }
        vpExamFull.setScanScroll(false);
        // pkId from the intent keys all three requests below; a missing extra leaves it null.
        pkId = getIntent().getStringExtra("pkId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(recvExamVideoStudent, layoutManager);

        // The three requests complete in any order; playSeek checks userPKData for null because
        // progress may not have arrived when the first timeline point is reached.
        getRememberUser();
        initData();
        getUserPKData();

        // Type 1001 events carry a BeanExamFullUpdata after an answer; lifeCount and index are
        // parsed as integers, so non-numeric text throws NumberFormatException inside the
        // subscriber.
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class).subscribe(eventMsg -> {
            if (eventMsg == null) {
                return;
            }
            if (eventMsg.getType() == 1001) {
                updataBean = (BeanExamFullUpdata) eventMsg.getMsg();
                textCreateGold.setText(updataBean.getCredit());
                // Zero or fewer lives ends the exam: the remaining count is re-posted as an
                // INT_FINISH_DATA event, the countdown stops and the activity finishes.
                if (Integer.parseInt(updataBean.getLifeCount()) <= 0) {
                    RxBus.getDefault().post(new MsgEvent<String>(INT_FINISH_DATA, updataBean.getLifeCount()));
                    cancelTimer();
                    finishActivity(HomeChantFullExamActivity.this);
                } else {
                    int position = Integer.parseInt(updataBean.getIndex());
                    textExamNum.setText(updataBean.getLifeCount());
                    // index is zero-based within timeline entry pos: with three questions, index 2
                    // gives 3 == 2 + 1, so the video resumes and goOnStart hides the questions
                    // after one second; index 0 or 1 moves to page index + 1 instead.
                    if (examPK.getTimeLine().get(pos).getQuestion().size() == position + 1) {

                        Jzvd.goOnPlayOnResume();
                        cancelTimer();
                        new Handler().postDelayed(() -> goOnStart(), 1000);
                    } else {


                        new Handler().postDelayed(() -> jumpNext(position, updataBean.getPosition()), 1000);
                    }

                }
            }
        });
    }

    /**
     * 跳转下一页
     */
    private void jumpNext(int position, String updataBeanPosition) {
        // Moves the pager to the following question and restarts the countdown with that
        // question's wait time, looked up in timeline entry pos at the page just selected; the
        // timer carries position + 1 so its finish event names that page.
        vpExamFull.setCurrentItem(position + 1);
        cancelTimer();
        startTimer(Integer.parseInt(examPK.getTimeLine().get(pos).getQuestion().get(vpExamFull.getCurrentItem()).getWaitTime()), position + 1);
    }


    /**
     * 获取用户答题信息
     */
    private void getUserPKData() {
        // Failures are ignored, leaving userPKData null and useranswerSheets empty, which makes
        // playSeek take the fresh-start path.
        Api.getUserPKData(pkId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    userPKData = JSON.parseObject(apiResponse.getData(), BeanUserPKData.class);
                    // The answer sheet arrives as JSON text inside the response and is parsed only
                    // when non-empty.
                    if (!TextUtils.isEmpty(userPKData.getAnswerSheet())) {
                        useranswerSheets = JSON.parseArray(userPKData.getAnswerSheet(), BeanAnswerSheet.class);

                    }
                    // A credit of exactly "0" greys the credit circle and switches its text to
                    // white.
                    if (userPKData.getCredit().equals("0")) {
                        layoutCircleNum.setColor(getResources().getColor(R.color.hui_bac));
                        textCreateGold.setTextColor(getResources().getColor(R.color.white));
                    }
                    textCreateGold.setText(userPKData.getCredit());
                    textExamNum.setText(userPKData.getLifeCount());

                }
            }
        }, this);
    }

    /**
     * 获取同学们
     */
    private void getRememberUser() {
        Api.getRendomUser(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    // Only a successful status fills the classmate list and builds the side panel;
                    // on failure the panel stays empty.
                    userBean = JSON.parseArray(apiResponse.getData(), UserInfoBean.UserBean.class);
                    setUserData();
                }
            }
        }, this);
    }

    /**
     * 设置自己和随机选出的同学
     */
    private void setUserData() {
        // The cached "UserInfo" object supplies the user's own name and avatar; an empty nickname
        // falls back to the default name string, and an empty avatar URL leaves the current image.
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                textMineFullName.setText(userInfoBean.getNickname());
            } else {
                textMineFullName.setText(getResources().getString(R.string.defult_name));
            }

            if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
                GlideImageLoader.displayImageHeader(this, userInfoBean.getHeadimgurl(), imageMineFullHeader);
            }

        }
        // Three draws from 0 to 9 pick classmates from the first ten fetched users; a repeated
        // draw is skipped rather than redrawn, so the list shows one to three entries. Example:
        // draws 4, 7, 4 add users 4 and 7 only.
        Set<Integer> integerHashSet = new HashSet<>();
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            int randomInt = random.nextInt(10);
            if (!integerHashSet.contains(randomInt)) {
                integerHashSet.add(randomInt);
                userBeans.add(userBean.get(randomInt));
            } else {
                System.out.println("该数字已经被添加,不能重复添加");
            }
        }
        // Each row shows the nickname and avatar of one picked classmate.
        recvExamVideoStudent.setAdapter(new HelperRecyclerViewAdapter<UserInfoBean.UserBean>(userBeans, this, R.layout.item_student_list_sock) {
            @Override
            protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, UserInfoBean.UserBean item) {


                viewHolder.setText(R.id.text_student_name, item.getNickname());

                GlideImageLoader.displayImageHeader(HomeChantFullExamActivity.this, item.getHeadimgurl(), (ImageView) viewHolder.getView(R.id.image_student_header));

            }
        });


    }

    private void initData() {
        // The loading dialog is hidden on both outcomes; only a successful status parses the exam
        // and its answer sheet and starts the video, so examPK, which playSeek reads, is set
        // before playback begins.
        showDialog();
        Api.getRortPK(pkId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    examPK = JSON.parseObject(apiResponse.getData(), BeanWeekExamPK.class);
                    answerSheets = JSON.parseArray(examPK.getAnswerSheet(), BeanAnswerSheet.class);
                    setVideoContent();

                }

            }
        }, this);

    }

    /**
     * 设置视频内容
     */
    private void setVideoContent() {
        // The question area is collapsed and isPlay set before startVideo so the seek callback can
        // open questions from the first timeline point.
        setExamVisibilitys(false);
        isPlay = true;
        jiaozivideoplayerFullexam.setUp(examPK.getUrl(), "", 0);
        Jzvd.setVideoImageDisplayType(1);
        jiaozivideoplayerFullexam.startVideo();

    }


    @Override
    public void playCompete() {
        finishActivity(this);
    }


    @Override
    public void playSeek(int pro, boolean isNoPay) {
        // pro is compared for equality with each timeline entry's time, so a point fires only when
        // a callback reports exactly that value.
        Log.e("倒计时结束答题", pro + "----");

        if (isPlay) {
            Log.e("倒计时结束答题", pro + "");
            // Each call while playing discards earlier pages by making a fresh adapter and
            // clearing the pager's views, even when no point matches.
            pagerAdapter = new ItemAdapter(getSupportFragmentManager());
            pagerAdapter.cleanFrag();
            vpExamFull.removeAllViews();
            vpExamFull.removeAllViewsInLayout();
            // Resume path: the saved sheet is scanned for an unanswered question (isAnswer "0") in
            // an entry u whose timeline time equals pro; the inner isPlay check lets only the
            // first such question, at index y, open the pager. Sheet entry u is paired with
            // timeline entry u by index.
            if (userPKData != null && !TextUtils.isEmpty(userPKData.getAnswerSheet())) {
                for (int u = 0; u < useranswerSheets.size(); u++) {
                    for (int y = 0; y < useranswerSheets.get(u).getQuestion().size(); y++) {
                        if (useranswerSheets.get(u).getQuestion().get(y).getIsAnswer().equals("0")) {
                            if (Integer.parseInt(examPK.getTimeLine().get(u).getTime()) == pro) {
                                if (isPlay) {

                                    isPlay = false;
                                    Jzvd.goOnPlayOnPause();
                                    setExamVisibilitys(true);
                                    Logger.e("开始答题了");
                                    // The adapter is reset after each fragment is added. After the
                                    // loop, MAX_COUNT_TIME equals the last question's wait time.
                                    for (int p = 0; p < examPK.getTimeLine().get(u).getQuestion().size(); p++) {

                                        // Only when y > 0 is the pager moved to page y, repeated
                                        // after each add so it lands there once enough pages
                                        // exist.
                                        if (y > 0) {
                                            mFragement = new FullQuestionItemFragment(examPK.getTimeLine().get(u).getQuestion().get(p), p,
                                            examPK.getTimeLine().get(u).getPkId(), useranswerSheets, examPK.getTimeLine().get(u).getId());

                                            pagerAdapter.addFrag(mFragement);
                                            vpExamFull.setAdapter(pagerAdapter);

                                            vpExamFull.setCurrentItem(y);
                                            pagerAdapter.notifyDataSetChanged();

                                            progressBar.setMax(Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(p).getWaitTime()));
                                            MAX_COUNT_TIME = Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(p).getWaitTime());
                                            pos = u;
                                        } else {
                                            mFragement = new FullQuestionItemFragment(examPK.getTimeLine().get(u).getQuestion().get(p), p,
                                            examPK.getTimeLine().get(u).getPkId(), useranswerSheets, examPK.getTimeLine().get(u).getId());

                                            pagerAdapter.addFrag(mFragement);
                                            vpExamFull.setAdapter(pagerAdapter);
                                            pagerAdapter.notifyDataSetChanged();
                                            progressBar.setMax(Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(p).getWaitTime()));
                                            MAX_COUNT_TIME = Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(p).getWaitTime());
                                            pos = u;
                                            Logger.e("这是第二次进入20S没答题的方法");

                                        }

                                    }
                                    // Both branches pass y, since y is 0 in the else. The timer
                                    // starts after the pages are added, with the wait time of the
                                    // question it opens at.
                                    if (y > 0) {
                                        cancelTimer();
                                        startTimer(Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(y).getWaitTime()), y);
                                    } else {
                                        cancelTimer();
                                        startTimer(Integer.parseInt(examPK.getTimeLine().get(u).getQuestion().get(0).getWaitTime()), 0);
                                    }
                                }
                            }
                        }
                    }
                }


            } else {
                // Fresh path: the first timeline entry whose time equals pro gets one page per
                // question, built with the exam's own answer sheet, and the countdown starts on
                // page 0 with that question's wait time.
                for (int timeLine = 0; timeLine < examPK.getTimeLine().size(); timeLine++) {
                    Logger.e(Integer.parseInt(examPK.getTimeLine().get(timeLine).getTime()) + "-----" + pro);

                    if (Integer.parseInt(examPK.getTimeLine().get(timeLine).getTime()) == pro) {
                        if (isPlay) {

                            isPlay = false;
                            Jzvd.goOnPlayOnPause();
                            setExamVisibilitys(true);
                            Logger.e("开始答题了");
                            for (int p = 0; p < examPK.getTimeLine().get(timeLine).getQuestion().size(); p++) {


                                mFragement = new FullQuestionItemFragment(examPK.getTimeLine().get(timeLine).getQuestion().get(p), p,
                                        examPK.getTimeLine().get(timeLine).getPkId(), answerSheets, examPK.getTimeLine().get(timeLine).getId());

                                pagerAdapter.addFrag(mFragement);
                                vpExamFull.setAdapter(pagerAdapter);
                                pagerAdapter.notifyDataSetChanged();
                                progressBar.setMax(Integer.parseInt(examPK.getTimeLine().get(timeLine).getQuestion().get(p).getWaitTime()));
                                MAX_COUNT_TIME = Integer.parseInt(examPK.getTimeLine().get(timeLine).getQuestion().get(p).getWaitTime());
                                waitTime = Integer.parseInt(examPK.getTimeLine().get(timeLine).getQuestion().get(p).getWaitTime());
                                pos = timeLine;
                            }
                            cancelTimer();
                            startTimer(Integer.parseInt(examPK.getTimeLine().get(timeLine).getQuestion().get(0).getWaitTime()), 0);
                        }
                    }
                }
            }


        }

    }

    /**
     * 继续播放
     */
    private void goOnStart() {
        // Re-arms isPlay so the next timeline point can open questions, and hides the question
        // area; the video itself was resumed by the caller.
        Logger.e("答完题了");
        isPlay = true;
        setExamVisibilitys(false);

    }

    @Override
    protected void onResume() {
        // Landscape is requested before super.onResume when not already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //设置横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //重设初始的状态
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its ticks stop posting RxBus events once the activity is gone,
        // and the subscription is disposed so 1001 events no longer reach it.
        cancelTimer();
        mSubscription.dispose();
        super.onDestroy();
    }

    public void setVideoVisibility(boolean isVisible) {
        // Showing fills the parent; hiding sets GONE and also collapses the area to zero size and
        // margins. setLayoutParams applies the changed params.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) flAreaAllVideo.getLayoutParams();
        if (isVisible) {
            param.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            flAreaAllVideo.setVisibility(View.VISIBLE);
        } else {
            flAreaAllVideo.setVisibility(View.GONE);
            param.topMargin = 0;
            param.bottomMargin = 0;
            param.leftMargin = 0;
            param.rightMargin = 0;
            param.height = 0;
            param.width = 0;
        }

        flAreaAllVideo.setLayoutParams(param);
    }

    public void setExamVisibilitys(boolean isVisible) {
        // Same pattern for the question area, which is shown while questions are open and hidden
        // while the video plays.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) flAreaAllExam.getLayoutParams();

        if (isVisible) {
            param.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            flAreaAllExam.setVisibility(View.VISIBLE);


        } else {
            flAreaAllExam.setVisibility(View.GONE);
            param.topMargin = 0;
            param.bottomMargin = 0;
            param.leftMargin = 0;
            param.rightMargin = 0;
            param.height = 0;
            param.width = 0;
        }
        flAreaAllExam.setLayoutParams(param);
    }

    private void startTimer(long time, int position) {
        // An existing timer is restarted unchanged, ignoring time and position; only a null timer
        // picks up the new values. One second is added: time 10 gives an 11000 ms timer.
        if (downTimer == null) {
            progressBar.setMax((int) time);
            downTimer = new MyCountDownTimer(position, progressBar, textLoadTime, (time + 1) * 1000, 1000);
        }
        downTimer.start();
    }

    private void cancelTimer() {

        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    /**
     * Counts down one question: each tick shows whole seconds left, sets the progress bar to the
     * elapsed seconds and posts type 3301 with that count; finishing posts type 4442 with the page
     * position the timer was made for.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private TextView textLoadTimes;
        private RoundProgressBar progressBars;
        private int position;
        private long countTime;

        public MyCountDownTimer(int position, RoundProgressBar progressBars, TextView textLoadTimes, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Recovers the original seconds from the padded duration: 11000 / 1000 - 1 = 10.
            this.countTime = millisInFuture / 1000 - 1;
            this.textLoadTimes = textLoadTimes;
            this.progressBars = progressBars;
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left by integer division: 6500 ms shows 6.
            String num = String.valueOf(millisUntilFinished / 1000);
            if (!TextUtils.isEmpty(num)) {

                textLoadTimes.setText(num);
            }

            // Progress counts the elapsed seconds against this timer's own duration.
            if (countTime - millisUntilFinished / 1000 <= 0) {
                progressBars.setProgress(0);
            } else {
                progressBars.setProgress((int) (countTime - millisUntilFinished / 1000));
            }
            // With countTime 10 and 6500 ms left, elapsed is 10 - 6 = 4; the bar above clamps to
            // 0, but this posted value uses the same difference without the clamp.
            RxBus.getDefault().post(new MsgEvent<>(3301, (int) (countTime - millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            Log.e("倒计时结束答题", "一次" + position);
            // The event carries the page position the timer was started for.
            RxBus.getDefault().post(new MsgEvent<>(4442, position));
        }
    }

    private void singn1() {
        // Shows a centered alert popup from layout_answer_finish whose yes button dismisses it.
        View customView = View.inflate(this, R.layout.layout_answer_finish, null);
        PopWindow.Builder builder;
        layout = (RelativeLayout) customView.findViewById(R.id.layout_button_yes);
        builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert).setView(customView).setGravity(Gravity.CENTER).show();
        layout.setOnClickListener(v -> {
            builder.dismiss();
        });
    }
}
