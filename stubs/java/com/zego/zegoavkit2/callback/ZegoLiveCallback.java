/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback as the SDK does for what it is asked, and
   measures the microphone while a stream is published, but sends and renders no video. */
package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon;

import java.util.HashMap;

/** Every method is called on the main thread. */
public interface ZegoLiveCallback {
    void onLoginChannel(String channel, int errorCode);

    void onPublishSucc(String streamID, String channel, HashMap<String, Object> info);

    void onPublishStop(int retCode, String streamID, String channel);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);

    void onPlaySucc(String streamID, String channel);

    void onPlayStop(int retCode, String streamID, String channel);

    void onVideoSizeChanged(String streamID, int width, int height);

    void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex index);

    void onTakeLocalViewSnapshot(Bitmap bitmap);

    void onCaptureVideoSize(int width, int height);

    void onPlayQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality quality);

    void onPublishQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality quality);

    AuxData onAuxCallback(int dataLength);
}
