package com.garrora.mediasdk;

import android.view.SurfaceView;

/**
 * Player for a real-time stream chosen by stream id rather than by URL. Status changes arrive
 * through a single TALPlayerStatus callback.
 */
public interface IRtcPlayer
{
    /**
     * 播放状态定义
     */
    public enum TALPlayerStatus
    {
        /**
         * These constants have no explicit values, so any ordinal-based mapping depends on this
         * order. Append new constants at the end.
         */
        TALPlayerStatusStarted,
        TALPlayerStatusStopped,
        TALPlayerStatusEndOfStream,
        TALPlayerStatusStreamNotReady,
        TALPlayerStatusStreamReady,
    }

    /**
     * 播放错误码定义
     */
    public enum TALPlayerError
    {
        /**
         * This enum has the same name as ILivePlayer.TALPlayerError but is a separate type with
         * different constants, so the two cannot be converted by ordinal.
         */
        TALMediaErrorUnknown,
        TALMediaErrorNoError,
        TALMediaErrorInternalError,
        TALMediaErrorBadNetwork,
        TALMediaErrorScheduleServer,
        TALMediaErrorRelayServer,
        TALMediaErrorNoAvailableRelayServer,
    }

    /**
     * 播放对象状态监听器.
     *
     */
    public interface OnStatusChangedListener
    {
        public void onStatus(TALPlayerStatus status);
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
     * Identifies the stream to play, in the place that setURL fills in ILivePlayer.
     */
    public void setStreamId(String streamId);
    /**
     * set the SurfaceView to display the rendered video.
     */
    public void setSurfaceView(SurfaceView surfaceView);

    public SurfaceView getSurfaceView();


    /**
     * get video&audio statistics
     *
     * @return the statistics object.
     */
    public PlayMediaStatistics[] getStatistics();

    /**
     * 当前是否单独拉取音频流
     *
     * @return 是否处在暂停视频情况下的拉流状态
     * @deprecated
     */
    @Deprecated
    public boolean isPullAudioOnly();

    /**
     * 是否单独拉取音频流
     *
     * @param enable 是否针对暂停视频取拉流
     * @deprecated
     */
    @Deprecated
    public void controlPullAudioOnly(boolean enable);

    /**
     * 查询当前是否正在播放.
     */
    public boolean isPlaying();

    /**
     * 当前是否已经mute.
     *
     * @return true表示已经mute
     * @deprecated
     */
    @Deprecated
    public boolean isMuted();

    /**
     * mute the whole player.
     *
     * @deprecated use muteAudio(boolean enable) muteVideo(boolean enable)
     */
    @Deprecated
    public void mute(boolean enable);

    /**
     * mute the Audio.
     */
    public void muteAudio(boolean enable);

    /**
     * is audio mute.
     *
     * @return true if is audio muted.
     */
    public boolean isMutedAudio();

    /**
     * mute the Video.
     */
    public void muteVideo(boolean enable);

    /**
     * is video mute.
     *
     * @return true if is video muted.
     */
    public boolean isMutedVideo();

    /**
     * Add the necessary listeners.
     */
    public void addStatusChangedListener(OnStatusChangedListener onStatusChangedListener);

    public void addErrorListener(OnErrorListener onErrorListener);

    public void removeStatusChangedListener(OnStatusChangedListener onStatusChangedListener);

    public void removeErrorListener(OnErrorListener onErrorListener);

    public void removeAllStatusChangedListeners();

    public void removeAllErrorListeners();

    /**
     * setClearWindowWhenStop
     *
     * @param enable : 是否在stop时清除surfaceView
     */
    public void setClearWindowWhenStop(boolean enable);


    /**
     * Get the real-time sound level
     * @return real-time sound level value
     */
    public int getRealTimeVolumeLevel();

    /**
     * Set the play volume
     * @param volume play volume
     */
    public void setVolume(int volume);
}
