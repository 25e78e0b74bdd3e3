/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback as the SDK does for what it is asked, and
   measures the microphone while a stream is published, but sends and renders no video. */
package com.zego.zegoavkit2;

public class ZegoAVKitCommon {
    /** The views a played stream can be shown in. */
    public enum ZegoRemoteViewIndex {
        First, Second, Third
    }

    public enum ZegoVideoViewMode {
        ScaleAspectFit, ScaleAspectFill
    }

    public enum ZegoLatencyMode {
        Low3
    }

    /** Reported by onPublishQualityUpdate / onPlayQualityUpdate. */
    public static class StreamQuality {
        public int quality;
        public double videoFPS;
        public double videoBitrate;
        public int rtt;
        public int pktLostRate;
    }
}
