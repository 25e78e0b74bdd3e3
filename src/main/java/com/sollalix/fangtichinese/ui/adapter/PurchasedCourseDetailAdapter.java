/*
 * Binds each schedule entry of a purchased course into one list row: an order number, a title, a
 * coloured listening status, and an area that shows either a start-time label or counts of the
 * entry's extra materials. On every bind the optional sections are hidden first. The value
 * DateUtils.getDateToday returns for the entry's start time then picks which section to show. The
 * entry's type only changes the wording of the time label. Tapping a row opens
 * PurchasedCourseDetailInfoActivity with the entry's id.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.ui.activity.purchase.PurchasedCourseDetailInfoActivity;
import com.sollalix.fangtichinese.utils.ActivityUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.orhanobut.logger.Logger;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.text.ParseException;

public class PurchasedCourseDetailAdapter extends HelperRecyclerViewAdapter<PuechaseScheduleBean.SchedulesBean> {

    /**
     * Used both to read colour resources and as the starting Activity handed to
     * ActivityUtils.jumpTo.
     */
    private Activity mContext;


    /**
     * The same Activity is given to the base class along with the row layout, so every row
     * inflates item_purchase_detail_list.
     */
    public PurchasedCourseDetailAdapter(Activity mContext) {
        super(mContext, R.layout.item_purchase_detail_list);
        this.mContext = mContext;
    }

    /**
     * Called by the base adapter for each visible position. Recycled holders keep the state of
     * their previous row, so every view this method may show is first set to a known hidden state.
     */
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, PuechaseScheduleBean.SchedulesBean schedulesBean) {
        // position starts at zero and position + 1 is added as integers before the empty string
        // turns it into text, so position 4 shows "5", not "41".
        viewHolder.setText(R.id.text_course_order, position + 1 + "");
        viewHolder.setText(R.id.text_course_title, schedulesBean.getTitle());
        // getUserState() must not return null. Only "0", "1" and "2" set the status text and
        // colour; any other value sets neither.
        switch (schedulesBean.getUserState().getIsPlay()) {
            case "0":
                viewHolder.setText(R.id.tv_course_status, "未听课");
                viewHolder.setTextColor(R.id.tv_course_status, mContext.getResources().getColor(R.color.red));
                break;
            case "1":
                viewHolder.setText(R.id.tv_course_status, "已听课");
                viewHolder.setTextColor(R.id.tv_course_status, mContext.getResources().getColor(R.color.text_greys));
                break;
            case "2":
                viewHolder.setText(R.id.tv_course_status, "未听完");
                viewHolder.setTextColor(R.id.tv_course_status, mContext.getResources().getColor(R.color.orange));
                break;
        }
        // Reset step: all four material sections and the three time-dependent views are hidden
        // before the branches below choose what to show.
        viewHolder.setVisible(R.id.layout_fenjiang,false);
        viewHolder.setVisible(R.id.layout_test_item,false);
        viewHolder.setVisible(R.id.layout_work_item,false);
        viewHolder.setVisible(R.id.layout_resourse_item,false);
        viewHolder.setInVisible(R.id.layout_menu_item, false);
        viewHolder.setInVisible(R.id.text_today_live, false);
        viewHolder.setInVisible(R.id.text_live_time, false);
        // Types "1", "7", "12" and "13" share one layout path. Their labels read "今日直播" or "直播时间",
        // while every other type, in the else branch, uses "上线时间" for both cases.
        if (schedulesBean.getType().equals("1") || schedulesBean.getType().equals("7") || schedulesBean.getType().equals("12") || schedulesBean.getType().equals("13")) {
            try {
                // Logs the raw getDateToday result at error level. Like each comparison below, it
                // parses the start time again, so getDateToday runs up to three times per bind.
                Logger.e(DateUtils.getDateToday(schedulesBean.getStartTime()).toString());
                // Result 0 shows only the today label, with the time from DateUtils.timedate.
                // Results other than 0, -1 and 1 match no branch and leave everything hidden.
                if (DateUtils.getDateToday(schedulesBean.getStartTime()) == 0) {
                    viewHolder.setInVisible(R.id.layout_menu_item, false);
                    viewHolder.setInVisible(R.id.text_today_live, true);
                    viewHolder.setInVisible(R.id.text_live_time, false);
                    viewHolder.setText(R.id.text_today_live, "今日直播:" + DateUtils.timedate(schedulesBean.getStartTime()));
                } else if (DateUtils.getDateToday(schedulesBean.getStartTime()) == -1) {
                    // The menu row is shown only when ex has entries. A null list is treated
                    // as empty.
                    if (schedulesBean.getEx() != null && !schedulesBean.getEx().isEmpty()) {
                        viewHolder.setInVisible(R.id.layout_menu_item, true);
                        viewHolder.setInVisible(R.id.text_today_live, false);
                        viewHolder.setInVisible(R.id.text_live_time, false);
                        if (schedulesBean.getEx() != null) {
                            // Each ex entry switches on the section matching its type ("1" to
                            // "4"), and unknown types are skipped. If two entries share a type,
                            // the later one decides, e.g. counts "5" then "" for type "2" end with
                            // the test section hidden.
                            for (int i = 0; i < schedulesBean.getEx().size(); i++) {
                                if (schedulesBean.getEx().get(i).getType().equals("1")){
                                    // TextUtils.isEmpty is true for both null and "", so a missing
                                    // count hides the section instead of showing "null讲".
                                    // getData() itself must be non-null.
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_fenjiang,true);
                                        viewHolder.setText(R.id.text_course_count,schedulesBean.getEx().get(i).getData().getCount() + "讲");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_fenjiang,false);
                                    }

                                }
                                if (schedulesBean.getEx().get(i).getType().equals("2")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_test_item,true);
                                        viewHolder.setText(R.id.text_test_count,schedulesBean.getEx().get(i).getData().getCount() + "道测试题");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_test_item,false);
                                    }

                                }
                                if (schedulesBean.getEx().get(i).getType().equals("3")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_work_item,true);
                                        viewHolder.setText(R.id.text_work_count,schedulesBean.getEx().get(i).getData().getCount() + "个作业");
                                        // The work section also shows the entry's msg in
                                        // parentheses, e.g. count "3" gives "3个作业" followed by "("
                                        // + msg + ")".
                                        viewHolder.setText(R.id.text_work_count_status,"(" + schedulesBean.getEx().get(i).getData().getMsg() + ")");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_work_item,false);
                                    }

                                }
                                if (schedulesBean.getEx().get(i).getType().equals("4")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_resourse_item,true);
                                        viewHolder.setText(R.id.text_reourse_count,schedulesBean.getEx().get(i).getData().getCount() + "份资料");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_resourse_item,false);
                                    }
                                }
                            }
                        }
                    }
                } else if (DateUtils.getDateToday(schedulesBean.getStartTime()) == 1) {
                    viewHolder.setInVisible(R.id.layout_menu_item, false);
                    viewHolder.setInVisible(R.id.text_today_live, false);
                    viewHolder.setInVisible(R.id.text_live_time, true);
                    viewHolder.setText(R.id.text_live_time, "直播时间:" + DateUtils.timedate(schedulesBean.getStartTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Each comparison calls getDateToday again and may throw the ParseException caught
                // below.
                if (DateUtils.getDateToday(schedulesBean.getStartTime()) == 0) {
                    viewHolder.setInVisible(R.id.layout_menu_item, false);
                    viewHolder.setInVisible(R.id.text_today_live, true);
                    viewHolder.setInVisible(R.id.text_live_time, false);
                    viewHolder.setText(R.id.text_today_live, "上线时间:" + DateUtils.timedate(schedulesBean.getStartTime()));
                } else if (DateUtils.getDateToday(schedulesBean.getStartTime()) == -1) {
                    // As above, a null ex list is treated as empty.
                    if (schedulesBean.getEx() != null && !schedulesBean.getEx().isEmpty()) {
                        viewHolder.setInVisible(R.id.layout_menu_item, true);
                        viewHolder.setInVisible(R.id.text_today_live, false);
                        viewHolder.setInVisible(R.id.text_live_time, false);
                        if (schedulesBean.getEx() != null) {
                            // Same per-type toggling as the first loop. The four section layouts
                            // and their count texts are shared by both branches.
                            for (int i = 0; i < schedulesBean.getEx().size(); i++) {
                                if (schedulesBean.getEx().get(i).getType().equals("1")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_fenjiang,true);
                                        viewHolder.setText(R.id.text_course_count,schedulesBean.getEx().get(i).getData().getCount() + "讲");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_fenjiang,false);
                                    }
                                }
                                if (schedulesBean.getEx().get(i).getType().equals("2")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_test_item,true);
                                        viewHolder.setText(R.id.text_test_count,schedulesBean.getEx().get(i).getData().getCount() + "道测试题");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_test_item,false);
                                    }

                                }
                                if (schedulesBean.getEx().get(i).getType().equals("3")){
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                        viewHolder.setVisible(R.id.layout_work_item,true);
                                        viewHolder.setText(R.id.text_work_count,schedulesBean.getEx().get(i).getData().getCount() + "个作业");
                                        viewHolder.setText(R.id.text_work_count_status,"(" + schedulesBean.getEx().get(i).getData().getMsg() + ")");
                                    }else {
                                        viewHolder.setVisible(R.id.layout_work_item,false);
                                    }

                                }
                                if (schedulesBean.getEx().get(i).getType().equals("4")){
                                    // A blank count hides the resource section. Otherwise it
                                    // reads, e.g., "2份资料" for count "2".
                                    if(!TextUtils.isEmpty(schedulesBean.getEx().get(i).getData().getCount())){
                                            viewHolder.setVisible(R.id.layout_resourse_item,true);
                                            viewHolder.setText(R.id.text_reourse_count,schedulesBean.getEx().get(i).getData().getCount() + "份资料");
                                        }else {
                                            viewHolder.setVisible(R.id.layout_resourse_item,false);
                                    }
                                }
                            }
                        }
                    }
                } else if (DateUtils.getDateToday(schedulesBean.getStartTime()) == 1) {
                    viewHolder.setInVisible(R.id.layout_menu_item, false);
                    viewHolder.setInVisible(R.id.text_today_live, false);
                    viewHolder.setInVisible(R.id.text_live_time, true);
                    // Unlike the first branch, the "1" result reuses the 上线时间 wording, so a
                    // maintainer changing labels must edit both places.
                    viewHolder.setText(R.id.text_live_time, "上线时间:" + DateUtils.timedate(schedulesBean.getStartTime()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The lambda captures this bind's schedulesBean, so after recycling, a tap opens the entry
        // the row currently shows. That entry's id is passed under the "scheduleId" key.
        viewHolder.setOnClickListener(R.id.item_purchase, c -> {
            Bundle bundle = new Bundle();
            bundle.putString("scheduleId", schedulesBean.getId());
            // The Bundle built above is handed to ActivityUtils.jumpTo together with mContext as
            // the starting Activity.
            ActivityUtils.jumpTo(mContext, PurchasedCourseDetailInfoActivity.class, false, bundle);
        });
    }

}
