package com.garrora.mediasdk;

import android.view.SurfaceView;

/**
 * ILiveCapture is the interface for push(live or record) object.
 * ILiveCapture provide self preview and push media to cdn.
 * Please read the following function explain before using ILiveCapture.
 */
public interface ILiveCapture
{
    /**
     * 添加状态监听器.注意：使用过程中，请保持对此对象的持有.
     */
    public void addStatusChangedListener(
            CaptureCommon.OnStatusChangedListener onStatusChangedListener);

    /**
     * 移除状态监听器
     */
    public void removeStatusChangedListener(
            CaptureCommon.OnStatusChangedListener onStatusChangedListener);

    /**
     * 移除所有状态监听器.
     */
    public void removeAllStatusChangedListeners();

    /**
     * 销毁LiveCapture
     */
    public void destory();

    /**
     * 设置编码分辨率
     *
     * @param wLen
     * @param hLen
     * @param fps
     */
    public void setEncodeResolution(int wLen, int hLen, int fps);

    /**
     * GOP setting for the encoder. This interface fixes no unit or valid range.
     */
    public void setGop(int gop);

    /**
     * set capture preview size
     *
     * @param wLen
     * @param hLen
     */
    public void setCameraResolution(int wLen, int hLen);

    /**
     * set fps of camera
     *
     * @param fps
     */
    public void setCameraFPS(int fps);

    /**
     * set camera position
     *
     * @param position
     */
    public void setCameraPosition(int position);

    /**
     * set video bit rate(kbits/s)
     */
    public void setBitRate(int bitRate);

    /**
     * 设置此采集对象的surfaceview，用于自预览.
     *
     * @param surfaceView
     */
    public void setPreviewView(SurfaceView surfaceView);

    /**
     * Returns the self-preview view. The interface does not say whether it is null before
     * setPreviewView is called.
     */
    public SurfaceView getPreviewView();

    /**
     * start preview
     */
    public void startPreview();

    /**
     * stop the preview
     */
    public void stopPreview();

    /**
     * add push url
     *
     * @param url rtmp
     * @return return false means the 'url' already exist.
     */
    public boolean addPushURL(final String url);

    /**
     * remove push url
     */
    public void removePushURL(final String url);

    /**
     * 设置仅推送音频(必须在startPush前设置)
     *
     * @param url
     * @param enable
     */
    public void setPushUrlAudioOnly(final String url, final boolean enable);

    /**
     * remove the push url(rtmp)
     */
    public void removeAllPushURLs();

    /**
     * start push, push live stream to cdn or start record.
     * Include start encoding
     */
    public void startPush();

    /**
     * stop push
     * Include stop encoding
     */
    public void stopPush();

    /**
     * start record
     */
    public void startRecord();

    /**
     * stop record
     */
    public void stopRecord();

    /**
     * set the record file path.
     * MUST cal this function before record.
     *
     * @param filePath : the record file path, use suffix ".flv"
     */
    public void setRecordFilePath(final String filePath);

    /**
     * set record file type
     *
     * @param recordType
     */
    public void setRecordType(CaptureCommon.RecordType recordType);

    /**
     * mute or un-mute audio
     */
    public void muteAudio(boolean bMute);

    /**
     * is mute audio
     *
     * @return 当前是否处于mute音频状态
     */
    public boolean isAudioMuted();

    /**
     * mute or un-mute video
     */
    public void muteVideo(boolean bMute);

    /**
     * is mute video
     *
     * @return 当前是否处于mute视频状态
     */
    public boolean isVideoMuted();

    /**
     * set preview volume
     *
     * @param value 0~2.0, 1.0 is default
     * @return 设置成功返回0；否则-1
     */
    public int setPreviewVolume(float value);

    /**
     * set mirror
     */
    public void setMirror(boolean mirror);

    /**
     * get the mirror state
     *
     * @return 返回当前是否是镜像状态
     */
    public boolean isMirror();

    /**
     * Rotation setting. The accepted values are not defined by this interface.
     */
    public void setRotate(int rotate);

    /**
     * share audio data with a RtcCapture
     *
     * @param rtcCapture: the RtcCapture to share audio data with.
     */
    public void startShareSourceWith(final IRtcCapture rtcCapture);

    /**
     * enable direction change detect.
     * Call this function before 'startPush'
     */
    public void enableDetectDirectionChange();

    /**
     * disable direction change detect.
     */
    public void disableDetectDirectionChange();

    /**
     * get statistics.
     *
     * @return CaptureMediaStatistics[]  for all push. null means failed to get statistics
     */
    public CaptureMediaStatistics[] getStatistics();
}
