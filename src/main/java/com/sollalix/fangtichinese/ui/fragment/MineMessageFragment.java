/*
 * Shows the personal center tab: a name and avatar from the cached profile, a teacher-menu label
 * fetched from the server, and rows that open profile, collection, gold store, settings, teacher
 * or login screens, start a share or offer a phone dial. initViews creates the dialog helper and
 * the cache. initData runs again on every resume: it starts the operator request behind a loading
 * dialog and reloads the header from the cache. The operator parsed from that request is later
 * passed to the teacher screen.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.BeanOperator;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.login.LoginActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineCollectionFMActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineGoldStoreActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineSettingActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineTeacherActivity;
import com.sollalix.fangtichinese.ui.activity.minecenter.PersonalDetailsActivity;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.DeviceUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.weight.ShowDialog;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

public class MineMessageFragment extends BaseFragment {

    @BindView(R.id.layout_personal_detils)
    RelativeLayout layoutPersonalDetils;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.image_mine_person)
    ImageView imageMinePerson;
    @BindView(R.id.iv_mine_setting_person)
    ImageView ivMineSettingPerson;
    @BindView(R.id.layout_mine_setting_person)
    RelativeLayout layoutMineSettingPerson;
    @BindView(R.id.iv_mine_setting_music)
    ImageView ivMineSettingMusic;
    @BindView(R.id.layout_mine_setting_music)
    RelativeLayout layoutMineSettingMusic;
    @BindView(R.id.iv_mine_share)
    ImageView ivMineShare;
    @BindView(R.id.layout_mine_share)
    RelativeLayout layoutMineShare;
    @BindView(R.id.iv_mine_oreder_info)
    ImageView ivMineOrederInfo;
    @BindView(R.id.layout_mine_order)
    RelativeLayout layoutMineOrder;
    @BindView(R.id.iv_mine_phone)
    ImageView ivMinePhone;
    @BindView(R.id.layout_mine_phone)
    RelativeLayout layoutMinePhone;
    @BindView(R.id.iv_mine_setting)
    ImageView ivMineSetting;
    @BindView(R.id.layout_mine_setting)
    RelativeLayout layoutMineSetting;


    @BindView(R.id.layout_mine_teacher)
    RelativeLayout layoutMineTeacher;
    @BindView(R.id.text_menu_name_techer)
    TextView textMenuNameTecher;

    private UserInfoBean.UserBean userInfoBean;
    private ACache mACache;
    /**
     * Helper that shows the phone prompt when the phone row is tapped.
     */
    private ShowDialog dialog;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Set by each successful getOperator response; stays null until one succeeds, and is the value
     * the teacher row passes on.
     */
    private BeanOperator operator;


    public static MineMessageFragment newInstance() {
        return new MineMessageFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_message;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initViews() {
        // Must run before initData, which reads mACache, and before a phone-row tap, which uses
        // dialog.
        dialog = new ShowDialog();
        mACache = ACache.get(getActivity());
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        // Starts the operator request first; the header update below runs at once while that
        // request is still pending.
        initView();
        // Logged in but with no cached "UserInfo": the name and avatar keep what they showed
        // before.
        if (LoginManagers.getInstance().isLogin(getActivity())) {
            if (mACache.getAsObject("UserInfo") != null) {
                userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
                if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                    tvUserName.setText(userInfoBean.getNickname());
                } else {
                    // A null or empty nickname falls back to the default-name string resource.
                    tvUserName.setText(getResources().getString(R.string.defult_name));
                }
                // Without an avatar URL the image view is not reloaded and keeps its previous
                // picture.
                if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
                    GlideImageLoader.displayImageHeader(getActivity(), userInfoBean.getHeadimgurl(), ivUserHeader);
                }
            }
        } else {
            // Logged out: the login/register label is shown and the image loader gets an empty
            // URL.
            tvUserName.setText(R.string.login_register);
            GlideImageLoader.displayImageHeader(getActivity(), "", ivUserHeader);
        }
    }

    private void initView() {
        // The loading dialog is hidden in both callbacks, so a failed request does not leave it on
        // screen.
        showDialog();
        Api.getOperator(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                // A false status leaves operator and the teacher label unchanged.
                if (apiResponse.getStatus()) {
                    operator = JSON.parseObject(apiResponse.getData(), BeanOperator.class);
                    textMenuNameTecher.setText(operator.getTypeName());
                }
            }
        }, getActivity());


    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reruns initData, fetching the operator again and re-reading the cached
        // profile so edits made on other screens appear.
        initData();
    }

    @OnClick({R.id.layout_mine_setting_person, R.id.layout_personal_detils,
            R.id.layout_mine_setting_music, R.id.layout_mine_share, R.id.layout_mine_order, R.id.layout_mine_phone, R.id.layout_mine_teacher,
            R.id.layout_mine_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The settings-person row and the personal-details header both open the same profile
            // screen.
            case R.id.layout_mine_setting_person:
                startActivity(PersonalDetailsActivity.class, false, false);

                break;
            case R.id.layout_personal_detils:
                startActivity(PersonalDetailsActivity.class, false, false);

                break;
            case R.id.layout_mine_setting_music:
                startActivity(MineCollectionFMActivity.class, false, false);

                break;
            case R.id.layout_mine_share:
                // A new share helper is built on each tap and given the download image resource.
                UMengShareUtils umengShareUtils = new UMengShareUtils(getActivity());
                umengShareUtils.setBitmap(R.mipmap.share_download);
                break;
            case R.id.layout_mine_order:
                startActivity(MineGoldStoreActivity.class, false, false);
                break;
            case R.id.layout_mine_phone:
                // The number is dialled only when the user confirms; the negative button does
                // nothing.
                dialog.showPhone(getActivity(), "请拨打电话：", "010-00000000", new ShowDialog.OnBottomClickListener() {
                    @Override
                    public void positive() {
                        DeviceUtils.openDial(getActivity(), "010-00000000");
                    }

                    @Override
                    public void negtive() {
                    }
                });
                break;
            case R.id.layout_mine_teacher:
                // Logged in: the operator goes into the bundle under "operator", even when no
                // request has succeeded yet; logged out: the user goes to login.
                if(LoginManagers.getInstance().isLogin(getActivity())){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("operator",operator);
                    ActivityUtils.jumpTo(getActivity(), MineTeacherActivity.class, false, bundle);
                }else {
                    ActivityUtils.jumpTo(getActivity(), LoginActivity.class, false);
                }
                break;
            case R.id.layout_mine_setting:
                startActivity(MineSettingActivity.class, false);
                break;

        }
    }
}
