/*
 * Shows one discover category as a paged list that can be filtered by time, grade and teacher. On
 * start it fetches the category's tag groups, and each group fills the matching dropdown. A
 * refresh loads page 1. Load-more asks for the next page, and picking a dropdown item reloads page
 * 1 using all three current filters. The page counter and the filter values are shared by the
 * refresh and load-more callbacks, the dropdown listeners and the response handlers.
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
import com.sollalix.fangtichinese.bean.BeanHomeDiscoverTag;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.HomeFindMoreTypeAdapter;
import com.sollalix.fangtichinese.weight.DropdownButton;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 发现- 更多
 *
 * */
public class HomeFindMoreTypeActivity extends BaseActivity {


    /**
     * Current page. A refresh or filter change sets it to 1, load-more raises it, and a failed
     * load-more rolls it back.
     */
    private int times;
    private String titleName;
    private String titleId;
    private HomeFindMoreTypeAdapter mAdapter;
    /**
     * Makes onStart trigger the first refresh only once, not on every return to the activity.
     */
    private boolean isFist;

    /**
     * The three filter ids start empty and are sent as they are until an item is picked in the
     * matching dropdown.
     */
    private String grade="";
    private String time="";
    private String teacher="";
    /*内容集合*/
    private List<BeanHomeDiscover.ContentBean> contentBean=new ArrayList<>();
    private List<BeanHomeDiscoverTag> tags=new ArrayList<>();

    @BindView(R.id.rcv_home_find_detil)
    XRecyclerView rcvHomeFindDetil;

    @BindView(R.id.dropdownButton_time)
    DropdownButton dropdownButtonTime;
    @BindView(R.id.dropdownButton_grade)
    DropdownButton dropdownButtonGrade;
    @BindView(R.id.dropdownButton_teacher)
    DropdownButton dropdownButtonTeacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_find_more_type);
        ButterKnife.bind(this);

        titleName = getIntent().getStringExtra("title");
        titleId = getIntent().getStringExtra("id");
        initTitleBar(true,true,titleName,true);

        initView();

    }

    private void initView() {

        // Fetches the tag groups in parallel with the list setup, so the dropdowns fill in
        // whenever that reply arrives.
        requestData();
        isFist=true;

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvHomeFindDetil.setLayoutManager(layoutManager);

        rcvHomeFindDetil.setRefreshHeader(new CustomRefreshHeader2(this));

        rcvHomeFindDetil.setLoadingMoreProgressStyle(22);
        rcvHomeFindDetil.setLoadingMoreEnabled(true);
        rcvHomeFindDetil.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                times = 1;
                // Reloads page 1 after a one-second delay, keeping the filters already chosen.
                new Handler().postDelayed(() -> initData(times, false,grade,time,teacher), 1000);
            }
            @Override
            public void onLoadMore() {
                // The counter is raised before the check. If no refresh has run yet, it goes from
                // 0 to 1 and no request is sent. After a refresh it goes from 1 to 2 and page 2 is
                // requested.
                times++;
                if (times > 1) {
                    new Handler().postDelayed(() -> initData(times, true,grade,time,teacher), 1000);
                }
            }
        });
        mAdapter=new HomeFindMoreTypeAdapter(this);
        rcvHomeFindDetil.setAdapter(mAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFist) {
            if (rcvHomeFindDetil !=null){
                // Starts the first refresh, which loads page 1 through onRefresh.
                rcvHomeFindDetil.setRefreshing(true);
            }
            isFist = false;
        }
    }
    private void requestData() {

        Api.getDiscoverTag(titleId, new JsonResponseHandler() {
            // A failed tag request leaves all three dropdowns without data.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    // Replaces the empty starting list with the server's tag groups.
                    tags = JSON.parseArray(apiResponse.getData(), BeanHomeDiscoverTag.class);

                    setTagData();
                }
            }
        }, this);
    }

    private void setTagData() {

        for (int i=0;i<tags.size();i++){
            // The loop index is copied into a final local so each dropdown lambda reads its own
            // tag group.
            final int index = i;
            // The group's type chooses the dropdown. A type other than time, grade or teacher is
            // skipped.
            switch (tags.get(i).getType()){

                case "time":
                    dropdownButtonTime.setData(tags.get(i));
                    dropdownButtonTime.setOnDropItemSelectListener(Postion -> {
                        // The picked position indexes into that group's items, and its id becomes
                        // the filter value. The list then restarts at page 1 with the other two
                        // filters unchanged, so filters combine.
                        time = tags.get(index).getDatas().get(Postion).getId();
                        times = 1;
                        initData(times, false,grade,time,teacher);
                    });
                    break;
                case "grade":
                    dropdownButtonGrade.setData(tags.get(i));
                    dropdownButtonGrade.setOnDropItemSelectListener(Postion -> {
                        grade = tags.get(index).getDatas().get(Postion).getId();
                        times = 1;
                        initData(times, false,grade,time,teacher);
                    });
                    break;
                case "teacher":
                    dropdownButtonTeacher.setData(tags.get(i));
                    dropdownButtonTeacher.setOnDropItemSelectListener(Postion -> {
                        teacher = tags.get(index).getDatas().get(Postion).getId();
                        times = 1;
                        initData(times, false,grade,time,teacher);

                    });
                    break;



            }
        }


    }

    private void initData(int page,boolean isLoadMore,String grade,String time,String teacher ) {
        Api.getContent(titleId, String.valueOf(page),grade,time,teacher, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed load-more undoes the page increment, so the next load-more asks for the
                // same page again. For example, if page 3 fails the counter goes back to 2, and
                // the next attempt requests page 3 once more.
                if (isLoadMore) {
                    times--;
                    rcvHomeFindDetil.loadMoreComplete();
                } else {
                    rcvHomeFindDetil.refreshComplete();
                }
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    // Each reply overwrites this field, and the adapter helpers read it from here.
                    contentBean = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.ContentBean.class);
                    if (isLoadMore) {

                        // An empty page on load-more is treated as the end of the list.
                        if (!contentBean.isEmpty()) {
                            setLoadMoreAdapter();
                        } else {
                            setLoadCompAdapter();
                        }
                    } else {
                        setStoreAdapter();
                    }
                } else {
                    // A reply with a false status is handled like a network failure, with a null
                    // message.
                    onFailure(statusCode, null);
                }
            }

        }, this);
    }


    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvHomeFindDetil.loadMoreComplete();
        // Turns off load-more once the end is reached. Only setStoreAdapter turns it back on,
        // after a refresh or filter change.
        rcvHomeFindDetil.setLoadingMoreEnabled(false);
    }

    private void setLoadMoreAdapter() {
        rcvHomeFindDetil.loadMoreComplete();
        mAdapter.addItemsToLast(contentBean);

    }

    private void setStoreAdapter() {
        rcvHomeFindDetil.refreshComplete();
        rcvHomeFindDetil.setLoadingMoreEnabled(true);
        // A refresh or filter change replaces the whole list instead of appending to it.
        mAdapter.clear();
        mAdapter.setListAll(contentBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
