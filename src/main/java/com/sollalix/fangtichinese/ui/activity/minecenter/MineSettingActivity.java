/*
 * Settings screen with rows for personal details, clearing the cache, about and checking for
 * updates, plus a logout button shown only while logged in. The cache size is measured when the
 * screen opens. Clearing asks for confirmation, measures the size again, cleans the data and
 * reports the amount in a toast. The update check compares the installed version with the server's
 * and opens the update dialog only when the installed one is older. Logout empties ACache and the
 * stored login state, then opens the login screen.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.DataCleanManager;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.version.AppUpdateDialog;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.hmy.popwindow.PopWindow;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */

public class MineSettingActivity extends BaseActivity {

    @BindView(R.id.iv_mine_setting_person)
    ImageView ivMineSettingPerson;      //个人信息
    @BindView(R.id.layout_mine_setting_person)
    RelativeLayout layoutMineSettingPerson;  //个人信息
    @BindView(R.id.iv_mine_setting_delect)
    ImageView ivMineSettingDelect;          //清除缓存
    @BindView(R.id.layout_mine_setting_delectCache)
    RelativeLayout layoutMineSettingDelectCache; //清除缓存
    @BindView(R.id.iv_mine_setting_about)
    ImageView ivMineSettingAbout;           //关于我们
    @BindView(R.id.layout_mine_setting_about)
    RelativeLayout layoutMineSettingAbout;   //关于我们
    @BindView(R.id.iv_mine_setting_version)
    ImageView ivMineSettingVersion;          //版本号
    @BindView(R.id.tv_mine_setting_versionCode)
    TextView tvMineSettingVersionCode;       //版本号
    @BindView(R.id.layout_mine_setting_version)
    RelativeLayout layoutMineSettingVersion;   //版本号
    @BindView(R.id.mine_line_view1)
    View mineLineView1;           //分割线
    @BindView(R.id.mine_line_view2)
    View mineLineView2;           //分割线
    @BindView(R.id.layout_mine_setting_update)
    RelativeLayout layoutMineSettingUpdate;     //版本更新
    @BindView(R.id.btn_login_out)
    FancyButton btnLoginOut;
    private ACache mACache;
    /**
     * One ShowDialog instance serves both the logout and the clear-cache confirmations.
     */
    private ShowDialog dialog;
    private String cacheSize;   //缓存大小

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
        //获取所有缓存
        try {
            // The cache size is measured when the screen opens. If measuring fails,
            // cacheSize stays null.
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the installed version with a "v" prefix, e.g. "1.2.0" becomes "v1.2.0".
        tvMineSettingVersionCode.setText("v" + AppUtils.getAppVersion(this));
        // The login state is read once when the screen is created, so the button's visibility
        // stays as set here until the activity is rebuilt.
        if (LoginManagers.getInstance().isLogin(this)) {
            btnLoginOut.setVisibility(View.VISIBLE);
        } else {
            btnLoginOut.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_mine_setting_person, R.id.layout_mine_setting_delectCache, R.id.layout_mine_setting_about,
            R.id.layout_mine_setting_version, R.id.layout_mine_setting_update, R.id.btn_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_mine_setting_person:
                //个人信息
                startActivity(PersonalDetailsActivity.class, false);
                break;
            case R.id.layout_mine_setting_delectCache:
                //清除缓存
                cleanCache();
                break;
            case R.id.layout_mine_setting_about:
                //关于我们
                startActivity(AboutUsActivity.class, false);
                break;
            case R.id.layout_mine_setting_update:
                checkVersion();
                break;
            case R.id.btn_login_out:
                // Logout runs only from the positive button; the negative button closes the dialog
                // and does nothing else.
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

    //版本更新检测
    private void checkVersion() {
        // A failed request is ignored silently; only a successful response is parsed.
        Api.getOnlineVer(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                try {
                    // optString returns "" for a missing key, so absent fields reach the
                    // comparison and parse below as empty strings.
                    JSONObject jsonObject = new JSONObject(response.getData());
                    String version = jsonObject.optString("version");
                    String url = jsonObject.optString("url");
                    String needUpdate = jsonObject.optString("needUpdate");
                    // Only a compareVersion result of -1 opens the update dialog; any other result
                    // shows the already-latest toast.
                    if (AppUtils.compareVersion(AppUtils.getAppVersion(MineSettingActivity.this), version) == -1) {
                        // needUpdate must be an integer string such as "1"; parseInt turns it into
                        // the int passed to the dialog along with the download URL and the server
                        // version.
                        AppUpdateDialog.getInstance().CustomDialog(url, MineSettingActivity.this, version, Integer.parseInt(needUpdate));
                    } else {
                        showToast("当前已是最新版本!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    private void submit() {
        View view = View.inflate(this, R.layout.layout_share_card, null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert).setView(view).
                show();
    }

    private void share() {
        View view = View.inflate(this, R.layout.share_revice_course, null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert).setView(view).
                setGravity(Gravity.CENTER).
                show();
    }

    private void singn() {
        View view = View.inflate(this, R.layout.layout_sign_succes, null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert).setView(view).
                setGravity(Gravity.CENTER).
                show();
    }

    private void grade() {
        View view = View.inflate(this, R.layout.layout_matter_grade, null);
        PopWindow.Builder builder = new PopWindow.Builder(this);
        builder.setStyle(PopWindow.PopWindowStyle.PopAlert).setView(view).
                setGravity(Gravity.CENTER).
                show();
    }

    /**
     * 注销登录
     */
    private void loginOut() {
        // Empties the whole ACache, including the cached "UserInfo" entry, before the login
        // manager clears its own state.
        mACache.clear();
        LoginManagers.getInstance().loginOut(this);
        // Stores "checkCode" as an empty string, so no earlier value remains for the next login.
        LoginManagers.getInstance().setString(this, "checkCode", "");
        showToast("退出登录成功");
        startActivity(LoginActivity.class, true);
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Cleaning happens only after confirmation. The reported size is measured again just
        // before cleaning.
        dialog.show(this, "", "是否清除缓存？", new ShowDialog.OnBottomClickListener() {
            @Override
            public void positive() {
                try {
                    // Measures again here, so the toast reports the cache as it is at confirmation
                    // time, not the value from initView.
                    cacheSize = DataCleanManager.getTotalCacheSize(MineSettingActivity.this);
                } catch (Exception e) {
                    // A failed measurement sets null, which leads to the generic message below.
                    cacheSize = null;
                }
                //清除缓存
                DataCleanManager.cleanApplicationData(MineSettingActivity.this);
                // When cacheSize is null or equals "OK", a generic message replaces the size.
                if (cacheSize == null || "OK".equals(cacheSize)) {
                    showToast("清除完毕");
                } else {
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
