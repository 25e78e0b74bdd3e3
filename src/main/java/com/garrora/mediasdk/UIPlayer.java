/*
 * A thin Java front for a native player: the constructor registers a callback with the native side
 * through Create, and TalRtcPlayer calls most methods, which are native declarations, directly.
 * GetStatistics is the one Java method with logic. It has the native side fill two TsStatistics
 * records, one for video and one for audio, and copies them into a single PlayMediaStatistics.
 */
package com.garrora.mediasdk;

 class UIPlayer {
     /**
      * Events reported by the native side; TalRtcPlayer turns onTsStart, onTsStop, onVideoSize,
      * onEndOfSource, onStreamNotReady and onError into listener events and only logs the rest.
      */
     public interface IPlayerCallback
     {
        void onTsStart();
        void onStartBuffer();
        void onStopBuffer();
        void onTsStop();
        void onEndOfSource();
        void onNetworkConnected();
        void onFirstPacket();
        void onVideoSize(int i, int i1);
        void onError(int i);
        void onStreamNotReady();
     }

     /**
      * reserve is passed unchanged to Create, and TalRtcPlayer passes 0. The native side receives
      * a wrapper that forwards each event one to one to the caller's callback.
      */
     public UIPlayer(int reserve, final IPlayerCallback callback){
         // Both fields start at zero before Create runs.
         windowToken = 0;
         mInstance = 0;
         Create(reserve, new IPlayerCallback() {
                    @Override
                    public void onTsStart() {
                        callback.onTsStart();
                    }

                    @Override
                    public void onStartBuffer() {
                        callback.onStartBuffer();
                    }

                    @Override
                    public void onStopBuffer() {
                        callback.onStopBuffer();
                    }

                    @Override
                    public void onTsStop() {
                        callback.onTsStop();
                    }

                    @Override
                    public void onEndOfSource() {
                        callback.onEndOfSource();
                    }

                    @Override
                    public void onNetworkConnected() {
                        callback.onNetworkConnected();
                    }

                    @Override
                    public void onFirstPacket() {
                        callback.onFirstPacket();
                    }

                    @Override
                    public void onVideoSize(int i, int i1) {
                        callback.onVideoSize(i, i1);
                    }

                    @Override
                    public void onError(int i) {
                        callback.onError(i);
                    }

                    @Override
                    public void onStreamNotReady() {
                        callback.onStreamNotReady();
                    }
                }
         );
     }

    public PlayMediaStatistics[] GetStatistics()
    {
        // The returned array always has exactly one element.
        PlayMediaStatistics[] statistics = new PlayMediaStatistics[1];

        TsStatistics videostatistics = new TsStatistics();
        TsStatistics audiostatistics = new TsStatistics();
        // The native call fills both records in place; any field it leaves unset keeps the Java
        // default of 0, 0.0f or null.
        GetStatistics(videostatistics, audiostatistics);

        PlayMediaStatistics pms = new PlayMediaStatistics();
        statistics[0] = pms;

        // Channel, sample rate and volume levels come only from the audio record, and width and
        // height only from the video record, although TsStatistics carries all of them for both.
        pms.a.as.channel= audiostatistics.channel;
        pms.a.as.samplerate = audiostatistics.samplerate;
        pms.a.as.volume = audiostatistics.volume;
        pms.a.as.realTimeVolume = audiostatistics.realTimeVolume;
        pms.a.renderFrameRate = audiostatistics.renderFrameRate;
        pms.a.codecBitRate = audiostatistics.codecBitRate;
        pms.a.codecFrameRate = audiostatistics.codecFrameRate;
        pms.a.transBitRate = audiostatistics.transBitRate;

        pms.v.vs.width = videostatistics.width;
        pms.v.vs.height = videostatistics.height;
        pms.v.renderFrameRate = videostatistics.renderFrameRate;
        pms.v.codecBitRate = videostatistics.codecBitRate;
        pms.v.codecFrameRate = videostatistics.codecFrameRate;
        pms.v.transBitRate = videostatistics.transBitRate;

        pms.a.jitter = audiostatistics.jitter;
        pms.a.pktLostCount = audiostatistics.pktLostCount;
        pms.a.pktLostRate = audiostatistics.pktLostRate;
        pms.a.ssrc = audiostatistics.ssrc;

        pms.v.jitter = videostatistics.jitter;
        pms.v.pktLostCount = videostatistics.pktLostCount;
        pms.v.pktLostRate = videostatistics.pktLostRate;
        pms.v.ssrc = videostatistics.ssrc;

        // The relay server is read from the video record only.
        pms.relaySvr = videostatistics.relaySvr;

        return statistics;
    }

    private native void GetStatistics(TsStatistics videoStat, TsStatistics audioStat);


    /**
     * A non-static inner class, so each instance holds a reference to this UIPlayer; one shape
     * serves both streams.
     */
    class TsStatistics {
        public int width;
        public int height;
        public int samplerate;
        public int channel;
        public int volume;  // 扬声器当前音量
        public int realTimeVolume; // 播放过程中的实时音量

        public float renderFrameRate;
        public float codecFrameRate;
        public float codecBitRate;
        public float transBitRate;
        public int jitter;
        public int pktLostCount;
        public int pktLostRate;  // 百分比
        public String relaySvr;
        public int   ssrc;

    }



     native int Create(int reserve, IPlayerCallback callback);

    public native int destory();

    public native long AddPreviewSurface(Object view);

    public native int RemovePreviewSurface(long wt);

    /**
     * Takes an Object; TalRtcPlayer passes the view's Surface, or null when the current view's
     * surface is destroyed.
     */
    public native int setPreviewSurface(Object view);

    public native boolean IsPlaying();

    public native boolean IsLoaded();

    public native int play();

    public native int stop();

    public native int getCacheTime();

    public native int setPullStreamId(String streamId);

    public native int setPullUrl(String Url);

    public native int setMinCacheTime(int cacheTime);

    public native int setMaxCacheTime(int cacheTime);

    /**
     * TalRtcPlayer passes 0 to silence audio and its stored volume to restore it.
     */
    public native int setVolume(int volume);

    public native int getRealTimeVolumeLevel();

    public native void controlPullAudioOnly(boolean bAudioOnly);

    public native void SetClearWindowWhenStop(boolean bClear);

    long mInstance;
    long windowToken;

}
