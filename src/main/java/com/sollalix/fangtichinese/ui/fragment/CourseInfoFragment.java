/*
 * Shows a course's info as a vertical image list with pull-to-refresh and load-more both turned
 * off. initViews sets up the list. initData reads the "courseId" extra from the host activity's
 * intent and requests the info while a progress dialog shows. On a true status it parses the
 * payload into HomeFindDetailBean and hands its info list to a new ImageAdapter. A failed request
 * or false status hides the dialog and shows a load-failure toast.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.HomeFindDetailBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.ImageAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.rvhelper.wrapper.EmptyWrapper;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

public class CourseInfoFragment extends BaseFragment {
    @BindView(R.id.course_info_rlistt)
    XRecyclerView courseInfoRlistt;
    private ImageAdapter adapter;
    /**
     * Set only by a successful response; setCourseAdapter reads it, so calling that method before
     * a successful load would dereference null.
     */
    private HomeFindDetailBean infoBeans;
    private EmptyWrapper mEmptyWrapper;

    /**
     * Puts the hint under the "hint" argument key; nothing in this class reads it back, and the
     * course id comes from the activity intent instead.
     */
    public static CourseInfoFragment newInstance(String hint) {
        Bundle data = new Bundle();
        data.putString("hint", hint);
        CourseInfoFragment fragment = new CourseInfoFragment();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (isAdded()) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courseinfo_list;
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(courseInfoRlistt, layoutManager);
        // Both are off because the whole info list arrives in one request and no refresh or paging
        // handler is registered.
        courseInfoRlistt.setLoadingMoreEnabled(false);
        courseInfoRlistt.setPullRefreshEnabled(false);
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        showDialog();
        // The course id comes from the activity intent, not the fragment arguments, so the host
        // activity must be started with a "courseId" extra.
        Api.getInfo(getActivity().getIntent().getStringExtra("courseId"), new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                // Each branch hides the dialog before its own work, so the dialog is closed
                // whatever the status.
                if (response.getStatus()) {
                    hideDialog();
                    Logger.json(response.getData());
                    infoBeans = JSON.parseObject(response.getData(), HomeFindDetailBean.class);
                    setCourseAdapter();
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        },getActivity());
    }

    private void setCourseAdapter() {
        // A new adapter is built on every successful load, so a later load replaces the list
        // rather than appending to it.
        adapter = new ImageAdapter(getActivity());
        courseInfoRlistt.setAdapter(adapter);
        adapter.setListAll(infoBeans.getInfo());
    }

}
