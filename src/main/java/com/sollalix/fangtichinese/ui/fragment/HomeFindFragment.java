/*
 * Builds the discover screen from a single discover request, filling a banner and three course
 * sections. initViews hides the banner and the three "more" links, sets up two horizontal lists
 * and one vertical list, and then calls initData. The parsed response is a list of sections, and
 * each section is routed by template id "1" to "4" to the banner or to one of the lists. Routing a
 * list section also stores its id and reveals its "more" link. Clicking a course item opens the
 * detail screen with courseId and courseTitle, while a "more" link opens a listing using the
 * stored section id and the displayed section title.
 */
package com.sollalix.fangtichinese.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseFragment;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.enter.WebViewActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeFindMoreTypeOneActivity;
import com.sollalix.fangtichinese.utils.AppUtils;
import com.sollalix.fangtichinese.weight.HomePageBannerImageLoader;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 发现界面
 * <p>
 */

public class HomeFindFragment extends BaseFragment {
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.tv_home_find_more1)
    TextView tvHomeFindMore1;
    @BindView(R.id.tv_home_find_ftitle)
    TextView tvHomeFindFtitle;
    @BindView(R.id.home_find_frecycler)
    RecyclerView homeFindFrecycler;
    @BindView(R.id.tv_home_find_more2)
    TextView tvHomeFindMore2;
    @BindView(R.id.tv_home_find_stitle)
    TextView tvHomeFindStitle;
    @BindView(R.id.home_find_srecycler)
    RecyclerView homeFindSrecycler;
    @BindView(R.id.tv_home_find_setitle)
    TextView tvHomeFindSetitle;
    @BindView(R.id.tv_home_find_more3)
    TextView tvHomeFindMore3;
    @BindView(R.id.home_find_serecycler)
    RecyclerView homeFindSerecycler;
    @BindView(R.id.home_find_recycler)
    RecyclerView homeFindRecycler;

    /**
     * The parsed response replaces this list wholesale on each successful call, and it starts
     * empty.
     */
    private List<BeanHomeDiscover> homeDiscover = new ArrayList<>();
    /**
     * These hold the section ids for templates "2", "3" and "4". They stay null until a matching
     * section arrives, and onViewClicked reads them.
     */
    private String typeId1,typeId2,typeId3;

    public static HomeFindFragment newInstance() {
        return new HomeFindFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_find;
    }

    /**
     * Order matters: the banner and layout managers are configured before initData, so the
     * response callback finds every list ready for an adapter.
     */
    @Override
    public void initViews() {
     initBanner();

        // INVISIBLE keeps the links' space in the layout. Each link becomes visible only when a
        // section with its template id is received.
        tvHomeFindMore1.setVisibility(View.INVISIBLE);
        tvHomeFindMore2.setVisibility(View.INVISIBLE);
        tvHomeFindMore3.setVisibility(View.INVISIBLE);

        // The first two managers are horizontal and serve the template "2" and "3" lists. The
        // third is vertical and serves the template "4" list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager0 = new LinearLayoutManager(getActivity());
        layoutManager0.setAutoMeasureEnabled(true);
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setAutoMeasureEnabled(true);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

        // With nested scrolling off, these lists no longer pass nested scroll events to a
        // scrolling parent.
        homeFindFrecycler.setNestedScrollingEnabled(false);
        homeFindSrecycler.setNestedScrollingEnabled(false);
        homeFindSerecycler.setNestedScrollingEnabled(false);

        AppUtils.configRecycleView(homeFindFrecycler,layoutManager);
        AppUtils.configRecycleView(homeFindSrecycler,layoutManager0);
        AppUtils.configRecycleView(homeFindSerecycler,layoutManager1);


        initData();
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        // Only the success callback changes the screen, so a failed request leaves the banner
        // hidden and the "more" links invisible.
        Api.getDiscover(new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse apiResponse) {
                // A false status skips all binding, but the raw data is still logged below.
                if (apiResponse.getStatus()) {
                    homeDiscover = JSON.parseArray(apiResponse.getData(), BeanHomeDiscover.class);
                    if (!homeDiscover.isEmpty()){
                        // Every section is tested against all four template ids. If two sections
                        // share an id, for example two with "2", the later one overwrites the
                        // title, typeId1 and the adapter of the first. A section whose template id
                        // is null makes equals throw NullPointerException.
                        for (int i=0;i<homeDiscover.size();i++){
                                if (homeDiscover.get(i).getTemplateId().equals("1")){
                                    setBannerData(homeDiscover.get(i).getContent());
                                }
                                if (homeDiscover.get(i).getTemplateId().equals("2")){
                                    tvHomeFindFtitle.setText(homeDiscover.get(i).getTitle());
                                    typeId1=homeDiscover.get(i).getId();
                                    tvHomeFindMore1.setVisibility(View.VISIBLE);
                                    setViewVerAdapter(homeDiscover.get(i).getContent());
                                }
                                if (homeDiscover.get(i).getTemplateId().equals("3")){
                                    tvHomeFindStitle.setText(homeDiscover.get(i).getTitle());
                                    typeId2=homeDiscover.get(i).getId();
                                    tvHomeFindMore2.setVisibility(View.VISIBLE);
                                    setViewHorAdapter(homeDiscover.get(i).getContent());
                                }
                                if (homeDiscover.get(i).getTemplateId().equals("4")){
                                    tvHomeFindSetitle.setText(homeDiscover.get(i).getTitle());
                                    typeId3=homeDiscover.get(i).getId();
                                    tvHomeFindMore3.setVisibility(View.VISIBLE);
                                    setViewListAdapter(homeDiscover.get(i).getContent());
                                }

                        }
                    }

                }
                // The data is logged whether or not the status was true.
                Logger.json(apiResponse.getData());
            }
        }, getActivity());
    }

    /**
     * Applies fixed banner settings with a 2500 ms delay between slides and then hides the banner.
     * It stays hidden until setBannerData receives a non-null list.
     */
    private void initBanner() {
        //设置banner风格
        homeBanner .setBannerStyle(0);
        //设置指示器位置（当banner模式中有指示器时）
        homeBanner .setIndicatorGravity(6);
        //设置轮播时间
        homeBanner .setDelayTime(2500);
        //设置图片加载器
        homeBanner .setImageLoader(new HomePageBannerImageLoader());

        //设置banner动画效果
        homeBanner .setBannerAnimation(Transformer.Stack);
        homeBanner .setVisibility(View.GONE);

    }


    /**
     * With a null list the banner stays hidden and never starts. With a non-null list the banner
     * is shown, given the entries as images, given a click listener, and started.
     */
    private void setBannerData(final List<BeanHomeDiscover.ContentBean> contentBeans) {

        if (contentBeans!=null) {
            homeBanner.setVisibility(View.VISIBLE);
        homeBanner.setImages(contentBeans);

        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An entry with an empty image shows a toast instead of navigating. Type "1" opens
                // course details, and type "2" opens a web page only when the URL is non-empty.
                // Other types are ignored, and a null type makes the string switch throw
                // NullPointerException.
                if (!TextUtils.isEmpty(contentBeans.get(position).getImage())){
                    switch (contentBeans.get(position).getType()){
                        case "1":
                            Bundle bundle=new Bundle();
                            bundle.putString("courseId",contentBeans.get(position).getCourseId());
                            bundle.putString("courseTitle",contentBeans.get(position).getCourse().getTitle());
                            startActivityBundle(HomeFindDetailActivity.class,bundle,false);
                            break;
                        case "2":
                            if (!TextUtils.isEmpty(contentBeans.get(position).getUrl())){
                                Bundle webview=new Bundle();
                                webview.putString("webUrl",contentBeans.get(position).getUrl());
                                startActivity(WebViewActivity.class,false,webview,false);
                            }
                            break;
                    }
                }else {
                    showToast("暂无数据");
                }
            }
        });
        //开始轮播
        homeBanner.start();

        }

    }

    /**
     * Fills the template "2" list, which uses a horizontal manager and the typev item layout.
     */
    private void setViewVerAdapter(final List<BeanHomeDiscover.ContentBean> content ) {
        homeFindFrecycler.setAdapter(new CommonAdapter<BeanHomeDiscover.ContentBean>(getActivity(), R.layout.item_homefind_typev, content) {
            @Override
            protected void convert(ViewHolder holder, final BeanHomeDiscover.ContentBean contentBean, int position) {
                holder.setText(R.id.find_text_course_title,contentBean.getTitle())
                        .setText(R.id.find_text_course_grade,contentBean.getCourse().getGrade());

                // isEmpty covers both null and "", so either one falls back to the course image.
                if (!TextUtils.isEmpty(contentBean.getImage())){
                    holder.setRadiusImage(R.id.find_image_course,contentBean.getImage());
                }  else {
                    holder.setRadiusImage(R.id.find_image_course,contentBean.getCourse().getImage());
                    }

                // Each click sends the bound entry's courseId and course title to the detail
                // screen.
                holder.setOnClickListener(R.id.layout_find_coursev, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("courseId",contentBean.getCourseId());
                        bundle.putString("courseTitle",contentBean.getCourse().getTitle());
                        startActivityBundle(HomeFindDetailActivity.class,bundle,false);
                    }
                });
            }
        });
    }

    /**
     * Fills the template "3" list, which is also horizontal. It uses the typeo layout and
     * setRadiusImageO instead of setRadiusImage, with the same fallback from entry image to course
     * image.
     */
    private void setViewHorAdapter(final List<BeanHomeDiscover.ContentBean> content ) {
        homeFindSrecycler.setAdapter(new CommonAdapter<BeanHomeDiscover.ContentBean>(getActivity(), R.layout.item_homefind_typeo, content) {
            @Override
            protected void convert(ViewHolder holder, final BeanHomeDiscover.ContentBean contentBean, int position) {
                holder.setText(R.id.find_text_course_title,contentBean.getTitle())
                        .setText(R.id.find_text_course_grade,contentBean.getCourse().getGrade());
                if (!TextUtils.isEmpty(contentBean.getImage())){
                    holder.setRadiusImageO(R.id.find_image_course,contentBean.getImage());
                }  else {
                    holder.setRadiusImageO(R.id.find_image_course,
                            contentBean.getCourse().getImage());
                }

                holder.setOnClickListener(R.id.layout_find_courseo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("courseId",contentBean.getCourseId());
                        bundle.putString("courseTitle",contentBean.getCourse().getTitle());
                        startActivityBundle(HomeFindDetailActivity.class,bundle,false);
                    }
                });
            }
        });
    }

    /**
     * Fills the template "4" vertical list with detailed rows. Each row shows title, time,
     * teacher, grade and count, and the image always comes from the course.
     */
    private void setViewListAdapter(final List<BeanHomeDiscover.ContentBean> content ) {
        homeFindSerecycler.setAdapter(
                new CommonAdapter<BeanHomeDiscover.ContentBean>(getActivity(), R.layout.item_homefind_type2, content) {
            @Override
            protected void convert(ViewHolder holder, final BeanHomeDiscover.ContentBean contentBean, int position) {
                // The count and grade views are hidden when their value is null or empty. Both
                // branches set visibility, so a recycled row never keeps the state from a previous
                // entry.
                if (TextUtils.isEmpty(contentBean.getCourse().getNumberShow())){
                    holder.setVisib(R.id.home_name_num,View.GONE);
                } else {
                    holder.setVisib(R.id.home_name_num,View.VISIBLE);
                }

                if (TextUtils.isEmpty(contentBean.getCourse().getGrade())){
                    holder.setVisib(R.id.home_name_grade,View.GONE);
                } else {
                    holder.setVisib(R.id.home_name_grade,View.VISIBLE);
                }

                // The trailing spaces pad grade and count. A null value would be rendered as "null
                // ", but that view is already GONE.
                holder.setText(R.id.home_title_type2, contentBean.getTitle())
                        .setText(R.id.home_time_type2, contentBean.getCourse().getTimeTitle())
                        .setText(R.id.home_name_type2, contentBean.getCourse().getTeacherName())
                        .setText(R.id.home_name_grade,contentBean.getCourse().getGrade() + " ")
                        .setText(R.id.home_name_num, contentBean.getCourse().getNumberShow() +" ")
                        .setRadiusImage(R.id.home_img_type2, contentBean.getCourse().getImage());

                holder.setOnClickListener(R.id.layout_find_courset, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("courseId",contentBean.getCourseId());
                        bundle.putString("courseTitle",contentBean.getCourse().getTitle());
                        startActivityBundle(HomeFindDetailActivity.class,bundle,false);
                    }
                });
            }
        });
    }

    /**
     * Links one and two open HomeFindMoreTypeOneActivity, and link three opens
     * HomeFindMoreTypeActivity. Each link passes its section id under "id" and the text currently
     * shown in that section's title view under "title".
     */
    @OnClick({R.id.tv_home_find_more1, R.id.tv_home_find_more2, R.id.tv_home_find_more3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_find_more1:
                // A link is shown as soon as its section arrives, even if that section's id is
                // empty. In that case a click hides the link again instead of navigating.
                if (!TextUtils.isEmpty(typeId1)){
                    Bundle moreType=new Bundle();
                    moreType.putString("id",typeId1);
                    moreType.putString("title",tvHomeFindFtitle.getText().toString());
                    startActivityBundle(HomeFindMoreTypeOneActivity.class,moreType,false);
                }else {
                    tvHomeFindMore1.setVisibility(View.INVISIBLE);
                }


                break;
            case R.id.tv_home_find_more2:
                if (!TextUtils.isEmpty(typeId2)){

                    Bundle moreType1=new Bundle();
                    moreType1.putString("id",typeId2);
                    moreType1.putString("title",tvHomeFindStitle.getText().toString());
                    startActivityBundle(HomeFindMoreTypeOneActivity.class,moreType1,false);
                }else {
                    tvHomeFindMore2.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_home_find_more3:
                // Link three reads typeId3, which comes from the template "4" section, and its
                // title comes from the tvHomeFindSetitle view.
                if (!TextUtils.isEmpty(typeId3)){
                    Bundle moreType2=new Bundle();
                    moreType2.putString("id",typeId3);
                    moreType2.putString("title",tvHomeFindSetitle.getText().toString());
                    startActivityBundle(HomeFindMoreTypeActivity.class,moreType2,false);
                }else {
                    tvHomeFindMore3.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
