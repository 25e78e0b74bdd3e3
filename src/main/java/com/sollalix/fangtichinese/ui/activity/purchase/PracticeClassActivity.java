/*
 * Shows a lesson's homework page: the teacher's assignment, the user's own submission and a paged
 * list of classmates' submissions, loaded from one of two endpoints picked by the courseType
 * extra. initView reads the extras, wires the scroll listener and requests page 1. Each successful
 * response is parsed into classBean, which every list-building method reads. Reaching the bottom
 * of the scroll view calls onLoadMore, which bumps the times page counter and requests the next
 * page with isLoad true, so results are appended instead of redrawing every section. A finished
 * submission or a deletion calls reloadData, which resets paging and redraws from page 1.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PracticeClassBean;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.adapter.GridAdapter;
import com.sollalix.fangtichinese.ui.adapter.PracticeClassAdapter;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.utils.record.MediaManager;
import com.sollalix.fangtichinese.weight.CustomOperateDialog;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.rvhelper.wrapper.EmptyWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.xujiaji.happybubble.BubbleDialog;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 随堂练习界面
 */
public class PracticeClassActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Classmates' submissions. The list sits inside the NestedScrollView with its own nested
     * scrolling turned off, so paging is driven by the scroll view's listener rather than by this
     * list.
     */
    @BindView(R.id.rcv_student_practice)
    XRecyclerView rcvStudentPractice;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_student_title)
    LinearLayout layoutStudentTitle;
    @BindView(R.id.rcv_my_practice)
    RecyclerView rcvMyPractice;
    @BindView(R.id.layout_question_zuoye)
    LinearLayout layoutQuestionZuoye;
    @BindView(R.id.tv_practice_title)
    TextView tvPracticeTitle;
    @BindView(R.id.rav_set_practice)
    RecyclerView ravSetPractice;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.text_empty)
    Button textEmpty;
    @BindView(R.id.im_submit_zuoye)
    ImageView imageSubmit;
    @BindView(R.id.layout_submit_practice)
    LinearLayout layoutSubmitPractice;
    @BindView(R.id.layout_practice_list)
    LinearLayout layoutPracticeList;
    @BindView(R.id.layout_my_zuoye)
    LinearLayout layoutMyZuoye;
    /**
     * Holds the classmates' submissions. setStoreAdapter replaces its contents with a first page,
     * and setLoadMoreAdapter appends later pages.
     */
    private PracticeClassAdapter mAdapter;
    private String courseId;
    /**
     * "0" selects the per-schedule endpoint keyed by schedulesId. Any other value selects the
     * course endpoint keyed by courseId. initData calls equals on it, so the extra must be
     * present.
     */
    private String courseType;
    private String schedulesId;
    /**
     * 1-based page number of the classmates' list. onLoadMore raises it before each page request,
     * and initView and reloadData set it back to 1.
     */
    private int times;
    /**
     * The most recently parsed response. Each successful callback overwrites it, and the adapter
     * builders read their lists from it, so they always show whichever response arrived last.
     */
    private PracticeClassBean classBean;
    /**
     * The voice-animation view of the clip that started last in the teacher list. It is kept so
     * the next click can put the previous clip's icon back to its still frame before starting a
     * new one.
     */
    View anima;
    /**
     * Gates the scroll listener. initData sets it to false when a page has no classmates' work,
     * and initView and reloadData set it back to true.
     */
    private boolean isLoadMore;
    private ShareBean shareBean;
    /**
     * Wraps the teacher-assignment adapter. setEmptyView gives it the common_error layout for when
     * the list has no rows.
     */
    private EmptyWrapper mEmptyWrapper;
    /**
     * Filled from the submit screen's result in onActivityResult.
     */
    private String credit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_cass);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout, and it must come before initView, which uses those fields at once.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        initTitleBar(true, true, "随堂练习");

        courseType = getIntent().getStringExtra("courseType");
        courseId = getIntent().getStringExtra("courseId");
        schedulesId = getIntent().getStringExtra("schedulesId");

        //设置初始状态
        isLoadMore = true;
        //设置监听
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The scroll view's single child height minus the viewport height is the largest
            // reachable scrollY, so equality means the bottom was hit. For example, with content
            // 3000px tall and a viewport of 1800px, this fires only at scrollY 1200.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                if (isLoadMore) {
                    //加载更多
                    onLoadMore();
                }
            }
        });
        // Starts hidden. The course branch of initData shows it, and the schedule branch keeps it
        // hidden.
        imageSubmit.setVisibility(View.GONE);


        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, and this
        // list lays out with the rest of the content.
        rcvStudentPractice.setNestedScrollingEnabled(false);
        rcvStudentPractice.setFocusable(false);
        rcvStudentPractice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvStudentPractice.setHasFixedSize(true);
        rcvStudentPractice.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is off. Load-more stays enabled until initData receives an empty page,
        // and reloadData enables it again.
        rcvStudentPractice.setPullRefreshEnabled(false);
        rcvStudentPractice.setLoadingMoreProgressStyle(22);
        rcvStudentPractice.setLoadingMoreEnabled(true);
        //加载数据
        times = 1;
        // Page 1 is requested with isLoad false, so this first response fills every section, not
        // only the classmates' list.
        initData(String.valueOf(times), false);

        mAdapter = new PracticeClassAdapter(this, courseId,schedulesId);
        rcvStudentPractice.setAdapter(mAdapter);


    }

    /**
     * Sends the page number as a string. With isLoad false, the response redraws the teacher,
     * own-work and classmates' sections. With isLoad true, it only appends a page of classmates'
     * work. A loading dialog is shown first, and every callback path hides it.
     */
    private void initData(String page, boolean isLoad) {
        showDialog();
        // The "0" type reads homework by schedulesId. Every other type reads it by courseId
        // through the course endpoint below.
        if (courseType.equals("0")) {
            Api.getZuoye(schedulesId, page, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    // A false status means the server answered but flagged the request as failed.
                    // In that case only the dialog is hidden and a generic failure toast is shown.
                    if (apiResponse.getStatus()) {
                        hideDialog();
                        Logger.json(apiResponse.getData());
                        classBean = JSON.parseObject(apiResponse.getData(), PracticeClassBean.class);
                        imageSubmit.setVisibility(View.GONE);
                        //判断是我的作业还是请求的同学作业
                        if (isLoad) {
                            // Appending pass: a non-empty page is added to the end of the list and
                            // the classmates' title is shown.
                            if (!classBean.getZuoye().isEmpty()) {
                                setLoadMoreAdapter();
                                layoutStudentTitle.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page ends paging: the flag stops the scroll listener,
                                // and the footer is closed and disabled. reloadData turns it
                                // back on.
                                isLoadMore = false;
                                layoutStudentTitle.setVisibility(View.GONE);
                                rcvStudentPractice.loadMoreComplete();
                                rcvStudentPractice.setLoadingMoreEnabled(false);
                            }
                        } else {
                            //判断我是否已提交作业
                            if (classBean.getMy().isEmpty()) {
                                layoutSubmitPractice.setVisibility(View.VISIBLE);
                                layoutPracticeList.setVisibility(View.GONE);
                                if (!classBean.getQuestion().isEmpty()) {
                                    setPurchaseClassAdapter();
                                }
                            } else {
                                // After a submission, the submit entry gives way to the full list:
                                // classmates, teacher assignment and the user's own work.
                                layoutSubmitPractice.setVisibility(View.GONE);
                                layoutPracticeList.setVisibility(View.VISIBLE);
                                if (!classBean.getZuoye().isEmpty()) {   //有且不为空
                                    // On the first page this replaces the classmates' list instead
                                    // of appending, so a reload does not duplicate rows.
                                    setStoreAdapter();
                                } else {
                                    layoutStudentTitle.setVisibility(View.GONE);
                                }
                                //设置老师作业
                                if (!classBean.getQuestion().isEmpty()) {
                                    setPurchaseClassAdapter();
                                } else {
                                    setPurchaseClassAdapter();
                                }
                                if (!classBean.getMy().isEmpty()) {
                                    setPurchaseMyAdapter();
                                }

                            }
                        }

                    } else {
                        hideDialog();
                        showToast(getString(R.string.loading_fail));
                    }
                }
            }, this);
        } else {
            Api.getCourseZuoye(courseId, page, new JsonResponseHandler() {
                @Override
                public void onFailure(int statusCode, String error_msg) {
                    hideDialog();
                    showToast(error_msg);
                }

                @Override
                public void onSuccess(int statusCode, ApiResponse apiResponse) {
                    if (apiResponse.getStatus()) {
                        hideDialog();
                        Logger.json(apiResponse.getData());
                        classBean = JSON.parseObject(apiResponse.getData(), PracticeClassBean.class);
                        // Unlike the schedule branch, course mode shows the floating submit image,
                        // which is its way into the submit screen.
                        imageSubmit.setVisibility(View.VISIBLE);
                        //判断是我的作业还是请求的同学作业
                        if (isLoad) {
                            if (!classBean.getZuoye().isEmpty()) {
                                setLoadMoreAdapter();
                                layoutStudentTitle.setVisibility(View.VISIBLE);
                            } else {
                                isLoadMore = false;
                                layoutStudentTitle.setVisibility(View.GONE);
                                rcvStudentPractice.loadMoreComplete();
                                rcvStudentPractice.setLoadingMoreEnabled(false);
                            }
                        } else {
                            //判断是否有后台设置的作业
                            if (classBean.getQuestion().isEmpty()) {
                                nestedScrollView.setVisibility(View.GONE);
                                stateLayoutEmpty.setVisibility(View.VISIBLE);
                                textEmpty.setText("老师还未布置作业呦~");
                            } else {
                                // With no own work in course mode, both the submit row and the
                                // own-work section stay hidden. Submitting goes through the
                                // floating image instead.
                                if (classBean.getMy().isEmpty()) {
                                    layoutSubmitPractice.setVisibility(View.GONE);
                                    layoutMyZuoye.setVisibility(View.GONE);
                                } else {
                                    setPurchaseMyAdapter();
                                    layoutSubmitPractice.setVisibility(View.GONE);
                                    layoutPracticeList.setVisibility(View.VISIBLE);

                                }
                                //设置老师作业
                                if (!classBean.getQuestion().isEmpty()) {
                                    setPurchaseClassAdapter();
                                } else {
                                    layoutQuestionZuoye.setVisibility(View.GONE);
                                }
                                if (!classBean.getZuoye().isEmpty()) {   //有且不为空
                                    setStoreAdapter();
                                } else {
                                    layoutStudentTitle.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        hideDialog();
                        showToast(getString(R.string.loading_fail));
                    }
                }
            }, this);
        }
    }


    //按页加载同学作业并追加到列表
    private void initDataLoad(String page) {
        // Always uses the schedule endpoint, whatever courseType is, and shows no loading dialog.
        // An empty page closes and disables the footer but leaves isLoadMore as it is.
        Api.getZuoye(schedulesId, page, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    classBean = JSON.parseObject(apiResponse.getData(), PracticeClassBean.class);
                    if (!classBean.getZuoye().isEmpty()) {
                        setLoadMoreAdapter();
                    } else {
                        mAdapter.notifyDataSetChanged();
                        rcvStudentPractice.loadMoreComplete();
                        rcvStudentPractice.setLoadingMoreEnabled(false);
                    }
                } else {
                    showToast(getString(R.string.loading_fail));
                }
            }
        }, this);
    }

    /**
     * 老师作业
     */
    private void setPurchaseClassAdapter() {
        // Builds a fresh adapter from classBean's question list on every call. Each card binds the
        // author, time, optional text, praise count, voice clip, image grid and action buttons.
        mEmptyWrapper = new EmptyWrapper(new CommonAdapter<PracticeClassBean.QuestionBean>(PracticeClassActivity.this, R.layout.item_practice_techer_item, classBean.getQuestion()) {
            @Override
            protected void convert(ViewHolder holder, final PracticeClassBean.QuestionBean questionBean, int position) {
                holder.setText(R.id.tv_practice_teacher_name, questionBean.getUserInfo().getNickname());
                holder.setText(R.id.tv_practice_time_teacher, DateUtils.timedate(questionBean.getCreateTime()));
                if (!TextUtils.isEmpty(questionBean.getContent())) {
                    holder.setText(R.id.tv_practice_content_teacher, questionBean.getContent());
                    holder.setVisible(R.id.tv_practice_content_teacher, true);
                } else
                    holder.setVisible(R.id.tv_practice_content_teacher, false);
                holder.setImageUrlO(R.id.iv_practice_header_teacher, questionBean.getUserInfo().getHeadimgurl());
                // The praise count arrives as a string and must parse as an int. A non-numeric
                // value throws here while the row is being bound.
                holder.setLikeCount(R.id.like_practice_teacher, Integer.parseInt(questionBean.getPraiseCount()));
                // Only the first clip in the mp3 list is played, even if more are present.
                if (!questionBean.getMp3().isEmpty()) {//有声音
                    holder.setVisible(R.id.layout_voice_practice, true);
                    holder.setOnClickListener(R.id.layout_voice_practice, (v) -> {
                        // Puts the previously playing clip's icon back to its still frame before
                        // this clip takes over the shared anima field.
                        if (anima != null) {
                            anima.setBackgroundResource(R.mipmap.voice_anim3);
                            anima = null;
                        }

                        holder.setVisible(R.id.layout_voice_practice, true);
                        anima = v.findViewById(R.id.voice_recorder_anim);
                        // The background must be an AnimationDrawable for the cast below to work.
                        // The view is looked up inside the clicked voice layout, so each row
                        // animates its own icon.
                        anima.setBackgroundResource(R.drawable.play_voice_animtion);
                        AnimationDrawable animation = (AnimationDrawable) anima.getBackground();
                        animation.start();
                        Logger.e(questionBean.getMp3().get(0).getUrl());
                        // The completion callback resets whatever anima holds when playback ends.
                        // That is the view of the clip that started last.
                        MediaManager.playSound(questionBean.getMp3().get(0).getUrl(), (mp) -> {
                            anima.setBackgroundResource(R.mipmap.voice_anim3);
                        });
                    });
                } else {
                    holder.setVisible(R.id.layout_voice_practice, false);
                }
                if (questionBean.getCdn().isEmpty()) {
                    holder.setVisible(R.id.grv_practice_teacher, false);
                } else {
                    holder.setVisible(R.id.grv_practice_teacher, true);
                    // Two parallel lists are built from the same URLs: plain strings for the grid
                    // thumbnails and LocalMedia entries for the full-screen preview. Because the
                    // indexes match, a tap on grid item n opens preview n.
                    List<String> list = new ArrayList<>();
                    List<LocalMedia> selectList = new ArrayList<>();
                    GridAdapter gridAdapter;
                    for (int i = 0; i < questionBean.getCdn().size(); i++) {
                        LocalMedia media = new LocalMedia();
                        list.add(questionBean.getCdn().get(i).getUrl());
                        media.setPath(questionBean.getCdn().get(i).getUrl());
                        selectList.add(i, media);
                    }
                    gridAdapter = new GridAdapter(list, PracticeClassActivity.this);
                    holder.setGridAdapter(R.id.grv_practice_teacher, gridAdapter);
                    int themeId = R.style.picture_default_style;
                    holder.setOnGridItemClickListener(R.id.grv_practice_teacher, (parent, view, position1, id) -> {
                        PictureSelector.create(PracticeClassActivity.this).themeStyle(themeId)// 主题样式设置
                                .openExternalPreview(position1, selectList);
                    });
                }
                // "1" means the user has already praised this item. The like shows as set and its
                // click listener is removed. Otherwise, a click sends a praise request.
                if (questionBean.getIsPraise().equals("1")) {
                    holder.setHasLike(R.id.like_practice_teacher, true);
                    holder.setOnLikeClickListener(R.id.like_practice_teacher, null);
                } else {
                    holder.setHasLike(R.id.like_practice_teacher, false);
                    holder.setOnLikeClickListener(R.id.like_practice_teacher, (isCancel) -> {
                        like(questionBean.getId());
                    });
                }
                // Opens the detail screen with the assignment id, plus the course and schedule ids
                // this screen was started with.
                holder.setOnClickListener(R.id.detail_practice, (v)->{
                    Bundle bundle=new Bundle();
                    bundle.putString("zuoyeId",questionBean.getId());
                    bundle.putString("courseId",courseId);
                    bundle.putString("schedulesId",schedulesId);
                    startActivityBundle(PracticeClassDetailActivity.class,bundle,false);
                });
                //分享作业
                holder.setOnClickListener(R.id.share_practice,(v)->{
                    shareZuoYe(questionBean.getId());
                });

            }
        });
        ravSetPractice.setNestedScrollingEnabled(false);
        ravSetPractice.setFocusable(false);
        ravSetPractice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ravSetPractice.setHasFixedSize(true);
        ravSetPractice.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached after its data is set, and the empty view is registered on the
        // wrapper only after that.
        mEmptyWrapper.notifyDataSetChanged();
        ravSetPractice.setAdapter(mEmptyWrapper);
        mEmptyWrapper.setEmptyView(R.layout.common_error);
    }


    /**
     * 我的作业
     */

    private void setPurchaseMyAdapter() {
        // Cards for the user's own submissions. Compared with the teacher cards, they add a delete
        // menu and a video button, and they have no voice clip.
        rcvMyPractice.setAdapter(new CommonAdapter<PracticeClassBean.MyBean>(PracticeClassActivity.this, R.layout.item_practice_item, classBean.getMy()) {
            @Override
            protected void convert(ViewHolder holder, final PracticeClassBean.MyBean questionBean, int position) {
                holder.setText(R.id.tv_practice_name, questionBean.getUserInfo().getNickname());
                holder.setText(R.id.tv_practice_time, DateUtils.timedate(questionBean.getCreateTime()));
                if (!TextUtils.isEmpty(questionBean.getContent())) {
                    holder.setText(R.id.tv_practice_content, questionBean.getContent());
                    holder.setVisible(R.id.tv_practice_content, true);
                } else
                    holder.setVisible(R.id.tv_practice_content, false);
                holder.setImageUrlO(R.id.iv_practice_header, questionBean.getUserInfo().getHeadimgurl());
                holder.setLikeCount(R.id.like_practice, Integer.parseInt(questionBean.getPraiseCount()));
                // The delete menu is always shown, because every row in this list belongs to the
                // current user.
                holder.setVisible(R.id.my_more_delet, true);
                //判断优秀按钮
                if (questionBean.getIsGood().equals("0")){
                    holder.setVisible(R.id.button_good_practice, false);
                }else {
                    holder.setVisible(R.id.button_good_practice, true);
                }
                //判断置顶按钮
                if (questionBean.getTop().equals("1")){
                    holder.setVisible(R.id.button_good_practice, true);
                }else {
                    holder.setVisible(R.id.button_good_practice, false);
                }
                //判断订正按钮
                if (questionBean.getNeedDingzheng().equals("0")){
                    holder.setVisible(R.id.button_good_practice, false);
                }else {
                    holder.setVisible(R.id.button_good_practice, true);
                }
                //判断精点按钮
                if (questionBean.getIsGood().equals("0")){
                    holder.setVisible(R.id.button_good_practice, false);
                }else {
                    holder.setVisible(R.id.button_good_practice, true);
                }

                //视频
                if (questionBean.getMp4().isEmpty()) {
                    holder.setVisible(R.id.prace_play_video, false);
                } else {
                    holder.setVisible(R.id.prace_play_video, true);
                    holder.setOnClickListener(R.id.prace_play_video, (v)->{
                        JzvdStd.startFullscreen(PracticeClassActivity.this , JzvdStd.class,questionBean.getMp4().get(0).getUrl() , "");
                    });
                }

                if (questionBean.getCdn().isEmpty()) {
                    holder.setVisible(R.id.grv_practice, false);
                } else {
                    holder.setVisible(R.id.grv_practice, true);
                    List<String> list = new ArrayList<>();
                    List<LocalMedia> selectList = new ArrayList<>();
                    GridAdapter gridAdapter;
                    for (int i = 0; i < questionBean.getCdn().size(); i++) {
                        LocalMedia media = new LocalMedia();
                        list.add(questionBean.getCdn().get(i).getUrl());
                        media.setPath(questionBean.getCdn().get(i).getUrl());
                        selectList.add(i, media);
                    }
                    gridAdapter = new GridAdapter(list, PracticeClassActivity.this);
                    holder.setGridAdapter(R.id.grv_practice, gridAdapter);
                    int themeId = R.style.picture_default_style;
                    holder.setOnGridItemClickListener(R.id.grv_practice, (parent, view, position1, id) -> {
                        PictureSelector.create(PracticeClassActivity.this).themeStyle(themeId)// 主题样式设置
                                .openExternalPreview(position1, selectList);
                    });
                }
                if (questionBean.getIsPraise().equals("1")) {
                    holder.setHasLike(R.id.like_practice, true);
                    holder.setOnLikeClickListener(R.id.like_practice, null);
                } else {
                    holder.setHasLike(R.id.like_practice, false);
                    holder.setOnLikeClickListener(R.id.like_practice, (isCancel) -> {
                        like(questionBean.getId());
                    });
                }

                //跳转作业详情界面
                holder.setOnClickListener(R.id.detail_practice,(v)->{
                    Bundle bundle=new Bundle();
                    bundle.putString("zuoyeId",questionBean.getId());
                    bundle.putString("courseId",courseId);
                    bundle.putString("schedulesId",schedulesId);
                    startActivityBundle(PracticeClassDetailActivity.class,bundle,false);
                });

                // Opens a bubble menu to the left of the menu icon with a single delete option.
                // Choosing it calls del, which closes the menu and reloads the page only when the
                // server confirms.
                holder.setOnClickListener(R.id.my_more_delet,(v)->{
                    CustomOperateDialog codDialog = new CustomOperateDialog(PracticeClassActivity.this, "删除");
                    codDialog.setPosition(BubbleDialog.Position.LEFT).setClickedView(holder.getView(R.id.my_more_delet));
                    codDialog.setClickListener((text) -> {
                        del(questionBean.getId(),codDialog);
                    });
                    codDialog.show();
                });
                //分享作业
                holder.setOnClickListener(R.id.share_practice,(v)->{
                    shareZuoYe(questionBean.getId());
                });
            }
        });
        // Layout settings are applied right after the adapter is attached. As with the other
        // lists, nested scrolling is turned off so the outer scroll view handles scrolling.
        rcvMyPractice.setNestedScrollingEnabled(false);
        rcvMyPractice.setFocusable(false);
        rcvMyPractice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvMyPractice.setHasFixedSize(true);
        rcvMyPractice.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 设置同学作业
     */
    private void setStoreAdapter() {
        // Clears the list before filling it, so a first page or a reload replaces the old rows.
        mAdapter.clear();
        mAdapter.setListAll(classBean.getZuoye());
    }

    /**
     * 加上更多
     */
    private void setLoadMoreAdapter() {
        // Closes the footer's loading state, then appends the new page after the existing rows.
        rcvStudentPractice.loadMoreComplete();
        mAdapter.addItemsToLast(classBean.getZuoye());
    }


    private void like(String id) {
        // Sends a praise for the given item with the fixed type "0". A failure shows the server's
        // message as a toast.
        Api.praizeLike(id, "0", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {

                }
            }
        }, this);

    }

    private void del(String zuoyeId, CustomOperateDialog codDialog) {
        // Deletes with the fixed type "ZUOYE". On a confirmed success it dismisses the menu and
        // reloads everything. On failure the menu stays open and a toast is shown.
        Api.zuoyeDel("ZUOYE", zuoyeId, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                showToast(error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                if (apiResponse.getStatus()) {
                    codDialog.dismiss();
                    reloadData();
                }
            }
        }, this);
    }


    /**
     * Both entry points open PracticeSetActivity in submit mode with the same ids. Request code
     * 1001 ties the result back to onActivityResult.
     */
    @OnClick({R.id.layout_submit_practice, R.id.im_submit_zuoye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_submit_practice:
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                bundle.putString("schedulesId", schedulesId);
                bundle.putString("zuoyeType", "submit");
                startActivityForResult(PracticeSetActivity.class, false, bundle,1001);
                break;
            case R.id.im_submit_zuoye:
                Bundle bundle1 = new Bundle();
                bundle1.putString("courseId", courseId);
                bundle1.putString("schedulesId", schedulesId);
                bundle1.putString("zuoyeType", "submit");
                startActivityForResult(PracticeSetActivity.class, false, bundle1,1001);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1001 refreshes the page. On that path data is read
        // without a null check.
        if (requestCode==1001&&resultCode==RESULT_OK){
            credit=data.getStringExtra("credit");
            Logger.e(credit);
            reloadData();
        }
    }

    /**
     * Resets the page counter, the scroll gate and the footer before asking for page 1 with isLoad
     * false. Without this reset, an earlier empty page would keep paging switched off after the
     * refresh.
     */
    public void reloadData(){
        times = 1;
        isLoadMore = true;
        rcvStudentPractice.setLoadingMoreEnabled(true);
        initData("1", false);
    }
    /**
     * Fetches share details for one item, then opens the share panel. A failed request only hides
     * the dialog, with no toast.
     */
    private void shareZuoYe(String zuoyeId) {
        showDialog();
        Api.workSendShare(zuoyeId , new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog();
            }
            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    shareBean=JSON.parseObject(apiResponse.getData(),ShareBean.class);
                    share();

                }
            }
        },this);
    }

    /**
     * Passes the fetched URL, title, intro and image to the web-share helper. It relies on
     * shareBean having just been set by shareZuoYe.
     */
    private void share() {
        UMengShareUtils uMengShareUtils=new UMengShareUtils(this);
            uMengShareUtils.setWeb(shareBean.getUrl(),shareBean.getTitle(),shareBean.getIntro(),shareBean.getImg());

    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the video player used the key, for example to leave
        // full-screen. In that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player, sets the orientations used by the next full-screen playback,
        // and stops voice playback so no sound continues once the screen is left.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        MediaManager.release(); //关闭声音文件的播放
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Raises times before the request and copies it into a final local, so the delayed call sends
     * the page number from when the bottom was reached. For example, after page 1, the first
     * bottom hit makes times 2 and requests page 2 with isLoad true one second later.
     */
    @Override
    public void onLoadMore() {
        times++;
        if (times > 1) {
            final int page = times;
            new Handler().postDelayed(() -> {
                initData(String.valueOf(page), true);
            }, 1000);
        }
    }
}
