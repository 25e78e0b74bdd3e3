/*
 * Shows one discover category as a plain paged list with no filters. Pull-to-refresh loads page 1
 * after a one-second delay. Load-more appends the next page, and an empty page turns load-more off
 * until the next refresh. The page counter is shared between the loading listener and the response
 * handler. Each onStart starts a new refresh, so coming back to the activity reloads page 1.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.HomeFindMoreTypeOneAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFindMoreTypeOneActivity extends BaseActivity {

    @BindView(R.id.rcv_more_find)
    XRecyclerView rcvMoreFind;

    /**
     * Current page. A refresh sets it to 1, load-more raises it, and a failed load-more lowers it
     * again.
     */
    private int page;
    private String titleName;
    private String titleId;
    /*内容集合*/
    private List<BeanHomeDiscover.ContentBean> contentBean=new ArrayList<>();
    private HomeFindMoreTypeOneAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_find_more_type_one);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        titleName=getIntent().getStringExtra("title");
        titleId=getIntent().getStringExtra("id");
        initTitleBar(true,true,titleName);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvMoreFind,layoutManager);

        rcvMoreFind.setRefreshHeader(new CustomRefreshHeader2(this));
        rcvMoreFind.setLoadingMoreProgressStyle(22);
        rcvMoreFind.setLoadingMoreEnabled(true);
        rcvMoreFind.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The page is converted to a string here because the request takes it in that
                // form.
                new Handler().postDelayed(() -> initData(String.valueOf(page),false), 1000);
            }
            @Override
            public void onLoadMore() {
                // The counter goes up before the check. Starting from 0, before any refresh, it
                // becomes 1 and no request is made.
                page++;
                if (page > 1) {
                    new Handler().postDelayed(() -> initData(String.valueOf(page),true), 1000);
                }
            }
        });
        mAdapter=new HomeFindMoreTypeOneAdapter(this);
        rcvMoreFind.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rcvMoreFind != null) {
            // Runs on every onStart, unlike the filtered variant, so each return to the screen
            // reloads the list from page 1.
            rcvMoreFind.setRefreshing(true);
        }
    }

    private void initData(String page, boolean isLoadMore) {
        Api.getContent(titleId, page, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // The refresh header is completed on every failure, even a load-more one, and the
                // error text is shown as a toast.
                rcvMoreFind.refreshComplete();
                if (isLoadMore) {
                    // The page parameter hides the field, so the outer instance is named to roll
                    // back the shared counter.
                    HomeFindMoreTypeOneActivity.this.page--;
                    rcvMoreFind.loadMoreComplete();
                }
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // Only a true status changes the list.
                if (apiResponse.getStatus()) {

                    contentBean = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.ContentBean.class);
                    if (isLoadMore) {

                        // An empty load-more page ends paging through setLoadCompAdapter, which
                        // disables further load-more.
                        if (!contentBean.isEmpty()) {
                            setLoadMoreAdapter();
                        } else {
                            setLoadCompAdapter();
                        }
                    } else {
                        setStoreAdapter();
                    }
                }
            }
        }, this);
    }

    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvMoreFind.loadMoreComplete();
        rcvMoreFind.setLoadingMoreEnabled(false);
    }

    private void setLoadMoreAdapter() {
        rcvMoreFind.loadMoreComplete();
        mAdapter.addItemsToLast(contentBean);
    }

    private void setStoreAdapter() {
        rcvMoreFind.refreshComplete();
        // Re-enables load-more, which a previous end of list may have turned off, before replacing
        // the items.
        rcvMoreFind.setLoadingMoreEnabled(true);
        mAdapter.clear();
        mAdapter.setListAll(contentBean);
    }
}
