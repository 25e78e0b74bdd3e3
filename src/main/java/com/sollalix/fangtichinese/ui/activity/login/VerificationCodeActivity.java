/*
 * Shows the verification-code step in one of three modes chosen by the "phoneType" extra that
 * LoginActivity sets. In "release" the code was already requested, so only the resend countdown
 * starts. In "bindPhone" this screen requests the code itself and later submits it with the stored
 * OauthInfor to Api.oauthLoginCode. In "debug" the entered text goes straight to Api.login. Each
 * successful login stores the user and checkCode, marks the session logged in, opens MainActivity
 * and finishes LoginActivity through its static reference.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.OauthInfor;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.MainActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.CountDownTimerUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.weight.edittext.VerifyCodeView;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.tv_code_phone)
    TextView tvCodePhone;
    @BindView(R.id.tv_send_button)
    TextView tvSendButton;
    @BindView(R.id.btn_login_enter)
    Button btnLoginEnter;
    @BindView(R.id.layout_input_code)
    LinearLayout layoutInputCode;
    @BindView(R.id.tv_login_voice_code)
    TextView tvLoginVoiceCode;
    @BindView(R.id.layout_login_voice)
    LinearLayout layoutLoginVoice;

    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;

    /**
     * Resend countdown built on tvSendButton; created in initView for "release" and after each
     * successful sendMessage, and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private ACache mACache;
    private String phone;
    /**
     * One of "release", "debug" or "bindPhone"; it selects both the setup in initView and the
     * submit action in onViewClicked.
     */
    private String phoneType;
    private OauthInfor oauthInfor;
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown before teardown; the field is still null in "debug" mode
        // or before a send has succeeded.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        initTitleBar(true, true, "");

        mACache = ACache.get(this);
        phone = getIntent().getStringExtra("phone");
        phoneType = getIntent().getStringExtra("phoneType");
        tvCodePhone.setText(phone);
        // Every launch from LoginActivity sets phoneType, and a switch on a null String would
        // throw NullPointerException. Example: "release" with 60000 ms and a 1000 ms step gives a
        // countdown of 60 ticks.
        switch (phoneType) {
            case "release":
                mCountDownTimerUtils = new CountDownTimerUtils(tvSendButton, 60000, 1000);
                mCountDownTimerUtils.start();
                break;
            case "debug":
                tvSendButton.setVisibility(View.GONE);
                layoutLoginVoice.setVisibility(View.GONE);
                tvLoginTitle.setText("请输入通行码!");
                break;
            case "bindPhone":
                // The OauthInfor and loginType read here are what bindLogin sends later.
                oauthInfor = (OauthInfor) getIntent().getSerializableExtra("OauthInfo");
                loginType = getIntent().getStringExtra("loginType");
                sendMessage();
                break;
        }
    }

    @OnClick({R.id.tv_send_button, R.id.btn_login_enter, 2131755688})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_button:
                sendMessage();
                break;
            case R.id.btn_login_enter:
                // Submit is routed by mode; a phoneType outside the three cases does nothing.
                switch (phoneType) {
                    case "release":
                        login();
                        break;
                    case "debug":
                        debugLogin();
                        break;
                    case "bindPhone":
                        bindLogin();
                        break;
                }
                break;
        }
    }

    /**
     * debug login(验证登陆)
     */
    private void debugLogin() {
        showDialog();
        // Unlike login, this path makes no length check on the entered code before the request.
        Api.login(phone, verifyCodeView.getEditContent(), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                super.onSuccess(statusCode, response);
                if (response.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.login_succes));
                    UserInfoBean bean = JSON.parseObject(response.getData(), UserInfoBean.class);
                    mACache.put("UserInfo", bean.getUser());
                    LoginManagers.getInstance().setString(VerificationCodeActivity.this, "checkCode", bean.getCheckCode());
                    LoginManagers.getInstance().login(VerificationCodeActivity.this);

                    startActivity(MainActivity.class, true);
                    // Relies on the launching LoginActivity still being alive, since its static
                    // reference is null once it has been destroyed.
                    LoginActivity.loginActivity.finish();
                } else {
                    hideDialog();
                    showToast(getString(R.string.login_fail));
                }
            }
        }, this);
    }

    /**
     * 发送验证码
     */
    private void sendMessage() {
        showDialog();
        // A successful send starts a fresh 60-second resend countdown; a false status shows
        // phone_code_error and leaves the button as it is.
        Api.mobile(phone, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                super.onSuccess(statusCode, response);
                if (response.getStatus()) {
                    hideDialog();
                    Logger.json(response.getData());
                    showToast(getString(R.string.phone_code_succes));
                    mCountDownTimerUtils = new CountDownTimerUtils(tvSendButton, 60000, 1000);
                    mCountDownTimerUtils.start();
                } else {
                    hideDialog();
                    showToast(getString(R.string.phone_code_error));
                }
            }
        }, this);

    }

    private void login() {

        showDialog();
        // A code shorter than 6 characters sends nothing and shows no message; for example "12345"
        // only closes the dialog.
        if (verifyCodeView.getEditContent().length() < 6) {
            hideDialog();
        } else {

            Api.login(phone, verifyCodeView.getEditContent(), new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    showToast(error_msg);

                }

                @Override
                public void onSuccess(int statusCode, ApiResponse response) {
                    super.onSuccess(statusCode, response);
                    if (response.getStatus()) {
                        hideDialog();
                        showToast(getString(R.string.login_succes));
                        UserInfoBean bean = JSON.parseObject(response.getData(), UserInfoBean.class);
                        mACache.put("UserInfo", bean.getUser());
                        LoginManagers.getInstance().setString(VerificationCodeActivity.this, "checkCode", bean.getCheckCode());
                        LoginManagers.getInstance().login(VerificationCodeActivity.this);
                        startActivity(MainActivity.class, true);
                        LoginActivity.loginActivity.finish();
                    } else {
                        hideDialog();
                        showToast(getString(R.string.login_fail));
                    }
                }
            }, this);

        }


    }


    /**
     *
     * 第三方登录绑定手机号
     */
    private void bindLogin() {
        showDialog();

        // Sends the phone, the entered code, the openid, unionid, name and profile_image_url from
        // OauthInfor, and the loginType recorded by login_sf.
        Api.oauthLoginCode(phone, verifyCodeView.getEditContent(), oauthInfor.getOpenid(), oauthInfor.getUnionid(), oauthInfor.getName(), oauthInfor.getProfile_image_url(), loginType, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                super.onSuccess(statusCode, response);
                if (response.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.login_succes));
                    UserInfoBean bean = JSON.parseObject(response.getData(), UserInfoBean.class);
                    mACache.put("UserInfo", bean.getUser());
                    LoginManagers.getInstance().setString(VerificationCodeActivity.this, "checkCode", bean.getCheckCode());
                    LoginManagers.getInstance().login(VerificationCodeActivity.this);
                    startActivity(MainActivity.class, true);
                    // As in login, finishing LoginActivity needs its static reference to be
                    // non-null.
                    LoginActivity.loginActivity.finish();
                } else {
                    hideDialog();
                    showToast(getString(R.string.login_fail));
                }
            }
        }, this);
    }


}
