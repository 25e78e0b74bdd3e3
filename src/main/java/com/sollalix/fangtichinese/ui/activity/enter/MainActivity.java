/*
 * Main tabbed screen: a CommonTabLayout swaps three fragments (discover, learning and personal
 * center) into one FrameLayout. initView builds fragments and tab entries index by index from
 * parallel arrays. It also blocks entry to the learning tab for users who are not logged in,
 * schedules an online version check three seconds later and starts a home-key listener. Back must
 * be pressed twice within two seconds to exit, which stops that listener and exits through
 * ActivityHelper. The static activity field exposes the live instance and is cleared in onDestroy
 * only if it still points to this one.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.ActivityHelper;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.fragment.HomeDiscoverFragment;
import com.sollalix.fangtichinese.ui.fragment.MineMessageFragment;
import com.sollalix.fangtichinese.ui.fragment.PurchasedFragment;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.HomeListener;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.StatusbarColorUtils;
import com.sollalix.fangtichinese.utils.version.AppUpdateDialog;
import com.sollalix.fangtichinese.weight.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BaseActivity.ReloadInterface {


    /**
     * Set in initView and reset to null in onDestroy, so readers must expect null when no
     * MainActivity is alive.
     */
    public static MainActivity activity;


    //tab布局切换
    @BindView(R.id.vp_fragment_content)
    FrameLayout vpFragmentContent;
    @BindView(R.id.tl_ct_tabLayout)
    CommonTabLayout tlCtTabLayout;
    @BindView(R.id.layout_main)
    AutoLinearLayout layoutMain;

    //双击back退出
    private long exitTime = 0;
    private HomeListener homeListener;

    //tab切换
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * mTitles, both icon arrays and mFragments are read by the same index i, so all four must keep
     * equal length and the same order.
     */
    private String[] mTitles = {"发现", "学习", "个人中心"};
    private int[] mIconUnselectIds = {
            R.mipmap.home_find_unselect,
            R.mipmap.home_buy_unselect,
            R.mipmap.home_mine_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.home_find_select,
            R.mipmap.home_buy_select,
            R.mipmap.home_mine_select};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Last tab the user was allowed onto; only tabs 0 and 2 are ever stored, so a blocked switch
     * to tab 1 falls back to one of them.
     */
    private int seletPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");
        initView();
    }

    /**
     * 初始化布局与fragment
     */
    private void initView() {
        activity = this;

        mFragments.add(HomeDiscoverFragment.newInstance());
        mFragments.add(PurchasedFragment.newInstance());
        mFragments.add(MineMessageFragment.newInstance());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Passing the container id and the fragment list lets the tab layout add and show
        // fragments itself when tabs change.
        tlCtTabLayout.setTabData(mTabEntities, this, R.id.vp_fragment_content, mFragments);

        tlCtTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int positions) {
                switch (positions) {
                    case 0:
                        StatusbarColorUtils.setStatusTextColor(true, MainActivity.this);
                        seletPosition = positions;
                        break;
                    case 1:
                        StatusbarColorUtils.setStatusTextColor(true, MainActivity.this);
                        // Logged-out users get the login screen, and the tab bar is reset so the
                        // learning tab never stays selected.
                        if (!LoginManagers.getInstance().isLogin(MainActivity.this)) {
                            startActivity(LoginActivity.class,false);
                            tlCtTabLayout.setCurrentTab(seletPosition);//未登录时回到之前选中的tab
                        }
                        break;
                    case 2:
                        StatusbarColorUtils.setStatusTextColor(true, MainActivity.this);
                        seletPosition = positions;
                        break;
                    default:
                        StatusbarColorUtils.setStatusTextColor(true, MainActivity.this);
                        break;
                }
            }

            @Override
            public void onTabReselect(int positions) {

            }
        });

        //设置开始页
        tlCtTabLayout.setCurrentTab(0);
        //暂无网络链接图标
        setReloadInterface(this);
        //检查版本更新
        new Handler().postDelayed(this::checkVersion, 3000);

        //监听home键
        homeListener = new HomeListener(this);
        // Stopped in the double-back exit path or in onDestroy.
        homeListener.startListen();
    }

    //快速获取deviceid等设备信息
    public static String[] getTestDeviceInfo(Context context) {
        // Index 0 holds the device id and index 1 the MAC; both stay null if context is null or
        // either lookup throws.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        Api.getOnlineVer(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.getData());
                    String versionName = jsonObject.optString("version");
                    String downloadUrl = jsonObject.optString("url");
                    String newUpdate = jsonObject.optString("needUpdate");

                    // A result of -1 is taken to mean the installed version is older, e.g.
                    // installed 1.2.0 against online 1.3.0 opens the dialog. needUpdate is then
                    // parsed to an int for the dialog.
                    if (AppUtils.compareVersion(AppUtils.getAppVersion(MainActivity.this), versionName) == -1) {
                        //有新版本,显示更新对话框
                        AppUpdateDialog.getInstance().CustomDialog(downloadUrl, MainActivity.this, versionName, Integer.parseInt(newUpdate));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        }, this);
    }


    @Override
    public void reloadClickListener() {

    }


    /**
     * @Title: setStatusBar
     * @Description: 设置沉浸式状态栏
     */
    @Override
    protected void setStatusBar() {
        // Alpha 0 with no offset view makes the status bar fully transparent over the content.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the support library's saved fragment state means a re-created activity does not
        // restore old fragments, and initView builds a fresh set.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to finish flows it started in
        // other activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * back键双击退出
     * 监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the initial down event counts, so holding the key and generating repeats never
            // triggers an exit.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: first press at 10000 ms shows the hint and stores 10000; a press at
                // 11500 (1500 ms later) exits; a press at 12500 instead shows the hint again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    // Also broadcasts a MsgEvent with code 12111 to RxBus subscribers on each
                    // first press.
                    RxBus.getDefault().post(new MsgEvent<>(12111, "audio_position"));
                    exitTime = System.currentTimeMillis();

                } else {
                    // The listener is stopped and nulled before exiting so onDestroy does not stop
                    // it a second time.
                    homeListener.stopListen();
                    homeListener = null;
                    ActivityHelper.getInstance().ExitApp();
                }

            }


            // Consuming every back key keeps the default handling from finishing the activity
            // after a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Null here means the double-back exit path already stopped the listener.
        if (homeListener != null) {
            homeListener.stopListen();
            homeListener = null;
        }
        // Guards against clearing a newer instance that has already replaced this one in the
        // static field.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
