/*
 * Lists the lessons of a course, with styling that depends on whether the course is claimed.
 * initViews reads "courseId" from the activity intent and subscribes to RxBus events, where a type
 * 0 message sets isNew. It then calls getData; initData is left empty. A successful, non-empty
 * schedule response builds an adapter whose row styling and click toast read isNew when each row
 * is bound or tapped. The subscription is disposed in onDestroyView.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import io.reactivex.disposables.Disposable;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.component.MsgEvent;
import com.sollalix.fangtichinese.component.RxBus;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

public class CourseListFragment extends BaseFragment {
    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;
    /**
     * Last parsed schedule; rows read their titles from it by position, so it must stay the same
     * list the adapter was built with.
     */
    private PuechaseScheduleBean puechaseScheduleBean;
    private String courseId;
    private int selectPosition;
    /**
     * "0" marks an unclaimed course, and the toast asks the user to claim it first; null or any
     * other value takes the claimed path.
     */
    private String isNew;
    /**
     * Kept so onDestroyView can end the subscription; otherwise the lambda would keep writing
     * isNew on this fragment after its view is gone.
     */
    private Disposable mSubscription;


    public static CourseListFragment newInstance(String hint) {
        Bundle data = new Bundle();
        data.putString("hint", hint);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courselist_list;
    }

    @Override
    public void initViews() {
        // Must be set before getData, which sends it with the request.
        courseId = getActivity().getIntent().getStringExtra("courseId");

        //rxBus接收类型为0的消息，记录课程领取状态
        mSubscription = RxBus.getDefault().toObservable(MsgEvent.class)
                .subscribe(eventMsg -> {
                    // Null events are ignored, and only type 0 changes isNew. The payload goes
                    // through toString, so any payload type becomes text. Rows already bound keep
                    // their look until they are bound again.
                    if (eventMsg != null) {
                        if (eventMsg.getType() == 0 ) {
                            isNew = eventMsg.getMsg().toString();
                        }
                    }
                });

        getData();
    }

    @Override
    public void onDestroyView() {
        // Ends the subscription made in initViews so events stop reaching this fragment once its
        // view is destroyed.
        mSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }


    //获取整门课程的数据
    private void getData() {
        // Each callback branch hides this dialog, on failure and on either status.
        showDialog();
        Api.getSchedule(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(getString(R.string.loading_fail));
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    hideDialog();
                    puechaseScheduleBean = JSON.parseObject(response.getData(), PuechaseScheduleBean.class);
                    // An empty schedule list leaves the RecyclerView without an adapter, so
                    // nothing is drawn and no message appears.
                    if (!puechaseScheduleBean.getSchedules().isEmpty()) {
                        setPurchaseRecordAdapter();
                    }
                } else {
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        },getActivity());
    }



    @SuppressLint("NewApi")
    private void setPurchaseRecordAdapter() {
        //设置课程列表
        selectPosition = 0;
        // convert runs for each row as it is bound, so the isNew branch below is evaluated per
        // bind, not once.
        rcvCourseList.setAdapter(new CommonAdapter<PuechaseScheduleBean.SchedulesBean>(getActivity(), R.layout.item_purchase_buyrecord, puechaseScheduleBean.getSchedules()) {
            @Override
            protected void convert(ViewHolder holder, final PuechaseScheduleBean.SchedulesBean schedulesBean, final int position) {
                holder.setVisible(R.id.layout_practice_two, false);

                    // The unclaimed case uses the grey icons. The claimed case uses red: chosen
                    // rows get the play icon and a red title, the other rows get the stop icon and
                    // a black title. Successive setBackgroundRes calls overwrite each other, so
                    // the last call made decides the icon.
                    if (isNew != null &&isNew.equals("0")) {
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_play_gre);
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_gre);
                    } else {
                        holder.setTextColor(R.id.tv_purchase_itemTitle, getResources().getColor(R.color.black));
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_play_red);
                        holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_red);
                        if (schedulesBean.isChoiced()) {
                            holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_play_red);
                            holder.setTextColor(R.id.tv_purchase_itemTitle, Color.RED);
                        } else {
                            holder.setBackgroundRes(R.id.iv_purchase, R.mipmap.image_video_stop_red);
                            holder.setTextColor(R.id.tv_purchase_itemTitle, getResources().getColor(R.color.black));
                        }
                    }
                // Reads the title by position from the bean's list, which is the same list the
                // adapter was given, so it matches schedulesBean.
                holder.setText(R.id.tv_purchase_itemTitle, puechaseScheduleBean.getSchedules().get(position).getTitle());
                // The tap only shows a toast, chosen from isNew at tap time: "0" asks the user to
                // claim the course, and anything else points to the purchased section.
                holder.setOnClickListener(R.id.item_purchase, (View.OnClickListener) v -> {
                    if ("0".equals(isNew)){
                        ToastUtils.showToast(getActivity(), "请先领取课程哦~~");
                    }else {
                        ToastUtils.showToast(getActivity(), "您可以在“已购”里进入学习");
                    }
                });
            }
        });
        rcvCourseList.setFocusable(false);
        rcvCourseList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvCourseList.setHasFixedSize(true);
        rcvCourseList.setItemAnimator(new DefaultItemAnimator());
        // The guard stops a second successful load from stacking another divider on top of the
        // first.
        if (rcvCourseList.getItemDecorationCount() == 0) {
            rcvCourseList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
    }
}
