package com.garrora.mediasdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter bag handed to the native publisher (UIPublisher): a name telling what it configures
 * ("VideoEncoder", "AudioEncoder", "device://", "url", "Record", an overlay source ...), typed
 * audio/video fields and free string properties. The native library reads the fields and calls
 * getProperty/setProperty (looked up once by InitJni).
 */
public class UIMediaData {
    private final String mName;
    private final Map<String, String> mProperties = new HashMap<String, String>();
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoFrameRate;
    private int mVideoBitrate;
    private int mPixelWidth;
    private int mPixelHeight;
    private int mAudioChanel;
    private int mAudioSampleRate;
    private int mAudioBitRate;
    private boolean mSendAudioOnly;

    public static native void InitJni();

    public UIMediaData(String name) {
        mName = name;
    }

    public void setProperty(String key, String value) {
        mProperties.put(key, value);
    }

    /**
     * null when the property was never set.
     */
    public String getProperty(String key) {
        return mProperties.get(key);
    }

    public void setVideoWidth(int width) {
        mVideoWidth = width;
    }

    public void setVideoHeight(int height) {
        mVideoHeight = height;
    }

    public void setVideoFrameRate(int frameRate) {
        mVideoFrameRate = frameRate;
    }

    /**
     * Bits per second.
     */
    public void setVideoBitrate(int bitrate) {
        mVideoBitrate = bitrate;
    }

    public void setPixelWidth(int width) {
        mPixelWidth = width;
    }

    public void setPixelHeight(int height) {
        mPixelHeight = height;
    }

    public void setAudioChanel(int channels) {
        mAudioChanel = channels;
    }

    public void setAudioSampleRate(int sampleRate) {
        mAudioSampleRate = sampleRate;
    }

    /**
     * Bits per second.
     */
    public void setAudioBitRate(int bitRate) {
        mAudioBitRate = bitRate;
    }

    public void setSendAudioOnly(boolean sendAudioOnly) {
        mSendAudioOnly = sendAudioOnly;
    }
}
