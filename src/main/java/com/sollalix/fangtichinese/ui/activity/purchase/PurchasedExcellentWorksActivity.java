/*
 * Shows a paged list of excellent works for the course whose id arrives in the intent. The list is
 * an XRecyclerView that has a pull-to-refresh header and load-more paging. Both loading callbacks
 * wait one second and then call getData, which sends courseId and a cursor to Api.getAllGoodZuoye.
 * On a successful response the page is parsed into workBean, and one of three helpers updates the
 * adapter and moves the cursor forward. Refresh resets the cursor to "0" and replaces the list.
 * Load more sends the cursor and appends the page, and an empty page turns load more off.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.CourseExcellentAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    优秀作品
 */
public class PurchasedExcellentWorksActivity extends BaseActivity {

    /**
     * 优秀作品
     */
    @BindView(R.id.rcv_excellent_work)
    XRecyclerView rcvExcellentWork;
    private CourseExcellentAdapter mAdapter;
    private String courseId;
    /**
     * Paging cursor despite its name. "0" asks for the first page; otherwise it holds the id of
     * the last item shown. It stays null until a first page is shown, so onLoadMore sends nothing
     * before that.
     */
    private String lastDate;
    /**
     * Holds only the most recent page; each successful response replaces it before the adapter
     * helpers read it.
     */
    private List<PuechaseScheduleBean.ExcellentWorkBean> workBean = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_excellent_works);
        ButterKnife.bind(this);
        initTitleBar(true, true, "优秀作品");
        initView();
    }

    private void initView() {
        courseId=getIntent().getStringExtra("courseId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvExcellentWork, linearLayoutManager);
        rcvExcellentWork.setRefreshProgressStyle(23);
        rcvExcellentWork.setFocusable(false);
        rcvExcellentWork.setRefreshHeader(new CustomRefreshHeader2(this));
        rcvExcellentWork.setLoadingMoreProgressStyle(22);
        rcvExcellentWork.setLoadingMoreEnabled(true);
        rcvExcellentWork.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the request fetch the first page again, whatever has
                // already been loaded.
                lastDate = "0";
                // The request is posted on the main thread after 1000 ms; isLoadMore false sends
                // the response down the replace-list path.
                new Handler().postDelayed(() -> getData(lastDate,false), 1000);
            }

            @Override
            public void onLoadMore() {
                if (lastDate != null) {
                    new Handler().postDelayed(() -> getData(lastDate,true), 1000);
                }
            }
        });
        mAdapter = new CourseExcellentAdapter(this);
        rcvExcellentWork.setAdapter(mAdapter);
    }


    @Override
    protected void onStart() {
        // Runs on every start, including when the user returns from another screen, and puts the
        // list back into its refreshing state.
        super.onStart();
        if (rcvExcellentWork != null) {
            rcvExcellentWork.setRefreshing(true);
        }
    }
    /**
     * scheduleId carries the paging cursor; isLoadMore decides whether a page is appended or
     * replaces the list.
     */
    private void getData(String scheduleId, boolean isLoadMore) {
           Api.getAllGoodZuoye(courseId, scheduleId, new JsonResponseHandler() {
             @Override
             public void onFailure(int statusCode, String error_msg) {

             }

             @Override
             public void onSuccess(int statusCode, ApiResponse response) {
                 // A response whose status is false changes nothing, neither the list nor the
                 // cursor.
                 if (response.getStatus()) {
                      workBean = JSON.parseArray(response.getData(), PuechaseScheduleBean.ExcellentWorkBean.class);
                     if (isLoadMore) {
                         if (workBean.size() == 0) {
                             setLoadCompAdapter();
                         } else {
                             setLoadMoreAdapter();
                         }
                     } else {
                         // An empty first page switches to the empty page state, and no cursor is
                         // set for later load-more calls.
                         if (workBean.size() == 0) {
                             changePageState(PageState.EMPTY,true);
                         } else {
                             setStoreAdapter();
                         }
                     }
                 }

             }
         },this);
        }

    /**
     * Called when a load-more page comes back empty. It ends the loading footer and turns load
     * more off, so the user cannot page past the end.
     */
    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvExcellentWork.loadMoreComplete();
        rcvExcellentWork.setLoadingMoreEnabled(false);
    }

    private void setLoadMoreAdapter() {
        // Example: if the appended page ends with an item whose id is "57", the next load more
        // sends "57" as the cursor.
        lastDate = workBean.get(workBean.size() - 1).getId();
        rcvExcellentWork.loadMoreComplete();
        mAdapter.addItemsToLast(workBean);
    }

    private void setStoreAdapter() {
        rcvExcellentWork.refreshComplete();
        // Clearing before setListAll makes a refresh replace the earlier pages instead of adding
        // to them.
        mAdapter.clear();
        mAdapter.setListAll(workBean);
        // Runs only when workBean is not empty, so get(size - 1) always has an item to read.
        lastDate = workBean.get(workBean.size() - 1).getId();
    }
}
