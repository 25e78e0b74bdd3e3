/*
 * Trial player that limits viewing to 60 seconds. On the first progress tick at or past 60 s it
 * seeks back to the 60 s mark, hides the progress bars, pauses, disables the start button and
 * shows a purchase prompt on HomeChantListActivity. Confirming the prompt closes that list and
 * opens payment on HomeChantDetailActivity. The isNoPay flag stops the prompt from reappearing on
 * later ticks until playback resumes and onStatePlaying clears it.
 */
package com.sollalix.fangtichinese.weight.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantDetailActivity;
import com.sollalix.fangtichinese.ui.activity.homefind.HomeChantListActivity;
import com.sollalix.fangtichinese.weight.ShowDialog;

public class TryToSeeVideo extends JzvdStd {

    private Context context;
    RelativeLayout mRelativeLayout;
    boolean isNoPay;//试看结束且未购买
    TextView mTryToSee;
    TextView mPay;
    TextView mExit;
    private ShowDialog dialog;

    public TryToSeeVideo(Context context) {
        super(context);
        this.context = context;
    }

    public TryToSeeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);

        bottomProgressBar.setProgress(60);
        // Sets the bottom bar's maximum to 60.
        bottomProgressBar.setMax(60);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        //播放到60秒去支付
        if (position / 1000 >= 60 && !isNoPay) {//播放大于60秒并且未支付(可跳转支付页面)
            // Seeking to exactly 60000 ms holds playback at the trial limit even when the tick
            // arrives later than that.
            JZMediaManager.seekTo(1000 * 60);
            progressBar.setVisibility(View.INVISIBLE);
            bottomProgressBar.setVisibility(View.GONE);
            Jzvd.goOnPlayOnPause();
            startButton.setEnabled(false);
            isNoPay = true;
            dialog = new ShowDialog();
            // Both activities are reached through static fields, so each needs a live instance
            // when the trial ends.
            dialog.show(HomeChantListActivity.activity, "", "购买可观看完整课程!", "", new ShowDialog.OnBottomClickListener() {
                @Override
                public void positive() {
                    HomeChantListActivity.activity.onFinish();
                    HomeChantDetailActivity.activity.showPay();
                }

                @Override
                public void negtive() {
                }
            });
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The flag is cleared on every play, so resuming past 60 s shows the prompt again on the
        // next tick.
        isNoPay = false;
        startButton.setEnabled(true);
    }
}
