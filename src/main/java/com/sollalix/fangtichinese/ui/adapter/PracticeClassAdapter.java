/*
 * Shows the homework posts of a course schedule: each bind fills in author, time, text, avatar,
 * like count, good badge, video button and image grid, and wires taps to detail, like and share.
 * The data comes through the base helper adapter, since the constructor passes none. courseId and
 * schedulesId are used only as extras for the detail screen. Likes and shares go out through Api
 * calls; a share response is parsed into the shareBean field and then handed to UMengShareUtils.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.PracticeClassBean;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.ui.activity.purchase.PracticeClassDetailActivity;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.weight.likeview.LikeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目列表
 *
 */
public class PracticeClassAdapter extends HelperRecyclerViewAdapter<PracticeClassBean.ZuoyeBean> {
    /**
     * Stored only to be forwarded, along with courseId, to PracticeClassDetailActivity.
     */
    private String schedulesId;
    private String courseId;
    private View anima;
    /**
     * Written by the shareZuoYe success callback and read by share(); one field serves every row,
     * so the latest response is the one shared.
     */
    private ShareBean shareBean;

    public PracticeClassAdapter(Context context, String courseId, String schedulesId) {
        super(context, R.layout.item_practice_item);
        this.courseId = courseId;
        this.schedulesId = schedulesId;
    }

    /**
     * selectList is built fresh on each bind and captured by this row's grid click listener, so
     * previews always use this post's own images.
     */
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, PracticeClassBean.ZuoyeBean questionBean) {
        /*图片*/
        List<LocalMedia> selectList = new ArrayList<>();
        /*姓名*/
        holder.setText(R.id.tv_practice_name, questionBean.getUserInfo().getNickname());
        /*时间*/
        holder.setText(R.id.tv_practice_time, DateUtils.timedate(questionBean.getCreateTime()));
        /*内容*/
        if (!TextUtils.isEmpty(questionBean.getContent())) {
            holder.setText(R.id.tv_practice_content, questionBean.getContent());
            holder.setVisible(R.id.tv_practice_content, true);
        } else {
            holder.setVisible(R.id.tv_practice_content, false);
        }
        // The like count is parsed with Integer.parseInt, so a null or non-numeric praiseCount
        // throws NumberFormatException.
        LikeView likeView = holder.getView(R.id.like_practice);
        holder.setImageUrlO(R.id.iv_practice_header, questionBean.getUserInfo().getHeadimgurl());
        /*如果没有就要隐藏掉 0精 1置顶 0 班班老师 1自己又评价*/
        likeView.setLikeCount(Integer.parseInt(questionBean.getPraiseCount()));
        // The checks on isGood, top, needDingzheng and isGood again all set the same
        // button_good_practice view, so the last isGood check decides what shows: "0" hides the
        // badge, any other value shows it.
        if (questionBean.getIsGood().equals("0")) {
            holder.setVisible(R.id.button_good_practice, false);
        } else {
            holder.setVisible(R.id.button_good_practice, true);
        }

        if (questionBean.getTop().equals("1")) {
            holder.setVisible(R.id.button_good_practice, true);
        } else {
            holder.setVisible(R.id.button_good_practice, false);
        }
        if (questionBean.getNeedDingzheng().equals("0")) {
            holder.setVisible(R.id.button_good_practice, false);
        } else {
            holder.setVisible(R.id.button_good_practice, true);
        }
        //判断精点按钮
        if (questionBean.getIsGood().equals("0")) {
            holder.setVisible(R.id.button_good_practice, false);
        } else {
            holder.setVisible(R.id.button_good_practice, true);
        }
        /*视频播放*/
        if (questionBean.getMp4().isEmpty()) {
            holder.setVisible(R.id.prace_play_video, false);
        } else {
            holder.setVisible(R.id.prace_play_video, true);
            holder.setOnClickListener(R.id.prace_play_video, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JzvdStd.startFullscreen(mContext, JzvdStd.class, questionBean.getMp4().get(0).getUrl(), "");
                }
            });
        }
        /*图片显示*/
        if (questionBean.getCdn().isEmpty()) {
            holder.setVisible(R.id.grv_practice, false);
        } else {
            holder.setVisible(R.id.grv_practice, true);
            List<String> info = new ArrayList<>();
            // Each cdn url goes both into info for the thumbnails and into selectList at the same
            // index, so tapping grid cell 2 of 3 opens the preview at image 2.
            for (int i = 0; i < questionBean.getCdn().size(); i++) {
                LocalMedia media = new LocalMedia();
                info.add(questionBean.getCdn().get(i).getUrl());
                media.setPath(questionBean.getCdn().get(i).getUrl());
                selectList.add(i, media);
            }
            GridAdapter gridAdapter = new GridAdapter(info, mContext);
            GridView root_gridView = holder.getView(R.id.grv_practice);
            root_gridView.setNumColumns(3);
            root_gridView.setAdapter(gridAdapter);
            int themeId = R.style.picture_default_style;
            // mContext is cast to Activity on tap, so the adapter must be built with an Activity
            // context or the tap throws ClassCastException.
            root_gridView.setOnItemClickListener((parent, view, position1, id) -> PictureSelector.create((Activity) mContext)
                    .themeStyle(themeId).openExternalPreview(position1, selectList));
        }
        /*获取是否点赞*/
        if (questionBean.getIsPraise().equals("1")) {
            likeView.setHasLike(true);
            likeView.setOnLikeListeners(null);
        } else {
            likeView.setHasLike(false);
            likeView.setOnLikeListeners(isCancel -> like(questionBean.getId()));
        }

        // The detail screen gets the post id as zuoyeId, plus the course and schedule ids this
        // adapter was built with.
        holder.setOnClickListener(R.id.detail_practice, v -> {
            Intent intent = new Intent(mContext, PracticeClassDetailActivity.class);
            intent.putExtra("zuoyeId", questionBean.getId());
            intent.putExtra("courseId", courseId);
            intent.putExtra("schedulesId", schedulesId);
            mContext.startActivity(intent);
        });

        holder.setOnClickListener(R.id.share_practice, v -> {
            shareZuoYe(questionBean.getId());
        });
    }

    /**
     * Sends praizeLike with the post id and type "0"; a failure shows the server's error message
     * in a toast, and a success changes nothing further here.
     */
    private void like(String eventId) {
        Api.praizeLike(eventId, "0", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtils.showToast(mContext, error_msg);
            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                }
            }
        }, mContext);
    }

    /*分享作业*/
    private void shareZuoYe(String id) {
        // Asks the server for this post's share data; a failure is ignored, and a success with a
        // true status parses the data into shareBean and starts sharing.
        Api.workSendShare(id, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int statusCode, ApiResponse response) {
                if (response.getStatus()) {
                    shareBean = JSON.parseObject(response.getData(), ShareBean.class);
                    share();
                }
            }
        }, mContext);
    }

    private void share() {
        // A new share helper is made on each share and given the url, title, intro and image from
        // the last parsed ShareBean.
        UMengShareUtils uMengShareUtils = new UMengShareUtils(mContext);
        uMengShareUtils.setWeb(shareBean.getUrl(), shareBean.getTitle(), shareBean.getIntro(),  shareBean.getImg());
    }
}
