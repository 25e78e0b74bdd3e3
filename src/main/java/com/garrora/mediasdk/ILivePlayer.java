/*
 * Declares the contract for a player that pulls a stream from a URL and plays it. Playback is
 * controlled with play and stop, and setURL and setSurfaceView supply the source and the output.
 * The contract also covers mute and buffering settings, per-stream statistics, and two separately
 * managed kinds of listener: one for status callbacks and one for errors reported as
 * TALPlayerError values.
 */
package com.garrora.mediasdk;

import android.view.SurfaceView;

public interface ILivePlayer
{
    /**
     * 播放错误码定义
     */
    public enum TALPlayerError
    {
        /**
         * No explicit codes are given, so ordinals follow declaration order from 0; inserting or
         * reordering entries changes every later ordinal().
         */
        TALMediaErrorUnknown,
        TALMediaErrorNoError,
        TALMediaErrorInternalError,
        TALMediaErrorConnectStreamFailed,
        TALMediaErrorBadStream,
        TALMediaErrorEndOfStream,
    }

    /**
     * 播放状态监听器.
     *
     */
    public interface OnStatusChangedListener
    {
        /**
         * 接收到第一个音视频数据包时的回调
         */
        public void onFirstPacket();

        /**
         * 当视频尺寸发生变化时的调用
         */
        public void onVideoSize(int width, int height);

        /**
         * 播放成功后的回调
         */
        public void onStarted();

        /**
         * 停止播放后的回调
         */
        public void onStopped();

        /**
         * 开始缓冲时的回调
         */
        public void onStartBuffering();

        /**
         * 结束缓冲时的回调
         */
        public void onStopBuffering();

        /**
         * 网络连接建立后的回调
         */
        public void onNetworkConnected();
    }


    /**
     * 播放错误监听器.
     */
    public interface OnErrorListener
    {
        /**
         * 播放过程中发生错误后收到的通知
         */
        public void onError(TALPlayerError playerError);
    }


    /**
     * 启动播放
     */
    public void play();

    /**
     * 停止播放
     */
    public void stop();

    /**
     * 设置播放地址.
     */
    public void setURL(final String playUrl);

    /**
     * set the SurfaceView to display the rendered video.
     */
    public void setSurfaceView(SurfaceView surfaceView);

    /**
     * Pairs with setSurfaceView, though it is named differently from IRtcPlayer's getSurfaceView.
     */
    public SurfaceView getPlaySurfaceView();

    /**
     * get statistics.
     *
     * @return the statistics object.
     */
    public PlayMediaStatistics[] getStatistics();

    /**
     * mute or un-mute
     *
     * @param mute 是否mute
     */
    public void mute(boolean mute);

    /**
     * 查询当前是否正在播放.
     */
    public boolean isPlaying();

    /**
     * 当前是否已经mute.
     *
     * @return true表示已经mute
     */
    public boolean isMuted();

    /**
     * Add the necessary listeners.
     */
    public void addStatusChangedListener(OnStatusChangedListener onStatusChangedListener);

    public void removeStatusChangedListener(OnStatusChangedListener onStatusChangedListener);

    public void removeAllStatusChangedListeners();

    /**
     * Error listeners get only a TALPlayerError, with no message or stream detail.
     */
    public void addErrorListener(OnErrorListener onErrorListener);

    public void removeErrorListener(OnErrorListener onErrorListener);

    /**
     * Declared apart from removeAllStatusChangedListeners; each remove-all call names one listener
     * kind only.
     */
    public void removeAllErrorListeners();

    /**
     * 是否在stop时清除surfaceView
     */
    public void setClearWindowWhenStop(boolean enable);

    /**
     * 设置最大缓冲区.
     * 单位：毫秒
     */
    public void setMaxBufferingTime(int time);

    /**
     * 设置展示时间.表示现在理论播放时间.
     */
    public void setPresentTime(int time);
}
