/*
 * Shows the class schedule of one purchased course as a pull-to-refresh list and sends each
 * lesson's two buttons to the teacher-notice or in-class practice screens. The course id arrives
 * as the intent extra "courseId". initData fetches that course's schedule with Api.getSchedule,
 * parses the JSON into puechaseScheduleBean and installs a new adapter over its schedules. A load
 * starts on every resume and on every pull, and onStart also puts the list into its refreshing
 * state. Opening notices that still have unread items first reports them read through noticeRead,
 * and it navigates only after that request succeeds.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.weight.UnreadMsgUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.flyco.tablayout.widget.MsgView;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 已购买课程
 */

public class PurchaseWorkActivity extends BaseActivity {
    /**
     * Filled by PurchaseWorkActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rcv_purchase_work)
    XRecyclerView rcvPurchaseWork;
    @BindView(R.id.net_scroll)
    NestedScrollView netScroll;
    /**
     * Read once in initView from the "courseId" extra, then sent with every schedule request and
     * passed on to the practice screen.
     */
    private String courseId;
    /**
     * Holds the latest parsed schedule response and is replaced on each successful load; the
     * adapter built in setPurchaseRecordAdapter reads its schedule list.
     */
    private PuechaseScheduleBean puechaseScheduleBean;


    /**
     * setContentView must come before ButterKnife.bind, because the binding looks up its views in
     * the content just set. initView must follow the bind, because it configures rcvPurchaseWork.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_work);
        ButterKnife.bind(this);
        initTitleBar(true, true, "课程详情");
        initView();
    }

    private void initView() {
        courseId = getIntent().getStringExtra("courseId");
        rcvPurchaseWork.setRefreshHeader(new CustomRefreshHeader2(this));
        // Only pull-to-refresh is used: loading more is turned off and onLoadMore is left empty,
        // so the list never pages.
        rcvPurchaseWork.setLoadingMoreEnabled(false);
        rcvPurchaseWork.setNestedScrollingEnabled(false);
        rcvPurchaseWork.setFocusable(false);
        rcvPurchaseWork.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rcvPurchaseWork.setHasFixedSize(true);
        rcvPurchaseWork.setItemAnimator(new DefaultItemAnimator());

        // A pull reloads the whole schedule, and each successful reload installs a new adapter
        // rather than appending rows.
        rcvPurchaseWork.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Puts the list into its refreshing state whenever the activity becomes visible; the guard
     * skips this if the view field is unset.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (rcvPurchaseWork != null) {
            rcvPurchaseWork.setRefreshing(true);
        }
    }

    /**
     * Every response path calls refreshComplete, so the refresh header is always released. A
     * transport failure toasts the handler's error text. A false status toasts loading_fail. A
     * true status with schedules rebuilds the list, and a true status with an empty schedule list
     * closes the screen.
     */
    private void initData() {
        Api.getSchedule(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                rcvPurchaseWork.refreshComplete();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    rcvPurchaseWork.refreshComplete();
                    Logger.json(response.getData());
                    // fastjson parses the data string into a new bean, which replaces the previous
                    // one before any adapter is built from it.
                    puechaseScheduleBean = JSON.parseObject(response.getData(), PuechaseScheduleBean.class);
                    if (!puechaseScheduleBean.getSchedules().isEmpty()) {
                        setPurchaseRecordAdapter();
                    } else {
                        // When there is no schedule to show, the screen closes and a toast says
                        // the course has no data yet.
                        finish();
                        showToast("该课程暂时没有数据!");
                    }
                } else {
                    rcvPurchaseWork.refreshComplete();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    /**
     * Builds a fresh CommonAdapter over the current bean's schedules, one item_purchase_work row
     * per schedule. convert fills each row and wires its two buttons from that row's
     * SchedulesBean.
     */
    @SuppressLint("NewApi")
    private void setPurchaseRecordAdapter() {
        rcvPurchaseWork.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(this, R.layout.item_purchase_work, puechaseScheduleBean.getSchedules()) {
            @Override
            protected void convert(ViewHolder holder, final PuechaseScheduleBean.SchedulesBean schedulesBean, int position) {
                // 标题
                holder.setText(R.id.text_work_title,schedulesBean.getTitle());
                // 时间
                holder.setText(R.id.text_work_time, "上课时间: " + DateUtils.timet(schedulesBean.getStartTime()));

                // 教师通知
                FancyButton buttons = (FancyButton) holder.getView(R.id.button_work_nofity);
                // The label carries the total notice count as text; a total of "5" gives 教师通知(5).
                buttons.setText("教师通知(" + schedulesBean.getNotice().getTotalCount() + ")");
                // 通知小红点
                if (schedulesBean.getNotice().getNoRead().equals("0")) {
                    // A noRead of exactly "0" hides the badge. Any other value is parsed as an
                    // integer and shown as the badge count, so "3" shows 3.
                    holder.setVisible(R.id.msg_tip, false);
                } else {
                    MsgView tipView = (MsgView) holder.getView(R.id.msg_tip);
                    UnreadMsgUtils.show(tipView, Integer.parseInt(schedulesBean.getNotice().getNoRead()));
                }
                FancyButton button = (FancyButton) holder.getView(R.id.button_work_practice);
                // The label shows the server's message for the current homework state.
                button.setText("随堂练习（" + schedulesBean.getZuoyeState().getMsg() + ")");
                // 按作业状态设置按钮颜色
                switch (schedulesBean.getZuoyeState().getCode()) {
                    // Colour follows the state code: 99999 and 0 each get their own colour, 1 and
                    // 2 share one, and 3 and 9 share another. Any other code leaves the button's
                    // existing colours unchanged.
                    case "99999":
                        button.setBorderColor(Color.parseColor("#767676"));
                        button.setTextColor(Color.parseColor("#767676"));
                        break;
                    case "0":
                        button.setBorderColor(Color.parseColor("#FF0000"));
                        button.setTextColor(Color.parseColor("#FF0000"));
                        break;
                    case "1":
                        button.setBorderColor(Color.parseColor("#000000"));
                        button.setTextColor(Color.parseColor("#000000"));
                        break;
                    case "2":
                        button.setBorderColor(Color.parseColor("#000000"));
                        button.setTextColor(Color.parseColor("#000000"));
                        break;
                    case "3":
                        button.setBorderColor(Color.parseColor("#00C586"));
                        button.setTextColor(Color.parseColor("#00C586"));
                        break;
                    case "9":
                        button.setBorderColor(Color.parseColor("#00C586"));
                        button.setTextColor(Color.parseColor("#00C586"));
                        break;
                    default:
                        break;
                }

                // Both counts are parsed as integers, giving three outcomes. A total of 0 shows
                // the no-notices toast, whatever noRead is. A noRead of 0 with a nonzero total
                // opens TeacherNotificationActivity directly. A nonzero noRead with a nonzero
                // total goes through noticeRead first. For example, noRead "2" and total "5" send
                // the noReadIds to the server, and the notice screen opens only after that
                // succeeds.
                holder.setOnClickListener(R.id.button_work_nofity, v -> {
                    // 未读通知数为0
                    if (Integer.parseInt(schedulesBean.getNotice().getNoRead()) == 0) {
                        if (Integer.parseInt(schedulesBean.getNotice().getTotalCount()) == 0) {
                            showToast("暂时还没有教师通知哦!");
                        } else {
                            // 通知全部已读
                            Bundle bundle = new Bundle();
                            bundle.putString("schedulesName", schedulesBean.getTitle());
                            bundle.putString("schedulesId", schedulesBean.getId());
                            // The cast requires the list from getNoticeList to be Serializable; a
                            // list type that is not would throw ClassCastException here.
                            bundle.putSerializable("noticeList", (Serializable) schedulesBean.getNotice().getNoticeList());
                            startActivityBundle(TeacherNotificationActivity.class, bundle, false);
                        }
                        // 有未读通知
                    } else {
                        if (Integer.parseInt(schedulesBean.getNotice().getTotalCount()) == 0) {
                            showToast("暂时还没有教师通知哦!");
                        } else {
                            // 通知未读
                            noticeRead(schedulesBean.getNotice().getNoReadIds(),
                                    schedulesBean.getTitle(),
                                    schedulesBean.getId(),
                                    schedulesBean.getNotice().getNoticeList());
                        }
                    }
                });

                // 随堂练习 点击事件
                holder.setOnClickListener(R.id.button_work_practice, v -> {
                    // Codes 9, 0, 1, 2 and 3 all open PracticeClassActivity with the same extras:
                    // this schedule's id, the activity's courseId and courseType "0". Code 99999
                    // only shows a toast that the teacher has not assigned homework yet, and any
                    // other code does nothing.
                    switch (schedulesBean.getZuoyeState().getCode()) {
                        case "9":
                            Bundle bundle9 = new Bundle();
                            bundle9.putString("schedulesId", schedulesBean.getId());
                            bundle9.putString("courseId", courseId);
                            bundle9.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle9, false);
                            break;
                        case "99999":
                            showToast("老师还未布置作业哦~~");
                            break;
                        case "0":
                            Bundle bundle = new Bundle();
                            bundle.putString("schedulesId", schedulesBean.getId());
                            bundle.putString("courseId", courseId);
                            bundle.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle, false);
                            break;
                        case "1":
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("schedulesId", schedulesBean.getId());
                            bundle1.putString("courseId", courseId);
                            bundle1.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle1, false);
                            break;
                        case "2":
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("schedulesId", schedulesBean.getId());
                            bundle2.putString("courseId", courseId);
                            bundle2.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle2, false);
                            break;
                        case "3":
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("schedulesId", schedulesBean.getId());
                            bundle3.putString("courseId", courseId);
                            bundle3.putString("courseType", "0");
                            startActivityBundle(PracticeClassActivity.class, bundle3, false);
                            break;
                        default:
                            break;
                    }
                });
            }
        });

    }

    /**
     * Reports the given unread notice ids as read, then opens TeacherNotificationActivity with the
     * title, schedule id and notice list captured when the button was clicked. The progress dialog
     * is hidden on both failure and success. A failed request or a false status leaves the user on
     * this screen with no message.
     */
    private void noticeRead(String readIds, String title, String id,
                            List<PuechaseScheduleBean.SchedulesBean.Notice.NoticeListBean> noticeList) {
        showDialog();
        Api.noticeRead(readIds, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                hideDialog();
                if (response.getStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("schedulesName", title);
                    bundle.putString("schedulesId", id);
                    bundle.putSerializable("noticeList", (Serializable) noticeList);
                    startActivityBundle(TeacherNotificationActivity.class, bundle, false);
                }
            }
        }, this);
    }

    /**
     * Reloads the schedule on every resume, including the first start and each return from the
     * notice or practice screens. The unread counts and homework states shown therefore come from
     * a fresh request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

}
