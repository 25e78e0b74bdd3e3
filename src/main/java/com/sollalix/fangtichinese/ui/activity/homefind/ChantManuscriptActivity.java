/*
 * Shows a fixed list of manuscript rows handed over by the screen that starts it. initView reads
 * the list from the "techerInfo" intent extra, sets up a vertical XRecyclerView through AppUtils,
 * and binds an adapter that fills one image view per row. Nothing is fetched here, so the page
 * shows only what the caller put into the intent.
 */
package com.sollalix.fangtichinese.ui.activity.homefind;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.ListImageLoad;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChantManuscriptActivity extends BaseActivity {


    @BindView(R.id.manuscript_info_rlistt)
    XRecyclerView manuscriptInfoRlistt;

    /**
     * The empty list is only a starting value; initView replaces it with the list taken from the
     * intent.
     */
    private List<BeanChantList.TeacherRecordData.InfoBean> infoBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chant_manuscript);
        // Binding has to follow setContentView, because the annotated field is looked up in the
        // inflated layout and initView uses manuscriptInfoRlistt right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleBar(true, true, "文稿");
        // The unchecked cast assumes the caller stored a serializable list of InfoBean under
        // exactly this key.
        infoBeanList= (List<BeanChantList.TeacherRecordData.InfoBean>) getIntent().getSerializableExtra("techerInfo");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(manuscriptInfoRlistt, layoutManager);
        // Paging and pull-to-refresh are turned off because the list arrives complete from the
        // intent and there is nothing to reload.
        manuscriptInfoRlistt.setLoadingMoreEnabled(false);
        manuscriptInfoRlistt.setPullRefreshEnabled(false);
        //添加无头部适配器
        manuscriptInfoRlistt.setAdapter(new HelperRecyclerViewAdapter<BeanChantList.TeacherRecordData.InfoBean>(infoBeanList, this, R.layout.fragment_courseinfo) {
            @Override
            protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, BeanChantList.TeacherRecordData.InfoBean item) {
                // Each row hands its item's content and the screen width to ListImageLoad for the
                // row's SimpleDraweeView.
                ListImageLoad.setControllerListener((SimpleDraweeView) viewHolder.getView(R.id.course_info_img),
                        item.getContent(), ListImageLoad.getScreenWidth(ChantManuscriptActivity.this));
            }

        });
    }
}
