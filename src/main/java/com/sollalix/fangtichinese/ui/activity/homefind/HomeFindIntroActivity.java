/*
 * Shows a course's introduction screen: a 16:9 video player with rounded corners above a list of
 * the course's schedule entries loaded from the server. initView reads courseId and courseTitle
 * from the launching Intent and calls getData. On success, getData stores the parsed
 * PuechaseScheduleBean and, when it has schedules, calls setPurchaseRecordAdapter to set up the
 * player and the list. Tapping an entry plays it for logged-in users whose course isBuy is not
 * "0"; otherwise the tap offers sharing, which opens MainCourseShareActivity, and a returned
 * shareSuccesc of "0" reloads the data. Play state is reported as "2" when an entry with state "0"
 * starts, and as "1" through playCompete.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchaseShareActivity;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.videoplayer.JzViewOutlineProvider;
import com.sollalix.fangtichinese.weight.videoplayer.JzvdStdPlayComplete;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.Serializable;

public class HomeFindIntroActivity extends BaseActivity implements JzvdStdPlayComplete.playCompleteCallback {
    /**
     * Read from the "courseId" Intent extra in initView and sent with the schedule request and
     * with every play-state update.
     */
    private String courseId;
    private String courseTitle;
    @BindView(R.id.layout_detailIntor_finish)
    LinearLayout layoutDetailIntorFinish;
    @BindView(R.id.tv_find_detailIntor_title)
    TextView tvFindDetailIntorTitle;
    @BindView(R.id.layout_homeDetail_share)
    LinearLayout layoutHomeDetailShare;
    @BindView(R.id.rcv_cdetailIntro_list)
    RecyclerView rcvCdetailIntroList;
    @BindView(R.id.detail_title_layout)
    RelativeLayout detailTitleLayout;
    @BindView(R.id.jiaozivideoplayer_detailIntro)
    JzvdStdPlayComplete jiaozivideoplayer;
    @BindView(R.id.home_course_share_btn)
    LinearLayout homeCourseShareBtn;
    /**
     * Null until the first successful getData. The list rows, the click handlers and shareCourse
     * all read it, so they assume that load has finished.
     */
    private PuechaseScheduleBean puechaseScheduleBean;
    /**
     * Position of the schedule now loaded in the player, or -1 when none is. It is reset to -1
     * each time the adapter is rebuilt.
     */
    private int selectPosition;
    /**
     * One dialog instance, reused for both the mobile-network prompt and the share prompt.
     */
    private ShowDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_find_intro);
        // Binding must come before initView, because initView writes to the bound title view and
        // to the player.
        ButterKnife.bind(this);
        initTitleBar(false,false,"");
        initView();
    }

    private void initView() {
        dialog=new ShowDialog();
        courseId=getIntent().getStringExtra("courseId");
        courseTitle=getIntent().getStringExtra("courseTitle");
        tvFindDetailIntorTitle.setText(courseTitle);
        jiaozivideoplayer.widthRatio = 16;
        jiaozivideoplayer.heightRatio = 9;
        // These Jzvd orientations are static and shared by every player, which is why onResume and
        // onPause set them again.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        //设置弧度
        if (Build.VERSION.SDK_INT >= 21) {
            // Outline clipping is only available from API 21, so on older devices the player is
            // drawn without rounded corners.
            jiaozivideoplayer.setOutlineProvider(new JzViewOutlineProvider(20));
            jiaozivideoplayer.setClipToOutline(true);
        }
        // Registers this activity as the player's result callback, through which playCompete is
        // called.
        jiaozivideoplayer.setResultCallBack(this);
        getData();
    }

    /**
     * Loads the course and its schedules for courseId, with the loading dialog shown until a
     * response arrives. Both a failed request and a false status only hide the dialog and show the
     * load-failure toast, so any earlier data stays in place.
     */
    private void getData() {
        showDialog();
        Api.getSchedule(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    // The bean is stored even when its schedule list is empty, but in that case
                    // the player and the list are not set up.
                    puechaseScheduleBean = JSON.parseObject(apiResponse.getData(), PuechaseScheduleBean.class);
                    if (!puechaseScheduleBean.getSchedules().isEmpty()){
                        setPurchaseRecordAdapter();
                    }
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    /**
     * Sets up the player from the course, shows or hides the share button and builds the schedule
     * list adapter. It runs again after each successful reload that has schedules.
     */
    private void setPurchaseRecordAdapter() {
        //设置播放视频
        if (TextUtils.isEmpty(puechaseScheduleBean.getCourse().getMedia())) {
            // With no course media, only the cover image is loaded and the player is never set up,
            // so nothing can start playing.
            Glide.with(this).load(puechaseScheduleBean.getCourse().getImage()).into(jiaozivideoplayer.thumbImageView);
        } else {
            Glide.with(this).load(puechaseScheduleBean.getCourse().getImage()).into(jiaozivideoplayer.thumbImageView);
            jiaozivideoplayer.setUp(puechaseScheduleBean.getCourse().getMedia(), puechaseScheduleBean.getCourse().getTitle(), 0);
            Jzvd.setVideoImageDisplayType(1);
            // On Wi-Fi the course media starts at once. Otherwise the user must confirm in the
            // mobile-network dialog, and declining leaves the player idle on its thumbnail.
            if (DeviceUtils.isWifiOpen(this)) {
                jiaozivideoplayer.startVideo();
            } else {
                dialog.show(this, "", "检测到您正在使用移动网络,是否继续播放？", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        jiaozivideoplayer.startVideo();
                    }
                    @Override
                    public void negtive() {
                    }
                });

            }
        }
        //已购买的视频隐藏立即购买分享按钮
        if(puechaseScheduleBean.getCourse().getIsBuy().equals("0")){
            // An isBuy of "0" shows the share button, and any other value hides it.
            homeCourseShareBtn.setVisibility(View.VISIBLE);
        }else{
            homeCourseShareBtn.setVisibility(View.GONE);
        }

        selectPosition = -1;
        // Each row binds a schedule's title, its highlight colour and a status label taken from
        // userState.isPlay.
        rcvCdetailIntroList.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(this, R.layout.item_purchase_detail_intro, puechaseScheduleBean.getSchedules()) {
            @Override
            protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean schedulesBean, int position) {
                holder.setTextColor(R.id.tv_purchase_itemTitle, getResources().getColor(R.color.black));
                // The entry marked choiced, which is the one last started, is drawn red. Every
                // other entry is set back to black, so a reused row does not keep an old
                // highlight.
                if(schedulesBean.isChoiced()){
                    holder.setTextColor(R.id.tv_purchase_itemTitle,Color.RED);
                }else {
                    holder.setTextColor(R.id.tv_purchase_itemTitle, getResources().getColor(R.color.black));
                }

                // Status labels follow isPlay: "0" shows a grey 未学习, "1" a green 去打卡 that opens
                // PurchaseShareActivity with request code 9003, and "2" a red 学习中. An empty or
                // other value leaves the label unchanged.
                if(!TextUtils.isEmpty(schedulesBean.getUserState().getIsPlay())){
                    switch (schedulesBean.getUserState().getIsPlay()){
                        case "0":
                            holder.setText(R.id.tv_purchase_itemStatus, " 未学习 ");
                            holder.setBackgroundRes(R.id.tv_purchase_itemStatus,R.drawable.textview_backgroud_grey);
                            break;
                        case "1":
                            holder.setText(R.id.tv_purchase_itemStatus, " 去打卡 ");
                            holder.setBackgroundRes(R.id.tv_purchase_itemStatus,R.drawable.textview_backgroud_green);
                            holder.setOnClickListener(R.id.tv_purchase_itemStatus,v ->{
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("schedules",schedulesBean);
                                bundle.putSerializable("course",puechaseScheduleBean.getCourse());
                                startActivityForResult(PurchaseShareActivity.class,false,bundle,9003);
                            });
                            // When isClockin is "1", the label becomes an outlined 已打卡 but still
                            // opens the same share screen with the same request code.
                            if(schedulesBean.getUserState().getIsClockin().equals("1")){
                                holder.setText(R.id.tv_purchase_itemStatus, " 已打卡 ");
                                holder.setTextColor(R.id.tv_purchase_itemStatus, Color.parseColor("#ff3daf4f"));
                                holder.setBackgroundRes(R.id.tv_purchase_itemStatus,R.drawable.textview_backgroud_green_line);
                                holder.setOnClickListener(R.id.tv_purchase_itemStatus,v ->{
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("schedules",schedulesBean);
                                    bundle.putSerializable("course",puechaseScheduleBean.getCourse());
                                    startActivityForResult(PurchaseShareActivity.class,false,bundle,9003);
                                });
                            }
                            break;
                        case "2":
                            holder.setText(R.id.tv_purchase_itemStatus, " 学习中 ");
                            holder.setBackgroundRes(R.id.tv_purchase_itemStatus, R.drawable.textview_backgroud_red);
                            break;
                    }
                }

                holder.setText(R.id.tv_purchase_itemTitle,schedulesBean.getTitle());
                // A logged-out user is sent to LoginActivity. When isBuy is "0", the tap only
                // offers sharing through shareCourse. Otherwise, tapping an entry other than the
                // one playing loads its url and starts it.
                holder.setOnClickListener(R.id.item_purchase, v -> {
                    if(LoginManagers.getInstance().isLogin(HomeFindIntroActivity.this)){
                        if(puechaseScheduleBean.getCourse().getIsBuy().equals("0")){
                            dialog.show(HomeFindIntroActivity.this, "", "分享到朋友圈后就可以免费获取课程哦~", new ShowDialog.OnBottomClickListener() {
                                @Override
                                public void positive() {
                                    shareCourse();
                                }
                                @Override
                                public void negtive() {

                                }
                            });
                        }else{
                            Jzvd.setVideoImageDisplayType(1);
                            // Tapping the entry that is already loaded does nothing, so its
                            // playback is not restarted.
                            if(selectPosition!=position){
                                jiaozivideoplayer.setUp(schedulesBean.getUrl(), schedulesBean.getTitle(), 0);
                                Jzvd.setVideoImageDisplayType(1);
                                Glide.with(HomeFindIntroActivity.this).load(puechaseScheduleBean.getCourse().getImage()).into(jiaozivideoplayer.thumbImageView);
                                // Moves the choiced flag from the previous entry to this one, so
                                // that after notifyDataSetChanged exactly one row is red.
                                if(selectPosition!=-1){
                                    puechaseScheduleBean.getSchedules().get(selectPosition).setChoiced(false);
                                }
                                puechaseScheduleBean.getSchedules().get(position).setChoiced(true);
                                jiaozivideoplayer.startVideo();
                                selectPosition=position;
                                //记录播放状态
                                if(schedulesBean.getUserState().getIsPlay().equals("0")){
                                    // An entry with state "0" is reported as "2". The local state
                                    // changes only when that asynchronous call succeeds.
                                    schedulePlaystate(schedulesBean);
                                }
                                //播放完成跟新视频状态
                                if(schedulesBean.getUserState().getIsPlay().equals("2")){
                                    // The "2" check below still sees "0" for an entry reported
                                    // just above, because that update arrives later. So only
                                    // entries that were already at "2" are passed to
                                    // videoCompletion on this tap.
                                    jiaozivideoplayer.videoCompletion(HomeFindIntroActivity.this,courseId,schedulesBean.getId());
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }else{
                        startActivity(LoginActivity.class,false);
                    }
                });
            }
        });
        rcvCdetailIntroList.setFocusable(false);
        rcvCdetailIntroList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rcvCdetailIntroList.setHasFixedSize(true);
        rcvCdetailIntroList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reports state "2" for one schedule. Only a successful response copies "2" into the local
     * userState, and failures are ignored, so the row keeps its old label.
     */
    private void schedulePlaystate(PuechaseScheduleBean.SchedulesBean schedulesBeanId) {
        Api.schedulePlaystate(courseId, schedulesBeanId.getId(), "2", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if(apiResponse.getStatus()){
                    schedulesBeanId.getUserState().setIsPlay("2");
                }
            }
        }, this);
    }


    /**
     * The binding sends all three ids here. Both share controls require a login first and send a
     * logged-out user to LoginActivity.
     */
    @OnClick({R.id.layout_detailIntor_finish,R.id.layout_homeDetail_share,R.id.home_course_share_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_homeDetail_share:// 朋友圈分享
                if (LoginManagers.getInstance().isLogin(this)) {
                    shareCourse();
                }else {
                    startActivity(LoginActivity.class,false);
                }
                break;
            case R.id.layout_detailIntor_finish:// 返回
                finishActivity(this);
                break;
            case R.id.home_course_share_btn:
                if (LoginManagers.getInstance().isLogin(this)) {
                    shareCourse();
                }else {
                    startActivity(LoginActivity.class,false);
                }
                break;
        }
    }

    /**
     * Passes the full schedule list and the course to MainCourseShareActivity. Request code 8001
     * lets onActivityResult decide whether to reload afterwards.
     */
    private void shareCourse() {
        Bundle bundle=new Bundle();
        bundle.putSerializable("schedules", (Serializable) puechaseScheduleBean.getSchedules());
        bundle.putSerializable("course",puechaseScheduleBean.getCourse());
        startActivityForResult(MainCourseShareActivity.class,false,bundle,8001);
    }

    @Override
    public void playCompete(String courseId, String schedulesBeanId) {
        schedulePlayComplete(courseId,schedulesBeanId);

    }
    //更新完播状态
    private void schedulePlayComplete(String courseId, String schedulesBeanId) {
        // Sends state "1". Neither outcome changes any local data, so rows keep their current
        // label until getData runs again.
        Api.schedulePlaystate(courseId, schedulesBeanId, "1", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if(apiResponse.getStatus()){
                }
            }
        }, this);
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle back first, for example to leave fullscreen. Only when it does
        // not handle back does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the fullscreen orientation back to landscape after onPause switched it to sensor.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen is left, including while a share screen started from
        // here is open, and the shared static orientations are reset.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==9003&&resultCode==RESULT_OK){
            Bundle extras = data.getExtras();
        }
        // A share result of RESULT_OK whose shareSuccesc extra is "0" calls getData, which
        // rebuilds the player and the list from the server.
        if(requestCode==8001&&resultCode==RESULT_OK){//课程分享
            Bundle extras = data.getExtras();
            if(extras.getString("shareSuccesc").equals("0")){
                getData();
            }
        }
    }
}
