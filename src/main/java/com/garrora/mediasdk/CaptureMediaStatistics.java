/*
 * Plain data holder for capture statistics: two CaptureStreamStatisticsResult blocks, each
 * carrying its own audio and video detail objects, plus a relay-server string. Every field is
 * public and mutable, so whoever fills a snapshot writes the fields directly.
 */
package com.garrora.mediasdk;

public class CaptureMediaStatistics {
    /**
     * Declared as non-static inner classes, so instances can only be created through an enclosing
     * CaptureMediaStatistics.
     */
    public class CaptureAudioSpecificInfo {
        public int channel;         //当前音频通道数
        public int samplerate;      //当前音频采样率;
        public int volume;          //当前音频音量
        public int realTimeVolume;  //实时混音音量
    }

    public class CaptureVideoSpecificInfo {
        public int width;           //编码分辨率宽
        public int height;          //编码分辨率高
        public int captureWidth;    //采集分辨率宽
        public int captureHeight;   //采集分辨率高
    }

    public class CaptureStreamStatisticsResult {
        public float codecBitRate;                                                          //编码码率
        public float transBitRate;                                                          //传输码率
        public float codecFrameRate;                                                        //编码帧率
        public float capFrameRate;                                                          //采集帧率
        public int jitter;                                                                  //jitter
        public int ssrc;                                                                    //ssrc
        public int pktLostCount;                                                            //丢包总数
        public int pktLostRate;                                                             //丢包率
        /**
         * Both detail objects are created eagerly, so as and vs are non-null right after
         * construction, even in a block that describes only one kind of media.
         */
        public CaptureAudioSpecificInfo as = new CaptureAudioSpecificInfo();                //音频信息
        public CaptureVideoSpecificInfo vs = new CaptureVideoSpecificInfo();                //视频信息
    }

    public CaptureStreamStatisticsResult a = new CaptureStreamStatisticsResult();         //音频上行统计数据
    public CaptureStreamStatisticsResult v = new CaptureStreamStatisticsResult();         //视频上行统计数据
    /**
     * Starts non-null, so it can be logged or concatenated before any value is set.
     */
    public String relaySvr = "";
}
