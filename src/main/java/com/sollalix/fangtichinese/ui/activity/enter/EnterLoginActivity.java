/*
 * Start screen offering two buttons that both open LoginActivity, plus an area that enters
 * MainActivity without logging in. Taps on that area are debounced: a tap opens MainActivity only
 * when more than MIN_CLICK_DELAY_TIME ms have passed since the last accepted tap. This keeps quick
 * repeated taps from opening it several times.
 */
package com.sollalix.fangtichinese.ui.activity.enter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;

import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

public class EnterLoginActivity extends BaseActivity {


    @BindView(R.id.btn_login)
    FancyButton btnLogin;
    @BindView(R.id.btn_login_welcome)
    Button btnLoginWelcome;
    @BindView(R.id.enter_home)
    LinearLayout enterHome;//直接进入

    /**
     * Debounce window in milliseconds: taps at 0, 2500 and 3100 ms open MainActivity at 0 and at
     * 3100 only.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Starts at 0, so the very first tap is always accepted.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_login);
        ButterKnife.bind(this);
        initTitleBar(false, false, "");
    }

    @OnClick({R.id.btn_login, R.id.btn_login_welcome, R.id.enter_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_home:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The time is updated only when the tap is accepted, so ignored taps do not extend
                // the window.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    startActivity(MainActivity.class,true);
                }
                break;
            case R.id.btn_login:
                startActivity(LoginActivity.class,true);
                break;
            // Same target as btn_login; the two buttons differ only in the layout.
            case R.id.btn_login_welcome:
                startActivity(LoginActivity.class,true);
                break;
        }
    }

}
