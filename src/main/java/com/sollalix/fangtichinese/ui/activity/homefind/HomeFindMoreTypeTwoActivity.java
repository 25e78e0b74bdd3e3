/*
 * Shows one content category as a paged three-column grid under a header image whose URL and
 * category id come from the launching intent. initView sets up the grid inside a NestedScrollView
 * and requests page 1. Reaching the bottom of the scroll view calls onLoadMore, which advances
 * times and requests the next page after one second. initData's callback then replaces the list
 * for page 1, appends a non-empty later page, or, when a later page is empty, adds a finish footer
 * and stops further loading. isRequesting keeps a second page request from being scheduled while
 * one is pending.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.HomeMoreGridAdapter;
import com.jaeger.library.StatusBarUtil;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFindMoreTypeTwoActivity extends BaseActivity implements XRecyclerView.LoadingListener{


    @BindView(R.id.more_list_rcv)
    XRecyclerView moreListRcv;
    @BindView(R.id.more_layout_image)
    ImageView moreLayoutImage;
    @BindView(R.id.layout_more_back)
    LinearLayout layoutMoreBack;
    @BindView(R.id.more_nesScroll)
    NestedScrollView moreNesScroll;

    private HomeMoreGridAdapter mAdapter;
    /**
     * Read from intent extras in initView; only titleId (the id sent to Api.getContent) and image
     * (the header picture) are used here.
     */
    private String titleName,titleId,headTitle,image,intro;
    /**
     * Number of the last page requested; starts at 1 and rises by one on each onLoadMore.
     */
    private int times;
    private View footer;
    /**
     * Holds only the most recently parsed page, not the whole list shown; each successful response
     * replaces it.
     */
    private List<BeanHomeDiscover.ContentBean> contentBean = new ArrayList<>();
    /**
     * Stays true until a later page comes back empty; the scroll listener triggers loads only
     * while it is true.
     */
    private boolean isLoadMore;
    /**
     * Set in onLoadMore and cleared only by responses to appended-page requests (isLoad true), so
     * the first page never touches it.
     */
    private boolean isRequesting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_find_more_type_two);
        ButterKnife.bind(this);

        initView();


    }

    private void initView() {
        initTitleBar( false,false,"");
        titleName = getIntent().getStringExtra("title");
        titleId = getIntent().getStringExtra("id");
        headTitle = getIntent().getStringExtra("headTitle");
        image = getIntent().getStringExtra("image");
        intro = getIntent().getStringExtra("intro");

        Glide.with(this).load(image).into(moreLayoutImage);

        // The content root is passed only for layout params (attach is false); the footer is added
        // to the list only once loading ends.
        footer = LayoutInflater.from(this).inflate(R.layout.auto_loadmore_load_finish,
                (ViewGroup)findViewById(android.R.id.content), false);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        moreListRcv.setLayoutManager(gridLayoutManager);
        // With its own nested scrolling off, the list scrolls as part of the outer
        // NestedScrollView, so the end of the list is detected by that view's listener below.
        moreListRcv.setNestedScrollingEnabled(false);

        isLoadMore = true;
        moreListRcv.setRefreshProgressStyle(23);
        moreListRcv.setFocusable(false);
        moreListRcv.setRefreshing(false);
        moreListRcv.setLoadingMoreProgressStyle(22);
        moreListRcv.setLoadingMoreEnabled(true);
        // Load the next page once the scroll view reaches its bottom
        moreNesScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height, e.g. a 2400 px child in an 1800 px viewport gives 600; the test is exact
                // equality.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (isLoadMore == true && moreListRcv.isLoadingMore() == false ){
                        onLoadMore();
                    }
                }
            }
        });

        mAdapter = new HomeMoreGridAdapter(this);


        moreListRcv.setAdapter(mAdapter);
        // Page 1 is loaded with isLoad false, so its result replaces the adapter contents.
        times=1;
        initData(times,false);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this,0,null);
    }

    /**
     * page is sent as a string; isLoad false means a replacing first load, true means an appended
     * later page.
     */
    private void initData(int page, final boolean isLoad) {
        Api.getContent(titleId, String.valueOf(page), new JsonResponseHandler(){
            @Override
            public void onFailure(int i, String s) {
                // The refresh indicator is stopped on failure as well as success so it never stays
                // spinning.
                moreListRcv.refreshComplete();
                if (isLoad) isRequesting = false;
            }

            @Override
            public void onSuccess(int i, ApiResponse apiResponse) {
                moreListRcv.refreshComplete();
                if (isLoad) isRequesting = false;
                // When the status is false nothing changes on screen and contentBean keeps its
                // previous page.
                if (apiResponse.getStatus()) {
                    contentBean = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.ContentBean.class);
                    if (isLoad == true){
                        if (contentBean.isEmpty() == false){
                            setLoadMoreAdapter();
                        }else {
                            setLoadCompAdapter();
                        }
                    }else {
                        setStoreAdapter();
                    }
                }
            }
        },this);
    }

    /**
     * Called when a later page is empty: clears isLoadMore so the scroll listener stops
     * requesting, shows the finish footer and turns off the list's own load-more.
     */
    private void setLoadCompAdapter() {
        isLoadMore = false;
        moreListRcv.addFooterView(footer);
        mAdapter.notifyDataSetChanged();
        moreListRcv.loadMoreComplete();
        moreListRcv.setLoadingMoreEnabled(false);
    }

    /**
     * Appends the page just parsed into contentBean after the last item.
     */
    private void setLoadMoreAdapter() {
        moreListRcv.loadMoreComplete();
        mAdapter.addItemsToLast(contentBean);
    }

    /**
     * Clears the adapter before setting the list so the first page fully replaces any earlier
     * items.
     */
    private void setStoreAdapter() {
        moreListRcv.refreshComplete();
        mAdapter.clear();
        mAdapter.setListAll(contentBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.layout_more_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // A pending page request makes further calls no-ops until its response clears the flag.
        if (isRequesting) return;
        isRequesting = true;
        times = times +1;
        if (times>1){
            // times is read when the delayed task runs, one second later, on the handler of the
            // calling thread.
            new Handler().postDelayed(() -> {
                initData(times,true);
            },1000);
        }
    }

}
