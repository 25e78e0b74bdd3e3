/*
 * Shows the user's gold-coin income and spending history as a vertically scrolling, paged list of
 * day entries fetched from Api.getGoldDetail. Pull-to-refresh and load-more both go through
 * getData, which parses the reply into BeanGoldStroe. It then hands the day list to one of three
 * helpers, which replace the adapter contents, append to them or stop paging. Paging is keyed by
 * date rather than page number: lastDate holds the date of the last day entry received and is sent
 * as the cursor for the next load-more request. A refresh resets it to an empty string.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.GoldDetailAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.sollalix.fangtichinese.weight.decoration.SpacesItemDecoration;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

/*
 * 功能：我的金币收支明细
 *
 */
public class MineGoldDetailActivity extends BaseActivity {
    @BindView(R.id.rcv_detail_gold)
    XRecyclerView rcvDetailGold;
    private GoldDetailAdapter mAdapter;
    private BeanGoldStroe goldStroe;
    /**
     * Paging cursor: null until the first refresh, an empty string while a refresh is pending, and
     * after a successful non-empty page the date of the last day entry received.
     */
    private String lastDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gold_detail);
        ButterKnife.bind(this);
        initView();
    }

    /*
       *
       * 初始化
       * */
    private void initView() {
        initTitleBar(true, true, "金币收支明细");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvDetailGold, layoutManager);
        rcvDetailGold.setRefreshProgressStyle(23);
        rcvDetailGold.setFocusable(false);
        rcvDetailGold.setRefreshHeader(new CustomRefreshHeader2(this));
        rcvDetailGold.addItemDecoration(new SpacesItemDecoration(0, AppUtils.dip2px(this, 10), getResources().getColor(R.color.line)));
        rcvDetailGold.setLoadingMoreProgressStyle(22);
        rcvDetailGold.setLoadingMoreEnabled(true);
        rcvDetailGold.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor and turning load-more back on lets a refresh start paging
                // again from the first page. The request itself runs one second later through a
                // Handler.
                lastDate = "";
                rcvDetailGold.setLoadingMoreEnabled(true);
                new Handler().postDelayed(() -> getData(lastDate, false), 1000);
            }

            @Override
            public void onLoadMore() {
                // No request is made while lastDate is still null, which is the case before any
                // refresh has run.
                if (lastDate != null) {
                    new Handler().postDelayed(() -> getData(lastDate, true), 1000);
                }
            }
        });
        mAdapter = new GoldDetailAdapter(this);
        rcvDetailGold.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rcvDetailGold != null) {
            // Every time the activity comes to the foreground, the list is put back into its
            // refreshing state.
            rcvDetailGold.setRefreshing(true);
        }
    }

    /**
     * 获取数据
     */
    private void getData(String date, final boolean isLoadMore) {
        Api.getGoldDetail(date, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed request only ends the indicator matching its kind. The list and
                // lastDate are left unchanged, so the next load-more sends the same cursor again.
                if (isLoadMore) {
                    rcvDetailGold.loadMoreComplete();
                } else {
                    rcvDetailGold.refreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    goldStroe = JSON.parseObject(apiResponse.getData(), BeanGoldStroe.class);
                    if (isLoadMore) {
                        if (!goldStroe.getDayList().isEmpty()) {
                            // Example: if this page's day entries end with an entry dated D,
                            // lastDate becomes D and the next load-more sends D as its date.
                            lastDate = goldStroe.getDayList().get(goldStroe.getDayList().size() - 1).getDate();
                            setLoadMoreAdapter();
                        } else {
                            setLoadCompAdapter();
                        }
                    } else {
                        if (!goldStroe.getDayList().isEmpty()) {
                            lastDate = goldStroe.getDayList().get(goldStroe.getDayList().size() - 1).getDate();
                            setStoreAdapter();
                        } else {
                            // An empty first page shows the base activity's empty-page state and
                            // leaves the adapter contents as they were.
                            rcvDetailGold.refreshComplete();
                            changePageState(PageState.EMPTY);
                        }
                    }
                } else if (isLoadMore) {
                    rcvDetailGold.loadMoreComplete();
                } else {
                    rcvDetailGold.refreshComplete();
                }
            }
        }, this);
    }

    /**
     * 加载更多时数据为空
     */
    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvDetailGold.loadMoreComplete();
        // An empty load-more page ends paging. A refresh turns load-more back on.
        rcvDetailGold.setLoadingMoreEnabled(false);
    }

    /**
     * 上拉加载
     */
    private void setLoadMoreAdapter() {
        // The caller has already advanced lastDate, so this only ends the indicator and appends
        // the page after the rows already shown.
        rcvDetailGold.loadMoreComplete();
        mAdapter.addItemsToLast(goldStroe.getDayList());
    }

    /**
     * 下拉刷新
     */
    private void setStoreAdapter() {
        // Clears then refills the adapter with the first page, dropping any pages appended by
        // earlier load-more calls.
        rcvDetailGold.refreshComplete();
        mAdapter.clear();
        mAdapter.setListAll(goldStroe.getDayList());
    }
}
