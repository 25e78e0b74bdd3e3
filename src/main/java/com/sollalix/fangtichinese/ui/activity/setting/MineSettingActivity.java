/*
 * Runs the settings screen: it shows the app version, opens the personal details and about
 * screens, and, each after a yes/no prompt, clears application data or logs the user out. One
 * ShowDialog instance is created in initView and reused for both prompts. Only its positive
 * callback acts, because both negative callbacks are empty. cacheSize is read once at startup and
 * read again just before clearing, so the clear message reports the size at that moment.
 */
package com.sollalix.fangtichinese.ui.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.activity.personaldetails.PersonalDetailsActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DataCleanManager;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.weight.ShowDialog;

import mehdi.sakout.fancybuttons.FancyButton;

public class MineSettingActivity extends BaseActivity {

    @BindView(R.id.iv_mine_setting_person)
    ImageView ivMineSettingPerson;
    @BindView(R.id.layout_mine_setting_person)
    RelativeLayout layoutMineSettingPerson;
    @BindView(R.id.iv_mine_setting_version)
    ImageView ivMineSettingVersion;
    @BindView(R.id.tv_mine_setting_versionCode)
    TextView tvMineSettingVersionCode;
    @BindView(R.id.layout_mine_setting_version)
    RelativeLayout layoutMineSettingVersion;
    @BindView(R.id.iv_mine_setting_delect)
    ImageView ivMineSettingDelect;
    @BindView(R.id.layout_mine_setting_delectCache)
    RelativeLayout layoutMineSettingDelectCache;
    @BindView(R.id.iv_mine_setting_about)
    ImageView ivMineSettingAbout;
    @BindView(R.id.layout_mine_setting_about)
    RelativeLayout layoutMineSettingAbout;
    @BindView(R.id.mine_line_view1)
    View mineLineView1;
    @BindView(R.id.btn_login_out)
    FancyButton btnLoginOut;
    /**
     * Created in initView and used only by loginOut, which clears it.
     */
    private ACache mACache;
    private ShowDialog dialog;
    /**
     * Stays null if the size lookup throws at startup, and is set to null if it throws when
     * clearing.
     */
    private String cacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        initTitleBar(true, true, getResources().getString(R.string.setting));
        mACache = ACache.get(this);
        dialog = new ShowDialog();
        // A failing size lookup is only printed, so the screen still opens with cacheSize left
        // null.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown as the version string with a "v" in front.
        tvMineSettingVersionCode.setText("v" + AppUtils.getAppVersion(this));
    }

    @OnClick({R.id.layout_mine_setting_person, R.id.layout_mine_setting_version, R.id.layout_mine_setting_delectCache, R.id.layout_mine_setting_about, R.id.btn_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_mine_setting_person:
                startActivity(PersonalDetailsActivity.class, false);
                break;
            // The version row is bound to this handler but does nothing when tapped.
            case R.id.layout_mine_setting_version:
                break;
            case R.id.layout_mine_setting_delectCache:
                cleanCache();
                break;
            case R.id.layout_mine_setting_about:
                startActivity(AboutUsActivity.class, false);
                break;
            case R.id.btn_login_out:
                // Logout runs only when the confirmation prompt's positive button is chosen.
                dialog.show(this, "", "是否确认注销？", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        loginOut();
                    }

                    @Override
                    public void negtive() {
                    }
                });
                break;
        }
    }

    /**
     * Clears the ACache store, asks LoginManagers to log out, overwrites the stored "checkCode"
     * value, shows a toast and then starts LoginActivity, passing true to startActivity.
     */
    private void loginOut() {
        mACache.clear();
        LoginManagers.getInstance().loginOut(this);
        LoginManagers.getInstance().setString(this, "checkCode", "");//清除验证数据
        showToast("退出登录成功");
        startActivity(LoginActivity.class, true);
    }

    /**
     * Asks for confirmation first; nothing is measured or cleared if the prompt is declined.
     */
    private void cleanCache() {
        dialog.show(this, "", "是否清除缓存？", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                try {
                    // The size is taken before cleanApplicationData runs, so it describes the data
                    // about to be removed rather than what remains.
                    cacheSize = DataCleanManager.getTotalCacheSize(MineSettingActivity.this);
                } catch (Exception e) {
                    // Unlike initView, a failure here resets cacheSize to null, which leads to the
                    // plain finished message below.
                    cacheSize = null;
                }
                DataCleanManager.cleanApplicationData(MineSettingActivity.this);
                // A null size or "OK" from the size lookup gets a plain finished message. Any
                // other value is shown as the amount cleared.
                if (cacheSize == null || "OK".equals(cacheSize)) {
                    showToast("清除完毕");
                } else {
                    // The size string is placed unchanged between the two fixed text parts.
                    showToast("清除了" + cacheSize + "缓存");
                }
                DataCleanManager.cleanApplicationData(MineSettingActivity.this);
            }

            @Override
            public void negtive() {
            }
        });
    }
}
