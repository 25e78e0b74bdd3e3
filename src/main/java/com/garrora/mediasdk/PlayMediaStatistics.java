/*
 * Plain data holder with one result record for audio (a) and one for video (v). Each record is
 * allocated up front along with its nested records, so no field path is null on a new instance,
 * and relaySvr starts empty.
 */
package com.garrora.mediasdk;

public class PlayMediaStatistics
{
    /**
     * These are inner classes, not static ones, so creating one needs an enclosing
     * PlayMediaStatistics instance.
     */
    public class PlayAudioSpecificInfo
    {
        public int channel;
        public int samplerate;
        public int volume;
        /**
         * real-time sound level
         */
        public int realTimeVolume;
    }

    public class PlayVideoSpecificInfo
    {
        public int width;
        public int height;
    }

    public class PlayStreamStatisticsResult
    {
        public int ssrc;
        public float transBitRate;
        public float renderFrameRate;
        public float codecFrameRate;
        public float codecBitRate;
        public int pktLostCount;
        public int pktLostRate;
        public int jitter;
        public PlayAudioSpecificInfo as = new PlayAudioSpecificInfo();
        public PlayVideoSpecificInfo vs = new PlayVideoSpecificInfo();
    }

    public PlayStreamStatisticsResult a = new PlayStreamStatisticsResult();
    public PlayStreamStatisticsResult v = new PlayStreamStatisticsResult();
    public String relaySvr = "";
}
