/*
 * Full-screen splash that shows the welcome image for one second and then decides where the user
 * goes. When the timing animation ends, a first launch is recorded and leads to ShowActivity. A
 * stored login is checked against the server through autoLogin, and anyone else goes straight to
 * MainActivity. Network callbacks do not navigate directly; they send numbered messages to a
 * Handler created on the main thread, which performs the jump or logout. A valid session also
 * stores the fetched user info in ACache under "UserInfo" before MainActivity opens.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.iv_welcome_img)
    ImageView ivWelcomeImg;

    private ACache mACache;
    private UserInfoBean.UserBean userInfoBean;
    /**
     * Receives codes 1 to 4 from the animation listener and from autoLogin's callbacks and carries
     * out the matching navigation.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @SuppressLint({"HandlerLeak", "InlinedApi"})
    private void initView() {
        DeviceUtils.setFullScreen(this);//全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        mACache = ACache.get(this);

        // Created without an explicit Looper, so it runs messages on the main thread that built
        // it, where starting activities is allowed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Intent intent = new Intent();
                switch (msg.what) {
                    case 1://主页
                        ActivityUtils.jumpTo(WelcomeActivity.this, MainActivity.class, true);
                        break;
                    case 2://登出功能
                        // An expired session is cleared first, and the user still lands on
                        // MainActivity, just logged out.
                        LoginManagers.getInstance().loginOut(WelcomeActivity.this);
                        ActivityUtils.jumpTo(WelcomeActivity.this, MainActivity.class, true);
                        break;
                    case 3://创建桌面快捷方式
                        AppUtils.createShortCut(WelcomeActivity.this);
                        break;
                    case 4://第一次进入展示页面
                        ActivityUtils.jumpTo(WelcomeActivity.this, ShowActivity.class, true);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initData() {
        //展示启动屏
        AlphaAnimation anima = new AlphaAnimation(1f, 1f);
        anima.setDuration(1000);//设置动画显示时间
        ivWelcomeImg.startAnimation(anima);
        ivWelcomeImg.setBackgroundResource(R.mipmap.img_welcome);

        // The animation starts on the next draw, so the listener attached after startAnimation
        // still receives its start and end callbacks.
        anima.setAnimationListener(new AnimationImpl());
    }

    private class AnimationImpl implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            ivWelcomeImg.setBackgroundResource(R.mipmap.img_welcome);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //判断是否第一次进入展示界面
            if (LoginManagers.getInstance().isFirstEnter(WelcomeActivity.this)) {
                // Marks the first launch as done so later launches skip ShowActivity.
                LoginManagers.getInstance().firstEnter(WelcomeActivity.this);
                LoginManagers.getInstance().firstEnter(WelcomeActivity.this);
                //第一次进入Show介绍页面
                handler.sendEmptyMessage(4);
            } else {
                //已登录则自动登录校验 否则直接进入主界面
                if (LoginManagers.getInstance().isLogin(WelcomeActivity.this)) {
                    // A stored login is verified with the server before entering, instead of being
                    // trusted as is.
                    autoLogin();
                } else
                    ActivityUtils.jumpTo(WelcomeActivity.this, MainActivity.class, true);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        Api.getInfo(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // A true status means the session is still valid, so the login flag is refreshed
                // and the user object is cached for other screens.
                if (apiResponse.getStatus()) {//如果没有过期 请求到用户信息
                    LoginManagers.getInstance().login(WelcomeActivity.this);

                    UserInfoBean.UserBean userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
                    mACache.put("UserInfo", userInfoBean);
                    //登录成功
                    handler.sendEmptyMessage(1);//切换界面
                } else {
                    //登录失效 退出登录
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On a network failure the stored login is kept, the user still enters
                // MainActivity and the error text is shown as a toast.
                handler.sendEmptyMessage(1);//直接进入主界面
                ToastUtils.showToast(WelcomeActivity.this, error_msg);
            }
        }, this);
    }
}
