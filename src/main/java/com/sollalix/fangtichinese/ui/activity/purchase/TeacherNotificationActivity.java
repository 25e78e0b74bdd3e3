/*
 * Lists the teacher notices passed in the intent under a heading that shows the schedule name.
 * Each row shows the sender's name, avatar, formatted time and notice text, plus a voice row when
 * the notice has an mp3. Tapping a voice row animates its icon and plays the audio through
 * MediaManager. The anima field tracks the animating icon across rows, so a new tap resets the
 * earlier icon first. Playback is released whenever the activity pauses.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.bean.PuechaseScheduleBean;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.record.MediaManager;
import com.sollalix.fangtichinese.weight.rvhelper.adapter.CommonAdapter;
import com.sollalix.fangtichinese.weight.rvhelper.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    教师通知
 */
public class TeacherNotificationActivity extends BaseActivity {


    /**
     * 教师通知
     */
    @BindView(R.id.teacher_notifia)
    TextView teacherNotifia;
    @BindView(R.id.rcv_teacher_notifi)
    RecyclerView rcvTeacherNotifi;
    private String coutrseName;
    /**
     * initView replaces this list with the list from the "noticeList" intent extra, so the empty
     * list only matters before then.
     */
    private List<PuechaseScheduleBean.SchedulesBean.Notice.NoticeListBean> noticeList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_notification);
        ButterKnife.bind(this);

        initTitleBar(true, true, "教师通知");
        initView();
    }

    private void initView() {
        // An unchecked cast: the extra is read as a Serializable and assumed to be a list of
        // NoticeListBean.
        noticeList= (List<PuechaseScheduleBean.SchedulesBean.Notice.NoticeListBean>) getIntent().getSerializableExtra("noticeList");
        coutrseName = getIntent().getStringExtra("schedulesName");
        teacherNotifia.setText(coutrseName);
        setPurchaseClassAdapter();
    }

    private void setPurchaseClassAdapter() {
        List<String> imgList = new ArrayList<>();
        CommonAdapter commonadapter = new CommonAdapter<PuechaseScheduleBean.SchedulesBean.Notice.NoticeListBean>(this, R.layout.item_practice_techer_item, noticeList) {
            @Override
            protected void convert(ViewHolder holder, PuechaseScheduleBean.SchedulesBean.Notice.NoticeListBean questionBean, int position) {


                holder.setVisible(R.id.layout_choose_item, true);
                holder.setVisible(R.id.grv_practice_teacher, true);
                // This call comes after the earlier true, so layout_choose_item always ends up
                // hidden.
                holder.setVisible(R.id.layout_choose_item,false);
                holder.setText(R.id.tv_practice_teacher_name, questionBean.getSenderName());
                holder.setText(R.id.tv_practice_time_teacher, DateUtils.timedate(questionBean.getCreateTime()));
                // Both branches set visibility because rows are reused: a row that hid the text
                // for an empty notice must show it again for the next notice that has text.
                if(!TextUtils.isEmpty(questionBean.getNotice())){
                    holder.setText(R.id.tv_practice_content_teacher, questionBean.getNotice());
                    holder.setVisible(R.id.tv_practice_content_teacher, true);
                }else {
                  holder.setVisible(R.id.tv_practice_content_teacher,false);
                }
                holder.setImageUrlO(R.id.iv_practice_header_teacher, questionBean.getSenderHeadimg());
                // Without an mp3 the voice row is hidden, so the click listener is attached only
                // to rows that have audio to play.
                if (TextUtils.isEmpty(questionBean.getMp3())) {
                    holder.setVisible(R.id.layout_voice_practice, false);
                } else {
                    holder.setVisible(R.id.layout_voice_practice, true);
                    // Stops the previously playing animation, then animates this item while its audio plays
                    holder.setOnClickListener(R.id.layout_voice_practice, v -> {
                        if (anima != null) {
                            anima.setBackgroundResource(R.mipmap.voice_anim3);
                            anima = null;
                        }
                        holder.setVisible(R.id.layout_voice_practice, true);
                        // v is the tapped voice row, so the icon is looked up inside that row and
                        // not elsewhere in the list.
                        anima = v.findViewById(R.id.voice_recorder_anim);
                        anima.setBackgroundResource(R.drawable.play_voice_animtion);
                        AnimationDrawable animation = (AnimationDrawable) anima.getBackground();
                        animation.start();
                        // When playback completes, the icon referenced by anima is set back to the
                        // static voice_anim3 image, which stops the animation.
                        MediaManager.playSound(questionBean.getMp3(), mp -> anima.setBackgroundResource(R.mipmap.voice_anim3));

                    });
                }


            }
        };
        rcvTeacherNotifi.setAdapter(commonadapter);
        rcvTeacherNotifi.setFocusable(false);
        rcvTeacherNotifi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // setHasFixedSize tells the RecyclerView that adapter content changes do not change its
        // own size, so it can skip some layout work.
        rcvTeacherNotifi.setHasFixedSize(true);
        rcvTeacherNotifi.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * The voice icon that is currently animating, or null. It is shared by all rows so that only
     * one icon animates at a time.
     */
    View anima;
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops any audio that is playing whenever the screen leaves the
        // foreground.
        MediaManager.release();
    }
}
