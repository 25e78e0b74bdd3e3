/*
 * Lists goods in the gold-coin store with title, remaining stock, type, price in coins and image.
 * Tapping a row whose type is "1" trades it directly through Api.creditTrade. Any other type opens
 * MineGoldConvertActivity with the whole item as an extra. Trade results appear as toasts, and a
 * successful trade rebinds every row.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.minecenter.MineGoldConvertActivity;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 金币商城
 */

public class GoldStoreAdapter extends HelperRecyclerViewAdapter<BeanGoldStroe.DataListBean> {
    private Context context;

    public GoldStoreAdapter(Context context) {
        super(context, R.layout.item_goldstore_list);
        this.context = context;

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanGoldStroe.DataListBean Dev) {
        helper.setText(R.id.gold_store_book, Dev.getTitle());
        // Stock and price are wrapped in Chinese text: stock as "N sets remaining" and price as "N
        // gold coins".
        helper.setText(R.id.gold_store_kucun, "库存还剩" + Dev.getHaveNumber() + "套");
        helper.setText(R.id.gold_store_type, Dev.getTypeMsg());
        helper.setText(R.id.gold_store_price, Dev.getCredit() + "金币");

        helper.setImageUrl(R.id.gold_store_image, Dev.getImage());

        helper.setOnClickListener(R.id.layout_gold_store, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dev.getType().equals("1")) {
                    trade(Dev.getId());
                } else {
                    Intent bundle = new Intent(context, MineGoldConvertActivity.class);
                    // The whole item goes into the Intent, which putExtra accepts only when
                    // DataListBean is Serializable or Parcelable.
                    bundle.putExtra("goldStore", Dev);
                    context.startActivity(bundle);
                }
            }
        });
    }

    /**
     * 积分交换
     */
    private void trade(String id) {

        // Only the id is given; the four other request parameters are empty strings, and the
        // context is passed last.
        Api.creditTrade(id, "", "", "", "", new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(int code, ApiResponse response) {
                // A delivered response can still carry a failed status, in which case its message
                // is shown. On success, notifyDataSetChanged only rebinds rows from the adapter's
                // current data.
                if (response.getStatus()) {
                    ToastUtils.showToast(context, "兑换成功");
                    notifyDataSetChanged();

                } else
                    ToastUtils.showToast(context, response.getMsg());
            }
        }, context);
    }


}
