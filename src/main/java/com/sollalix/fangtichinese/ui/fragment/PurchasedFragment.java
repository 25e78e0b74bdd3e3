/*
 * Shows the logged-in user's purchased courses in a pull-to-refresh list, where each row can be
 * opened or pinned. initViews sets up the vertical list and makes a pull gesture rerun initData
 * one second later. initData fetches the opened-course list, keeps only items of types 1, 2, 3, 5,
 * 7, 12 and 13 in beans, and calls setOpenedAdapter, which builds a fresh adapter over beans and
 * attaches it. Each row's label, subtitle and click target depend on its type, gradeTagId,
 * smallTag and isTop fields. Pinning or unpinning goes through setTop, which reruns initData on
 * success so the whole list reloads. With no logged-in user, the empty layout replaces the list
 * and no request is made.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.HomeOpenedBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantListActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantWeekActivity;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailActivity;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.ArrayUtils;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.CustomOperateDialog;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.rvhelper.wrapper.EmptyWrapper;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.xujiaji.happybubble.BubbleDialog;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row adapter reads beans directly, so beans must hold the filtered response before
 * setOpenedAdapter runs.
 */
public class PurchasedFragment extends BaseFragment {

    private int times = 0;
    @BindView(R.id.rcv_purchase)
    XRecyclerView rcvPurchase;
    @BindView(R.id.layput_empty)
    View layoutEmpty;
    /**
     * Full parsed response of the latest successful load, unfiltered; it is replaced on every
     * load.
     */
    private List<HomeOpenedBean> openedBeans = new ArrayList<>();
    /**
     * Filtered rows that back the adapter. The same list object is kept and refilled on each load,
     * so the adapter created in setOpenedAdapter sees its current contents.
     */
    private List<HomeOpenedBean> beans = new ArrayList<>();
    /**
     * Wrapper around the row adapter; a new one is created and attached on every successful load.
     */
    private EmptyWrapper mEmptyWrapper;

    public static PurchasedFragment newInstance() {
        return new PurchasedFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchased;
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Auto-measure lets the list take its height from its rows, which it needs when it sits
        // inside a scrolling parent.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPurchase.setLayoutManager(layoutManager);
        rcvPurchase.setRefreshHeader(new CustomRefreshHeader2(getActivity()));
        // Paging is off and the whole list comes in one request, so nothing depends on the empty
        // onLoadMore below.
        rcvPurchase.setLoadingMoreEnabled(false);
        rcvPurchase.setFocusable(false);
        rcvPurchase.setHasFixedSize(true);
        rcvPurchase.setItemAnimator(new DefaultItemAnimator());
        rcvPurchase.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads after a 1000 ms delay. The refresh header keeps spinning until a
                // callback in initData calls refreshComplete.
                new Handler().postDelayed(() -> initData(), 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        // The login check gates the request; without it the list would be fetched for a user who
        // is not signed in.
        if (LoginManagers.getInstance().isLogin(getActivity())) {
            Api.getOpened(new JsonResponseHandler() {

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // The header is stopped on failure too; otherwise a failed pull would leave it
                    // spinning. The toast shows the message passed by the response handler.
                    rcvPurchase.refreshComplete();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    // A false status means the server answered but rejected the request, so the
                    // header is stopped and the generic load-failure text is shown instead of
                    // rows.
                    if (apiResponse.getStatus()) {
                        rcvPurchase.refreshComplete();
                        openedBeans = JSON.parseArray(apiResponse.getData(), HomeOpenedBean.class);
                        // beans is cleared first when it already holds rows from an earlier load,
                        // so a repeated refresh does not duplicate entries. When it is empty, it
                        // is filled directly. After either branch it holds only the matching items
                        // of this response, in response order.
                        if (!beans.isEmpty()) {
                            beans.clear();
                            openedBeans = JSON.parseArray(apiResponse.getData(), HomeOpenedBean.class);
                            for (int i = 0; i < openedBeans.size(); i++) {
                                // Only types 1, 2, 3, 5, 7, 12 and 13 are kept. For example, from
                                // items typed "1", "4" and "12", the "4" item is dropped and two
                                // rows remain.
                                if (openedBeans.get(i).getType().equals("1")
                                        || openedBeans.get(i).getType().equals("2")
                                        || openedBeans.get(i).getType().equals("3")
                                        || openedBeans.get(i).getType().equals("5")
                                        || openedBeans.get(i).getType().equals("7")
                                        || openedBeans.get(i).getType().equals("12")
                                        || openedBeans.get(i).getType().equals("13")) {
                                    beans.add(openedBeans.get(i));
                                }
                            }
                            // A new adapter is built over the refilled beans, which also replaces
                            // any adapter from an earlier load.
                            setOpenedAdapter();
                        } else {
                            openedBeans = JSON.parseArray(apiResponse.getData(), HomeOpenedBean.class);
                            for (int i = 0; i < openedBeans.size(); i++) {
                                if (openedBeans.get(i).getType().equals("1")
                                        || openedBeans.get(i).getType().equals("2")
                                        || openedBeans.get(i).getType().equals("3")
                                        || openedBeans.get(i).getType().equals("5")
                                        || openedBeans.get(i).getType().equals("7")
                                        || openedBeans.get(i).getType().equals("12")
                                        || openedBeans.get(i).getType().equals("13")) {
                                    beans.add(openedBeans.get(i));
                                }
                            }
                            setOpenedAdapter();
                        }
                    } else {
                        rcvPurchase.refreshComplete();
                        showToast(getString(R.string.loading_fail));
                    }
                }

            }, getActivity());
        } else {
            // Not logged in: the empty layout is shown in place of the list and nothing is
            // fetched.
            layoutEmpty.setVisibility(View.VISIBLE);
            rcvPurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps a CommonAdapter over beans, using the item_purchased_home row layout, in an
     * EmptyWrapper and attaches it to the list. convert binds one row at a time, and because rows
     * are recycled, every field it may change is reset before the type-specific branch runs.
     */
    private void setOpenedAdapter() {
        mEmptyWrapper = new EmptyWrapper<HomeOpenedBean>(new CommonAdapter<HomeOpenedBean>(getActivity(), R.layout.item_purchased_home, beans) {
            @Override
            protected void convert(ViewHolder holder, HomeOpenedBean homeOpenedBean, int position) {
                // These resets must come first. Without them, a recycled holder last bound to a
                // type 1 row would keep its visible red class label when it is reused for a type 2
                // row.
                holder.setBackgroundRes(R.id.text_purchas_class, R.color.transparent);
                holder.setVisible(R.id.text_purchas_read, false);
                holder.setVisible(R.id.layoput_class_show, false);
                holder.setVisible(R.id.layoput_grade_show, false);
                holder.setText(R.id.text_purchas_class, "");
                // The type decides the class label, where the subtitle comes from and what the row
                // click opens. Types 1, 3 and 7 show the small-class label with timeTitle. Types
                // 12 and 13 show the big-class label with shortIntro. Types 2 and 5 show no label.
                switch (homeOpenedBean.getType()) {
                    // Types 1, 3 and 7 open the purchased course detail with only courseId. Types
                    // 2, 12 and 13 also pass a courseType.
                    case "1":
                        holder.setVisible(R.id.layoput_class_show, true);
                        holder.setBackgroundRes(R.id.text_purchas_class, R.drawable.textview_backgroud_red);
                        holder.setText(R.id.text_purchas_class, " " + getString(R.string.class_small) + " ");
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getTimeTitle());
                        // An empty logo falls back to the teacher's head image. For example, a
                        // logo of "" with a teacher image set shows the teacher image, and a
                        // non-empty logo is always preferred.
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    // Type 2 opens the same detail screen as the class types but passes courseType
                    // "Record".
                    case "2":
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getShortIntro());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            bundle.putString("courseType", "Record");
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    case "3":
                        holder.setVisible(R.id.layoput_class_show, true);
                        holder.setBackgroundRes(R.id.text_purchas_class, R.drawable.textview_backgroud_red);
                        holder.setText(R.id.text_purchas_class, " " + getString(R.string.class_small) + " ");
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getTimeTitle());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    // Type 5 is the only type that shows the read marker and does not go to the
                    // purchased course detail.
                    case "5":
                        holder.setVisible(R.id.text_purchas_read, true);
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getShortIntro());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        // Type 5 branches on pk. With no pk, the chant list for the last schedule
                        // opens only when read is non-empty; otherwise a centered toast is shown.
                        // With a pk, the week screen opens with the pk id and with isBuy passed as
                        // courseType. Any exception thrown here is caught and printed, for example
                        // a missing last schedule, and the "not yet updated" toast is shown.
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            try {
                                if (ArrayUtils.isEmptyField(homeOpenedBean.getPk())) {
                                    if (!ArrayUtils.isEmptyField(homeOpenedBean.getRead())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("courseType", "1");
                                        bundle.putString("scheduleId", homeOpenedBean.getLastSchedule().getId());
                                        bundle.putString("courseId", homeOpenedBean.getId());
                                        bundle.putSerializable("LastSchedule", homeOpenedBean.getLastSchedule());
                                        bundle.putString("courseTitle", homeOpenedBean.getLastSchedule().getTitle());
                                        startActivityBundle(HomeChantListActivity.class, bundle, false);
                                    } else {
                                        ToastUtils.showToast(getActivity(), "课程暂未更新~~~");
                                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                                    }
                                } else {
                                    Bundle buy = new Bundle();
                                    buy.putString("jumpType", "home");
                                    buy.putString("courseType", homeOpenedBean.getIsBuy());
                                    buy.putString("scheduleId", homeOpenedBean.getLastSchedule().getId());
                                    buy.putString("courseId", homeOpenedBean.getId());
                                    buy.putString("pkId", homeOpenedBean.getPk().getId());
                                    buy.putSerializable("LastSchedule", homeOpenedBean.getLastSchedule());
                                    buy.putString("courseTitle", homeOpenedBean.getTitle());
                                    ActivityUtils.jumpTo(getActivity(), HomeChantWeekActivity.class, false, buy);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(getActivity(), "课程暂未更新~~~");
                            }
                        });
                        break;
                    case "7":
                        holder.setVisible(R.id.layoput_class_show, true);
                        holder.setBackgroundRes(R.id.text_purchas_class, R.drawable.textview_backgroud_red);
                        holder.setText(R.id.text_purchas_class, " " + getString(R.string.class_small) + " ");
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getTimeTitle());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    // Types 12 and 13 are bound identically: big-class label, shortIntro subtitle
                    // and courseType "ClassIn".
                    case "12":
                        holder.setVisible(R.id.layoput_class_show, true);
                        holder.setBackgroundRes(R.id.text_purchas_class, R.drawable.textview_backgroud_red);
                        holder.setText(R.id.text_purchas_class, " " + getString(R.string.class_big) + " ");
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getShortIntro());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            bundle.putString("courseType", "ClassIn");
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    case "13":
                        holder.setVisible(R.id.layoput_class_show, true);
                        holder.setBackgroundRes(R.id.text_purchas_class, R.drawable.textview_backgroud_red);
                        holder.setText(R.id.text_purchas_class, " " + getString(R.string.class_big) + " ");
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getShortIntro());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            bundle.putString("courseType", "ClassIn");
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                    default:
                        holder.setText(R.id.text_purchas_title, homeOpenedBean.getTitle());
                        holder.setText(R.id.text_purchas_time, homeOpenedBean.getShortIntro());
                        holder.setRadiusImage(R.id.img_purchas_header, homeOpenedBean.getLogo().equals("") ? homeOpenedBean.getTeacherHeadimg() : homeOpenedBean.getLogo());
                        holder.setOnClickListener(R.id.shadow_purase_layout, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseId", homeOpenedBean.getId());
                            bundle.putString("courseType", "ClassIn");
                            startActivityBundle(PurchasedCourseDetailActivity.class, bundle, false);
                        });
                        break;
                }
                // The grade label is cleared here so that a recycled row does not keep the
                // previous row's grade when showGrade is false.
                holder.setBackgroundRes(R.id.text_purchas_grade, R.color.transparent);
                holder.setText(R.id.text_purchas_grade, "");
                // A gradeTagId that is missing or not numeric leaves the grade label hidden.
                // Values below 999 show the grade label. For example, "3" shows
                // it and "999" leaves it hidden.
                boolean showGrade;
                try {
                    showGrade = Integer.parseInt(homeOpenedBean.getGradeTagId()) < 999;
                } catch (NumberFormatException e) {
                    showGrade = false;
                }
                if (showGrade) {
                    holder.setVisible(R.id.layoput_grade_show, true);
                    holder.setBackgroundRes(R.id.text_purchas_grade, R.drawable.textview_backgroud_red);
                    holder.setText(R.id.text_purchas_grade, " " + homeOpenedBean.getGrade() + " ");
                }
                // The tip label is cleared before the smallTag switch. A smallTag of "1" or "2"
                // gives an orange tip, "3" gives a grey tip, and "0" or any other value leaves the
                // tip blank with a transparent background.
                holder.setBackgroundRes(R.id.img_purchase_tip, R.color.transparent);
                holder.setText(R.id.img_purchase_tip, "");
                switch (homeOpenedBean.getSmallTag()) {
                    case "1":
                        holder.setBackgroundRes(R.id.img_purchase_tip, R.drawable.tip_image_orange);
                        holder.setText(R.id.img_purchase_tip, " 今日上新 ");
                        break;
                    case "2":
                        holder.setBackgroundRes(R.id.img_purchase_tip, R.drawable.tip_image_orange);
                        holder.setText(R.id.img_purchase_tip, " 今日直播 ");
                        break;
                    case "3":
                        holder.setBackgroundRes(R.id.img_purchase_tip, R.drawable.tip_image_grey);
                        holder.setText(R.id.img_purchase_tip, " 已过期 ");
                        break;
                    case "0":

                        break;
                }
                // The background is reset to white before the pinned check, so a recycled row that
                // was pinned does not keep the pinned colour.
                holder.setBackgroundRes(R.id.shadow_purase_layout, R.color.white);
                if (homeOpenedBean.getIsTop().equals("1")) {
                    holder.setBackgroundRes(R.id.shadow_purase_layout, R.color.line_back);
                }
                // The more button opens a bubble anchored to its left. When isTop is "1", the
                // bubble offers to unpin and sends "0"; otherwise it offers to pin and sends "1".
                // The bubble stays open until setTop succeeds.
                holder.setOnClickListener(R.id.img_more_top, c -> {
                    if (homeOpenedBean.getIsTop().equals("1")) {
                        CustomOperateDialog codDialog = new CustomOperateDialog(getActivity(), "取消置顶", getResources().getColor(R.color.login_but));
                        codDialog.setPosition(BubbleDialog.Position.LEFT)
                                .setClickedView(holder.getView(R.id.img_more_top));
                        codDialog.setClickListener(str -> setTop(homeOpenedBean.getId(), "0", codDialog));
                        codDialog.show();
                    } else {
                        CustomOperateDialog codDialog = new CustomOperateDialog(getActivity(), "置顶", getResources().getColor(R.color.login_but));
                        codDialog.setPosition(BubbleDialog.Position.LEFT)
                                .setClickedView(holder.getView(R.id.img_more_top));
                        codDialog.setClickListener(str -> setTop(homeOpenedBean.getId(), "1", codDialog));
                        codDialog.show();
                    }

                });
            }
        });
        mEmptyWrapper.notifyDataSetChanged();
        // Registers common_error as the wrapper's empty view before the wrapper is attached to the
        // list.
        mEmptyWrapper.setEmptyView(R.layout.common_error);
        rcvPurchase.setAdapter(mEmptyWrapper);
    }

    /**
     * Shows a progress dialog and sends the new pin state for courseId. The progress dialog is
     * hidden on both success and failure. The bubble is dismissed and the list reloaded only when
     * the server reports success. On failure or a false status, the bubble stays open and no
     * message is shown.
     */
    private void setTop(String courseId, String isTop, CustomOperateDialog codDialog) {
        showDialog();
        Api.courseTop(courseId, isTop, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    // A full reload rebuilds the adapter, so the changed isTop, and any new order
                    // from the server, appear in the list.
                    initData();
                    codDialog.dismiss();
                }
            }
        }, getActivity());
    }


}
