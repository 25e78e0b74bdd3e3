/*
 * Shows one purchased course: a header with cover, title, summary, validity date and today's
 * lessons, above a paged list of its lessons that can be sorted newest-first or oldest-first.
 * initView sets up both lists and sends the first page request and the validity request. Every
 * page then passes through initData, which either replaces the list and refills the header (first
 * page) or appends to it (later pages). The outer scroll listener, pull-to-refresh, onStart and
 * the sort button all feed initData and share the fields pages, orderBy and isLoadMore. The last
 * parsed response is kept in puechaseScheduleBean and read later by the button handlers and the
 * continue-study lookup.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.ui.adapter.PurchasedCourseDetailAdapter;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.utils.ArrayUtils;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.weight.custom.CustomRefreshHeader2;
import com.sollalix.fangtichinese.weight.decoration.SpacesItemDecoration;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.XRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购课课程---课程详情页面
 */
public class PurchasedCourseDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.text_course_purchase_title)
    TextView textCoursePurchaseTitle;
    @BindView(R.id.text_course_purchase_content)
    TextView textCoursePurchaseContent;
    @BindView(R.id.text_course_purchase_time)
    TextView textCoursePurchaseTime;
    @BindView(R.id.text_button_leading)
    TextView textButtonLeading;
    @BindView(R.id.text_button_renew)
    TextView textButtonRenew;
    @BindView(R.id.rcv_purchase_course_new)
    RecyclerView rcvPurchaseCourseNew;
    @BindView(R.id.text_button_examine)
    TextView textButtonExamine;
    @BindView(R.id.text_button_order)
    TextView textButtonOrder;
    @BindView(R.id.text_button_study)
    TextView textButtonStudy;
    @BindView(R.id.rcv_purchase_course_list)
    XRecyclerView rcvPurchaseCourseList;
    @BindView(R.id.image_course_purchase)
    ImageView imageCoursePurchase;
    @BindView(R.id.layput_course_renew)
    RelativeLayout layputCourseRenew;
    @BindView(R.id.layout_purchase_detail)
    NestedScrollView layoutPurchaseDetail;
    private PurchasedCourseDetailAdapter mAdapter;
    /**
     * Stays true until a load-more page comes back empty, and a first page that replaces the list
     * sets it back to true. The scroll listener checks it before asking for another page.
     */
    private boolean isLoadMore;
    /** The 没有更多了 footer added when paging ends; a first page that replaces the list takes it away. */
    private View footer;
    /**
     * Page number of the last request; 1 means a first page that replaces the list, and onLoadMore
     * raises it by one before asking for the next page.
     */
    private int pages;
    /**
     * Sort sent with each page request, "DESC" or "ASC"; the order button flips it and starts
     * again from page 1.
     */
    private String orderBy;
    /**
     * Taken from the intent extra "courseId" and sent with all three server calls.
     */
    private String courseId;
    /**
     * Validity end from courseOpened, read as an integer when the header is filled; it stays "0"
     * until that call answers, and a value not above zero hides the date label.
     */
    private String useEndTime = "0";
    /**
     * Most recent parsed response, replaced by every successful load including load-more pages, so
     * after paging its schedules are the latest page's, not the first page's. The header, the
     * buttons and getLastSchedule read the course from here.
     */
    private PuechaseScheduleBean puechaseScheduleBean;
    /**
     * True while the list is sorted DESC; the order button uses it to decide which way to flip.
     */
    private boolean mReverseLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_course_detail);
        ButterKnife.bind(this);
        initTitleBar(true, true, "课节列表");
        initView();
    }

    /**
     * Keeps the detail layout hidden until the first page fills the header, reads the course id
     * and resets paging to page 1. It then sets up both lists and requests the first page and the
     * validity date, whose answers may arrive in either order.
     */
    private void initView() {
        layoutPurchaseDetail.setVisibility(View.INVISIBLE);
        courseId = getIntent().getStringExtra("courseId");
        isLoadMore = true;
        pages = 1;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvPurchaseCourseNew, layoutManager);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        AppUtils.configRecycleView(rcvPurchaseCourseList, manager);

        /*嵌套NestedScrollView中是否支持滑动*/

        rcvPurchaseCourseNew.setNestedScrollingEnabled(false);
        // With nested scrolling off in both lists, the outer NestedScrollView does the scrolling,
        // so paging is started from its scroll listener below, which calls onLoadMore itself.
        rcvPurchaseCourseList.setNestedScrollingEnabled(false);

        rcvPurchaseCourseList.setRefreshProgressStyle(23);
        rcvPurchaseCourseList.setFocusable(false);
        /*设置下拉刷新头部*/
        rcvPurchaseCourseList.setRefreshHeader(new CustomRefreshHeader2(this));
        rcvPurchaseCourseList.addItemDecoration(new SpacesItemDecoration(0, AppUtils.dip2px(this, 10),
                getResources().getColor(R.color.line)));
        rcvPurchaseCourseList.setLoadingMoreProgressStyle(22);
        rcvPurchaseCourseList.setLoadingMoreEnabled(true);
        // The adapter holds the lesson list; setStoreAdapter replaces its items and
        // setLoadMoreAdapter appends to them.
        mAdapter = new PurchasedCourseDetailAdapter(this);
        rcvPurchaseCourseList.setAdapter(mAdapter);
        rcvPurchaseCourseList.setLoadingListener(this);
        // Newest first by default, matching mReverseLayout starting as true.
        orderBy = "DESC";
        initData(1, orderBy, false);
        initToday();
        /*GONE:不占位隐藏
         * INVISIBLE 占位隐藏
         * visible:显示
         */
        layputCourseRenew.setVisibility(View.GONE);
        layoutPurchaseDetail.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True only at the very bottom: for content 3000 px tall in a 1200 px view, that is
            // scrollY 1800.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // isLoadMore stops requests after an empty page, and isLoadingMore stops a second
                // request while one is in flight.
                if (isLoadMore && !rcvPurchaseCourseList.isLoadingMore()) {
                    rcvPurchaseCourseList.setLoadingMoreEnabled(true);
                    rcvPurchaseCourseList.setLoadingMoreProgressStyle(22);
                    onLoadMore();
                }
            }

        });


    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and turns load-more back on after an empty page turned it off; the
        // reload runs one second later and reads pages at that moment, not when it was posted.
        pages = 1;
        rcvPurchaseCourseList.setLoadingMoreEnabled(true);
        new Handler().postDelayed(()
                -> initData(pages, orderBy, false), 1000);
    }

    @Override
    public void onLoadMore() {
        // Raises pages before the request, so after page 1 this asks for page 2 as a later page
        // (isLoad true).
        pages++;
        if (pages > 1) {
            initData(pages, orderBy, true);
        }
    }

    /**
     * 页面显示时
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Shows the refresh header and reloads page one every time the page comes back into view.
        if (rcvPurchaseCourseList != null) {
            rcvPurchaseCourseList.setRefreshing(true);
        }
    }

    /**
     * 加载初始数据
     */
    private void initData(int page, String sort, boolean isLoad) {
        // Shows the loading dialog; every path through both callbacks hides it again.
        showDialog();
        // page is sent as a string and sort as given; isLoad decides, when the answer arrives,
        // whether to append (true) or replace (false).
        Api.getSchedule1(courseId, String.valueOf(page), sort, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    hideDialog();

                    // Overwrites the kept response even for load-more pages.
                    puechaseScheduleBean = JSON.parseObject(apiResponse.getData(), PuechaseScheduleBean.class);

                    if (isLoad) {
                        // A later page with schedules is appended; an empty one ends paging.
                        if (!puechaseScheduleBean.getSchedules().isEmpty()) {
                            setLoadMoreAdapter();

                        } else {
                            // Stops the load-more spinner and turns load-more off before either
                            // branch below runs.
                            setLoadCompAdapter();
                            // Page 1 with isLoad true ends paging without adding the footer.
                            if (page == 1) {
                                isLoadMore = false;
                                mAdapter.notifyDataSetChanged();
                                rcvPurchaseCourseList.loadMoreComplete();
                                rcvPurchaseCourseList.setLoadingMoreEnabled(false);
                            } else {
                                // From here the scroll listener asks for no more pages until
                                // a first page replaces the list again.
                                isLoadMore = false;
                                // Inflated with the content view as parent for layout parameters
                                // but not attached to it; addFooterView below adds it to the list.
                                // The field keeps it so the next first page can remove it.
                                footer = LayoutInflater.from(PurchasedCourseDetailActivity.this).inflate(R.layout.auto_loadmore_load_finish, (ViewGroup) PurchasedCourseDetailActivity.this.findViewById(android.R.id.content), false);
                                mAdapter.notifyDataSetChanged();
                                rcvPurchaseCourseList.loadMoreComplete();
                                rcvPurchaseCourseList.setLoadingMoreEnabled(false);
                                rcvPurchaseCourseList.addFooterView(footer);
                            }
                        }
                    } else {
                        // The list is replaced first, then the header is filled, which also makes
                        // the detail layout visible. Paging starts again from this first page.
                        isLoadMore = true;
                        rcvPurchaseCourseList.removeFooterView(footer);
                        setStoreAdapter();
                        setPurchaseCoursedAdapter();
                    }
                } else {
                    // With status false, a generic failure toast is shown and the list is left as
                    // it was.
                    hideDialog();
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);

    }

    /**
     * 获取课程有效期
     */

    private void initToday() {
        // Failures are ignored, so useEndTime keeps its current value.
        Api.courseOpened(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.getData());
                    // The date label reads this only when a first page is filled later; setting it
                    // here does not redraw the label.
                    useEndTime = jsonObject.optString("useEndTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }


    /**
     * Fills the header from the kept response's course and the current useEndTime. It is called
     * only for first pages, so it runs again on every refresh and every sort change.
     */
    @SuppressLint("SetTextI18n")
    private void setPurchaseCoursedAdapter() {
        // Shows the detail layout that initView hid.
        layoutPurchaseDetail.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden button's space, so the buttons beside it do not shift.
        if (TextUtils.isEmpty(puechaseScheduleBean.getCourse().getReadmeUrl())) {
            textButtonLeading.setVisibility(View.INVISIBLE);
        } else {
            textButtonLeading.setVisibility(View.VISIBLE);
        }
        // haveZuoye "0" hides the homework button; any other value shows it.
        if (puechaseScheduleBean.getCourse().getHaveZuoye().equals("0")) {
            textButtonExamine.setVisibility(View.INVISIBLE);
        } else {
            textButtonExamine.setVisibility(View.VISIBLE);
        }

        // Uses the logo, or the image when the logo is an empty string.
        GlideImageLoader.displayRadiusImage(this, puechaseScheduleBean.getCourse().getLogo().equals("") ?
                puechaseScheduleBean.getCourse().getImage() : puechaseScheduleBean.getCourse().getLogo(), imageCoursePurchase, 20);

        textCoursePurchaseTitle.setText(puechaseScheduleBean.getCourse().getTitle());

        /**
         * 直播课type 1,3,7,12,13
         */
        if (puechaseScheduleBean.getCourse().getType().equals("1") || puechaseScheduleBean.getCourse().getType().equals("3") || puechaseScheduleBean.getCourse().getType().equals("7")
                || puechaseScheduleBean.getCourse().getType().equals("12") || puechaseScheduleBean.getCourse().getType().equals("13")) {
            textCoursePurchaseContent.setText(puechaseScheduleBean.getCourse().getTimeTitle());
        } else {
            textCoursePurchaseContent.setText(puechaseScheduleBean.getCourse().getShortIntro());
        }
        // Example: useEndTime "0" hides the label; a positive value is shown formatted by
        // DateUtils.timet.
        if (Integer.parseInt(useEndTime) > 0) {
            textCoursePurchaseTime.setText("有效期至:" + DateUtils.timet(useEndTime));
        } else {
            textCoursePurchaseTime.setVisibility(View.INVISIBLE);
        }
        // Today's lessons get a new adapter on each fill; with none, that list is hidden.
        if (puechaseScheduleBean.getCourse().getToday().size() != 0) {
            rcvPurchaseCourseNew.setAdapter(new CommonAdapter<PuechaseScheduleBean.CourseBean.TodayBean>(this, R.layout.item_course_new, puechaseScheduleBean.getCourse().getToday()) {
                @Override
                protected void convert(ViewHolder holder, PuechaseScheduleBean.CourseBean.TodayBean todayBean, int position) {
                    // Same type set as the header's check above: those items get the live icon and
                    // prefix, all others the new-lesson ones.
                    if (todayBean.getType().equals("1") || todayBean.getType().equals("3") || todayBean.getType().equals("7")
                            || todayBean.getType().equals("12") || todayBean.getType().equals("13")) {
                        holder.setBackgroundRes(R.id.img_course_new, R.mipmap.icon_today_live);
                        holder.setText(R.id.tv_course_type_name, "今日直播: " + todayBean.getTitle());

                    } else {
                        holder.setBackgroundRes(R.id.img_course_new, R.mipmap.icon_today_new);
                        holder.setText(R.id.tv_course_type_name, "今日上新: " + todayBean.getTitle());

                    }

                    holder.setOnClickListener(R.id.layout_course_new, c ->
                    {
                        // Compares the current time, as formatted by DateUtils.data1, with the
                        // item's startTime, both parsed as integers. Before the start a toast
                        // gives the start time; otherwise the lesson detail opens with the
                        // schedule id and the course.
                        if (Integer.parseInt(DateUtils.data1(DateUtils.getCurrentTime())) < Integer.parseInt(todayBean.getStartTime())) {
                            showToast("课程将于" + DateUtils.timedateHM(todayBean.getStartTime()) + "分开播，敬请期待！");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("scheduleId", todayBean.getId());
                            bundle.putSerializable("course", puechaseScheduleBean.getCourse());
                            startActivityBundle(PurchasedCourseDetailInfoActivity.class, bundle, false);
                        }

                    });
                }

            });

        } else {
            rcvPurchaseCourseNew.setVisibility(View.GONE);
        }
    }

    /**
     * Ends paging: redraws the list, stops the load-more spinner and turns load-more off; callers
     * set isLoadMore themselves.
     */
    private void setLoadCompAdapter() {
        mAdapter.notifyDataSetChanged();
        rcvPurchaseCourseList.loadMoreComplete();
        rcvPurchaseCourseList.setLoadingMoreEnabled(false);

    }

    /**
     * Stops the load-more spinner, then appends this page to the end of the list.
     */
    private void setLoadMoreAdapter() {
        rcvPurchaseCourseList.loadMoreComplete();
        mAdapter.addItemsToLast(puechaseScheduleBean.getSchedules());
    }

    /**
     * Stops the refresh header, then replaces the whole list with this page.
     */
    private void setStoreAdapter() {
        rcvPurchaseCourseList.refreshComplete();
        mAdapter.clear();
        mAdapter.setListAll(puechaseScheduleBean.getSchedules());
    }


    @OnClick({R.id.text_button_leading, R.id.text_button_renew, R.id.text_button_examine, R.id.text_button_order,
            R.id.text_button_study})
    public void onViewClicked(View view) {
        // These handlers read puechaseScheduleBean, so they rely on a page having loaded first.
        switch (view.getId()) {
            case R.id.text_button_leading:
                Bundle web = new Bundle();
                // Opens the readme URL in the web view; the button is visible only when that URL
                // is non-empty.
                web.putString("webUrl", puechaseScheduleBean.getCourse().getReadmeUrl());
                startActivityBundle(WebViewActivity.class, web, false);

                break;
            case R.id.text_button_renew:

                break;
            case R.id.text_button_examine://作业

                Bundle work = new Bundle();
                // Opens the works page for the course id taken from the kept response.
                work.putString("courseId", puechaseScheduleBean.getCourse().getId());
                startActivityBundle(PurchasedExcellentWorksActivity.class, work, false);
                break;
            case R.id.text_button_order:

                // Flips between DESC and ASC, updates the label and reloads page 1 as a first
                // page, which replaces the list. Example: while DESC, a click shows 正序 and loads
                // page 1 sorted ASC.
                if (mReverseLayout) {
                    textButtonOrder.setText("正序");
                    mReverseLayout = false;
                    orderBy = "ASC";
                    pages = 1;
                    initData(pages, orderBy, false);
                } else {
                    textButtonOrder.setText("倒序");
                    mReverseLayout = true;
                    orderBy = "DESC";
                    pages = 1;
                    initData(pages, orderBy, false);
                }
                break;
            case R.id.text_button_study:

                // Asks the server where to continue studying.
                getLastSchedule();

                break;
        }
    }

    /**
     * Hides the dialog on any answer, then chooses a lesson from the returned id. "0" means start
     * at the first schedule held, and any other non-empty id opens that schedule. An empty id, a
     * parse failure or status false opens nothing.
     */
    private void getLastSchedule() {
        showDialog();
        Api.getLastSchedule(courseId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();

                String id = null;


                if (apiResponse.getStatus()) {
                    try {
                        JSONObject jsonObject = new JSONObject(apiResponse.getData());
                        // optString returns "" when id is absent, and the empty check below then
                        // opens nothing.
                        id = jsonObject.optString("id");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(id)) {
                        if (id.equals("0")) {
                            try {

                                // Takes the first schedule of the kept response, which after
                                // paging is the latest page loaded; if it holds none, a toast says
                                // the course has not started.
                                if (!ArrayUtils.isEmptyField(puechaseScheduleBean.getSchedules())) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("scheduleId", puechaseScheduleBean.getSchedules().get(0).getId());
                                    bundle.putSerializable("course", puechaseScheduleBean.getCourse());
                                    startActivityBundle(PurchasedCourseDetailInfoActivity.class, bundle, false);
                                } else {

                                    showToast("课程暂未开始~~~");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("scheduleId", id);
                            bundle.putSerializable("course", puechaseScheduleBean.getCourse());
                            startActivityBundle(PurchasedCourseDetailInfoActivity.class, bundle, false);
                        }
                    }

                }

            }
        }, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
