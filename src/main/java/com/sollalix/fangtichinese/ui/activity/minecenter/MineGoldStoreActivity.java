/*
 * Runs the gold-coin store: a two-column grid of goods paged by a 1-based page number from
 * Api.getGoods, with the user's current credit shown in a title view. Pull-to-refresh, load-more
 * and onResume all call getData, which parses the reply into BeanGoldStroe. On a first page it
 * fills the title and replaces the grid; on later pages it appends or stops paging. The title-bar
 * action opens the exchange-record screen and the bound button opens the income and spending
 * detail screen. times is the page counter shared by the listener and getData, reset to 1 on
 * refresh and on resume.
 */
package com.sollalix.fangtichinese.ui.activity.minecenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanGoldStroe;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.GoldStoreAdapter;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 功能：金币商城
 */
public class MineGoldStoreActivity extends BaseActivity {
    @BindView(R.id.rcv_gold_store)
    XRecyclerView rcvGoldStore;
    @BindView(R.id.gold_store_title)
    TextView goldStoreTitle;
    @BindView(R.id.btn_gold_store)
    FancyButton btnGoldStore;
    private GoldStoreAdapter mAdapter;
    /**
     * Page number last requested. Load-more raises it before each request, for example from 1 to 2
     * for the second page.
     */
    private int times;
    private BeanGoldStroe goldStroe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gold_store);
        ButterKnife.bind(this);
        iniView();
    }

    /*
   *
   * 初始化
   * */
    private void iniView() {
        // The right-hand title action opens MineGoldExchangeActivity.
        initTitleBar(true, true, "金币商城", "我的兑换", () -> {
            startActivity(MineGoldExchangeActivity.class,false);
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rcvGoldStore.setLayoutManager(gridLayoutManager);
        rcvGoldStore.setRefreshProgressStyle(23);
        rcvGoldStore.setFocusable(false);
        rcvGoldStore.setRefreshHeader(new CustomRefreshHeader2(this));
        rcvGoldStore.setLoadingMoreProgressStyle(22);
        rcvGoldStore.setLoadingMoreEnabled(true);
        rcvGoldStore.setLoadingListener(new XRecyclerView.LoadingListener() {
                                            @Override
                                            public void onRefresh() {
                                                // Unlike onResume, a pull-to-refresh does not
                                                // re-enable load-more. Once setLoadCompAdapter has
                                                // turned paging off, it stays off until the activity
                                                // resumes again.
                                                times = 1;
                                                new Handler().postDelayed(() -> getData(times,false), 1000);
                                            }

                                            @Override
                                            public void onLoadMore() {
                                                times++;
                                                if(times > 1){
                                                    final int page = times;
                                                    // The local copy fixes the page number for the call
                                                    // that runs one second later.
                                                    new Handler().postDelayed(() -> getData(page,true), 1000);
                                                }
                                            }
                                        });
        mAdapter = new GoldStoreAdapter(this);
        rcvGoldStore.setAdapter(mAdapter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (rcvGoldStore != null) {
            rcvGoldStore.setRefreshing(true);
        }
    }

    /**
     * 获取数据
     */
    private void getData(int page, final boolean isLoadMore) {
        Api.getGoods(String.valueOf(page),new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Both indicators are ended whatever the request kind, and the grid keeps its
                // current contents.
                rcvGoldStore.refreshComplete();
                rcvGoldStore.loadMoreComplete();
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if(apiResponse.getStatus()){
                    goldStroe =  JSON.parseObject(apiResponse.getData(), BeanGoldStroe.class);
                    if(isLoadMore){
                        if(!goldStroe.getDataList().isEmpty()){
                            setLoadMoreAdapter();
                        }else{
                            setLoadCompAdapter();
                        }
                    }else{
                        // A first page always replaces the grid and title, even when its data list
                        // is empty. No empty-page state is shown here.
                        setStoreAdapter();
                    }
                }else{
                    rcvGoldStore.refreshComplete();
                    rcvGoldStore.loadMoreComplete();
                }
            }
        },this);
    }

    /**
     * 加载更多时数据为空
     */
    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvGoldStore.loadMoreComplete();
        rcvGoldStore.setLoadingMoreEnabled(false);
    }

    /**
     * 上拉加载
     */
    private void setLoadMoreAdapter() {
        rcvGoldStore.loadMoreComplete();
        mAdapter.addItemsToLast(goldStroe.getDataList());
    }

    /**
     * 下拉刷新
     */
    private void setStoreAdapter() {
        rcvGoldStore.refreshComplete();
        // The credit figure comes from each first-page response, so it is refreshed on every
        // pull-to-refresh and every resume.
        goldStoreTitle.setText(goldStroe.getMyCredit());
        mAdapter.clear();
        mAdapter.setListAll(goldStroe.getDataList());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, for example back from the exchange
        // or detail screens. It requests page 1 at once, without the one-second delay, and
        // re-enables load-more that setLoadCompAdapter may have turned off.
        times = 1;
        rcvGoldStore.setLoadingMoreEnabled(true);
        getData(times,false);
    }
    @OnClick(R.id.btn_gold_store)
    public void onViewClicked() {
        startActivity(MineGoldDetailActivity.class,false);
    }
}
