/*
 * Shows one course's detail page and sells the course. initView reads courseId and sets up the
 * player, then initData fetches the course through Api.getInfo, and setCourseAdapter fills in the
 * video or cover, pictures, title, intro and price from infoBeans. Clicks share the course, open
 * the receive list, or start a purchase. In a purchase, showPay picks a pay way, pay fetches an
 * Alipay order string, and aliPay runs the SDK on a worker thread and reports back through the
 * handler. The lifecycle methods adjust the static Jzvd orientation settings that every player
 * shares.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.pay.alipay.PayResult;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.adapter.ImageAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.PayWayDialog;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.sollalix.fangtichinese.weight.videoplayer.JzViewOutlineProvider;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.listener.AppBarStateChangeListener;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class HomeChantDetailActivity extends BaseActivity {
    @BindView(R.id.jiaozivideoplayer_chant)
    JzvdStd jiaozivideoplayerChant;  //播放视频
    @BindView(R.id.img_purchase_chant)
    ImageView imgPurchaseChant;
    @BindView(R.id.text_chant_title)
    TextView textChantTitle;//标题
    @BindView(R.id.text_chant_course)
    TextView textChantCourse;//课程介绍
    @BindView(R.id.text_chant_time)
    TextView textChantTime;//时长
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.text_chant_recycler)
    RecyclerView textChantRecycler;//图片
    @BindView(R.id.detail_layout)
    CoordinatorLayout detailLayout;
    @BindView(R.id.but_buy_chant)
    LinearLayout butBuyChant;
    @BindView(R.id.but_revice_chant)
    LinearLayout butReviceChant;//前往接收列表
    @BindView(R.id.chant_audio_price)
    Button chantAudioPrice;
    @BindView(R.id.chant_audio_price_share)
    Button chantAudioPriceShare;
    @BindView(R.id.isActivity_layout)
    LinearLayout isActivityLayout;

    private String courseId;//课程id

    private ImageAdapter adapter;
    /**
     * Points at the most recently created instance; set in initView and cleared in onDestroy.
     */
    public static HomeChantDetailActivity activity;
    private String orderId;//生成的订单
    /**
     * Confirmation dialog reused for the mobile-network playback prompt in setCourseAdapter.
     */
    private ShowDialog dialog;
    private Disposable mSubscription;
    /**
     * Null until Api.getInfo succeeds; setCourseAdapter, the click handlers and showPay all read
     * course data from it.
     */
    private HomeFindDetailBean infoBeans;

    /**
     * Order string returned by Api.getAlipayOrder; pay stores it here before aliPay passes it to
     * the Alipay SDK.
     */
    private String orderInfo;
    /**
     * Result map from PayTask.payV2. The pay thread writes it, and the handler reads it when
     * message 7 arrives.
     */
    private Map<String, String> results;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    // Built from the results field rather than msg.obj; aliPay sets both to the
                    // same map.
                    PayResult payResult = new PayResult(results);
                    // 支付宝返回此次支付结果
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    String memo = payResult.getMemo();
                    Logger.e(orderInfo);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.e(resultInfo);
                        showToast("支付成功");
                        // A successful payment closes the detail page.
                        finish();
                    } else {
                        // “6001”代表用户中途取消订单支付
                        if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("操作取消");
                        } else {
                            // 其他值显示返回的说明及状态码
                            showToast(memo + resultStatus);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_chant_detail);
        ButterKnife.bind(this);
        initTitleBar(true, true, "课程介绍");
        // initView has to run before initData, because initData sends the courseId that initView
        // reads from the intent.
        initView();
        initData();
    }

    private void initView() {
        dialog = new ShowDialog();
        activity = this;
        courseId = getIntent().getStringExtra("courseId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(textChantRecycler, layoutManager);
        // With both ratios set, Jzvd sizes the player to 16:9 from its width; for example, a 1080
        // px wide player becomes 607 px tall.
        jiaozivideoplayerChant.widthRatio = 16;
        jiaozivideoplayerChant.heightRatio = 9;

//设置圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            jiaozivideoplayerChant.setOutlineProvider(new JzViewOutlineProvider(20));
            jiaozivideoplayerChant.setClipToOutline(true);
        }

        // These are static Jzvd settings shared by every player. onPause changes them, and
        // onResume sets the full-screen value back.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void initData() {
        showDialog();
        // hideDialog runs on every outcome. Only a success with a true status parses the data and
        // fills the views; a failure or a false status only shows the load-failed toast and leaves
        // infoBeans null.
        Api.getInfo(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    Logger.json(apiResponse.getData());
                    infoBeans = JSON.parseObject(apiResponse.getData(), HomeFindDetailBean.class);
                    setCourseAdapter();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }


    @SuppressLint("SetTextI18n")
    private void setCourseAdapter() {
        // The share button appears only when the course has a non-empty buy URL, because the share
        // click sends that URL.
        if (!TextUtils.isEmpty(infoBeans.getCourse().getBuyUrl())) {
            chantAudioPriceShare.setVisibility(View.VISIBLE);
        } else {
            chantAudioPriceShare.setVisibility(View.GONE);
        }
        GlideImageLoader.displayRadiusImageWH(HomeChantDetailActivity.this, infoBeans.getCourse().getImage(), imgPurchaseChant, 20);//圆角
        // A course without media shows the rounded cover image. A course with media hides the
        // image and shows the player instead, using the same image as the player's thumbnail.
        if (TextUtils.isEmpty(infoBeans.getCourse().getMedia())) {
            GlideImageLoader.displayRadiusImageWH(HomeChantDetailActivity.this, infoBeans.getCourse().getImage(), imgPurchaseChant, 20);
            jiaozivideoplayerChant.setVisibility(View.GONE);
            imgPurchaseChant.setVisibility(View.VISIBLE);
        } else {
            jiaozivideoplayerChant.setVisibility(View.VISIBLE);
            imgPurchaseChant.setVisibility(View.GONE);
            jiaozivideoplayerChant.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(infoBeans.getCourse().getImage()).into(jiaozivideoplayerChant.thumbImageView);
            jiaozivideoplayerChant.setUp(
                    infoBeans.getCourse().getMedia(), infoBeans.getCourse().getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
            Jzvd.setVideoImageDisplayType(1);
            // Playback starts at once only on Wi-Fi. Otherwise the dialog asks first, and negtive
            // leaves the video unstarted.
            if (DeviceUtils.isWifiOpen(this)) {
                jiaozivideoplayerChant.startVideo();//播放当前选中视频
            } else {
                dialog.show(this, "", "检测到您正在使用移动网络,是否继续播放？", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        jiaozivideoplayerChant.startVideo();//播放当前选中视频
                    }

                    @Override
                    public void negtive() {

                    }
                });
            }
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.COLLAPSED) {
                        //折叠状态
                    }
                    if (state == State.EXPANDED) {
                        //展开状态
                    }
                }
            });
        }
        // A new adapter is created on each call and receives the picture list from
        // infoBeans.getInfo().
        adapter = new ImageAdapter(this);
        textChantRecycler.setAdapter(adapter);
        adapter.setListAll(infoBeans.getInfo());
        textChantTitle.setText(infoBeans.getCourse().getTitle());
        textChantCourse.setText(infoBeans.getCourse().getShortIntro());
        // The price is divided by 100 and the double is concatenated as is: "1990" shows 19.9元购买
        // and "1000" shows 10.0元购买. A non-numeric price makes parseDouble throw
        // NumberFormatException.
        chantAudioPrice.setText(Double.parseDouble(infoBeans.getCourse().getPrice()) / 100 + "元购买");
    }


    @OnClick({R.id.but_revice_chant, R.id.chant_audio_price,R.id.chant_audio_price_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chant_audio_price_share://购买分享
                // Sharing and buying both need a login; without one the user is only sent to
                // LoginActivity.
                if (LoginManagers.getInstance().isLogin(this)) {
                    UMengShareUtils uMengShareUtils = new UMengShareUtils(this);
                    uMengShareUtils.setWebToWechat(this, infoBeans.getCourse().getBuyUrl(), infoBeans.getCourse().getTitle(), infoBeans.getCourse().getShortIntro(), courseId);
                } else {
                    startActivity(LoginActivity.class, false);
                }
                break;
            case R.id.but_revice_chant://前往接收列表
                // A playing video is released before leaving, so it stops before the list screen
                // opens.
                if (jiaozivideoplayerChant.isCurrentPlay()) {
                    jiaozivideoplayerChant.release();
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                // courseType and scheduleId are passed on unchanged from this activity's own
                // intent; either one is null if the caller did not set it.
                bundle.putString("courseType", getIntent().getStringExtra("courseType"));//课程身份
                bundle.putString("scheduleId", getIntent().getStringExtra("scheduleId"));//课程计划id
                startActivityBundle(HomeChantListActivity.class, bundle, false);
                break;
            case R.id.chant_audio_price://购买
                if (LoginManagers.getInstance().isLogin(this)) {
                    // infoBeans is still null when the detail request failed or has not yet
                    // returned, and showPay reads the price from it.
                    if (infoBeans == null) {
                        showToast(getString(R.string.loading_fail));
                        break;
                    }
                    showPay();
                } else {
                    startActivity(LoginActivity.class, false);
                }
                break;
        }
    }


    /**
     * 选择支付方式
     */
    public void showPay() {

        // The callback reads the static PayWayDialog.payWay at click time: 0 goes to Alipay
        // through pay, 1 only shows a toast, and any other value does nothing.
        PayWayDialog dialog = new PayWayDialog(this, R.style.recharge_pay_dialog, true, v -> {
            switch (PayWayDialog.payWay) {
                case 0:
                    //支付宝支付
                    pay();
                    break;
                case 1:
                    showToast("暂不支持微信支付");
                    break;
            }
        });
        dialog.show();
        // The amount is set after show(), using the same price divided by 100 as the buy button.
        dialog.setRechargeNum(Double.parseDouble(infoBeans.getCourse().getPrice()) / 100);
    }

    private void pay() {
        showDialog();
        // On success the order string is stored in orderInfo before aliPay runs, because aliPay
        // reads it from that field.
        Api.getAlipayOrder(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    Logger.json(apiResponse.getData());
                    orderInfo = apiResponse.getData();
                    aliPay();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    private void aliPay() {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The map is
        // saved in results, and a what-7 message hands control back to the handler on the UI
        // thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(HomeChantDetailActivity.this);
            results = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 7;
            msg.obj = results;
            handler.sendMessage(msg);
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, for example to leave
        // full screen; only otherwise does the activity handle back.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets full screen back to landscape after onPause switched it to follow the sensor.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the page goes to the background, and sets the shared full-screen
        // orientation to follow the sensor for other screens.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
