/*
 * Shows one course's detail screen: a header with a video player or a cover image, tabs for the
 * course introduction and the lesson list, and bottom bars to buy or claim the course. Each
 * onResume fetches the course by the courseId extra and parses it into homeFindDetailBeans, and
 * setText() then fills the header, prices and bars. Clicks need a login, then either fetch share
 * parameters and open a share popup, or open the pay-method dialog, fetch an order string and run
 * the Alipay task on a worker thread whose result comes back through the handler.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.HomeFindDetailBean;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.component.RxSubscriptions;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.pay.alipay.PayResult;
import com.sollalix.fangtichinese.ui.activity.enter.EnterLoginActivity;
import com.sollalix.fangtichinese.ui.adapter.TabLayoutAdapter;
import com.sollalix.fangtichinese.ui.fragment.CourseInfoFragment;
import com.sollalix.fangtichinese.ui.fragment.CourseListFragment;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.PayWayDialog;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.hmy.popwindow.PopWindow;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.UMShareAPI;
import com.zhouyou.recyclerview.listener.AppBarStateChangeListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * @description: 发现页详情的界面
 */
public class HomeFindDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.layout_detail_finish)
    LinearLayout layoutDetailFinish;
    @BindView(R.id.tv_find_detail_title)
    TextView tvFindDetailTitle;
    @BindView(R.id.img_purchase)
    ImageView imgPurchase;
    @BindView(R.id.tv_purchase_course)
    TextView tvPurchaseCourse;
    @BindView(R.id.tv_purchase_courseTime)
    TextView tvPurchaseCourseTime;
    @BindView(R.id.tv_purchase_hint)
    TextView tvPurchaseHint;
    @BindView(R.id.activity_tabLayout)
    SlidingTabLayout activityTabLayout;
    @BindView(R.id.vp_detaill_main)
    ViewPager vpDetaillMain;
    @BindView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @BindView(R.id.detail_layout)
    CoordinatorLayout detailLayout;
    @BindView(R.id.but_revice_coure)
    LinearLayout butReviceCoure;
    @BindView(R.id.but_buy_coure)
    LinearLayout butBuyCoure;
    @BindView(R.id.tv_buy_money)
    TextView tvBuyMoney;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detail_old_price)
    TextView tvDetailOldPrice;
    @BindView(R.id.layout_homeDetail_share)
    LinearLayout layoutHomeDetailShare;
    @BindView(R.id.detail_layout_but)
    FrameLayout detailLayoutBut;
    @BindView(R.id.isActivity_layout)
    LinearLayout isActivityLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Both come from intent extras with the same names; courseId keys the detail request and the
     * order request.
     */
    private String courseId, courseTitle;
    /**
     * Assigned from the popup view each time share1 runs, so it always refers to the latest popup.
     */
    private FancyButton btnShare;//分享按钮

    private ImageView btnClose;//分享页面关闭按钮
    private ShowDialog dialog;
    /**
     * The fragments pair with mTitles by index: 0 is CourseInfoFragment and 1 is
     * CourseListFragment, so both lists must keep the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"课程介绍", "课程列表"};
    private TabLayoutAdapter tabLayoutAdapter;
    @BindView(R.id.detail_title_layout)
    RelativeLayout detailTitleLayout;
    private String orderInfo;//支付宝下单的订单信息
    private String orderId;
    @BindView(R.id.jiaozivideoplayer)
    JzvdStd jiaozivideoplayer;
    @BindView(R.id.defult_purchase)
    FrameLayout defultPurchase;
    /**
     * Null until the first successful getInfo response; shareRevice, activityShare and showPay
     * read it, so those paths assume the detail has loaded.
     */
    HomeFindDetailBean  homeFindDetailBeans;
    private Disposable mSubscription;
    private Disposable mScheduleSubscription;
    /**
     * Kept so that setText, which runs after every successful load, can remove the previous
     * listener before it adds a new one.
     */
    private AppBarStateChangeListener appBarStateListener;
    //处理支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 7 is handled, the code that aliPay sends; the result is read from the
            // results field, which the pay thread assigns before it sends the message.
            switch (msg.what) {
                case 7:
                    PayResult payResult = new PayResult(results);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String memo = payResult.getMemo();
                    Logger.e(orderInfo);
                    // Status 9000 shows the success toast, 6001 shows the cancel toast, and any
                    // other status shows the memo with the status appended, e.g. memo "x" and
                    // status "4000" give "x4000".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Logger.e(resultInfo);
                        showToast("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("操作取消");
                        } else {
                            showToast(memo + resultStatus);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by the pay thread in aliPay and read by the handler on the main thread.
     */
    private Map<String, String> results;//支付宝的支付的结果信息
    /**
     * Filled by shareRevice or activityShare before share1 or share reads it.
     */
    ShareBean shareBean;//分享的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_find_detail);
        // Must follow setContentView so the @BindView fields can be found, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        courseId = getIntent().getStringExtra("courseId");
        courseTitle = getIntent().getStringExtra("courseTitle");
        dialog = new ShowDialog();
        initTitleBar(false, true, courseTitle);
        tvFindDetailTitle.setText(courseTitle);
        mFragments.add(new CourseInfoFragment());
        mFragments.add(new CourseListFragment());
        tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vpDetaillMain.setAdapter(tabLayoutAdapter);
        activityTabLayout.setViewPager(vpDetaillMain);
        //视频播放
        jiaozivideoplayer.widthRatio = 16;
        // With widthRatio 16, this gives the player a 16:9 box.
        jiaozivideoplayer.heightRatio = 9;
        //设置适配
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // These orientation fields are static on Jzvd, so they affect every player; onPause and
        // onResume set them again.
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Added to RxSubscriptions below so that unsubscribe() in onDestroy can remove it.
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribe(msgEvent -> {
                });
        //接收eventbus进行数据的处理逻辑
        RxSubscriptions.add(mSubscription);
        // Type 1 events must carry a PuechaseScheduleBean.SchedulesBean, because the message is
        // cast without a check; the lesson's url and title replace what the header showed, and
        // playback starts at once without the Wi-Fi check that setText applies.
        mScheduleSubscription = RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribe(eventMsg -> {
                    if (eventMsg != null && eventMsg.getType() == 1) {
                        PuechaseScheduleBean.SchedulesBean schedulesBean=(PuechaseScheduleBean.SchedulesBean)eventMsg.getMsg();
                        jiaozivideoplayer.setVisibility(View.VISIBLE);
                        defultPurchase.setVisibility(View.GONE);
                        jiaozivideoplayer.setUp(schedulesBean.getUrl(),
                                schedulesBean.getTitle(), 0);
                        jiaozivideoplayer.startVideo();
                        Jzvd.setVideoImageDisplayType(1);


                    }
                });
    }
    private void initData(){
        // A true status parses the data into homeFindDetailBeans and refreshes the screen; a false
        // status shows the generic failure string, and a request failure shows the error text
        // passed to onFailure.
        Api.getInfo(courseId, new JsonResponseHandler(){
            @Override
            public void onFailure(int statusCode, String error_msg) {
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()){
                    Logger.json(apiResponse.getData());
                    homeFindDetailBeans = JSON.parseObject(apiResponse.getData(),HomeFindDetailBean.class);
                    setText();
                } else {
                    showToast(getString(R.string.loading_fail));
                }
            }
        },this);
    }
@SuppressLint("SetTextI18n")
    private void setText(){
        // An empty or null media URL means no video: the cover image goes into the purchase frame
        // with radius 20 and the player is hidden; otherwise the cover becomes the player's
        // thumbnail.
        if (TextUtils.isEmpty(homeFindDetailBeans.getCourse().getMedia())){
            GlideImageLoader.displayRadiusImageWH(this,
                    homeFindDetailBeans.getCourse().getImage(),
                    imgPurchase,
                    20);
            jiaozivideoplayer.setVisibility(View.GONE);
            defultPurchase.setVisibility(View.VISIBLE);
        }else {
            Glide.with(this).load(homeFindDetailBeans.getCourse().getImage())
                    .into(jiaozivideoplayer.thumbImageView);
            jiaozivideoplayer.setVisibility(View.VISIBLE);
            defultPurchase.setVisibility(View.GONE);
            jiaozivideoplayer.setUp(
                    homeFindDetailBeans.getCourse().getMedia(),
                    homeFindDetailBeans.getCourse().getTitle(), 0);
            Jzvd.setVideoImageDisplayType(1);
            // Playback starts by itself only when DeviceUtils.isWifiOpen returns true; otherwise
            // it waits for the positive button of the mobile-network dialog, and the negative
            // button leaves the player idle.
            if (DeviceUtils.isWifiOpen(this)){
                jiaozivideoplayer.startVideo();
            }else {
                dialog.show(this, "", "检测到您正在使用移动网络,是否继续播放？",
                        new ShowDialog.OnBottomClickListener() {
                            @Override
                            public void positive() {
                                jiaozivideoplayer.startVideo();
                            }

                            @Override
                            public void negtive() {

                            }
                        });
            }
            // The old listener is removed before a new one is added, so repeated loads keep just
            // one registered.
            appbar.removeOnOffsetChangedListener(appBarStateListener);
            appbar.addOnOffsetChangedListener(appBarStateListener = new AppBarStateChangeListener() {
                @Override public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                    if(state == AppBarStateChangeListener.State.COLLAPSED){
                        //折叠状态
                    }
                    if(state == AppBarStateChangeListener.State.EXPANDED){
                        //展开状态
                    }
                }

            });
        }

        //关于活动的设置
        if (homeFindDetailBeans.getCourse().getIsActive().equals("0")){
            // isActive "0" shows the direct-purchase bar with the price and a struck-through
            // original price, both in hundredths, e.g. price "1990" and allPrice "2990" show "￥:
            // 19.9元" and "原价:￥ 29.9".
            activityLayout.setVisibility(View.VISIBLE);
            isActivityLayout.setVisibility(View.GONE);
            layoutHomeDetailShare.setVisibility(View.GONE);
            tvDetailPrice.setText("￥: "+Double.parseDouble(homeFindDetailBeans.getCourse().getPrice())/100+"元");
            tvDetailOldPrice.setText("原价:￥ "+ Double.parseDouble(homeFindDetailBeans.getCourse().getAllPrice())/100);
            tvDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            // Any other isActive value shows the share bar and the activity bar, whose text is the
            // price plus 购买, e.g. "1990" gives "19.9购买".
            layoutHomeDetailShare.setVisibility(View.VISIBLE);
            tvBuyMoney.setText(Double.parseDouble(homeFindDetailBeans.getCourse().getPrice())/100+"购买");
            isActivityLayout.setVisibility(View.VISIBLE);
            activityLayout.setVisibility(View.GONE);
        }


        // isBuy "0" keeps the bottom button frame visible; any other value hides it.
        if (homeFindDetailBeans.getCourse().getIsBuy().equals("0")){
            detailLayoutBut.setVisibility(View.VISIBLE);
        }else {
            detailLayoutBut.setVisibility(View.GONE);
        }
        // Posts the isBuy flag as a type 0 event on the shared RxBus for other listeners; the
        // schedule subscription here acts only on type 1.
        RxBus.getDefault().post(new MsgEvent<>(0,homeFindDetailBeans.getCourse().getIsBuy()));
    }
    @OnClick({R.id.layout_detail_finish, R.id.layout_homeDetail_share,R.id.activity_layout, R.id.but_revice_coure, R.id.but_buy_coure})
    public void onViewClicked(View view) {
        // Every action except closing needs a logged-in user; otherwise EnterLoginActivity opens
        // and the tap does nothing more. The share bar and the claim button both lead to
        // shareRevice, and the activity bar and the buy button both lead to showPay.
        switch (view.getId()) {
            case R.id.layout_detail_finish:
                finish();
                break;
            case R.id.layout_homeDetail_share:
                //活动分享
                if (LoginManagers.getInstance().isLogin(this)){
                    shareRevice();
                }else {
                    startActivity(EnterLoginActivity.class, false);
                }
                break;
            case R.id.activity_layout:
            if (LoginManagers.getInstance().isLogin(this)){
                showPay();
            }else {
                startActivity(EnterLoginActivity.class, false);
            }
                break;
            case R.id.but_revice_coure:
            //领取课程
            if (LoginManagers.getInstance().isLogin(this)){
                shareRevice();
            }else {
                startActivity(EnterLoginActivity.class, false);
            }
                break;
            case R.id.but_buy_coure:
                if (LoginManagers.getInstance().isLogin(this)){
                    showPay();
                }else {
                    startActivity(EnterLoginActivity.class, false);
                }
                break;
        }
    }
    /**
     * The last header state reported, so onStateChanged fires only when the state changes, not on
     * every scroll offset.
     */
    private State mCurrentState = State.IDLE;
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }


    /**
     * Offset 0 means fully expanded, an absolute offset at or past the total scroll range means
     * collapsed, and anything in between is IDLE; e.g. with a range of 300, -300 gives COLLAPSED
     * and -150 gives IDLE.
     */
    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {

    }
    /**
     * Requests share parameters for this course with type "1" and shows the loading dialog until
     * the reply arrives; on success the popup from share1 offers the share.
     */
    private void shareRevice(){
        showDialog();
        Api.sendShare(homeFindDetailBeans.getCourse().getId(), "1", new JsonResponseHandler(){
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()){
                    Logger.json(apiResponse.getData());
                    hideDialog();
                    shareBean = JSON.parseObject(apiResponse.getData(),ShareBean.class);
                    share1();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        },this);
    }

    /**
     * 分享点击之后的响应
     */
    private void share1(){

        View customView = View.inflate(this,R.layout.share_revice_course,null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .setGravity(Gravity.CENTER)
                .show();
        // The share button closes the popup and then passes the URL, title, intro and image from
        // shareBean to UMengShareUtils; the close button only closes it.
        btnShare = (FancyButton) customView.findViewById(R.id.btn_share_course);
        btnClose = (ImageView)customView.findViewById(R.id.dialog_close);
        btnShare.setOnClickListener((v)->{
            builder.dismiss();
            UMengShareUtils uMengShareUtils = new UMengShareUtils(this);
            uMengShareUtils.setWeb(shareBean.getUrl(),shareBean.getTitle(),shareBean.getIntro(),shareBean.getImg());
        });
        btnClose.setOnClickListener((v)->{
            builder.dismiss();
        });
    }

    /**
     * Works like shareRevice but sends the course's own type, then shares at once through share()
     * with no popup.
     */
    private void activityShare(){
        showDialog();
        Api.sendShare(homeFindDetailBeans.getCourse().getId(), homeFindDetailBeans.getCourse().getType(), new JsonResponseHandler(){
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()){
                    Logger.json(apiResponse.getData());
                    hideDialog();
                    shareBean = JSON.parseObject(apiResponse.getData(),ShareBean.class);
                    share();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        },this);
    }

    @Override public void onBackPressed() {
        // The activity handles back only when Jzvd.backPress() returns false, so the player can
        // use the press first.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override protected void onPause() {
        // Stops every player on leaving the screen and sets the static orientations back to sensor
        // fullscreen and portrait, so the landscape setting does not stay in force while this
        // screen is paused.
        super.onPause();
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape fullscreen is set again to undo onPause, and the course is fetched again on
        // each resume, so price, purchase state and header refresh after coming back, e.g. from
        // login.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        initData();
    }

    /**
     * 分享回调
     */
    private void share(){
        // Shares at once from shareBean, which activityShare fills first.
        UMengShareUtils uMengShareUtils = new UMengShareUtils(this);
        uMengShareUtils.setWeb(shareBean.getUrl(),shareBean.getTitle(),shareBean.getIntro(),shareBean.getImg());
    }
    /**
     * 显示弹出选择支付方式的框
     */
    private void showPay() {
        PayWayDialog dialog = new PayWayDialog(this, R.style.recharge_pay_dialog, true, (view) -> {
            // PayWayDialog.payWay is a static field read when the callback fires: 0 starts the
            // Alipay flow, 1 only shows a toast that WeChat pay is not supported, and other values
            // do nothing.
            switch (PayWayDialog.payWay) {
                case 0: // 支付宝
                    pay();
                    break;
                case 1: // 微信
                    showToast("暂不支持微信支付");
                    break;
                default:
                    break;
            }
        });
        dialog.show();
        // The amount is set after show() and divided by 100, e.g. price "1990" shows 19.9.
        dialog.setRechargeNum(Double.parseDouble(homeFindDetailBeans.getCourse().getPrice())/100);
    }
    private void pay(){
        showDialog();
        // Requests an order string for courseId; on success it is stored in orderInfo and passed
        // straight to aliPay.
        Api.getAlipayOrder(courseId, new JsonResponseHandler(){
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()){
                    hideDialog();
                    Logger.json(apiResponse.getData());
                    orderInfo = apiResponse.getData();
                    aliPay();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        },this);
    }
    /***
     * 支付宝支付的方法
     */
    private void aliPay(){
        // payV2 blocks until the payment flow ends, so it runs on a new thread; the result map is
        // stored in results, and message 7 carries it to the handler on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(HomeFindDetailActivity.this);
            results = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 7;
            msg.obj = results;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to UMShareAPI so the share library can deliver its callbacks when
        // the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    public void unsubscribe() {
        RxSubscriptions.remove(mSubscription);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription stored in mSubscription and disposes the schedule subscription.
        unsubscribe();
        if (mScheduleSubscription != null) {
            mScheduleSubscription.dispose();
        }
    }
}
