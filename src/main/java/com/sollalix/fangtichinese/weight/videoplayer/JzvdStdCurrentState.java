/*
 * Video player that mirrors its states onto HomeChantListActivity: the activity's dialog is shown
 * while the video prepares and hidden once it plays.
 */
package com.sollalix.fangtichinese.weight.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantListActivity;

public class JzvdStdCurrentState extends JzvdStd {
    public JzvdStdCurrentState(Context context) {
        super(context);
    }

    public JzvdStdCurrentState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The activity is reached through a static field, so that instance must exist while the
        // video prepares.
        HomeChantListActivity.activity.showDIalog();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        HomeChantListActivity.activity.hideIalog();
    }
}
