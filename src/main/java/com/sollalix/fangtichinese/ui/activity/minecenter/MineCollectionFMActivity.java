/*
 * Shows the user's liked FM items in a pull-to-refresh list. getData asks Api.getLikeFM for the
 * items, and every response ends the refresh indicator. On a true status the data is parsed into
 * items, and the result either gets a new adapter or switches the page to empty. Data is fetched
 * from initView, again in each onResume, and one second after a pull refresh, which first stops
 * all audio. onPause also stops audio when the list has items, and a static field points to the
 * newest instance.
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
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.MusicCollectionAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.music.AudioPlayerHelper;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionFMActivity extends BaseActivity {

    @BindView(R.id.rcv_detail_music)
    XRecyclerView rcvDetailMusic;
    /**
     * Replaced as a whole on each successful fetch and never null: it starts empty, and a null
     * parse result becomes an empty list.
     */
    private List<BeanHomeDiscover.ContentBean.ItemsBean> bean = new ArrayList<>();
    /**
     * Set in initView to the most recently created instance, and cleared in onDestroy when that
     * instance is destroyed.
     */
    public static MineCollectionFMActivity activity;

    private MusicCollectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection_fm);
        ButterKnife.bind(this);
        initTitleBar(true, true, "我的红心FM");
        initView();
    }

    private void initView() {
        activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvDetailMusic, layoutManager);
        //获取数据
        getData();

        rcvDetailMusic.setRefreshProgressStyle(23);
        rcvDetailMusic.setFocusable(false);
        rcvDetailMusic.setRefreshHeader(new CustomRefreshHeader2(this));
        // Loading more is turned off, so only onRefresh matters and onLoadMore stays empty.
        rcvDetailMusic.setLoadingMoreEnabled(false);
        rcvDetailMusic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Playback is stopped before reloading because the list gets a new adapter. The
                // fetch runs 1000 ms later on the handler of the thread that called onRefresh.
                AudioPlayerHelper.releaseAllVideos();
                new Handler().postDelayed(() -> {
                    getData();
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (rcvDetailMusic != null) {
            // Shows the refresh indicator on each start; the callbacks in getData hide it again.
            // On first launch getData runs twice, once from initView and once from onResume.
            rcvDetailMusic.setRefreshing(true);
        }
    }

    public void getData() {
        Api.getLikeFM(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                rcvDetailMusic.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                rcvDetailMusic.refreshComplete();
                // A false status leaves the current list and page state as they are; only the
                // indicator is cleared.
                if (apiResponse.getStatus()) {
                    List<BeanHomeDiscover.ContentBean.ItemsBean> parsed = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.ContentBean.ItemsBean.class);
                    bean = parsed != null ? parsed : new ArrayList<>();
                    if (!bean.isEmpty()) {
                        // Each success builds a new adapter over the freshly parsed list instead
                        // of updating the existing one.
                        setFMAdapter();
                    } else {
                        changePageState(PageState.EMPTY);
                    }
                }
            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * 数据源 fm 红心
     */
    private void setFMAdapter() {
        mAdapter = new MusicCollectionAdapter(bean, this);
        rcvDetailMusic.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is stopped only when there are items that could be playing.
        if (!bean.isEmpty()) {
            AudioPlayerHelper.releaseAllVideos();
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only when it still points to this instance, so
        // destroying an older instance does not remove a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
