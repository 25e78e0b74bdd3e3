/*
 * Wraps a native media publisher behind JNI: the caller creates it with a message callback, then
 * drives preview, capture devices, encoding, recording, overlays, screen sharing and publishing
 * through native methods that return int status codes. The Java side keeps only two values,
 * mInstance and the preview window token. It also merges the native per-stream statistics into one
 * CaptureMediaStatistics result. release clears the window token before calling destory, so a
 * ChangeLayout call after release does nothing.
 */
package com.garrora.mediasdk;

import android.view.Surface;

class UIPublisher
{
    long mInstance = 0;

    /**
     * Receives each notification as a message code paired with an error code.
     */
    interface IPublisherCallback
    {
        void onNotifyCallback(int nMsg, int nErr);
    }

    public long getNativeHanle()
    {
        return mInstance;
    }

    public UIPublisher(int nType, final IPublisherCallback callback)
    {
        // Create gets a new forwarding callback rather than callback itself, and each notification
        // is passed straight through. A null callback is therefore not rejected here; it fails
        // with a NullPointerException only when the first notification arrives.
        Create(
            nType,
            new IPublisherCallback()
            {
                public void onNotifyCallback(int nMsg, int nErr)
                {
                    callback.onNotifyCallback(nMsg, nErr);
                }
            }
        );
    }

    public void release()
    {
        // Zeroing the token first makes any later ChangeLayout skip InvalidWindow instead of
        // passing a token from before destory.
        this.m_windowToken=0;
        destory();
    }

    public void setPreviewSurface(Surface surface)
    {
        // The returned token is kept for ChangeLayout; if it is 0, ChangeLayout does nothing.
        m_windowToken = SetPreviewWindow(surface);
    }

    public native int Create(int nType, IPublisherCallback callback);

    private native int destory();

    public native int ForceIFrame();

    public native int GetPreviewVolume();

    public native int StartPreview();

    public native int StopPreview();

    public native int StopAll();

    public native int SetCameraParam(UIMediaData paramData);

    public native int SetAudioDevice(String AudioDeviceName);

    public native int SetVideoDevice(String VideoDeviceName);

    public native int UpdateEncoderParam(UIMediaData paramData);

    public native int ControlPushAudioOnly(boolean bPushAudioOnly);

    public native int ControlPushUrlAudioOnly(String url, boolean bPushAudioOnly);

    public native int SetRecordType(UIMediaData paramData);

    public native int SetRecordParam(UIMediaData paramData);

    public native int StartRecord();

    public native int StopRecord();

    public native int SetPublishStreamId(String streamId);

    public native int SetPublishUrls(UIMediaData []PublishParam);

    public native int StartPublish();

    public native int StopPublish(); 

    public native int SetAudioCompressAlgo(UIMediaData paramData);

    public native int SetVideoCompressAlgo(UIMediaData paramData);

    public native int SetAudioSilence(boolean bSilenct);

    public native UIMediaData getOverlayFile(int nIndex);

    public native int removeOverlayFile(int nIndex);

    public native int addOverlayFile(UIMediaData overlayFile);

    public native int setOverlayFile(int nIndex, UIMediaData overlayFile);

    public native int pauseOverlayFileName(int nIndex);

    public native int resumeOverlayFileName(int nIndex);

    public native int seekOverlayFileName(int nIndex, long nPostion);

    public native int SetScreenCaptureParam(UIMediaData paramData);

    public native long getShareSource();

    public native int startShareSourceWith(long sharesource);

    private native long SetPreviewWindow(Surface surface);

    public void ChangeLayout() {
        // Zero means no preview window has been set, or release has cleared it.
        if (m_windowToken !=0)
        {
            InvalidWindow(m_windowToken);
        }
    }

    private native int InvalidWindow(long windowToken);
    private long m_windowToken=0;

    public native int SetPreviewVolume(int nDeviceVolume);

    public native int getRealTimeVolumeLevel();

    /**
     * One record type serves both streams. GetStatistics reads channel, samplerate, volume and
     * realTimeVolume only from the audio record, and the four size fields only from the video
     * record.
     */
    class TsStatistics {
        public String relaySvr; // 中继服务器地址
        public int jitter; // 抖动
        public int pktLostCount; // 丢包数
        public int pktLostRate; // 丢包率
        public int ssrc; // RTP的ssrc
        public int channel; // 音频特有字段　采集通道数
        public int samplerate; // 音频特有字段 采样率
        public int volume; //音频特有字段 音量
        public int realTimeVolume;
        public float capFrameRate; // 采集帧率
        public float codecFrameRate; // 编码帧率
        public float codecBitRate; // 编码码率
        public float transBitRate; // 传输(rtp)码率
        public int width; //视频编码宽度
        public int height; //视频编码高度
        public int captureWidth; //视频采集宽度
        public int captureHeight; //视频采集高度
    }

    /**
     * Fills vs with video figures and as with audio figures, into objects the caller has already
     * allocated.
     */
    private native void GetStatistics(TsStatistics vs, TsStatistics as);

    public CaptureMediaStatistics[] GetStatistics() {
        // Always returns a one-element array holding a single combined entry.
        CaptureMediaStatistics[] mediastatistics = new CaptureMediaStatistics[1];
        CaptureMediaStatistics st=new CaptureMediaStatistics();
        mediastatistics[0] = st;
        TsStatistics vs=new TsStatistics();
        TsStatistics as=new TsStatistics();
        GetStatistics(vs,as);

        st.a.as.channel = as.channel;
        st.a.as.samplerate = as.samplerate;
        st.a.as.volume = as.volume;
        st.a.as.realTimeVolume = as.realTimeVolume;
        st.a.capFrameRate=as.capFrameRate;
        st.a.codecBitRate=as.codecBitRate;
        st.a.codecFrameRate=as.codecFrameRate;
        st.a.transBitRate=as.transBitRate;
        st.v.vs.width = vs.width;
        st.v.vs.height = vs.height;
        st.v.vs.captureWidth = vs.captureWidth;
        st.v.vs.captureHeight = vs.captureHeight;
        st.v.capFrameRate=vs.capFrameRate;
        st.v.codecBitRate=vs.codecBitRate;
        st.v.codecFrameRate=vs.codecFrameRate;
        st.v.transBitRate=vs.transBitRate;
        st.a.jitter=as.jitter;
        st.a.pktLostCount=as.pktLostCount;
        st.a.pktLostRate=as.pktLostRate;
        st.a.ssrc=as.ssrc;
        st.v.jitter=vs.jitter;
        st.v.pktLostCount=vs.pktLostCount;
        st.v.pktLostRate=vs.pktLostRate;
        st.v.ssrc=vs.ssrc;
        // Rate, loss and ssrc fields are copied per stream into st.a and st.v, but relaySvr comes
        // from the video record alone, so the audio record's relay address is dropped.
        st.relaySvr=vs.relaySvr;
        return mediastatistics;
    }

}
