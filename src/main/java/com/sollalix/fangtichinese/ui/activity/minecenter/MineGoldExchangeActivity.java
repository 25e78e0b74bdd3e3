/*
 * Lists the user's gold-store exchange records page by page, fetched from Api.getExChange with a
 * 1-based page number. Pull-to-refresh and load-more both go through getData, which parses the
 * reply into CreditsExchangeBean. It routes the data list to a helper that replaces the list,
 * appends to it or stops paging. The field times is the page counter shared by the listener and
 * the response handler. Refresh sets it to 1, load-more raises it before requesting, and a failed
 * load-more steps it back.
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
import com.sollalix.fangtichinese.bean.CreditsExchangeBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.GoldExchangeAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.sollalix.fangtichinese.weight.decoration.SpacesItemDecoration;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

/**
 * 功能：我的金币商城兑换记录
 */
public class MineGoldExchangeActivity extends BaseActivity {
    @BindView(R.id.exchange_rcv)
    XRecyclerView exchangeRcv;
    private GoldExchangeAdapter mAdapter;
    /**
     * Page number last requested. It starts at 0, so a load-more before any refresh only raises it
     * to 1 and sends no request.
     */
    private int times;
    private CreditsExchangeBean exchangeBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_gold_exchange);
        ButterKnife.bind(this);
        initView();
    }

    /*
       *
       * 初始化
       * */
    private void initView() {
        initTitleBar(true, true, "我的兑换");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(exchangeRcv, layoutManager);
        exchangeRcv.setRefreshProgressStyle(23);
        exchangeRcv.setFocusable(false);
        exchangeRcv.setRefreshHeader(new CustomRefreshHeader2(this));
        exchangeRcv.addItemDecoration(new SpacesItemDecoration(0, AppUtils.dip2px(this, 2), getResources().getColor(R.color.line)));
        exchangeRcv.setLoadingMoreProgressStyle(22);
        exchangeRcv.setLoadingMoreEnabled(true);
        exchangeRcv.setLoadingListener(new XRecyclerView.LoadingListener() {
                                           @Override
                                           public void onRefresh() {
                                               times = 1;
                                               new Handler().postDelayed(() -> getData(times,false), 1000);
                                           }
                                           @Override
                                           public void onLoadMore() {
                                               // Example: after a refresh times is 1. A load-more
                                               // raises it to 2 and asks for page 2, and the next
                                               // one asks for page 3.
                                               times++;
                                               if(times > 1){
                                                   // Copying the counter into a local fixes the page
                                                   // number for the delayed call, which runs one second
                                                   // later.
                                                   final int page = times;
                                                   new Handler().postDelayed(() -> getData(page,true), 1000);
                                               }
                                           }
                                       });
        mAdapter = new GoldExchangeAdapter(this);
        exchangeRcv.setAdapter(mAdapter);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (exchangeRcv != null) {
            exchangeRcv.setRefreshing(true);
        }
    }

    /**
     * 获取数据
     */
    private void getData(int page, final boolean isLoadMore) {
        Api.getExChange(String.valueOf(page),new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Stepping the counter back makes the next load-more ask for the same page again.
                // refreshComplete below runs for both request kinds.
                if(isLoadMore){
                    times--;
                    exchangeRcv.loadMoreComplete();
                }
                exchangeRcv.refreshComplete();
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // Responses whose status is false only end the loading state.
                if(apiResponse.getStatus()){
                    exchangeBean =  JSON.parseObject(apiResponse.getData(), CreditsExchangeBean.class);
                    if(isLoadMore){
                        if(!exchangeBean.getDataList().isEmpty()){
                            setLoadMoreAdapter();
                        }else{
                            setLoadCompAdapter();
                        }
                    }else{
                        if(!exchangeBean.getDataList().isEmpty()){
                            setStoreAdapter();
                        }else{
                            exchangeRcv.refreshComplete();
                            // An empty first page shows the empty-page state and leaves the
                            // previous adapter contents and load-more setting untouched.
                            changePageState(PageState.EMPTY);
                        }
                    }
                }else if(isLoadMore){
                    exchangeRcv.loadMoreComplete();
                }else{
                    exchangeRcv.refreshComplete();
                }
            }
        },this);
    }

    /**
     * 加载更多时数据为空
     */
    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        exchangeRcv.loadMoreComplete();
        // After an empty load-more page, load-more stays off until a refresh with records
        // enables it again.
        exchangeRcv.setLoadingMoreEnabled(false);
    }

    /**
     * 上拉加载
     */
    private void setLoadMoreAdapter() {
        // times already holds this page's number, so the records are simply appended after those
        // already shown.
        exchangeRcv.loadMoreComplete();
        mAdapter.addItemsToLast(exchangeBean.getDataList());
    }

    /**
     * 下拉刷新
     */
    private void setStoreAdapter() {
        exchangeRcv.refreshComplete();
        exchangeRcv.setLoadingMoreEnabled(true);
        // Replaces any earlier pages with the new first page.
        mAdapter.clear();
        mAdapter.setListAll(exchangeBean.getDataList());
    }
}
