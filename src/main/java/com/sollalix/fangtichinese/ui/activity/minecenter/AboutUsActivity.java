/*
 * Shows an about screen with a title bar and the app version, and handles taps on two rows. The
 * website row opens WebViewActivity with a fixed URL under the "webUrl" key. The provision row
 * opens the phone dialer with a fixed number instead.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.activity_about_text)
    TextView activityAboutText;
    @BindView(R.id.activity_about_provision)
    TextView activityAboutProvision;
    @BindView(R.id.activity_about_website)
    TextView activityAboutWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to run before initView, which writes to the bound text view.
        ButterKnife.bind(this);
        initView();

    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        initTitleBar(true, true, getResources().getString(R.string.about_us));
        // The version string is prefixed with a fixed label and not taken from resources, which is
        // why the i18n lint warning is suppressed.
        activityAboutText.setText("版本号:" + AppUtils.getAppVersion(this));
    }


    @OnClick({R.id.activity_about_website, R.id.activity_about_provision})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_about_website:
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "https://www.company.example");
                startActivityBundle(WebViewActivity.class, bundle, false);
                break;
            case R.id.activity_about_provision:
                // Despite the row's name, this opens the dialer with a number and shows no terms
                // page.
                DeviceUtils.openDial(this, "010-55550100");
                break;
        }
    }
}
