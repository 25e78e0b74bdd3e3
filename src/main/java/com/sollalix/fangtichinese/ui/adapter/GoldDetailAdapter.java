/*
 * Lists gold-coin usage grouped by day. Each outer row shows a date and a nested vertical list of
 * that day's records, with each record's type message and signed credit amount.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 金币使用明细
 */

public class GoldDetailAdapter extends HelperRecyclerViewAdapter<BeanGoldStroe.DayListBean> {
    private Context context;
    public GoldDetailAdapter(Context context) {
        super(context, R.layout.item_golddetail_list);
        this.context = context;

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanGoldStroe.DayListBean bean) {
        helper.setText(R.id.tv_detail_data,bean.getDate());
        // A new manager and inner adapter are made on each bind so that a recycled row shows the
        // new day's records. Auto-measure lets the nested list size itself to its content inside
        // the outer row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        helper.setLayoutManner(R.id.rcv_detail_list, manager);
        helper.setAdapter(R.id.rcv_detail_list, new HelperRecyclerViewAdapter<BeanGoldStroe.DayListBean.DatasBean>(bean.getDatas(), context, R.layout.item_gold_list) {
            @Override
            protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanGoldStroe.DayListBean.DatasBean Dev) {
                helper.setText(R.id.tv_detail_title,Dev.getTypeMsg());
                // isLess "1" marks a deduction shown with "-", and any other value is shown with
                // "+". For example, credit "20" with isLess "1" shows "-20".
                if (Dev.getIsLess().equals("1")) {
                    helper.setText(R.id.tv_detail_gold,"-"+Dev.getCredit());
                }else {
                    helper.setText(R.id.tv_detail_gold,"+"+Dev.getCredit());
                }
            }
        });
    }
}
