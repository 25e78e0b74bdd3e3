/*
 * Shows and edits the cached user profile, and sends each change to the server through Api.
 * onCreate binds the views and runs initView, which sets up the title bar and then initData;
 * initData fills the screen from the "UserInfo" object in ACache. The sex, birth-date and grade
 * pickers each send their one field as soon as it is picked. The title bar's save button sends the
 * nickname, the name and the school address together, and closes the screen on success. Every
 * successful response replaces the cached "UserInfo" object, so the next screen that reads it sees
 * the server's copy. The area names and ids are kept in fields shared by initData, the address
 * picker and the save handler.
 */
package com.sollalix.fangtichinese.ui.activity.personaldetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.base.OnButtonClickListener;
import com.sollalix.fangtichinese.bean.LocationBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AddressPickTask;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_person_user_birth)
    TextView tvPersonUserBirth;
    @BindView(R.id.tv_person_user_sex)
    TextView tvPersonUserSex;
    @BindView(R.id.tv_person_user_class)
    TextView tvPersonUserClass;

    @BindView(R.id.rl_personmsg_header)
    RelativeLayout rlPersonmsgHeader;
    @BindView(R.id.rl_personmsg_nick_name)
    RelativeLayout rlPersonmsgNickName;
    @BindView(R.id.rl_personmsg_user_name)
    RelativeLayout rlPersonmsgUserName;
    @BindView(R.id.rl_personmsg_user_sex)
    RelativeLayout rlPersonmsgUserSex;
    @BindView(R.id.rl_personmsg_user_birth)
    RelativeLayout rlPersonmsgUserBirth;
    @BindView(R.id.rl_personmsg_user_class)
    RelativeLayout rlPersonmsgUserClass;
    @BindView(R.id.layout_detail_shcool)
    LinearLayout layoutDetailShcool;
    /**
     * Per-context cache under the "UserInfo" key; it is read once in initData and rewritten after
     * each successful update.
     */
    private ACache mACache;
    private String userSex, userGrade, userBrith, userName, nickName, nickSchool;
    /**
     * Start date for the birth picker. It begins at 2008-1-1 whatever is cached, and each pick
     * overwrites it so the picker reopens on the last date chosen.
     */
    private int years = 2008, months = 1, days = 1;
    private List<LocationBean> locationBeans = new ArrayList<>();
    private UserInfoBean.UserBean.SchoolBean schoolBean;
    /**
     * The area names are set only by a full province/city/county pick. The ids come either from
     * the cached school JSON in initData or from that same pick, and they decide whether save
     * sends an address.
     */
    private String cProvince, cCity, cCounty, provinceId, cityId, districtId;
    @BindView(R.id.tv_person_user_school)
    EditText tvPersonUserSchool;
    @BindView(R.id.tv_detail_province)
    TextView tvDetailProvince;
    @BindView(R.id.tv_detail_city)
    TextView tvDetailCity;
    @BindView(R.id.tv_detail_county)
    TextView tvDetailCounty;
    @BindView(R.id.iv_defult_detils0)
    ImageView ivDefultDetils0;
    @BindView(R.id.iv_defult_detils1)
    ImageView ivDefultDetils1;
    @BindView(R.id.iv_defult_detils3)
    ImageView ivDefultDetils3;
    @BindView(R.id.iv_defult_detils4)
    ImageView ivDefultDetils4;
    @BindView(R.id.iv_defult_detils5)
    ImageView ivDefultDetils5;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.et_person_user_name)
    EditText etPersonUserName;
    @BindView(R.id.et_person_nickName)
    EditText etPersonNickName;
    /**
     * Last user object read from the cache or parsed from a server reply; it is replaced on each
     * successful update.
     */
    private UserInfoBean.UserBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initView and initData write to the bound views.
        initView();
    }

    private void initView() {

        // The right-hand title button, labelled with the save string, sends only the nickname,
        // name and school address. Sex, birth date and grade are not part of this request, because
        // each picker has already saved its own field.
        initTitleBar(true, true, getResources().getString(R.string.personal_detils), getResources().getString(R.string.save), true, new OnButtonClickListener() {
            @Override
            public void onRightClick() {
                // The school address is only sent once a full area has been picked or loaded
                if (!TextUtils.isEmpty(provinceId)) {
                    // The ids are put into the JSON without quotes, so each must be a valid JSON
                    // value on its own. Only the school text is escaped, through JSONObject.quote.
                    // For example, ids 1, 2, 3 and school ab give {"province":1, "city":2,
                    // "district":3, "school":"ab"}.
                    String json = "{" +
                            "\"province\":" + provinceId + "," +
                            " \"city\":" + cityId + "," +
                            " \"district\":" + districtId + "," +
                            " \"school\":" + JSONObject.quote(tvPersonUserSchool.getText().toString()) + "}";
                    JSONObject adressJson;
                    try {
                        adressJson = new JSONObject(json);
                        Logger.json(String.valueOf(adressJson));
                        // The parsed object is turned back into a string for updata. If parsing
                        // threw, the exception is only printed and no request is made, so the
                        // dialog never opens.
                        updata(String.valueOf(adressJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no full area picked or loaded, the address is sent as an empty string,
                    // alongside the nickname and name.
                    updata("");
                }
            }
        });
        // Must be assigned before initData, which reads from it right away.
        mACache = ACache.get(this);
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // If nothing is cached, no view is filled and every field keeps its default. The address
        // ids stay null, so save sends an empty address.
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                etPersonNickName.setText(userInfoBean.getNickname());
            } else {
                // The default name is put into the EditText itself, so pressing save without
                // editing sends that default as the nickname.
                etPersonNickName.setText(getResources().getString(R.string.defult_name));
            }
            if (!TextUtils.isEmpty(userInfoBean.getName())) {
                etPersonUserName.setText(userInfoBean.getName());
            }
            if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
                GlideImageLoader.displayImageHeader(this, userInfoBean.getHeadimgurl(), userAvatar);
            }
            if (!TextUtils.isEmpty(userInfoBean.getChildSex())) {
                // The codes "1" and "2" match what onConstellationSexPicker sends (index + 1). Any
                // code other than "0", "1" or "2" leaves the label as the layout set it.
                switch (userInfoBean.getChildSex()) {
                    case "0":
                        tvPersonUserSex.setText("未选择");
                        break;
                    case "1":
                        tvPersonUserSex.setText("女");
                        break;
                    case "2":
                        tvPersonUserSex.setText("男");
                        break;
                }
            }
            if (!TextUtils.isEmpty(userInfoBean.getChildGrade())) {
                // Cached grade "3" is shown as "3 年级", the same text the grade picker shows for
                // the value it sends.
                tvPersonUserClass.setText(userInfoBean.getChildGrade() + " 年级");
            }
            if (!TextUtils.isEmpty(userInfoBean.getChildBorn())) {
                // A stored "0" is shown as is. Any other value is formatted through
                // DateUtils.timedate1 before display.
                if (!userInfoBean.getChildBorn().equals("0")) {
                    tvPersonUserBirth.setText(DateUtils.timedate1(userInfoBean.getChildBorn()));
                } else {
                    tvPersonUserBirth.setText(userInfoBean.getChildBorn());
                }
            }
            if (!TextUtils.isEmpty(userInfoBean.getSchool())) {
                // The school field holds a JSON object string. The labels and the ids that Save
                // sends are filled from it, so saving without picking an area again keeps it.
                schoolBean = JSON.parseObject(userInfoBean.getSchool(), UserInfoBean.UserBean.SchoolBean.class);
                tvDetailProvince.setText(schoolBean.getProvince());
                tvDetailCity.setText(schoolBean.getCity());
                tvDetailCounty.setText(schoolBean.getDistrict());
                tvPersonUserSchool.setText(schoolBean.getSchool());
                // cProvince, cCity and cCounty are not set here, so onAddressPicker still opens at
                // its fixed default area rather than the loaded one.
                provinceId = schoolBean.getProvince();
                cityId = schoolBean.getCity();
                districtId = schoolBean.getDistrict();
            }
        }
    }

    /**
     * Saves the nickname and name, which must be non-empty after trimming, together with the given
     * address string, which may be empty. On success the reply replaces the cache and the screen
     * closes. On a false status the screen stays open and a failure toast is shown.
     */
    private void updata(String cityJson) {
        // The dialog opens before the checks, so each early return must hide it again, or it would
        // stay on screen.
        showDialog();
        if (TextUtils.isEmpty(etPersonNickName.getText().toString().trim())) {
            hideDialog();
            showToast("用户昵称不能为空");
            return;
        } else if (TextUtils.isEmpty(etPersonUserName.getText().toString().trim())) {
            hideDialog();
            showToast("用户姓名不能为空");
            return;
        } else {
            Api.updateUserInfo(etPersonNickName.getText().toString().trim(), etPersonUserName.getText().toString().trim(), cityJson, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse response) {
                    // A reply with a false status still arrives in onSuccess. Only a true status
                    // is treated as saved.
                    if (response.getStatus()) {
                        hideDialog();
                        userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.UserBean.class);
                        Logger.json(response.getData());
                        // The old entry is removed and the parsed reply stored under the same key.
                        // The cache then holds the server's copy, not the values typed here.
                        mACache.remove("UserInfo");
                        mACache.put("UserInfo", userInfoBean);
                        showToast(getString(R.string.updata_succes));
                        // Closing happens only after the cache is rewritten, so the screen that
                        // opens next reads the updated profile.
                        finish();
                    } else {
                        hideDialog();
                        showToast(getString(R.string.updata_fail));
                    }
                }
            }, this);
        }
    }

    /**
     * The header, nickname and user-name rows are bound but are not in this list, so tapping them
     * does nothing here.
     */
    @OnClick({R.id.rl_personmsg_user_sex, R.id.rl_personmsg_user_birth, R.id.rl_personmsg_user_class, R.id.layout_detail_shcool})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personmsg_user_sex:
                onConstellationSexPicker();
                break;
            case R.id.rl_personmsg_user_birth:
                chooseBirth();
                break;
            case R.id.rl_personmsg_user_class:
                onNumberPicker();
                break;
            case R.id.layout_detail_shcool:
                onAddressPicker();
                break;
        }
    }

    public void onConstellationSexPicker() {
        // Index 0 is 女 and index 1 is 男. Their order fixes the codes sent below.
        final SinglePicker<String> picker = new SinglePicker<>(this, new String[]{"女", "男"});
        picker.setCanLoop(false);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTopLineHeight(1);
        picker.setTitleTextColor(0xFF999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFF33B5E5);
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(0xFFEE0000);
        picker.setUnSelectedTextColor(0xFF999999);
        LineConfig config = new LineConfig();
        config.setColor(0xFFEE0000);//线颜色
        config.setAlpha(140);//线透明度
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedIndex(7);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tvPersonUserSex.setText(item);
                // 女 at index 0 is sent as "1" and 男 at index 1 as "2", the same codes that
                // initData turns back into labels.
                userSex = String.valueOf(index + 1);
                // Sent at once, separate from the save button. The label has already changed even
                // if the request then fails.
                resetSex(userSex);
            }
        });
        picker.show();
    }

    /**
     * Same reply handling as updata, but the screen stays open. On success the cached user is
     * replaced by the server's reply.
     */
    private void resetSex(String item) {
        showDialog();
        Api.updateUserSex(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.UserBean.class);
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }

    /**
     * Lets the user pick a date between 1910-1-29 and 2111-1-11, starting from years, months and
     * days. The pick is sent right away through resetBorn.
     */
    private void chooseBirth() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(1910, 1, 29);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(years, months, days);
        picker.setWeightEnable(true);
        picker.setLineColor(ContextCompat.getColor(this, R.color.line));
        // The cast picks the year-month-day form of the listener for the lambda. The picked
        // strings are parsed back into ints so the next opening starts on this date.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            years = Integer.parseInt(year);//记录年月日 下次默认显示
            months = Integer.parseInt(month);
            days = Integer.parseInt(day);
            // The three picked strings are joined with dashes, and that text is both shown and
            // passed to DateUtils.dataOne1 for the value sent.
            String time = year + "-" + month + "-" + day;
            tvPersonUserBirth.setText(time);
            showToast(time);
            Logger.e(DateUtils.dataOne1(time));
            resetBorn(DateUtils.dataOne1(time));
        });
        // While the wheels turn, the title shows the wheel just moved together with the other two
        // wheels' current values.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Sends the converted birth value. The reply is handled like resetSex: the cache is replaced
     * on success, and a toast is shown in every case.
     */
    private void resetBorn(String item) {
        showDialog();
        Api.updateUserBorn(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.UserBean.class);
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }

    /**
     * Six grade entries. The label shows the entry's text, and the value sent is its position
     * counted from 1.
     */
    public void onNumberPicker() {
        final SinglePicker<String> picker = new SinglePicker<>(this,
                new String[]{"1 年级", "2 年级", "3 年级", "4 年级", "5 年级", "6 年级"});
        picker.setCanLoop(false);
        picker.setTopBackgroundColor(0xFFEEEEEE);
        picker.setTopHeight(50);
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择");
        picker.setTitleTextColor(0xFF999999);
        picker.setTitleTextSize(12);
        picker.setCancelTextColor(0xFF33B5E5);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFF33B5E5);
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(0xFFEE0000);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setWheelModeEnable(false);
        LineConfig config = new LineConfig();
        config.setColor(ContextCompat.getColor(this, R.color.login_but));//线颜色
        config.setAlpha(120);//线透明度
        picker.setLineConfig(config);
        picker.setItemWidth(200);
        picker.setBackgroundColor(0xFFE1E1E1);
        picker.setSelectedItem("二年级");
        picker.setSelectedIndex(7);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tvPersonUserClass.setText(item);
                // Picking "3 年级" at index 2 sends "3". initData shows that cached value as "3 年级"
                // again.
                resetGrade(String.valueOf(index + 1));
            }
        });
        picker.show();
    }

    /**
     * Sends the grade code. The reply is handled like resetSex, and the screen stays open.
     */
    private void resetGrade(String item) {
        showDialog();
        Api.updateUserGrade(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(response.getData(), UserInfoBean.UserBean.class);
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }


    /**
     * Opens the area picker with the province and county columns shown. Only a pick that includes
     * a county updates the ids that save will send.
     */
    private void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // With no county, only the labels change. The names and ids keep their earlier
                // values, so save still sends the previous area, or an empty address if there was
                // none.
                if (county == null) {
                    tvDetailProvince.setText(province.getAreaName());
                    tvDetailCity.setText(city.getAreaName());
                    tvDetailCounty.setText("");
                } else {
                    cProvince = province.getAreaName();
                    cCity = city.getAreaName();
                    cCounty = county.getAreaName();
                    provinceId = province.getAreaId();
                    cityId = city.getAreaId();
                    districtId = county.getAreaId();
                    tvDetailProvince.setText(cProvince);
                    tvDetailCity.setText(cCity);
                    tvDetailCounty.setText(cCounty);
                }
            }
        });
        // The picker starts at the last full pick. Before any full pick it starts at the fixed
        // area below.
        if (!TextUtils.isEmpty(cProvince)) {
            // An empty string is passed in place of a null county name.
            if (cCounty == null) {
                task.execute(cProvince, cCity, "");
            } else {
                task.execute(cProvince, cCity, cCounty);
            }
        } else {
            task.execute("北京市", "北京市", "海淀区");
        }
    }

}
