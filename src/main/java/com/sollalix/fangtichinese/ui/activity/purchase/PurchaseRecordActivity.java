/*
 * Shows the lesson schedule of a bought course, loaded by the course id and course type passed in
 * the intent, and lets the user either watch recorded lessons or enter live ones. For the "Record"
 * type, initData fills puechaseScheduleBean and setPurchaseRecordAdapter plays the first lesson in
 * the embedded player, switches lessons on row taps, and reports play state to the server: "2"
 * when an unstarted lesson is opened and "1" when the player calls back playCompete. For any other
 * type, getAll fetches the organization that joinLive later reads, and each row opens a web player
 * page or joins a live classroom, depending on the current time. The player's orientation statics
 * are set in initView and onResume and reset in onPause.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.videoplayer.JzViewOutlineProvider;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlayComplete;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.CommonClassRoom;
import com.cytato.liveclass.utils.ClassStatus;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买课程(直播、录播)
 */
public class PurchaseRecordActivity extends BaseActivity implements JzvdStdPlayComplete.playCompleteCallback {
    /**
     * Tapping this closes the screen through onViewClicked.
     */
    @BindView(R.id.layout_purchase_finish)
    LinearLayout layoutPurchaseFinish;
    @BindView(R.id.layout_purchase_share)
    LinearLayout layoutPurchaseShare;
    @BindView(R.id.layout_purchase_rcv)
    RecyclerView layoutPurchaseRcv;
    @BindView(R.id.tv_purchase_course)
    TextView tvPurchaseCourse;
    @BindView(R.id.tv_purchase_courseTime)
    TextView tvPurchaseCourseTime;
    @BindView(R.id.tv_purchase_hint)
    TextView tvPurchaseHint;
    /**
     * Made visible only for live courses in initView.
     */
    @BindView(R.id.defult_purchase)
    FrameLayout defultPurchase;
    /**
     * Community entry: hidden for live courses, and for recorded courses shown only when the
     * course's haveShequ is "1".
     */
    @BindView(R.id.layout_shequ)
    RelativeLayout layoutShequ;

    /**
     * Null until initData's request succeeds; both adapters, their row listeners and joinLive read
     * it.
     */
    private PuechaseScheduleBean puechaseScheduleBean;
    /**
     * "Record" selects the video-player path; any other value selects the live path.
     */
    private String courseType;
    private String courseId;
    //返回的分数
    private String credit;
    private ACache mACache;
    /**
     * Loaded from the cache under "UserInfo" in joinLive; it is assigned only when that cache
     * entry exists.
     */
    private UserInfoBean.UserBean userInfoBean;
    /**
     * Written by getAll's success callback and passed to the live classroom as the institution ID.
     */
    private String organization;
    private FancyButton buttn;
    private TextView textView;
    private ImageView dialog_close;

    /**
     * Index of the schedule that is marked chosen and loaded in the player; row taps compare
     * against it and move it.
     */
    private int selectPosition;

    //声明传感器管理器
    private SensorManager sensorManager;

    @BindView(R.id.jiaozivideoplayer)
    JzvdStdPlayComplete jzVideoPlayerStandard;
    private boolean isCheced;


    /**
     * Views must be bound before initView, which reads and changes them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(false, false, "");

        mACache = ACache.get(this);
        // Both extras come from the starting intent; courseType has equals called on it below.
        courseType = getIntent().getStringExtra("courseType");
        courseId = getIntent().getStringExtra("courseId");

        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);

        // Both branches load the schedule, but only the live branch also fetches the organization
        // and shows the hint area.
        if (courseType.equals("Record")) {
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            initData();
        } else {
            layoutShequ.setVisibility(View.GONE);
            defultPurchase.setVisibility(View.VISIBLE);
            // Underlines the hint text by setting the paint flags on the TextView.
            tvPurchaseHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            getAll();
            initData();
        }
        // Gives the player a 16:9 aspect.
        jzVideoPlayerStandard.widthRatio = 16;
        jzVideoPlayerStandard.heightRatio = 9;
        // These are static fields of Jzvd, so they apply to every player; onPause overwrites them
        // and onResume restores only the fullscreen one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices show
        // the player unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jzVideoPlayerStandard.setOutlineProvider(new JzViewOutlineProvider(20f));
            jzVideoPlayerStandard.setClipToOutline(true);
        }

        // Registers this activity so the player can call playCompete when a lesson finishes.
        jzVideoPlayerStandard.setResultCallBack(this);

    }

    /**
     * Fetches the organization for live classes; on a JSON error only the stack trace is printed
     * and organization stays null.
     */
    private void getAll() {
        Api.getDirectAll(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        organization = jsonObject.optString("organization");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }

        }, this);
    }

    /**
     * Shows the loading dialog, fetches the schedule for courseId, and builds the list adapter
     * that matches courseType.
     */
    private void initData() {
        showDialog();
        Api.getSchedule(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    hideDialog();
                    puechaseScheduleBean = JSON.parseObject(response.getData(), PuechaseScheduleBean.class);
                    // An empty schedule list closes the screen with a toast rather than building
                    // an empty list.
                    if (!puechaseScheduleBean.getSchedules().isEmpty()) {
                        if (courseType.equals("Record")) {
                            setPurchaseRecordAdapter();
                        } else {
                            setPurchaseRecordHintAdapter();
                        }
                    } else {
                        finish();
                        showToast("该课程暂时没有数据!");
                    }
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    /**
     * Sets up the recorded-course view: loads and starts the first lesson, marks it chosen,
     * reports its state, and builds the list whose rows switch lessons.
     */
    @SuppressLint("NewApi")
    private void setPurchaseRecordAdapter() {

        if (puechaseScheduleBean.getCourse().getHaveShequ().equals("1")) {
            layoutShequ.setVisibility(View.VISIBLE);
        } else {
            layoutShequ.setVisibility(View.GONE);
        }

        // The first schedule is the one played on entry, which is why selectPosition starts at 0
        // below.
        jzVideoPlayerStandard.setUp(puechaseScheduleBean.getSchedules().get(0).getUrl(), puechaseScheduleBean.getSchedules().get(0).getTitle(), 0);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        Glide.with(this)
                .load(puechaseScheduleBean.getCourse().getImage())
                .into(jzVideoPlayerStandard.thumbImageView);

        // Marking the first item chosen makes the adapter draw it with the red play icon and red
        // title.
        puechaseScheduleBean.getSchedules().get(0).setChoiced(true);
        jzVideoPlayerStandard.startVideo();
        selectPosition = 0;
        // A lesson already in state "2" hands the player this activity, the course id and the
        // lesson id through videoCompletion.
        if (puechaseScheduleBean.getSchedules().get(0).getUserState().getIsPlay().equals("2")) {
            jzVideoPlayerStandard.videoCompletion(this, courseId, puechaseScheduleBean.getSchedules().get(0).getId());
        }
        // A lesson in state "0" is reported to the server as "2" as soon as it starts.
        if (puechaseScheduleBean.getSchedules().get(0).getUserState().getIsPlay().equals("0")) {
            schedulePlaystate(puechaseScheduleBean.getSchedules().get(0).getId());
        }
        layoutPurchaseRcv.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(PurchaseRecordActivity.this,
                R.layout.item_purchase_buyrecord, puechaseScheduleBean.getSchedules()) {
            @Override
            protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean schedulesBean, int position) {


                holder.setTextColor(R.id.tv_purchase_itemTitle, 0xff000000);
                // The chosen row gets the play icon and a red title; all others get the stop icon
                // and black.
                if (schedulesBean.isChoiced()) {
                    holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_play_red);
                    holder.setTextColor(R.id.tv_purchase_itemTitle, 0xffff0000);
                } else {
                    holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_red);
                    holder.setTextColor(R.id.tv_purchase_itemTitle, 0xff000000);
                }
                holder.setText(R.id.tv_purchase_itemTitle, schedulesBean.getTitle());
                // The practice link depends on the course-wide haveZuoye flag, so every row shows
                // it or none does.
                if (puechaseScheduleBean.getCourse().getHaveZuoye().equals("1")) {
                    holder.setVisible(R.id.tv_purchase_pratice, true);
                } else {
                    holder.setVisible(R.id.tv_purchase_pratice, false);
                }
                // Play state "0" is unstarted, "1" offers check-in, "2" is in progress; any other
                // value sets no status text or listener.
                switch (schedulesBean.getUserState().getIsPlay()) {
                    case "0":
                        holder.setText(R.id.tv_purchase_itemStatus, " 未学习 ");
                        holder.setBackgroundRes(R.id.tv_purchase_itemStatus, R.drawable.textview_backgroud_grey);
                        break;
                    case "1":
                        holder.setText(R.id.tv_purchase_itemStatus, " 去打卡 ");
                        holder.setBackgroundRes(R.id.tv_purchase_itemStatus, R.drawable.textview_backgroud_green);
                        // Opens the share screen with request code 9003; onActivityResult reads
                        // the returned credit for that code.
                        holder.setOnClickListener(R.id.tv_purchase_itemStatus, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("schedules", schedulesBean);
                            bundle.putSerializable("course", puechaseScheduleBean.getCourse());
                            startActivityForResult(PurchaseShareActivity.class, false, bundle, 9003);

                        });
                        // When the row is already checked in, the label and style change and the
                        // listener is replaced by one that does the same thing.
                        if (schedulesBean.getUserState().getIsClockin().equals("1")) {
                            holder.setText(R.id.tv_purchase_itemStatus, " 已打卡 ");
                            holder.setTextColor(R.id.tv_purchase_itemStatus, Color.parseColor("#ff3daf4f"));
                            holder.setBackgroundRes(R.id.tv_purchase_itemStatus, R.drawable.textview_backgroud_green_line);
                            holder.setOnClickListener(R.id.tv_purchase_itemStatus, v -> {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("schedules", schedulesBean);
                                bundle.putSerializable("course", puechaseScheduleBean.getCourse());
                                startActivityForResult(PurchaseShareActivity.class, false, bundle, 9003);
                            });
                        }
                        break;
                    case "2":
                        holder.setText(R.id.tv_purchase_itemStatus, " 学习中 ");
                        holder.setBackgroundRes(R.id.tv_purchase_itemStatus, R.drawable.textview_backgroud_red);
                        break;
                }
                // Opens practice for this one lesson; courseType "0" here, while the community
                // entry sends "1" with schedule id "0".
                holder.setOnClickListener(R.id.tv_purchase_pratice, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("schedulesId", schedulesBean.getId());
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseType", "0");
                    startActivityBundle(PracticeClassActivity.class, bundle, false);
                });
                // Tapping the row that is already playing does nothing. Example: with
                // selectPosition 0, tapping row 2 loads row 2's URL, clears row 0's chosen flag,
                // sets row 2's, starts playback and sets selectPosition to 2.
                holder.setOnClickListener(R.id.item_purchase, v -> {
                    if (selectPosition != position) {

                        jzVideoPlayerStandard.setUp(schedulesBean.getUrl(), schedulesBean.getTitle(), 0);
                        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
                        Glide.with(PurchaseRecordActivity.this)
                                .load(puechaseScheduleBean.getCourse().getImage())
                                .into(jzVideoPlayerStandard.thumbImageView);

                        // Uses the old selectPosition, so this must run before selectPosition is
                        // reassigned.
                        puechaseScheduleBean.getSchedules().get(selectPosition).setChoiced(false);
                        puechaseScheduleBean.getSchedules().get(position).setChoiced(true);
                        jzVideoPlayerStandard.startVideo();

                        selectPosition = position;
                        if (schedulesBean.getUserState().getIsPlay().equals("2")) {
                            jzVideoPlayerStandard.videoCompletion(PurchaseRecordActivity.this, courseId, schedulesBean.getId());
                        }

                        // Redraws every row so the old and new chosen rows swap icons and colours.
                        notifyDataSetChanged();
                        // As on first load, an unstarted lesson is reported to the server as "2"
                        // when opened.
                        if (schedulesBean.getUserState().getIsPlay().equals("0")) {
                            schedulePlaystate(schedulesBean.getId());
                        }

                    }
                });
            }
        });
        // Layout manager, fixed size, animator and divider are set after the adapter; the same
        // steps follow in the live adapter.
        layoutPurchaseRcv.setFocusable(true);
        layoutPurchaseRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        layoutPurchaseRcv.setHasFixedSize(true);
        layoutPurchaseRcv.setItemAnimator(new DefaultItemAnimator());
        layoutPurchaseRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Sends state "2" for the given lesson of the current course; both callbacks are empty, so
     * nothing on screen or in the bean changes afterwards.
     */
    private void schedulePlaystate(String schedulesBeanId) {
        Api.schedulePlaystate(courseId, schedulesBeanId, "2", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                } else {
                }
            }
        }, this);
    }


    /**
     * Sets up the live-course view: the header shows the first schedule, and each row's icon and
     * tap depend on how the current time compares with its start and end.
     */
    private void setPurchaseRecordHintAdapter() {
        // For the course id 10347 the hint is hidden, and its rows open a web page instead of the
        // live classroom.
        if (courseId.equals("10347")) {
            tvPurchaseHint.setVisibility(View.GONE);
        }
        tvPurchaseCourse.setText(puechaseScheduleBean.getSchedules().get(0).getTitle());
        // DateUtils.timet formats the raw start time string for display.
        tvPurchaseCourseTime.setText(DateUtils.timet(puechaseScheduleBean.getSchedules().get(0).getStartTime()));
        layoutPurchaseRcv.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(PurchaseRecordActivity.this,
                R.layout.item_purchase_record, puechaseScheduleBean.getSchedules()) {
            @Override
            protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean schedulesBean, int position) {
                holder.setText(R.id.tv_purchase_itemTitle, schedulesBean.getTitle());
                holder.setText(R.id.tv_purchase_itemTime, DateUtils.timet(schedulesBean.getStartTime()));
                if (courseId.equals("10347")) {
                    // A row turns red once the current time reaches 1800 before the start time, in
                    // the same unit as both values. Example: start 10000, now 8300: 10000 - 1800 =
                    // 8200 is at most 8300, so the red icon shows; at now 8000 the grey one shows.
                    if (Integer.parseInt(schedulesBean.getStartTime()) - 1800 <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_red);
                    } else {
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_gre);
                    }
                    // Taps use the same test as the icon, so only a red row opens the web player.
                    holder.setOnClickListener(R.id.item_purchase, v -> {
                        if (Integer.parseInt(schedulesBean.getStartTime()) - 1800 <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                            initWebPlayer(schedulesBean.getId());
                        } else {
                            showToast("课程暂未开始哦~~~");
                        }
                    });
                } else {
                    if (Integer.parseInt(schedulesBean.getStartTime()) - 1800 <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_red);
                    } else {
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_gre);
                    }
                    holder.setOnClickListener(R.id.item_purchase, v -> {
                        // Example with start 10000 and end 13600: now 17300 is past 13600 + 3600 =
                        // 17200, so it joins as CLASS_OVER; now 9000 is past 8200, so it joins as
                        // CLASS_PREPARE; now 8000 only shows the toast.
                        if (Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime())) > Integer.parseInt(schedulesBean.getEndTime()) + 3600) {
                            joinLive(schedulesBean, ClassStatus.CLASS_OVER);
                        } else {
                            if (Integer.parseInt(schedulesBean.getStartTime()) - 1800 <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                                joinLive(schedulesBean, ClassStatus.CLASS_PREPARE);
                            } else {
                                showToast("课程暂未开始哦~~~");
                            }
                        }
                    });
                }
            }
        });
        layoutPurchaseRcv.setFocusable(true);
        layoutPurchaseRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        layoutPurchaseRcv.setHasFixedSize(true);
        layoutPurchaseRcv.setItemAnimator(new DefaultItemAnimator());
        layoutPurchaseRcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    //直播上课
    private void joinLive(PuechaseScheduleBean.SchedulesBean schedulesBean, ClassStatus classState) {
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
        }
        WCRClassJoinInfo joinInfo = new WCRClassJoinInfo();
        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();

        // DateUtils.timedate converts the raw time strings into the form the class info takes.
        classInfo.setSchedualEndTime(DateUtils.timedate(schedulesBean.getEndTime()));
        classInfo.setSchedualStartTime(DateUtils.timedate(schedulesBean.getStartTime()));
        classInfo.setTeacherAvatar(puechaseScheduleBean.getCourse().getTeacherHead());
        classInfo.setTeacherID(schedulesBean.getTeacherId());
        classInfo.setClassState(classState);
        // The schedule id is used both as the class ID and, below, as the course ID.
        classInfo.setClassID(schedulesBean.getId());
        classInfo.setClassTitle(schedulesBean.getTitle());
        classInfo.setClasstype(3);
        classInfo.setDuration(0);
        classInfo.setCourseId(schedulesBean.getId());
        // This second setClassTitle call replaces the schedule title set above with the course
        // title.
        classInfo.setClassTitle(puechaseScheduleBean.getCourse().getTitle());
        classInfo.setInstitutionID(organization);

        // Every user field comes from userInfoBean, which this method reads from the cache above.
        user.setUserToken(userInfoBean.getToken());
        user.setUserId(userInfoBean.getId());
        user.setAvatar(userInfoBean.getHeadimgurl());
        user.setUserRole("student");
        user.setPhoneNumber(userInfoBean.getMobile());
        user.setUserName(userInfoBean.getName());
        joinInfo.setUser(user);
        joinInfo.setClassInfo(classInfo);
        Logger.i(joinInfo.toString());

        // Opens the classroom with the assembled join info.
        CommonClassRoom.joinRoom(this, joinInfo);
    }

    /**
     * Asks the server for a web player URL for one lesson and opens it in WebViewActivity under
     * the "webUrl" key.
     */
    private void initWebPlayer(String schedulesBeanId) {
        showDialog();
        Api.getWebplayer(schedulesBeanId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                // The dialog is hidden before parsing, so a JSON error leaves no dialog and only
                // prints the stack trace.
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    String url = jsonObject.optString("url");


                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", url);
                    startActivityBundle(WebViewActivity.class, bundle, false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Jzvd.backPress returns true when the player has taken the back press itself, and then the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
        // 4 and 1 are ActivityInfo.SCREEN_ORIENTATION_SENSOR and SCREEN_ORIENTATION_PORTRAIT.
        // onResume sets landscape again.
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 1;
    }

    /**
     * Puts back the landscape fullscreen orientation that onPause changed; NORMAL_ORIENTATION
     * stays at the value onPause left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @OnClick({R.id.layout_purchase_finish, R.id.layout_purchase_share, R.id.layout_shequ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_purchase_finish:
                // finishActivity comes from BaseActivity and is given this activity to close.
                finishActivity(PurchaseRecordActivity.this);
                break;
            case R.id.layout_purchase_share:
                showToast("分享");
                break;
            // Opens practice for the whole course, with schedule id "0" and courseType "1".
            case R.id.layout_shequ:
                Bundle bundle = new Bundle();
                bundle.putString("schedulesId", "0");
                bundle.putString("courseId", courseId);
                bundle.putString("courseType", "1");
                startActivityBundle(PracticeClassActivity.class, bundle, false);
                break;
        }
    }

    /**
     * Only the share screen's request code 9003 with RESULT_OK is handled; data must then carry
     * extras, because the credit is read from them under the key "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9003 && resultCode == RESULT_OK) {
            credit = data.getExtras().getString("1");
        }

    }

    /**
     * Shows a centred popup with the stored credit; setClick(false) is passed to the builder, and
     * both the button and the close icon dismiss it.
     */
    private void singn() {
        View inflate = View.inflate(PurchaseRecordActivity.this, R.layout.layout_sign_succes, null);
        textView = (TextView) inflate.findViewById(R.id.tv_sign_gold);
        buttn = (FancyButton) inflate.findViewById(R.id.btn_share_sigun);
        dialog_close = (ImageView) inflate.findViewById(R.id.dialog_close);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(inflate)
                .setGravity(Gravity.CENTER)
                .setClick(false)
                .show();

        // The text is set after show, on the views already found in the inflated layout.
        textView.setText(credit);
        buttn.setOnClickListener(v -> builder.dismiss());

        dialog_close.setOnClickListener(v -> builder.dismiss());
    }

    /**
     * Empty override; nothing here reacts to pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Called by the player when a lesson finishes; it reports using the ids the player passes in,
     * not the activity's fields.
     */
    @Override
    public void playCompete(String courseId, String schedulesBeanId) {
        Logger.e("播放完成");
        schedulePlayComplete(courseId, schedulesBeanId);
    }

    /**
     * Sends state "1" for the finished lesson; like schedulePlaystate, both callbacks are empty,
     * so the list keeps its old status labels.
     */
    private void schedulePlayComplete(String courseId, String schedulesBeanId) {
        Api.schedulePlaystate(courseId, schedulesBeanId, "1", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                } else {
                }
            }
        }, this);
    }
}
