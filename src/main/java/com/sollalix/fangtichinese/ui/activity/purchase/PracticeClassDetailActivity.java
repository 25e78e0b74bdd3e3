/*
 * Shows one in-class practice assignment with its comments and corrections, and lets the user
 * either start a correction or share the assignment. initView reads the assignment, course and
 * schedule ids from the launching intent. initData then fetches the assignment; on success
 * setContent fills the header card from zuoyeBean and setNotifiAdapter lists the dianping entries.
 * The action button branches on the same needDingzheng flag as the header label: "1" opens
 * PracticeSetActivity with request code 1002, whose RESULT_OK reply triggers a fresh load, and any
 * other value fetches share data and hands it to the share helper.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.ShareBean;
import com.sollalix.fangtichinese.bean.TeacherNotifiBean;
import com.sollalix.fangtichinese.component.GlideImageLoader;
import com.sollalix.fangtichinese.httpservice.Api;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.utils.record.MediaManager;
import com.sollalix.fangtichinese.weight.CircleImageView;
import com.sollalix.fangtichinese.weight.ListImageLoad;
import com.sollalix.fangtichinese.weight.TopicScrollView;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;
import com.sollalix.fangtichinese.weight.rvhelper.wrapper.EmptyWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.tsy.sdk.myokhttp.response.ApiResponse;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class PracticeClassDetailActivity extends BaseActivity {

    @BindView(R.id.rcv_teacher_notifi)
    RecyclerView rcvTeacherNotifi;

    private ShareBean shareBean;

    /**
     * Null until the first successful getZuoYeInfo response; setContent and shareZuoYe read it
     * without a check, so they depend on running after that response.
     */
    private TeacherNotifiBean.ZuoyeBean zuoyeBean;

    private EmptyWrapper mEmptyWrapper;
    /**
     * Starts empty and is replaced, not appended to, by the dianping list of each response; the
     * row adapter built in setNotifiAdapter holds whichever list is current at that call.
     */
    private List<TeacherNotifiBean.DianpingBean> data = new ArrayList<>();
    /**
     * Shared by every comment row: holds the animation view of the row whose voice clip was last
     * tapped, so the next tap can return it to the still icon before animating its own.
     */
    private View anima;
    private TeacherNotifiBean notifiBean;
    /**
     * Used only as the request id for loading; the id put into the correction bundle comes from
     * the loaded zuoyeBean instead.
     */
    private String zuoyeId;
    @BindView(R.id.iv_practice_header_teacher)
    CircleImageView ivPracticeHeaderTeacher;
    @BindView(R.id.iv_tip_t)
    ImageView ivTipT;
    @BindView(R.id.tv_practice_teacher_name)
    TextView tvPracticeTeacherName;
    @BindView(R.id.tv_practice_time_teacher)
    TextView tvPracticeTimeTeacher;
    @BindView(R.id.tv_practice_content_teacher)
    TextView tvPracticeContentTeacher;
    @BindView(R.id.voice_detail_anim)
    View voiceDetailAnim;
    @BindView(R.id.layout_voice_practice_detail)
    LinearLayout layoutVoicePracticeDetail;
    @BindView(R.id.rv_practice_detail)
    RecyclerView rvPracticeDetail;
    @BindView(R.id.button_work_nofity)
    FancyButton buttonWorkNofity;
    @BindView(R.id.scroll_detail)
    TopicScrollView scrollDetail;
    @BindView(R.id.prac_play_video)
    LinearLayout pracPlayVideo;

    /**
     * Passed unchanged to PracticeSetActivity when a correction is started; this screen does not
     * otherwise read them.
     */
    private String courseId;
    private String schedulesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_class_detail);
        // Binding has to come before initView, which configures rcvTeacherNotifi and would find it
        // null otherwise.
        ButterKnife.bind(this);
        initTitleBar(true, true, "随堂练习详情");
        initView();

    }

    @SuppressLint("NewApi")
    private void initView() {
        // getStringExtra yields null for any extra the caller left out, and that null is passed on
        // as is.
        zuoyeId = getIntent().getStringExtra("zuoyeId");
        courseId = getIntent().getStringExtra("courseId");
        schedulesId = getIntent().getStringExtra("schedulesId");
        // Nested scrolling is off so the list moves with the enclosing scroll view instead of
        // scrolling by itself.
        rcvTeacherNotifi.setNestedScrollingEnabled(false);
        rcvTeacherNotifi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvTeacherNotifi.setHasFixedSize(true);
        rcvTeacherNotifi.setItemAnimator(new DefaultItemAnimator());
        rcvTeacherNotifi.setFocusable(false);
        initData();
    }

    /**
     * Shows the progress dialog and requests the assignment with type argument "1"; the dialog is
     * hidden on both failure and success, and a response with a false status leaves the screen
     * unchanged.
     */
    private void initData() {
        showDialog();

        Api.getZuoYeInfo(zuoyeId, "1", new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {
                hideDialog();
            }

            @Override
            public void onSuccess(int i, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    Logger.json(apiResponse.getData());
                    // The data string is parsed with fastjson; its zuoye part feeds the header and
                    // its dianping part the list.
                    notifiBean = JSON.parseObject(apiResponse.getData(), TeacherNotifiBean.class);
                    zuoyeBean = notifiBean.getZuoye();
                    data = notifiBean.getDianping();
                    // Both calls read the fields assigned just above, so they must stay after
                    // those assignments.
                    setContent();
                    setNotifiAdapter();
                }
            }
        }, this);


    }

    /**
     * Each media list (getCdn, getMp3, getMp4) decides whether its part of the header is shown;
     * all three are read without null checks, so each must be at least an empty list.
     */
    private void setContent() {
        // The label here and the action in onViewClicked both test for exactly "1"; any other
        // value means the share path.
        if (zuoyeBean.getNeedDingzheng().equals("1")) {
            buttonWorkNofity.setText("订正作业");
        } else {
            buttonWorkNofity.setText("分享作业");
        }
        // Filled in the same order as list below, one LocalMedia per image URL, so the adapter
        // position also indexes the same picture in the preview: with three images, tapping the
        // second (i = 1) opens the preview at index 1 of three.
        List<LocalMedia> selectList = new ArrayList<>();
        GlideImageLoader.displayImageHeader(this, zuoyeBean.getUserInfo().getHeadimgurl(), ivPracticeHeaderTeacher);
        // The tip marker is hidden in the header; list rows decide it per item.
        ivTipT.setVisibility(View.GONE);
        tvPracticeTeacherName.setText(zuoyeBean.getUserInfo().getNickname());
        tvPracticeTimeTeacher.setText(DateUtils.timedate(zuoyeBean.getCreateTime()));
        tvPracticeContentTeacher.setText(zuoyeBean.getContent());
        if (zuoyeBean.getCdn().isEmpty()) {
            rvPracticeDetail.setVisibility(View.GONE);
        } else {
            rvPracticeDetail.setVisibility(View.VISIBLE);

            rvPracticeDetail.setFocusable(false);
            rvPracticeDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < zuoyeBean.getCdn().size(); i++) {
                LocalMedia media = new LocalMedia();
                list.add(zuoyeBean.getCdn().get(i).getUrl());
                media.setPath(zuoyeBean.getCdn().get(i).getUrl());

                selectList.add(i, media);
            }
            rvPracticeDetail.setAdapter(new CommonAdapter<String>(PracticeClassDetailActivity.this, R.layout.item_practive_image, list) {

                @Override
                protected void convert(ViewHolder viewHolder, String s, int i) {
                    ListImageLoad.setControllerListener((SimpleDraweeView) viewHolder.getView(R.id.image_big_prac), list.get(i), ListImageLoad.getScreenWidth(PracticeClassDetailActivity.this));
                    final int themeId = R.style.picture_default_style;
                    viewHolder.setOnClickListener(R.id.image_big_prac, v -> PictureSelector.create(PracticeClassDetailActivity.this)
                            .themeStyle(themeId)
                            .openExternalPreview(i, selectList));
                }
            });
        }

        if (zuoyeBean.getMp3().isEmpty()) {
            layoutVoicePracticeDetail.setVisibility(View.GONE);
        } else {
            // Resets any previously animated icon, then animates the icon inside the tapped layout
            // and plays the first mp3 URL; only get(0) is ever played.
            layoutVoicePracticeDetail.setOnClickListener(v -> {
                if (voiceDetailAnim != null) {
                    voiceDetailAnim.setBackgroundResource(R.mipmap.voice_anim3);
                    voiceDetailAnim = null;
                }

                layoutVoicePracticeDetail.setVisibility(View.VISIBLE);

                // From the first tap on, the field no longer holds the bound voice_detail_anim
                // view but the voice_recorder_anim view inside the layout, and later taps reset
                // that one.
                voiceDetailAnim = v.findViewById(R.id.voice_recorder_anim);
                voiceDetailAnim.setBackgroundResource(R.drawable.play_voice_animtion);

                // The cast relies on play_voice_animtion being an animation-list drawable, set as
                // the background just above.
                AnimationDrawable animation = (AnimationDrawable) voiceDetailAnim.getBackground();
                animation.start();
                Logger.e(zuoyeBean.getMp3().get(0).getUrl());
                // The completion callback reads the field when playback ends, so it resets
                // whichever view is current at that moment.
                MediaManager.playSound(zuoyeBean.getMp3().get(0).getUrl(), mp -> voiceDetailAnim.setBackgroundResource(R.mipmap.voice_anim3));
            });
        }

        if (zuoyeBean.getMp4().isEmpty() ){
            pracPlayVideo.setVisibility(View.GONE);
        }else {
            pracPlayVideo.setOnClickListener(v -> {
                // Only the first mp4 URL is played, full screen, with an empty title.
                JzvdStd.startFullscreen(this, JzvdStd.class, zuoyeBean.getMp4().get(0).getUrl(), "");
            });
        }
    }

    /**
     * Every call builds a new row adapter and wrapper, so a reload replaces the list's adapter
     * rather than updating the old one.
     */
    private void setNotifiAdapter() {
        mEmptyWrapper = new EmptyWrapper(new CommonAdapter<TeacherNotifiBean.DianpingBean>(PracticeClassDetailActivity.this, R.layout.item_practice_detail_item, data) {
            @Override
            protected void convert(ViewHolder viewHolder, TeacherNotifiBean.DianpingBean item, int position) {
                // "1" marks a teacher comment; any other value is labelled as a student correction
                // and also hides the row's iv_tip_t marker.
                if (item.getIsDianping().equals("1")) {
                    viewHolder.setText(R.id.tv_title_tip, "教师评论");
                } else {
                    viewHolder.setText(R.id.tv_title_tip, "学生订正");
                    viewHolder.setVisible(R.id.iv_tip_t, false);
                }
                viewHolder.setText(R.id.tv_practice_teacher_name, item.getUserInfo().getNickname());
                viewHolder.setText(R.id.tv_practice_time_teacher, DateUtils.timedate(item.getCreateTime()));
                if (!TextUtils.isEmpty(item.getContent())) {
                    viewHolder.setText(R.id.tv_practice_content_teacher, item.getContent());
                    viewHolder.setVisible(R.id.tv_practice_content_teacher, true);
                } else {
                    viewHolder.setVisible(R.id.tv_practice_content_teacher, false);
                }
                viewHolder.setImageUrlO(R.id.iv_practice_header_teacher, item.getUserInfo().getHeadimgurl());
                if (item.getMp3().isEmpty()) {
                    viewHolder.setVisible(R.id.layout_voice_practice, false);
                } else {
                    viewHolder.setVisible(R.id.layout_voice_practice, true);
                    // Same playback steps as the header clip, but through the shared anima field,
                    // so tapping one row resets the icon of the row tapped before it.
                    viewHolder.setOnClickListener(R.id.layout_voice_practice, v -> {
                        if (anima != null) {
                            anima.setBackgroundResource(R.mipmap.voice_anim3);
                            anima = null;
                        }

                        viewHolder.setVisible(R.id.layout_voice_practice, true);
                        anima = v.findViewById(R.id.voice_recorder_anim);
                        anima.setBackgroundResource(R.drawable.play_voice_animtion);

                        AnimationDrawable animation = (AnimationDrawable) anima.getBackground();
                        animation.start();
                        Logger.e(item.getMp3().get(0).getUrl());
                        MediaManager.playSound(item.getMp3().get(0).getUrl(), mp -> anima.setBackgroundResource(R.mipmap.voice_anim3));
                    });
                }

                if (item.getCdn().isEmpty()) {
                    viewHolder.setVisible(R.id.rv_practice_detail, false);
                } else {
                    // Each bind gives the row's nested list a fresh layout manager and image
                    // adapter, so a recycled row shows this item's images, not the previous
                    // item's.
                    RecyclerView recyclerView = viewHolder.getView(R.id.rv_practice_detail);
                    recyclerView.setFocusable(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(PracticeClassDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    viewHolder.setVisible(R.id.rv_practice_detail, true);

                    List<String> list = new ArrayList<>();
                    // Local to this bind, so a row's preview opens only that row's images, at the
                    // tapped position.
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < item.getCdn().size(); i++) {
                        LocalMedia media = new LocalMedia();
                        list.add(item.getCdn().get(i).getUrl());
                        media.setPath(item.getCdn().get(i).getUrl());

                        selectList.add(i, media);
                    }
                    recyclerView.setAdapter(new CommonAdapter<String>(PracticeClassDetailActivity.this, R.layout.item_practive_image, list) {

                        @Override
                        protected void convert(ViewHolder viewHolder, String s, int i) {
                            ListImageLoad.setControllerListener((SimpleDraweeView) viewHolder.getView(R.id.image_big_prac), list.get(i), ListImageLoad.getScreenWidth(PracticeClassDetailActivity.this));
                            final int themeId = R.style.picture_default_style;
                            viewHolder.setOnClickListener(R.id.image_big_prac, v -> PictureSelector.create(PracticeClassDetailActivity.this)
                                    .themeStyle(themeId)
                                    .openExternalPreview(i, selectList));
                        }
                    });
                }
                if (item.getMp4().isEmpty()) {
                    viewHolder.setVisible(R.id.practice_play_video, false);
                } else {
                    viewHolder.setVisible(R.id.practice_play_video, true);
                    viewHolder.setOnClickListener(R.id.practice_play_video, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JzvdStd.startFullscreen(PracticeClassDetailActivity.this, JzvdStd.class, item.getMp4().get(0).getUrl(), "");
                        }
                    });
                }
            }
        });
        mEmptyWrapper.notifyDataSetChanged();
        rcvTeacherNotifi.setAdapter(mEmptyWrapper);
        // common_error is the layout handed to the wrapper as its empty view.
        mEmptyWrapper.setEmptyView(R.layout.common_error);

    }

    @OnClick(R.id.button_work_nofity)
    public void onViewClicked() {
        // Nothing to act on until the homework details have loaded
        if (zuoyeBean == null) {
            return;
        }
        if (zuoyeBean.getNeedDingzheng().equals("1")) {
            // zuoyeType "dingzheng" is the mode value handed to PracticeSetActivity together with
            // the ids.
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            bundle.putString("schedulesId", schedulesId);
            bundle.putString("zuoyeId", zuoyeBean.getId());
            bundle.putString("zuoyeType", "dingzheng");
            // Request code 1002 must match the check in onActivityResult, or a finished correction
            // would not refresh this screen.
            startActivityForResult(PracticeSetActivity.class, false, bundle,1002);

        } else {
            shareZuoYe();
        }
    }

    /**
     * Fetches share data for the loaded assignment id; only a true status parses it into shareBean
     * and opens sharing, and a failure just hides the dialog.
     */
    private void shareZuoYe() {
        showDialog();
        Api.workSendShare(zuoyeBean.getId(), new JsonResponseHandler() {
            @Override
            public void onFailure(int i, String s) {
                hideDialog();
            }

            @Override
            public void onSuccess(int i, ApiResponse apiResponse) {
                hideDialog();
                if (apiResponse.getStatus()) {
                    shareBean = JSON.parseObject(apiResponse.getData(), ShareBean.class);
                    share();
                }
            }
        }, this);
    }

    /**
     * Reads the link, title, intro and image from shareBean, which shareZuoYe sets just before
     * calling here.
     */
    private void share() {
        UMengShareUtils uMengShareUtils=new UMengShareUtils(this);
        uMengShareUtils.setWeb(shareBean.getUrl(),shareBean.getTitle(),shareBean.getIntro(),shareBean.getImg());

}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the correction screen reloads; a cancel keeps the current
        // content.
        if (requestCode == 1002 && resultCode==RESULT_OK){
            reloadData();
        }
    }

    /**
     * Repeats the full load, showing the dialog again and replacing both the header content and
     * the list adapter.
     */
    public void reloadData(){
        initData();
    }
}
