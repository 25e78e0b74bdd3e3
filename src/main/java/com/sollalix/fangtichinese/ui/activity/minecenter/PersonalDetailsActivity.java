/*
 * Shows and edits the signed-in user's profile: nickname, real name, avatar, and the child's sex,
 * grade, birth date and school address. The profile is read from the ACache key "UserInfo" or,
 * when that is missing, fetched with Api.getInfo and then cached. displayPersonInfo copies it into
 * the views and turns the stored school area ids into names using the city.json asset. Sex, grade
 * and birth date are sent to the server as soon as they are picked. Nickname, name and school
 * address go out only when Save in the title bar is pressed. provinceId, cityId and districtId are
 * shared by the stored address, the address picker and Save, and every successful update stores
 * the server's returned profile back in the cache.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.LocationBean;
import com.sollalix.fangtichinese.bean.UserInfoBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ACache;
import com.sollalix.fangtichinese.utils.AddressPickTask;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.rl_personmsg_header)
    RelativeLayout rlPersonmsgHeader;
    @BindView(R.id.iv_defult_detils0)
    ImageView ivDefultDetils0;
    @BindView(R.id.et_person_nickName)
    EditText etPersonNickName;
    @BindView(R.id.rl_personmsg_nick_name)
    RelativeLayout rlPersonmsgNickName;
    @BindView(R.id.iv_defult_detils1)
    ImageView ivDefultDetils1;
    @BindView(R.id.et_person_user_name)
    EditText etPersonUserName;
    @BindView(R.id.rl_personmsg_user_name)
    RelativeLayout rlPersonmsgUserName;
    @BindView(R.id.iv_defult_detils3)
    ImageView ivDefultDetils3;
    @BindView(R.id.tv_person_user_sex)
    TextView tvPersonUserSex;
    @BindView(R.id.rl_personmsg_user_sex)
    RelativeLayout rlPersonmsgUserSex;
    @BindView(R.id.iv_defult_detils4)
    ImageView ivDefultDetils4;
    @BindView(R.id.tv_person_user_class)
    TextView tvPersonUserClass;
    @BindView(R.id.rl_personmsg_user_class)
    RelativeLayout rlPersonmsgUserClass;
    @BindView(R.id.iv_defult_detils5)
    ImageView ivDefultDetils5;
    @BindView(R.id.tv_person_user_birth)
    TextView tvPersonUserBirth;
    @BindView(R.id.rl_personmsg_user_birth)
    RelativeLayout rlPersonmsgUserBirth;
    @BindView(R.id.tv_person_user_school)
    EditText tvPersonUserSchool;
    @BindView(R.id.tv_detail_province)
    TextView tvDetailProvince;
    @BindView(R.id.tv_detail_city)
    TextView tvDetailCity;
    @BindView(R.id.tv_detail_county)
    TextView tvDetailCounty;
    @BindView(R.id.layout_detail_shcool)
    LinearLayout layoutDetailShcool;
    /**
     * Request code for the avatar screen; nothing here assigns it, so it keeps the int default of
     * 0.
     */
    private int USERHEADER;
    /**
     * Current profile, taken from the cache or the server and replaced by the server's copy after
     * every successful update; it stays null until a load finishes, which is why the header click
     * checks it.
     */
    private UserInfoBean.UserBean userInfoBean;
    private ACache mACache;
    private String userName;
    private String nickName;
    /**
     * Sex code sent to the server: the picked index plus one, so "1" or "2".
     */
    private String userSex;
    private String userBrith;
    private String userGrade;
    private UserInfoBean.UserBean.SchoolBean schoolBean;
    private String nickSchool;
    /**
     * Date the birth picker opens on; it starts at 2008-1-1 and then follows the last date picked,
     * but is not set from the stored birth date.
     */
    private int years = 2008;
    private int months = 1;
    private int days = 1;
    private List<LocationBean> locationBeans = new ArrayList<>();
    /**
     * Names of the last full county path picked, used to reopen the address picker on that path;
     * they stay null until a pick that includes a county.
     */
    private String cProvince;
    private String cCity;
    private String cCounty;
    /**
     * Area ids sent by Save; they come from the stored school address or the last full county
     * pick, and Save checks only provinceId.
     */
    private String provinceId;
    private String cityId;
    private String districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        // initView must run after bind because it reaches bound views through initData; onResume
        // then calls initData again, so a first start loads the profile twice.
        initView();
    }

    private void initView() {
        // Title bar with a back control and a Save action; the lambda runs on Save and hands
        // updata the address JSON text built below.
        initTitleBar(true, true, getResources().getString(R.string.personal_detils), getResources().getString(R.string.save),
                () -> {

                    // These ids come from the stored school address in displayPersonInfo or from a
                    // county picked in onAddressPicked. Without either, Save sends an empty
                    // address string, so the school field is not sent either.
                    if (!TextUtils.isEmpty(provinceId)) {
                        // Ids are spliced in unquoted and only the school text is quoted; ids 1,
                        // 2, 3 with school A give {"province":1, "city":2, "district":3,
                        // "school":"A"}. Parsing it with JSONObject checks the text before it is
                        // sent.
                        String json = "{\"province\":" + provinceId + ", \"city\":" + cityId + ", \"district\":" + districtId + ", \"school\":" + JSONObject.quote(tvPersonUserSchool.getText().toString()) + "}";
                        JSONObject adressJson = null;
                        try {
                            adressJson = new JSONObject(json);
                            Logger.json(String.valueOf(adressJson));
                            updata(String.valueOf(adressJson));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        updata("");
                    }

                }
        );
        // The cache has to exist before initData, which reads it first.
        mACache = ACache.get(this);
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // A cache hit shows the profile with no network call; only a miss calls Api.getInfo.
        if (mACache.getAsObject("UserInfo") != null) {
            userInfoBean = (UserInfoBean.UserBean) mACache.getAsObject("UserInfo");
            displayPersonInfo();
        } else {
            showDialog();
            Api.getInfo(new JsonResponseHandler() {

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    ToastUtils.showToast(PersonalDetailsActivity.this, error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    hideDialog();
                    // On a false status the dialog closes, but no message is shown and the views
                    // keep their layout defaults.
                    if (apiResponse.getStatus()) {
                        userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
                        // Caching here lets later initData calls, such as the one from onResume,
                        // skip the request.
                        mACache.put("UserInfo", userInfoBean);
                        displayPersonInfo();
                    }
                }
            }, this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void displayPersonInfo() {
        // The dialog opened here is closed in both branches of the school check below, after the
        // asset file has been read when a school is stored.
        showDialog();
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            etPersonNickName.setText(userInfoBean.getNickname());
        } else {
            // An empty nickname shows a default name, so updata's non-empty check passes unless
            // the user clears the field.
            etPersonNickName.setText(getResources().getString(R.string.defult_name));
        }
        if (!TextUtils.isEmpty(userInfoBean.getName())) {
            etPersonUserName.setText(userInfoBean.getName());
        }
        if (!TextUtils.isEmpty(userInfoBean.getHeadimgurl())) {
            GlideImageLoader.displayImageHeader(this, userInfoBean.getHeadimgurl(), userAvatar);
        }

        if (!TextUtils.isEmpty(userInfoBean.getChildSex())) {
            // "1" shows 女 (female) and "2" shows 男 (male), matching the sex picker, which sends
            // index plus one. Any code other than "0", "1" or "2" leaves the label unchanged.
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
            tvPersonUserClass.setText(userInfoBean.getChildGrade() + " 年级");
        }
        if (!TextUtils.isEmpty(userInfoBean.getChildBorn())) {
            // "0" is shown as it is; any other value is formatted through DateUtils.timedate1.
            if (!userInfoBean.getChildBorn().equals("0")) {
                tvPersonUserBirth.setText(DateUtils.timedate1(userInfoBean.getChildBorn()));
            } else {
                tvPersonUserBirth.setText(userInfoBean.getChildBorn());
            }
        }

        if (!TextUtils.isEmpty(userInfoBean.getSchool())) {
            // The school field holds a JSON string. It is parsed into a SchoolBean that carries
            // the school name and the three area ids.
            schoolBean = JSON.parseObject(userInfoBean.getSchool(), UserInfoBean.UserBean.SchoolBean.class);
            tvPersonUserSchool.setText(schoolBean.getSchool());
            provinceId = schoolBean.getProvince();
            cityId = schoolBean.getCity();
            districtId = schoolBean.getDistrict();


            ArrayList<Province> data = new ArrayList<>();
            try {
                // city.json from the app assets lists provinces with nested cities and counties;
                // if reading or parsing fails, the list stays empty and no area labels are set.
                String json = ConvertUtils.toString(getAssets().open("city.json"));
                data.addAll(JSON.parseArray(json, Province.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            hideDialog();
            int provinceSize = data.size();

            // Labels are filled by comparing the stored ids as strings against each area's id.
            // Only the label text is set here; the picker's preselection fields (cProvince, cCity,
            // cCounty) stay untouched.
            for (int x = 0; x < provinceSize; x++) {
                Province pro = data.get(x);
                // Every province is scanned even after a match, because the city and county ids
                // are checked inside the same loop rather than only under the matched province.
                if (schoolBean.getProvince().equals(pro.getAreaId())) {
                    tvDetailProvince.setText(pro.getAreaName());
                }
                List<City> cities = pro.getCities();
                List<String> xCities = new ArrayList<>();
                List<List<String>> xCounties = new ArrayList<>();

                int citySize = cities.size();
                for (int y = 0; y < citySize; y++) {
                    City cit = cities.get(y);
                    // Parent ids are set on each city, and below on each county, while the tree is
                    // walked.
                    cit.setProvinceId(pro.getAreaId());
                    xCities.add(cit.getAreaName());
                    List<County> counties = cit.getCounties();
                    ArrayList<String> yCounties = new ArrayList<>();

                    if (schoolBean.getCity().equals(cit.getAreaId())) {
                        tvDetailCity.setText(cit.getAreaName());
                    }

                    int countySize = counties.size();
                    if (countySize != 0) {
                        for (int z = 0; z < countySize; z++) {
                            County cou = counties.get(z);
                            cou.setCityId(cit.getAreaId());
                            yCounties.add(cou.getAreaName());
                            if (schoolBean.getDistrict().equals(cou.getAreaId())) {
                                tvDetailCounty.setText(cou.getAreaName());
                                // This break ends only the current city's county scan once the
                                // district is found; later cities and provinces are still scanned.
                                break;
                            }
                        }
                    } else {
                        // A city with no counties gets its own name as its single county entry.
                        yCounties.add(cit.getAreaName());
                    }
                    xCounties.add(yCounties);

                }
            }
        } else {
            hideDialog();
        }


    }

    private void updata(String cityJson) {
        showDialog();
        // Both checks trim, so a name of only spaces counts as empty. Each failed check closes the
        // dialog and returns before any request is sent.
        if (TextUtils.isEmpty(etPersonNickName.getText().toString().trim())) {
            hideDialog();
            showToast("用户昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(etPersonUserName.getText().toString().trim())) {
            hideDialog();
            showToast("用户姓名不能为空");
            return;
        }
        // cityJson is sent as given; the Save handler passes an empty string when no address ids
        // are known.
        Api.updateUserInfo(etPersonNickName.getText().toString().trim(), etPersonUserName.getText().toString().trim(), cityJson, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
                    Logger.json(apiResponse.getData());
                    // The cached profile is replaced with the server's copy so the next initData
                    // shows the saved values.
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                    showToast(getString(R.string.updata_succes));
                    // Only a successful save closes the screen; a failure keeps it open with the
                    // entered values.
                    finish();
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }

    @OnClick({R.id.rl_personmsg_header, R.id.rl_personmsg_user_sex, R.id.rl_personmsg_user_class, R.id.rl_personmsg_user_birth, R.id.layout_detail_shcool})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personmsg_header:
                Bundle bundle = new Bundle();
                // Passes the current avatar URL to the avatar screen, or null if the profile has
                // not loaded yet.
                bundle.putString("userHeader", userInfoBean != null ? userInfoBean.getHeadimgurl() : null);
                startActivityForResult(MinePersonHeaderActivity.class, false, bundle, USERHEADER);
                break;
            case R.id.rl_personmsg_user_sex:
                onConstellationSexPicker();
                break;
            case R.id.rl_personmsg_user_class:
                onNumberPicker();
                break;
            case R.id.rl_personmsg_user_birth:
                chooseBirth();
                break;
            case R.id.layout_detail_shcool:
                onAddressPicker();
                break;
            default:
                break;
        }
    }

    public void onConstellationSexPicker() {
        // The options are in code order: index 0 and index 1 become the codes "1" and "2" in the
        // listener below.
        SinglePicker<String> picker = new SinglePicker<>(this, new String[]{"女", "男"});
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
        // Picking updates the label at once and sends only the sex to the server, separate from
        // Save; for example, picking index 1 sends "2".
        picker.setOnItemPickListener((index, item) -> {
            tvPersonUserSex.setText(item);
            userSex = String.valueOf(index + 1);
            resetSex(userSex);
        });
        picker.show();
    }

    private void resetSex(String item) {
        showDialog();
        // The sex, grade and birth updates share one pattern. On success, the returned profile
        // replaces userInfoBean and the cache entry without redrawing the other views. On failure,
        // the label keeps the picked value.
        Api.updateUserSex(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }

    private void chooseBirth() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        // Dates outside this range can't be picked; the initial selection comes from years, months
        // and days.
        picker.setRangeStart(1910, 1, 29);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(years, months, days);
        picker.setWeightEnable(true);
        picker.setLineColor(ContextCompat.getColor(this, R.color.line));
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            // Storing the picked parts makes the next opening start on this date.
            years = Integer.parseInt(year);
            months = Integer.parseInt(month);
            days = Integer.parseInt(day);
            // The three picker strings are joined with dashes. DateUtils.dataOne1 turns the result
            // into the value that is logged and sent by resetBorn.
            String time = year + "-" + month + "-" + day;
            tvPersonUserBirth.setText(time);
            Logger.e(DateUtils.dataOne1(time));
            resetBorn(DateUtils.dataOne1(time));
        });
        // The wheel listeners only keep the title showing the date being scrolled to; nothing is
        // saved until a date is confirmed.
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

    private void resetBorn(String item) {
        showDialog();
        // Sends the converted birth value, with the same success and failure handling as resetSex.
        Api.updateUserBorn(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
                    mACache.remove("UserInfo");
                    mACache.put("UserInfo", userInfoBean);
                } else {
                    hideDialog();
                    showToast(getString(R.string.updata_fail));
                }
            }
        }, this);
    }

    public void onNumberPicker() {
        // Grade labels run from 1 to 6. The picked index plus one is sent, so index 2 sends "3",
        // and displayPersonInfo shows a stored grade with the same suffix.
        SinglePicker<String> picker = new SinglePicker<>(this, new String[]{"1 年级", "2 年级", "3 年级", "4 年级", "5 年级", "6 年级"});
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
        picker.setOnItemPickListener((index, item) -> {
            tvPersonUserClass.setText(item);
            resetGrade(String.valueOf(index + 1));
        });
        picker.show();
    }

    private void resetGrade(String item) {
        showDialog();
        // Sends the grade code, with the same success and failure handling as resetSex.
        Api.updateUserGrade(item, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();
                    showToast(getString(R.string.updata_succes));
                    userInfoBean = JSON.parseObject(apiResponse.getData(), UserInfoBean.UserBean.class);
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
     * 城市三级联动
     */
    private void onAddressPicker() {

        // AddressPickTask loads the area data and shows a three-level picker, reporting through
        // the callback set below; the province and county columns both stay visible.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // Only a message is shown; the ids and labels keep their values.
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {

                // Without a county, only the labels change; the stored names and ids keep any
                // earlier pick. If a county was picked earlier or an address is stored, Save still
                // sends that earlier address. Otherwise it sends none.
                if (county == null) {

                    tvDetailProvince.setText(province.getAreaName());
                    tvDetailCity.setText(city.getAreaName());
                    tvDetailCounty.setText("");

                } else {

                    // A full pick stores the names, for the next preselection, and the ids, for
                    // Save; both outlast any later pick made without a county.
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
        // cProvince is set only by a full pick, which also sets cCounty; a null county is passed
        // as an empty string. With no earlier pick, a fixed default province, city and county is
        // preselected.
        if (!TextUtils.isEmpty(cProvince)) {
            if (cCounty == null) {
                task.execute(cProvince, cCity, "");
            } else {
                task.execute(cProvince, cCity, cCounty);
            }
        } else {
            task.execute("北京市", "北京市", "海淀区");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The avatar screen's result is not read here; onResume runs afterwards and initData shows
        // whatever the cache holds.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen; when a cached profile exists, this redraws the
        // views from the cache alone.
        initData();
    }

}
