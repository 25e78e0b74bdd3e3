/*
 * Binds exchanged-goods records to rows showing each item's goods title, type message and goods
 * image, with no click handling.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.CreditsExchangeBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class GoldExchangeAdapter extends HelperRecyclerViewAdapter<CreditsExchangeBean.DataListBean> {


    public GoldExchangeAdapter(Context context) {
        super(context, R.layout.item_exchange_gold);

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, CreditsExchangeBean.DataListBean Dev) {
        // These view ids are the same ones the gold store rows use for title, type and image.
        helper.setText(R.id.gold_store_book, Dev.getGoodsTitle());
        helper.setText(R.id.gold_store_type, Dev.getTypeMsg());

        helper.setImageUrl(R.id.gold_store_image, Dev.getGoodsImage());
    }

}
