/*
 * Handles the exchange of a credit-store item. The item comes from the intent extra "goldStore",
 * and its image, title and credit value are shown. The user enters a recipient name and phone,
 * picks a region with AddressPickTask and types a street address. The picker callback stores the
 * region names for display and the area ids for submission. submit checks the name, the phone, the
 * region ids and then the street address, builds a JSON region object from the ids and calls
 * Api.creditTrade. A loading dialog is shown when submit starts and hidden on every exit path.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.AddressPickTask;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品兑换
 */
public class MineGoldConvertActivity extends BaseActivity {


    @BindView(R.id.iv_store_header)
    ImageView ivStoreHeader;
    @BindView(R.id.tv_store_title)
    TextView tvStoreTitle;
    @BindView(R.id.et_person_store)
    EditText etPersonStore;
    @BindView(R.id.image_person_store)
    ImageView imagePersonStore;
    @BindView(R.id.et_phone_store)
    EditText etPhoneStore;
    @BindView(R.id.image_phone_store)
    ImageView imagePhoneStore;
    @BindView(R.id.tv_adress_store)
    TextView tvAdressStore;
    @BindView(R.id.image_more_arr)
    ImageView imageMoreArr;
    @BindView(R.id.layout_choose_adress)
    RelativeLayout layoutChooseAdress;
    @BindView(R.id.et_adress_store)
    EditText etAdressStore;
    @BindView(R.id.layout_shang_content)
    LinearLayout layoutShangContent;
    @BindView(R.id.tv_total_gold)
    TextView tvTotalGold;
    @BindView(R.id.but_buy_store)
    LinearLayout butBuyStore;
    @BindView(R.id.layoput_pay)
    LinearLayout layoputPay;
    /**
     * Read from the intent in initView, so the screen must be started with a serializable item
     * under "goldStore", otherwise initView dereferences null.
     */
    private BeanGoldStroe.DataListBean listBean;
    /**
     * Region names shown in the address text and used to preselect the picker when it opens again;
     * cCounty is set to "" after a pick without a county.
     */
    private String cProvince, cCity, cCounty;//选择地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gold_convert);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(true,true,"商品兑换");
        listBean = (BeanGoldStroe.DataListBean) getIntent().getSerializableExtra("goldStore");
        GlideImageLoader.displayImage(this,listBean.getImage(),ivStoreHeader,0);
        tvStoreTitle.setText(listBean.getTitle());
        tvTotalGold.setText(listBean.getCredit());
    }


    @OnClick({R.id.layout_choose_adress, R.id.but_buy_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_adress:
                onAddressPicker();
                break;
            case R.id.but_buy_store:
                submit();
                break;
        }
    }

    /**
     * The ids are set only when the picker returns a county, and are cleared to null otherwise.
     */
    private String provinceId, cityId, districtId, adress;

    private void submit() {
        // The dialog is shown before validation, so each early return below hides it before
        // showing its toast.
        showDialog();
        if (TextUtils.isEmpty(etPersonStore.getText().toString().trim())) {
            hideDialog();
            showToast("请填写收货人信息");
            etPersonStore.setFocusable(true);
            return;
        }
        if (TextUtils.isEmpty(etPhoneStore.getText().toString().trim())) {
            hideDialog();
            showToast("请填写收货人手机号信息");
            etPhoneStore.setFocusable(true);
            return;
        }
        // The region counts as chosen only when provinceId is set, and that happens only after a
        // pick that includes a county.
        if (!TextUtils.isEmpty(provinceId)) {
            // The ids are inserted without quotes. For example, ids 12, 34 and 56 give
            // {"province":12, "city":34, "district":56}, so a non-numeric id makes JSONObject
            // throw.
            String s = "{" +
                    "\"province\":" + provinceId + ", " +
                    "\"city\":" + cityId + ", " +
                    "\"district\":" + districtId +
                    "}";
            try {
                JSONObject jsonObject = new JSONObject(s);
                Logger.json(String.valueOf(jsonObject));
                // adress holds the compact string form of the region object and is sent as one
                // field of the trade request.
                adress = String.valueOf(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This street address check runs only after a region has been chosen; without a region
            // the else branch asks for an address instead.
            if (TextUtils.isEmpty(etAdressStore.getText().toString().trim())) {
                hideDialog();
                showToast("请填写收货人地址信息");
                etAdressStore.setFocusable(true);
                return;
            }
            // Arguments: item id, trimmed name, the region as JSON, trimmed street address, trimmed phone.
            // The dialog is hidden on every outcome; success closes the screen, a false status
            // shows the server message.
            Api.creditTrade(listBean.getId(), etPersonStore.getText().toString().trim(), adress, etAdressStore.getText().toString().trim(), etPhoneStore.getText().toString().trim(), new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    hideDialog();
                    if (apiResponse.getStatus()) {
                        showToast("兑换成功");
                        finish();
                    } else {
                        showToast(apiResponse.getMsg());
                    }
                }
            }, this);
        } else {
            hideDialog();
            showToast("请选填写收货地址");
        }

    }

    /**
     * 选择地址
     */
    private void onAddressPicker() {
        // A new picker task is made on each tap, since the callback and the preset values are set
        // for each run.
        AddressPickTask task = new AddressPickTask(this);
        // Province and county levels are both left visible, so the picker offers all three levels.
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A pick without a county updates the names and clears the ids, so submit() asks
                // for an address again.
                if (county == null) {
                    // Only the names change here; the ids are cleared so that submit treats the
                    // region as not chosen.
                    cProvince = province.getAreaName();
                    cCity = city.getAreaName();
                    cCounty = "";
                    provinceId = null;
                    cityId = null;
                    districtId = null;
                    tvAdressStore.setText(cProvince + cCity + cCounty);
                } else {
                    // A full pick sets all three names and ids, which enables submission.
                    cProvince = province.getAreaName();
                    cCity = city.getAreaName();
                    cCounty = county.getAreaName();
                    provinceId = province.getAreaId();
                    cityId = city.getAreaId();
                    districtId = county.getAreaId();
                    tvAdressStore.setText(cProvince + cCity + cCounty);
                }
            }
        });
        // The picker opens on the last chosen region, or on a fixed default region when nothing
        // has been picked yet.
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
}
