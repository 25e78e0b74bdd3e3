/*
 * Video player that reports the playback position on each progress tick, and the end of playback,
 * through two callbacks. The fullscreen button is hidden and the progress bar is locked so the
 * user cannot seek. Both callbacks are used without null checks, so setSeekCallBack must be called
 * before playback progresses and setResultCallBack before it completes.
 */
package com.sollalix.fangtichinese.weight.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.sollalix.fangtichinese.weight.ShowDialog;

public class JzvdStdPlaySeekComplete extends JzvdStd {
    private PlayCompleteCallback callback;
    private PlaySeekCallback seekCallback;
    private Context context;
    boolean isNoPay;//是否未购买
    private ShowDialog dialog;

    public JzvdStdPlaySeekComplete(Context context) {
        super(context);
        this.context = context;
    }

    public JzvdStdPlaySeekComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        // Turning off click, enable, selection and focus stops the bar from reacting to touch, so
        // the position moves only through playback.
        fullscreenButton.setVisibility(GONE);
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setSelected(false);
        progressBar.setFocusable(false);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Integer division truncates: 59999 ms is reported as 59 seconds.
        int currentPlayPosition = (int) (position / 1000);//毫秒为单位转换成秒
        seekCallback.playSeek(currentPlayPosition, isNoPay);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The flag is cleared here and never set to true in this class, so playSeek receives false
        // unless code in the same package changes the field.
        isNoPay = false;
        startButton.setEnabled(true);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        callback.playCompete();

    }

    /**
     * 播放完成回调接口
     */
    public interface PlayCompleteCallback {
        void playCompete();
    }

    public void setResultCallBack(PlayCompleteCallback callback) {
        this.callback = callback;
    }

    public interface PlaySeekCallback {
        void playSeek(int currentPlayPosition, boolean isNoPay);
    }

    public void setSeekCallBack(PlaySeekCallback callback) {
        this.seekCallback = callback;
    }

}
