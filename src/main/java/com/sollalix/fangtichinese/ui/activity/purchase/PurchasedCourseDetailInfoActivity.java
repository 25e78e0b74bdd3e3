/*
 * Shows one purchased schedule's interactive class page. getData loads the schedule, then
 * setContentAdapter sets the check-in card, the enter-class image, and the course-list, test,
 * homework and resource sections from the entries of the schedule's ex list, plus a horizontal
 * student list. Taps go through enterVideo, which picks by schedule type and time: show a toast,
 * open a web player, record attendance or replay state before joining a live room, or record play
 * state before fullscreen Jzvd playback. The network callbacks write the shared fields
 * schedulesBean, exam, schId, time and msg, which click handlers and the countdown runnable later
 * read.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.interfaces.external.CommonClassRoom;
import com.cytato.liveclass.utils.ClassStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasedCourseDetailInfoActivity extends BaseActivity {
    @BindView(R.id.rcv_interact_course)
    RecyclerView rcvInteractCourse;
    @BindView(R.id.rcv_interact_student)
    RecyclerView rcvInteractStudent;
    @BindView(R.id.image_interact_course)
    FrameLayout imageInteractCourse;
    @BindView(R.id.image_enter_class)
    ImageView imageEnterClass;
    @BindView(R.id.layout_detail_info_hudong)
    LinearLayout layout;
    @BindView(R.id.layout_hudong_practice)
    LinearLayout layoutHudongPractice;
    @BindView(R.id.layout_hudong_test)
    LinearLayout layoutHudongTest;
    @BindView(R.id.layout_hudong_resourse)
    LinearLayout layoutHudongResourse;
    @BindView(R.id.layout_interact_menu)
    CardView layoutInteractMenu;
    @BindView(R.id.layout_interact_course)
    CardView layoutInteractCourse;
    @BindView(R.id.layout_interact_student)
    CardView layoutInteractStudent;
    @BindView(R.id.button_interact_sign)
    CardView buttonInteractSign;
    @BindView(R.id.text_sign_content)
    TextView textSignContent;
    @BindView(R.id.text_hudong_test)
    TextView textHudongTest;
    @BindView(R.id.text_hudong_resours)
    TextView textHudongResours;
    @BindView(R.id.text_hudong_practice)
    TextView textHudongPractice;
    /**
     * Delay in milliseconds between countdown ticks; each tick takes one off time, so time is
     * counted in whole steps of this interval.
     */
    private final long INTERVAL = 1000;
    private ACache mACache;
    /**
     * Null until the first successful getData response and replaced by every later one; all click
     * paths, enterVideo and the sign/join calls read it.
     */
    private PuechaseScheduleBean.SchedulesBean schedulesBean;
    private String scheduleId;
    private String organization;
    private UserInfoBean.UserBean userInfoBean;
    /**
     * Result of getExam; stays null while that request has not succeeded, which the test section's
     * click handler checks before opening the exam.
     */
    private BeanChantList.ExamData exam;
    /**
     * Sent as the second argument of answerScore and then replaced by the msg of each returned
     * exam, so the next getExam call sends the last status the server gave back; it starts at "0".
     */
    private String statusExam = "0";
    /**
     * Remaining homework countdown, taken from getZuoyeTime and decremented by runnable once per
     * INTERVAL.
     */
    private long time;
    /**
     * Homework text shown when there is no countdown or once the countdown reaches zero.
     */
    private String msg;
    /**
     * Parsed from the first material's content JSON string; the resource click handler opens its
     * first element.
     */
    private List<PuechaseScheduleBean.SchedulesBean.ExBean.DataBean.MaterialBean.Content> content = new ArrayList<>();
    /**
     * Id of the item most recently passed to enterVideo; setViderState reports state for this id,
     * both after joining a live room and when Jzvd reports auto-complete.
     */
    private String schId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_course_detail_info);
        // Binding must follow setContentView so the @BindView fields resolve to views of this
        // layout.
        ButterKnife.bind(this);
        initTitleBar(true,true,"互动课堂");
        initView();
    }

    private void initView() {
        mACache= ACache.get(this);
        // The same schedule id drives both the schedule request and the exam-score request.
        scheduleId = getIntent().getStringExtra("scheduleId");
        rcvInteractCourse.setNestedScrollingEnabled(true);
        rcvInteractStudent.setNestedScrollingEnabled(true);
        // Installs a static Jzvd user-action listener; the inner class holds this activity, so
        // onDestroy sets the listener back to null.
        Jzvd.setJzUserAction(new MyUserActionStd());
        // The course list scrolls vertically; the student list below uses a horizontal manager.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setAutoMeasureEnabled(true);
        layoutManager1.setOrientation(OrientationHelper.VERTICAL);
        AppUtils.configRecycleView(rcvInteractCourse, layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setAutoMeasureEnabled(true);
        layoutManager2.setOrientation(OrientationHelper.HORIZONTAL);
        AppUtils.configRecycleView(rcvInteractStudent, layoutManager2);
        // The content stays invisible until setContentAdapter makes it visible after a successful
        // load.
        layout.setVisibility(View.INVISIBLE);
        // onResume also calls getData, so on first launch the schedule is requested from here and
        // again from onResume.
        getData();
    }

    /**
     * Shows a dialog and loads the schedule; on success it parses schedulesBean, starts getExam
     * and builds the views. getExam is asynchronous, so setContentAdapter runs before exam holds
     * the new result.
     */
    private void getData() {
        showDialog();
        Api.getInteractSchedule(scheduleId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // Both branches hide the dialog; a false status leaves schedulesBean unchanged, so
                // the previous content stays on screen after a failed reload.
                if (apiResponse.getStatus()) {
                    hideDialog();
                    Logger.json(apiResponse.getData());
                    schedulesBean = JSON.parseObject(apiResponse.getData(), PuechaseScheduleBean.SchedulesBean.class);
                    getExam();
                    setContentAdapter();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }

            }
        },this);
    }

    private void getExam() {
        // Failures and false statuses are ignored here, so exam and statusExam keep their earlier
        // values.
        Api.answerScore(scheduleId, statusExam, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    exam = JSON.parseObject(apiResponse.getData(), BeanChantList.ExamData.class);
                    // The returned msg becomes the status sent on the next call, which happens on
                    // every reload and on a retry from the test section.
                    statusExam = exam.getMsg();
                }
            }
        },this);
    }

    /**
     * Runs on every successful load, so adapters and click listeners are replaced each time
     * onResume fetches the schedule.
     */
    @SuppressLint("NewApi")
    private void setContentAdapter() {
        layout.setVisibility(View.VISIBLE);
        // An IsClockin of "0" selects the first check-in label with the login_but colour; any
        // other value selects the repeat label with share_color.
        if (schedulesBean.getUserState().getIsClockin().equals("0")) {
            textSignContent.setText("打卡(奖励5金币)");
            buttonInteractSign.setCardBackgroundColor(ContextCompat.getColor(this, R.color.login_but));
        } else {
            textSignContent.setText("重新打卡");
            buttonInteractSign.setCardBackgroundColor(ContextCompat.getColor(this, R.color.share_color));
        }

        // For types "1", "7", "12" and "13" the enter-class image keeps its current visibility;
        // for every other type it is hidden when the schedule url is empty and shown otherwise.
        if (schedulesBean.getType().equals("1")||schedulesBean.getType().equals("7")||schedulesBean.getType().equals("12")||schedulesBean.getType().equals("13")) {

        }else {

            if (TextUtils.isEmpty(schedulesBean.getUrl())) {
                imageEnterClass.setVisibility(View.GONE);
            } else {
                imageEnterClass.setVisibility(View.VISIBLE);
            }}

        // With exactly one ex entry, the menu card is hidden when that entry is type "1" and shown
        // for any other type; with zero or several entries its visibility is left unchanged.
        if (schedulesBean.getEx().size()==1){
            if (schedulesBean.getEx().get(0).getType().equals("1")){
                layoutInteractMenu.setVisibility(View.GONE);
            }else {
                layoutInteractMenu.setVisibility(View.VISIBLE);
            }
        }
        // Each ex entry is matched by its type string, "1" to "4", and each type fills one
        // section; a later entry of the same type replaces an earlier one's adapter or listener,
        // and other types are skipped.
        for (int d = 0; d < schedulesBean.getEx().size(); d++) {

            if (schedulesBean.getEx().get(d).getType().equals("1")) {
                if (schedulesBean.getEx().get(d).getData().getSub().isEmpty()) {
                    layoutInteractCourse.setVisibility(View.GONE);
                } else {
                    layoutInteractCourse.setVisibility(View.VISIBLE);
                    rcvInteractCourse.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean.ExBean.DataBean.SubBean>(this, R.layout.item_course_list_hudong, schedulesBean.getEx().get(d).getData().getSub()) {
                        @Override
                        protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean.ExBean.DataBean.SubBean subBean, int position) {
                            // An IsPlay of "0" shows the title in black; any other value uses
                            // text_deep.
                            if (subBean.getUserState().getIsPlay().equals("0")) {
                                holder.setTextColor(R.id.tv_course_type_name, ContextCompat.getColor(PurchasedCourseDetailInfoActivity.this, R.color.black));
                            } else {
                                holder.setTextColor(R.id.tv_course_type_name, ContextCompat.getColor(PurchasedCourseDetailInfoActivity.this, R.color.text_deep));
                            }
                            holder.setText(R.id.tv_course_type_name, subBean.getTitle());
                            // A sub item with an empty url only shows a toast. Otherwise
                            // enterVideo receives the schedule's type but the sub item's own
                            // course id, id, times, url and title.
                            holder.setOnClickListener(R.id.layout_hudong_item, (c) -> {
                                if (TextUtils.isEmpty(subBean.getUrl())) {
                                    showToast("视频处理中...");
                                } else {
                                    enterVideo(schedulesBean.getType(), subBean.getCourseId(), subBean.getId(), subBean.getStartTime(), subBean.getEndTime(), subBean.getUrl(), subBean.getTitle());
                                }
                            });
                        }
                    });
                }
            }

            if (schedulesBean.getEx().get(d).getType().equals("2")) {
                if (schedulesBean.getEx().get(d).getData().getQuestion().isEmpty()) {
                    layoutHudongTest.setVisibility(View.GONE);
                } else {
                    layoutHudongTest.setVisibility(View.VISIBLE);
                    // An IsAnswer of "0" shows the not-yet-tested label; any other value shows the
                    // completed label.
                    if (schedulesBean.getEx().get(d).getData().getIsAnswer().equals("0")) {
                        textHudongTest.setText("尚未测试");
                    } else {
                        textHudongTest.setText("已完成测试");
                    }
                    layoutHudongTest.setOnClickListener((c) -> {
                        // If exam has not loaded yet, the tap retries getExam and shows the
                        // failure toast; the user must tap again after that request succeeds.
                        if (exam == null) {
                            getExam();
                            showToast(getString(R.string.loading_fail));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The key "sheduleId" is spelled as it stands, and a Bundle lookup only
                        // matches that exact spelling.
                        bundle.putString("status", exam.getMsg());
                        bundle.putString("sheduleId", schedulesBean.getId());
                        startActivityBundle(PurchaseCourseExamActivity.class, bundle, false);
                    });
                }
            }

            if (schedulesBean.getEx().get(d).getType().equals("3")) {
                // The homework section is hidden when the entry's msg is empty.
                if (TextUtils.isEmpty(schedulesBean.getEx().get(d).getData().getMsg())) {
                    layoutHudongPractice.setVisibility(View.GONE);
                } else {
                    layoutHudongPractice.setVisibility(View.VISIBLE);
                    msg = schedulesBean.getEx().get(d).getData().getMsg();
                    // The zuoye time must be a numeric string, or parsing throws. Example: "125"
                    // schedules the first tick after one second, which shows "0：2：5" and leaves
                    // time at 124.
                    if (Integer.parseInt(schedulesBean.getEx().get(d).getData().getZuoyeTime()) > 0) {
                        time = Long.parseLong(schedulesBean.getEx().get(d).getData().getZuoyeTime());
                        // Removing the callback before posting keeps a reload from leaving two
                        // runnables that would each decrement time every second.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, INTERVAL);
                    } else {
                        // A zero or negative time shows msg at once and cancels any countdown left
                        // running from an earlier load.
                        handler.removeCallbacks(runnable);
                        textHudongPractice.setText(schedulesBean.getEx().get(d).getData().getMsg());
                    }
                    // The lambda needs an effectively final copy of d; at tap time it reads the
                    // entry at that index from whatever schedulesBean holds then.
                    int finalD = d;
                    layoutHudongPractice.setOnClickListener((c) -> {
                        // A code of "99999" only shows a toast; any other code opens
                        // PracticeClassActivity with courseType "0".
                        if (schedulesBean.getEx().get(finalD).getData().getCode().equals("99999")) {
                            showToast("老师还未布置作业哦~");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("schedulesId", schedulesBean.getId());
                            bundle.putString("courseId", schedulesBean.getCourseId());
                            bundle.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle, false);
                        }
                    });
                }
            }
            if (schedulesBean.getEx().get(d).getType().equals("4")) {
                if (schedulesBean.getEx().get(d).getData().getMaterial().isEmpty()) {
                    layoutHudongResourse.setVisibility(View.GONE);
                } else {
                    layoutHudongResourse.setVisibility(View.VISIBLE);
                    // Only the first material's content string is parsed. The click uses the first
                    // parsed element: type "pdf" opens the PDF viewer and any other type opens the
                    // web view.
                    content = JSON.parseArray(schedulesBean.getEx().get(d).getData().getMaterial().get(0).getContent(), PuechaseScheduleBean.SchedulesBean.ExBean.DataBean.MaterialBean.Content.class);
                    layoutHudongResourse.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("webUrl", content.get(0).getContent());
                        bundle.putString("title", schedulesBean.getCourse().getTitle());
                        bundle.putString("intor", schedulesBean.getTitle());
                        if (content.get(0).getType().equals("pdf")) {
                            startActivityBundle(CoursePDFViewerActivity.class, bundle, false);
                        } else {
                            startActivityBundle(WebViewActivity.class, bundle, false);
                        }
                    });
                }
            }
        }

        // Each student row shows a header image and a name from the schedule's user list.
        rcvInteractStudent.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean.UserListBean>(this, R.layout.item_student_list, schedulesBean.getUserList()) {
            @Override
            protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean.UserListBean userListBean, int position) {
                holder.setImageUrlHeader(R.id.image_student_header, userListBean.getHeadimgurl());
                holder.setText(R.id.text_student_name, userListBean.getName());
            }
        });
    }


    /**
     * Types "1", "7", "12" and "13" pass the schedule's own fields straight to enterVideo. Other
     * types call it only when the url is non-empty, and hide the image when it is empty.
     */
    @OnClick({R.id.image_interact_course, R.id.button_interact_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_interact_course:
                if (schedulesBean.getType().equals("1")||schedulesBean.getType().equals("7")||schedulesBean.getType().equals("12")) {
                    enterVideo(schedulesBean.getType(), schedulesBean.getCourseId(), schedulesBean.getId(), schedulesBean.getStartTime(), schedulesBean. getEndTime(), schedulesBean.getUrl(), schedulesBean.getTitle());
                }
                else if(schedulesBean.getType().equals("13")){
                    enterVideo(schedulesBean.getType(), schedulesBean.getCourseId(), schedulesBean.getId(), schedulesBean.getStartTime(), schedulesBean. getEndTime(), schedulesBean.getUrl(), schedulesBean.getTitle());
                }
                 else {
                        if (TextUtils.isEmpty(schedulesBean.getUrl())) {
                            imageEnterClass.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(schedulesBean.getUrl())) {
                                enterVideo(schedulesBean.getType(), schedulesBean.getCourseId(), schedulesBean.getId(), schedulesBean.getStartTime(), schedulesBean.getEndTime(), schedulesBean.getUrl(), schedulesBean.getTitle());
                            }
                            }
                    }
                break;
            case R.id.button_interact_sign:
                Bundle bundle = new Bundle();
                bundle.putSerializable("schedules", schedulesBean);
                bundle.putSerializable("course", schedulesBean.getCourse());
                // Request code 9003 must match the check in onActivityResult, which shows the
                // success toast when PurchaseShareActivity returns RESULT_OK; the schedule and its
                // course go as Serializable extras.
                startActivityForResult(PurchaseShareActivity.class, false, bundle, 9003);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses how to open an item from the schedule type, the start and end times, and the live or
     * play state; schId is set first so later state reports use this item's id.
     */
    private void enterVideo(String schedulesBeanType, String courseId, String id, String startTime, String endTime, String url, String title) {
        schId=id;
        // These three types only show a centred toast and never start playback.
        if (schedulesBeanType.equals("1")||schedulesBeanType.equals("7")||schedulesBeanType.equals("12")){
            ToastUtils.setGravity(Gravity.CENTER,0,0);
            ToastUtils.showToast(this,"小班请在PC或iPad上观看~");
        }else {
            if (schedulesBeanType.equals("13")){
            // For type "13", course "10347" opens the web player once the current time reaches
            // startTime minus 1800, with no end check; other type "13" courses take the live or
            // replay path below.
            if (courseId.equals("10347")){
                // Times are parsed with Integer.parseInt, so startTime and the DateUtils.data1
                // result must be decimal strings in int range. Example: startTime "1000000" allows
                // entry once the current value is at least 998200.
                if (Integer.parseInt(startTime)-(1800) <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                    initWebPlayer(id);
                }else {
                    showToast("课程暂未开始哦~~~");
                }
            }else {
            // Example: endTime "1005000" reaches the replay branch only when the current value
            // exceeds 1008600. In that window, a liveState other than "3" does nothing and shows
            // no toast.
            if (Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime())) > (Integer.parseInt(endTime)+(3600))) {
                //播放课程
                if (schedulesBean.getLiveState().equals("3")){
                    signVideoLB(ClassStatus.CLASS_OVER, id);
                }
            } else {
                // Between startTime minus 1800 and endTime plus 3600 inclusive, only a liveState
                // of "1" or "2" joins; other states do nothing.
                if (Integer.parseInt(startTime)-(1800) <= Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime()))) {
                    //直播课程
                    if (schedulesBean.getLiveState().equals("1")||schedulesBean.getLiveState().equals("2")){
                        signVideoZB(ClassStatus.CLASS_PREPARE, id);
                    }
                } else {
                    Logger.e("课程暂未开始哦");
                    showToast("课程暂未开始哦~~~");
                }
            }}
        }else{
            schId=id;
            // Checks the schedule's IsPlay, not the sub item's, even when a sub item tap led here.
            // "0" reports play state before playing; anything else plays fullscreen at once.
            if (schedulesBean.getUserState().getIsPlay().equals("0")) {
                schedulePlaystate(id, url, title);
            } else {
                Jzvd.startFullscreen(this, JzvdStd.class, new JZDataSource(url, title));
            }
        }
        }
    }

    /**
     * Records attendance using the course and schedule ids of schedulesBean, not the id argument,
     * and joins the live room only when the response status is true; a failure just hides the
     * dialog.
     */
    private void signVideoZB(ClassStatus classState, String id) {
        showDialog();
        Api.scheduleAttendance(schedulesBean.getCourseId(), schedulesBean.getId(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    joinLive(classState);
                }
            }
        }, this);

    }

    /**
     * Same flow as signVideoZB, but it records replay state before joining with the given class
     * state.
     */
    private void signVideoLB(ClassStatus classState, String id) {
        showDialog();
        Api.scheduleReplaystate(schedulesBean.getCourseId(), schedulesBean.getId()
                , new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    joinLive(classState);
                }
            }

        },this);
    }

    /**
     * Reports state "2" for the item id and starts fullscreen playback only when the response
     * status is true; state "1" is sent later through setViderState on auto-complete.
     */
    private void schedulePlaystate(String id, String url, String title) {
        showDialog();
        Api.schedulePlaystate(schedulesBean.getCourseId(), id, "2", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    // Set again so the id reported on auto-complete is the one this callback
                    // plays, even if another enterVideo call changed schId in the meantime.
                    schId=id;
                    Jzvd.startFullscreen(PurchasedCourseDetailInfoActivity.this, JzvdStd.class, new JZDataSource(url, title));
                }
            }
        },this);
    }

    /**
     * Fetches the organization, builds the join info from the cached user and schedulesBean, joins
     * the room, and then reports state "1" for schId.
     */
    private void joinLive(ClassStatus classState) {
        showDialog();
        Api.getDirectAll(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    try {
                        JSONObject jsonObject = new JSONObject(apiResponse.getData());
                        organization = jsonObject.optString("organization");
                        // The user comes from the "UserInfo" cache entry; when that is empty, the
                        // value from an earlier call is kept, and only when none exists does the
                        // join stop with a failure toast.
                        if (mACache.getAsObject("UserInfo")!=null){
                            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
                        }
                        if (userInfoBean == null) {
                            hideDialog();
                            showToast(getString(R.string.loading_fail));
                            return;
                        }
                        WCRClassJoinInfo wcrClassJoinInfo = new WCRClassJoinInfo();
                        WCRClassJoinInfo.ClassInfo classInfo = new WCRClassJoinInfo.ClassInfo();
                        WCRClassJoinInfo.User user = new WCRClassJoinInfo.User();
                        // Both schedule times are converted with DateUtils.timedate before being
                        // passed to the class info.
                        classInfo.setSchedualEndTime(DateUtils.timedate(schedulesBean.getEndTime()));
                        classInfo.setSchedualStartTime(DateUtils.timedate(schedulesBean.getStartTime()));
                        classInfo.setTeacherAvatar(schedulesBean.getCourse().getTeacherHead());
                        classInfo.setTeacherID(schedulesBean.getTeacherId());
                        classInfo.setClassState(classState);
                        // Class id and course id are both set to the schedule id.
                        classInfo.setClassID(schedulesBean.getId());
                        classInfo.setClassTitle(schedulesBean.getTitle());
                        classInfo.setClasstype(3);
                        classInfo.setDuration(0L);
                        classInfo.setCourseId(schedulesBean.getId());
                        // Class title is set twice; the course title is the later call.
                        classInfo.setClassTitle(schedulesBean.getCourse().getTitle());
                        classInfo.setInstitutionID(organization);
                        user.setUserToken(userInfoBean.getToken());
                        user.setUserId(userInfoBean.getId());
                        user.setAvatar(userInfoBean.getHeadimgurl());
                        user.setUserRole("student");
                        user.setPhoneNumber(userInfoBean.getMobile());
                        user.setUserName(userInfoBean.getName());
                        wcrClassJoinInfo.setUser(user);
                        wcrClassJoinInfo.setClassInfo(classInfo);
                        CommonClassRoom.joinRoom(PurchasedCourseDetailInfoActivity.this, wcrClassJoinInfo);
                        // The play state is reported right after joinRoom returns, for the id
                        // passed to the last enterVideo call.
                        setViderState("1");
                        hideDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }

            }
        },this);
    }

    /**
     * Reloads the schedule every time the activity returns to the foreground, for example from the
     * exam, practice or share screens, so labels such as test state and check-in show the server's
     * latest values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9003 with RESULT_OK shows the check-in success toast; other results are
        // ignored.
        if (requestCode == 9003&&resultCode==Activity.RESULT_OK){
            data.getExtras();
            showToast("打卡成功~");
        }
    }

    /**
     * Created with the activity on the main thread, so runnable runs on the UI thread and can set
     * view text.
     */
    Handler handler = new Handler();
    /**
     * Shows the formatted time, then decrements it, and reposts itself while time is positive; at
     * zero it shows msg and stops. Because it displays before decrementing, the last countdown
     * text is "0：0：1", followed by msg.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                textHudongPractice.setText(formatLongToTimeStr(time--));
                handler.postDelayed(this, INTERVAL);
            } else {
                textHudongPractice.setText(msg);
            }
        }
    };

    /**
     * Splits a count of seconds into hours, minutes and seconds without zero padding, joined by
     * full-width colons. Example: 3725 gives minute 62 and second 5, then hour 1 and minute 2, so
     * the result is "1：2：5". A null argument throws.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = hour + "：" + minute + "：" + second;
        return strtime;
    }
    /**
     * Requests a web player url for the schedule and opens WebViewActivity with it under "webUrl";
     * a false status, an empty url or bad JSON each show the failure toast instead.
     */
    private void initWebPlayer(String schedulesBeanId) {
        showDialog();
        Api.getWebplayer(schedulesBeanId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (!apiResponse.getStatus()) {
                    showToast(getString(R.string.loading_fail));
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(apiResponse.getData());
                    String url=jsonObject.optString("url");
                    if (TextUtils.isEmpty(url)) {
                        showToast(getString(R.string.loading_fail));
                        return;
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("webUrl",url);
                    startActivityBundle(WebViewActivity.class, bundle, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.loading_fail));
                }
            }

        },this);
    }

    /**
     * Reports a state for schId under the schedule's course id; both callbacks ignore the result.
     */
    private void setViderState(String state) {
        Api.schedulePlaystate(schedulesBean.getCourseId(), schId, state, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {

            }
        },this);
    }
    /**
     * Jzvd.backPress returns true when a player handles back, for example by leaving fullscreen;
     * the activity closes only when no player takes it.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Logs each Jzvd user event by its numeric code, with the first extra argument as the title or
     * an empty string; only code 6 does more than log.
     */
    class MyUserActionStd implements JZUserActionStd {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    // On auto-complete, reports state "1" for the item in schId.
                    setViderState("1");
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Releases every Jzvd player when the page leaves the foreground, and resets Jzvd's static
     * orientations to sensor for fullscreen and portrait for normal.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so it does not run after the activity is destroyed,
        // then clears the static listener installed in initView.
        handler.removeCallbacks(runnable);
        Jzvd.setJzUserAction(null);
        super.onDestroy();
    }
}
