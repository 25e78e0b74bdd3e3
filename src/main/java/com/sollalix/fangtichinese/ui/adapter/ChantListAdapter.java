/*
 * Binds chant recordings to rows showing the user's name, a formatted creation time and an avatar,
 * plus a play button. Tapping play resets the activity's animation and returns the previously
 * animating indicator to its static frame. It then pauses the Jzvd video player, starts a frame
 * animation on the tapped row and plays the recording's URL through MediaManager. The completion
 * callback restores the static frame. The field animation is the one piece of state shared across
 * all rows and taps.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.jzvd.Jzvd;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanChantList;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantListActivity;
import com.sollalix.fangtichinese.utils.DateUtils;
import com.sollalix.fangtichinese.utils.record.MediaManager;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class ChantListAdapter extends HelperRecyclerViewAdapter<BeanChantList.ChantListData> {
    private Context context;
    /**
     * Indicator view of the row currently playing. Because it is shared by every row, a new tap
     * can put the old indicator back to v_anim3 before animating its own.
     */
    private View animation;

    public ChantListAdapter(Context context) {
        super(context, R.layout.item_chant_list);
        this.context = context;
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void HelperBindData(HelperRecyclerViewHolder helper, int i, BeanChantList.ChantListData Dev) {
        helper.setText(R.id.tv_voice_name, Dev.getUser().getName());
        helper.setText(R.id.record_list_time, DateUtils.timedate1(Dev.getCreateTime()));
        helper.setImageUrl(R.id.image_voice_list, Dev.getUser().getHeadimgurl());
        helper.setOnClickListener(R.id.chant_voice_play, v -> {
            HomeChantListActivity.activity.initAnim();
            if (animation != null) {
                animation.setBackgroundResource(R.mipmap.v_anim3);
                animation = null;
            }
            // Pauses any video playing in the Jzvd player before the recording starts.
            Jzvd.goOnPlayOnPause();
            animation = v.findViewById(R.id.list_recorder_anim);
            animation.setBackgroundResource(R.drawable.play_voice_anim);
            AnimationDrawable animation1 = (AnimationDrawable) animation.getBackground();
            animation1.start();
            // The completion callback reads the animation field when playback ends, so it resets
            // whichever indicator the field holds at that moment.
            MediaManager.playSound(Dev.getUrl(), mediaPlayer -> animation.setBackgroundResource(R.mipmap.v_anim3));
            // Shows the time MediaManager reports right after playSound has been called.
            helper.setText(R.id.list_recorder_times, MediaManager.getTime());
        });
    }
}
