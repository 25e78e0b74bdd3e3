/*
 * Shows an about screen whose title comes from a string resource and whose label shows the app
 * version. Tapping the provision entry passes a fixed phone number to DeviceUtils.openDial.
 * Tapping the website entry starts WebViewActivity with a fixed address under the key "webUrl".
 */
package com.sollalix.fangtichinese.ui.activity.setting;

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
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and initView must follow binding, since it writes to activityAboutText.
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        initTitleBar(true, true, getResources().getString(R.string.about_us));
        // The version string from AppUtils is appended to a fixed label.
        activityAboutText.setText("版本号:" + AppUtils.getAppVersion(this));
    }

    @OnClick({R.id.activity_about_provision, R.id.activity_about_website})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_about_provision:
                DeviceUtils.openDial(this, "010-55501234");
                break;
            case R.id.activity_about_website:
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "https://www.company.example");
                startActivityBundle(WebViewActivity.class, bundle, false);
                break;
        }
    }
}
