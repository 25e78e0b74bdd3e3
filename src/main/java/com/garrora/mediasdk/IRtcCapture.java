package com.garrora.mediasdk;

import android.view.SurfaceView;

/**
 * Capture and publish side of a real-time session. ILiveCapture shares audio with it through
 * startShareSourceWith.
 */
public interface IRtcCapture {

    public void setVideoAdaptiveRotation(boolean enable);
    public boolean isVideoAdaptiveRotation();

    /**
     * Pause has its own set and query methods, separate from muteVideo and isVideoMuted.
     */
    public void pauseVideoStream();

    public void resumeVideoStream();

    public void pauseAudioStream();

    public void resumeAudioStream();

    public boolean isPauseVideoStream();

    public boolean isPauseAudioStream();

    /**
     * Get the real-time sound level
     * @return real-time sound level value
     */
    public int getRealTimeVolumeLevel();


    /**
     * 添加状态监听器.注意：使用过程中，请保持对此对象的持有.
     */
    public void addStatusChangedListener(CaptureCommon.OnStatusChangedListener onStatusChangedListener);

    /**
     * 移除状态监听器.
     */
    public void removeStatusChangedListener(CaptureCommon.OnStatusChangedListener onStatusChangedListener);

    /**
     * 移除所有状态监听器.
     */
    public void removeAllStatusChangedListeners();

    /**
     * 销毁创建的RtcCapture
     */
    public void destory();
    /**
     * 设置编码分辨率
     * @param wLen
     * @param hLen
     * @param fps
     */

    public void setEncodeResolution(final int wLen, final int hLen, final int fps);

    /**
     * GOP setting. No unit or range is fixed here.
     */
    public void setGop(int gop);

    /**
     * before start preview, tell the cpature width&height
     *
     * @param wLen
     * @param hLen
     */
    public void setCameraResolution(int wLen, int hLen);

    /**
     * set fps of camera
     * @param fps
     */
    public void setCameraFPS(int fps);

    /**
     * set camera position
     * @param position
     */
    public void setCameraPosition(int position);

    /**
     * Set video bitrate
     * @param kbits
     */

    public void setBitRate(int kbits);

    /**
     * Rotation setting. setVideoAdaptiveRotation is a separate switch.
     */
    public void setRotate(int rotate);

    /**
     * 设置此采集对象的surfaceview，用于自预览.
     * @param surfaceView
     */
    public void setPreviewView(SurfaceView surfaceView);

    public SurfaceView getPreviewView();

    /**
     * set preview volume
     * @param value 0~2.0, 1.0 is default
     */
    public int setPreviewVolume(float value);

    /**
     * start preview
     */
    public void startPreview();

    /**
     * stop the preview
     */
    public void stopPreview();

    /**
     * start push
     */
    public void startPush();

    /**
     * stop push
     */
    public void stopPush();

    /**
     *set stream id when publish
     */
    public void setPushStreamId(String streamId);
    /**
     * control push audio only.
     * @param b
     */
    @Deprecated
    public void controlPushAudioOnly(boolean b);
    /**
     * Paired with controlPushAudioOnly; both are deprecated.
     */
    @Deprecated
    public boolean isPushAudioOnly();

    /**
     * mute or un-mute audio
     */
    public void muteAudio(boolean b);

    /**
     * is audioMuted or not.
     * @return true if is audioMuted
     */
    public boolean isAudioMuted();

    /**
     * mute or un-mute video
     */
    public void muteVideo(boolean b);

    /**
     * is videoMuted or not.
     * @return true if is videoMuted
     */
    public boolean isVideoMuted();

    /**
     * The mirror state is read back through isMirror.
     */
    public void setMirror(boolean mirror);

    public boolean isMirror();

    /**
     * enable direction change detect.
     * call this function before 'startPush'
     *
     */
    @Deprecated
    public void enableDetectDirectionChange();

    /**
     * disable direction change detect.
     */
    @Deprecated
    public void disableDetectDirectionChange();

    /**
     * share audio data with a LiveCapture.
     * @param livePlayer: the LiveCapture to share audio data with.
     */
    public void startShareSourceWith(final ILiveCapture livePlayer);


    /**
     * get statistics.
     * @return CaptureMediaStatistics[]  for all push. null means failed to get statistics
     */
    public CaptureMediaStatistics[] getStatistics();

}
