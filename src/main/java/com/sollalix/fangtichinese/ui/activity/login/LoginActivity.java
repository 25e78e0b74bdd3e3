/*
 * Runs the login screen. A typed phone number is checked locally and sent to Api.mobile, after
 * which VerificationCodeActivity opens in "release" mode. A WeChat or QQ tap runs an authorization
 * whose result flows through umAuthListener into login_sf and Api.oauthLogin. If the server knows
 * that account, the user is stored in ACache and LoginManagers and MainActivity starts; otherwise
 * the screen swaps to a bind-phone button that hands the OauthInfor and loginType to
 * VerificationCodeActivity. Seven quick taps on the debug view open VerificationCodeActivity in
 * "debug" mode without a code request, and the static loginActivity field lets that screen finish
 * this one after any successful login.
 */
package com.sollalix.fangtichinese.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sollalix.fangtichinese.utils.KeyboardChangeListener;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.RegexUtils;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * @explain 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.but_debug)
    TextView butDebug;

    @BindView(R.id.layout_input_phone)
    LinearLayout layoutInputPhone;

    @BindView(R.id.view_login_line)
    View viewLoginLine;
    @BindView(R.id.img_login_selecter)
    ImageView imgLoginSelecter;
    @BindView(R.id.tv_login_phoneHeader)
    TextView tvLoginPhoneHeader;

    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;
    @BindView(R.id.qq_login)
    LinearLayout qqLogin;
    @BindView(R.id.btn_bind_phone)
    Button btnBindPhone;
    @BindView(R.id.layout_oauth_login)
    LinearLayout layoutOauthLogin;
    /**
     * Counts consecutive taps on butDebug that arrive no more than 500 ms apart; clickTime holds
     * the time of the previous tap, with 0 meaning there has been no tap yet.
     */
    private int clickCount = 0;
    private long clickTime = 0;

    private ACache mACache;
    /**
     * Set in initView and cleared in onDestroy only by the same instance; VerificationCodeActivity
     * calls finish on it after a successful login of any kind.
     */
    public static LoginActivity loginActivity;
    private UMShareAPI mShareAPI;
    /**
     * Filled from the WeChat or QQ authorization data in umAuthListener and forwarded to
     * VerificationCodeActivity when the account has to be bound to a phone.
     */
    private OauthInfor oauthInfor;
    /**
     * Third-party type sent to Api.oauthLogin, "1" for WeChat and "2" for QQ; recorded in login_sf
     * and passed on with the bind-phone request.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {

        initTitleBar(true, true, " ", true);
        // The share config is set on the shared UMShareAPI here, before any WeChat or QQ button
        // can call getPlatformInfo.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        UMShareAPI.get(this).setShareConfig(config);
        mACache = ACache.get(this);
        loginActivity = this;
        // Stays hidden until login_sf finds that the authorized third-party account has no user id
        // on the server.
        btnBindPhone.setVisibility(View.GONE);
        // The keyboard action key on the phone field runs the same code request as btn_login;
        // returning true consumes the event.
        etLoginPhone.setOnEditorActionListener((textView, actionId, keyEvent) -> {


            reciviceMessage();
            return true;
        });
        KeyboardChangeListener softKeyboardStateHelper = new KeyboardChangeListener(this);

        // While the soft keyboard is up, the phone header, underline and arrow use the login_but
        // colour; when it hides they go back to black.
        softKeyboardStateHelper.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (isShow){
                changeBackground();
            }else {

                changedefultBackground();
            }
        });

    }

    @SuppressLint("NewApi")
    private void changeBackground() {
        tvLoginPhoneHeader.setTextColor(ContextCompat.getColor(this,R.color.login_but));

        viewLoginLine.setBackgroundColor(ContextCompat.getColor(this,R.color.login_but));
        imgLoginSelecter.setBackgroundResource(R.mipmap.icon_login_arror);

    }
    private void changedefultBackground() {
        tvLoginPhoneHeader.setTextColor(ContextCompat.getColor(this,R.color.black));

        viewLoginLine.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        imgLoginSelecter.setBackgroundResource(R.mipmap.login_arror);
    }
    @OnClick({R.id.btn_login, R.id.but_debug,R.id.btn_bind_phone,R.id.wechat_login,R.id.qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                reciviceMessage();
                break;
            case R.id.but_debug:

                // The very first tap only records a start time, so it is treated as arriving 0 ms
                // after the previous one and counts.
                if (clickTime == 0) {
                    clickTime = System.currentTimeMillis();

                }
                // A pause over 500 ms resets the streak to 0, and that tap itself does not count.
                // Example: taps at 0, 200, 400, 600, 800, 1000 and 1200 ms give clickCount 1
                // through 7, so the seventh opens debug mode, and each further quick tap opens it
                // again.
                if (System.currentTimeMillis() - clickTime > 500) {
                    clickCount = 0;

                } else {
                    clickCount++;

                }
                clickTime = System.currentTimeMillis();
                if (clickCount > 6) {
                    reciviceMessage1();
                }

                break;
            case R.id.btn_bind_phone:
                // Carries the OauthInfor, the typed phone and loginType into
                // VerificationCodeActivity, which requests the code itself in "bindPhone" mode.
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("OauthInfo", oauthInfor);
                bundle1.putString("phone", etLoginPhone.getText().toString());
                bundle1.putString("phoneType", "bindPhone");
                bundle1.putString("loginType",loginType);
                startActivityBundle(VerificationCodeActivity.class, bundle1, false);
                break;
            case R.id.wechat_login:

                // Authorization starts only when the client app is installed; its result arrives
                // in umAuthListener.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    showToast("请安装微信客户端");
                }
                break;
            case R.id.qq_login:
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    showToast("请安装QQ客户端");
                }
                break;
        }
    }

    /**
     * Applies the same phone checks as reciviceMessage but sends no code request and opens
     * VerificationCodeActivity in "debug" mode, where resend and voice code are hidden.
     */
    private void reciviceMessage1() {

            if (TextUtils.isEmpty(etLoginPhone.getText().toString())) {
                showToast(getString(R.string.phone_case_null));
                return;
            }
            // Numbers beginning with "1" are checked with isMobilePhoneNumbers and all others with
            // isCeMobilePhoneNumber; both branches log the result of isCeMobilePhoneNumber.
            if (etLoginPhone.getText().toString().startsWith("1")) {
                if (!RegexUtils.isMobilePhoneNumbers(etLoginPhone.getText().toString())) {
                    Logger.e(String.valueOf(RegexUtils.isCeMobilePhoneNumber(etLoginPhone.getText().toString())));
                    showToast(getString(R.string.phone_case_error));
                    return;
                }
            } else {
                if (!RegexUtils.isCeMobilePhoneNumber(etLoginPhone.getText().toString())) {
                    Logger.e(String.valueOf(RegexUtils.isCeMobilePhoneNumber(etLoginPhone.getText().toString())));
                    showToast(getString(R.string.phone_case_error));
                    return;
                }
            }

            //跳转到验证码界面

            Bundle bundle = new Bundle();
            bundle.putString("phone", etLoginPhone.getText().toString());
            bundle.putString("phoneType", "debug");
            showToast("欢迎进入debug版本");
            startActivityBundle(VerificationCodeActivity.class, bundle, false);


    }
    /**
     *
     * 发送验证码
     */
    private void reciviceMessage() {

        // The progress dialog is shown first, so every early return below has to hide it again.
        showDialog();
        if (TextUtils.isEmpty(etLoginPhone.getText().toString())) {
            hideDialog();
            showToast(getString(R.string.phone_case_null));
            return;
        }
        if (etLoginPhone.getText().toString().startsWith("1")) {
            if (!RegexUtils.isMobilePhoneNumbers(etLoginPhone.getText().toString())) {
                hideDialog();
                showToast(getString(R.string.phone_case_error));
                return;
            }
        } else {
            if (!RegexUtils.isCeMobilePhoneNumber(etLoginPhone.getText().toString())) {
                hideDialog();
                showToast(getString(R.string.phone_case_error));
                return;
            }
        }


        // Whatever the status of the response, VerificationCodeActivity opens in "release" mode
        // and starts its 60-second resend countdown at once; only the toast differs, the success
        // string or the server's message. A transport failure shows error_msg and stays on this
        // screen.
        Api.mobile(etLoginPhone.getText().toString(),new JsonResponseHandler(){

            @Override
            public void onFailure(int statusCode, String error_msg) {

                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                super.onSuccess(statusCode, response);
                if (response.getStatus()){
                    hideDialog();

                    showToast(getString(R.string.phone_code_succes));
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", etLoginPhone.getText().toString());
                    bundle.putString("phoneType", "release");
                    startActivityBundle(VerificationCodeActivity.class, bundle, false);
                }else {
                    hideDialog();

                    showToast(response.getMsg());
                    //跳转到验证码界面

                    Bundle bundle = new Bundle();
                    bundle.putString("phone", etLoginPhone.getText().toString());
                    bundle.putString("phoneType", "release");
                    startActivityBundle(VerificationCodeActivity.class, bundle, false);
                }
            }
        },this);
    }

    /**
     * 授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {


        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Every later outcome, error, cancel or the reply to login_sf, hides this dialog.
            showDialog();

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null data map leaves the screen unchanged. The map is written to JSON and parsed
            // back so the SDK's keys land on the matching OauthInfor fields.
            if (data != null) {
                // WeChat passes iconurl and name with type "1"; QQ passes profile_image_url and
                // screen_name with type "2".
                if (platform == SHARE_MEDIA.WEIXIN){
                    oauthInfor = JSON.parseObject(JSON.toJSONString(data),OauthInfor.class);
                    login_sf(oauthInfor.getOpenid(),oauthInfor.getIconurl(),oauthInfor.getName(),"1", oauthInfor.getUnionid());
                } else if (platform ==SHARE_MEDIA.QQ){
                    oauthInfor = JSON.parseObject(JSON.toJSONString(data),OauthInfor.class);
                    login_sf(oauthInfor.getOpenid(),oauthInfor.getProfile_image_url(),oauthInfor.getScreen_name(),"2", oauthInfor.getUnionid());
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideDialog();

            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideDialog();

            showToast("取消授权");
        }
    };

    /**
     * 取消授权回调
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

    };



    /**
     *
     * sf 登录
     * @param openid
     */

    private void login_sf(String openid, String imageUrl, String screenName,final String type,String unionid) {

        // Status true with a non-empty user id completes the login. Status true without an id
        // means the account must be bound to a phone, so the oauth row and btnLogin are hidden and
        // btnBindPhone is shown. Status false only shows the server message.
        Api.oauthLogin(openid,unionid,type,new JsonResponseHandler(){

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                // Recorded before the status check so that a later bind-phone tap sends the
                // matching platform type.
                loginType = type;
                if (response.getStatus()){

                    UserInfoBean  bean = JSON.parseObject(response.getData(),UserInfoBean.class);
                    if (!TextUtils.isEmpty(bean.getUser().getId())){
                        showToast("登录成功");
                        // Stores the user under "UserInfo" and the checkCode, marks the session as
                        // logged in, then opens MainActivity.
                        mACache.put("UserInfo",bean.getUser());
                        LoginManagers.getInstance().setString(LoginActivity.this,"checkCode",bean.getCheckCode());
                        LoginManagers.getInstance().login(LoginActivity.this);
                        startActivity(MainActivity.class,true);
                    }else {
                        Logger.e(response.getData());
                        layoutOauthLogin.setVisibility(View.GONE);
                        btnLogin.setVisibility(View.GONE);
                        btnBindPhone.setVisibility(View.VISIBLE);
                    }
                }else {
                    showToast(response.getMsg());
                }
            }
        },this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to report a WeChat or QQ
        // authorization back to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mShareAPI.release();
        // Clears the static reference only while it still points here, so destroying an older
        // instance does not drop a newer one.
        if (loginActivity == this) {
            loginActivity = null;
        }
    }
}
