/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback as the SDK does for what it is asked, and
   measures the microphone while a stream is published, but sends and renders no video. */
package com.zego.zegoavkit2;

public class ZegoAvConfig {
    public enum Level {
        High
    }

    private int captureWidth = 640;
    private int captureHeight = 480;
    private int encodeWidth = 640;
    private int encodeHeight = 480;

    public ZegoAvConfig() {
    }

    public ZegoAvConfig(Level level) {
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }
}
