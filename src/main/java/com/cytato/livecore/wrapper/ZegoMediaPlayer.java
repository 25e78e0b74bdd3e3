/*
 * Wraps the ZegoAVKit live SDK behind IMediaPlayer for one class session. The constructor builds
 * the SDK from room config, registers sound-level and live callbacks, logs into the class channel
 * and starts publishing the student's camera. play() gives each new remote url a view index from a
 * pool of ten and plays it at once, or, before channel login completes, marks it cached so
 * onLoginChannel plays it. Methods share streamModelMap keyed by url, the last url passed to play,
 * the isLoginChannel and streamCached flags, and isDestroyed, which gates the delayed replay in
 * onPlayStop. destroy() stops the last stream, logs out and releases the SDK.
 */
package com.cytato.livecore.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.context.WCRSDKContext;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.entity.WCRClassJoinInfo;
import com.cytato.livecore.entity.ZegoLiveStatusModel;
import com.cytato.livecore.manager.QualityStateManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.liveclass.manager.ZegoApiManager;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.ZegoAvConfig;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Owns two TextureViews added to the caller's layouts at construction: the local preview goes into
 * recorderLayout and remote video into playerLayout. Every remote stream that is not audio-only is
 * bound to that one remote view.
 */
class ZegoMediaPlayer<T> implements IMediaPlayer {

    /**
     * Set by play() when the channel is not yet logged in; onLoginChannel consumes it once and
     * plays only the url held in url, so the latest url requested before login is the one played.
     */
    boolean streamCached;
    private FrameLayout playerLayout;
    private FrameLayout recorderLayout;
    /**
     * Maps a stream url to its model (view index, remote view, flags); play() only adds entries,
     * so a url keeps its view index for the player's lifetime.
     */
    private HashMap<String, ZegoLiveStatusModel> streamModelMap = new HashMap<>();
    private WCRSDKContext wcrsdkContext;
    /**
     * Last url passed to play(); read by onLoginChannel, stop() and getZegoLiveStatusModel.
     */
    private String url;
    private boolean isVideoCallStatus = false;
    /**
     * Lazily filled pool of remote view indexes; play() pops one per new url and none are pushed
     * back.
     */
    private Stack<ZegoAVKitCommon.ZegoRemoteViewIndex> unusedViewIndexList;
    private final IMediaCallback callback;
    private boolean isLoginChannel;
    private MyOrientationEventListener myOrientationEventListener;
    /**
     * Last landscape angle (90 or 270) for which publishing was restarted; it starts at 0, so the
     * first landscape reading always triggers a restart.
     */
    int mOrientation;
    private TextureView localTextureView;
    private TextureView remoteTextureView;
    private ZegoAVKit mZegoAVKit;
    private MediaFactory.SoundLevelListener mSoundLeveListener;
    private boolean isDestroyed;


    public ZegoMediaPlayer(WCRSDKContext wcrsdkContext,
                           FrameLayout recorderLayout, FrameLayout playerLayout,
                           IMediaCallback callback) {
        this.wcrsdkContext = wcrsdkContext;
        this.playerLayout = playerLayout;
        this.recorderLayout = recorderLayout;
        this.callback = callback;
        // Both views exist before prePareLocalVideo runs, because it binds localTextureView as the
        // SDK's local view.
        localTextureView = new TextureView(wcrsdkContext.getContext());
        remoteTextureView = new TextureView(wcrsdkContext.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        localTextureView.setLayoutParams(layoutParams);
        remoteTextureView.setLayoutParams(layoutParams);

        this.playerLayout.addView(remoteTextureView);
        this.recorderLayout.addView(localTextureView);

        // init orientationEventListener
        myOrientationEventListener = new MyOrientationEventListener(localTextureView.getContext(),
                SensorManager.SENSOR_DELAY_NORMAL);
        myOrientationEventListener.enable();


        // initSDK
        initZegoSdk();
        ZegoAVKit.setAudioDeviceMode(2);
        ZegoSoundLevelMonitor.getInstance().setCycle(1000); //每秒一次
        // Remote updates forward only the first stream with a positive raw level; capture updates
        // are forwarded only when the translated level is above 0, meaning a raw level of at least
        // 5.
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                if (zegoSoundLevelInfos != null && zegoSoundLevelInfos.length > 0) {
                    if (mSoundLeveListener != null) {
                        // Example: raw levels [0, 12, 50] skip 0, translate 12 to 2, forward it
                        // and break, so 50 is ignored; a first positive level below 5 still
                        // forwards 0.
                        for (ZegoSoundLevelInfo soundLever : zegoSoundLevelInfos) {
                            if (soundLever.soundLevel > 0) {
                                int level = translateLevel(soundLever.soundLevel);
                                mSoundLeveListener.onSoundLevelUpdate(level);
                                break;
                            }

                        }
                    }
                }

            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                if (zegoSoundLevelInfo != null && mSoundLeveListener != null) {
                    int level = translateLevel(zegoSoundLevelInfo.soundLevel);
                    if (level > 0) {
                        mSoundLeveListener.onCaptureSoundLevelUpdate(level);
                    }

                }

            }
        });
        ZegoSoundLevelMonitor.getInstance().start();


        // Registered after initZegoSdk has assigned mZegoAVKit and before prePareLocalVideo calls
        // loginChannel, so the login callback is not missed.
        mZegoAVKit.setZegoLiveCallback(new ZegoLiveCallback() {

            @Override
            public void onLoginChannel(String s, int i) {
                isLoginChannel = true;

                // Plays the stream that play() could only record before login; the model comes
                // from streamModelMap under the last stored url.
                if (streamCached) {
                    playTeacherVideo(url, streamModelMap.get(url));
                    streamCached = false;
                }
                callback.onLoginChannel(s, i);
                // streamCached is already reset here, so this log prints false in both branches.
                Logger.d("TAG", "onLoginChannel: " + s + " " + i + " streamCached:" + streamCached);

                //上报
                ReportManager.reportAvJoinRet("av_join_ret");
            }

            @Override
            public void onPublishSucc(String streamId, String channelId, HashMap<String, Object> hashMap) {
                Logger.d("onPublishSucc: " + streamId + " " + channelId);
                callback.onPublishSuccess(streamId);
            }

            @Override
            public void onPublishStop(int i, String streamId, String channelId) {
                callback.onPublishStop(i, streamId);
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }


            @Override
            public void onPlaySucc(String streamId, String channelId) {
                callback.onPlaySucc(streamId);

            }

            @Override
            public void onPlayStop(int retCode, final String streamID, String channelId) {
                Logger.d("ZEGO ONPLAYSTOP=======>>%s %s %s", retCode, streamID, channelId);
                callback.onPlayStop(retCode, streamID);
                // retry playing after 3s unless stop code is 1 or 3
                switch (retCode) {
                    case 1:
                    case 3:
                        break;
                    default:
                        // The replay is posted through recorderLayout and runs after 3000 ms; the
                        // isDestroyed check keeps it from replaying after destroy(). The stream is
                        // bound again to the view index stored for streamID.
                        recorderLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed) {
                                    playTeacherVideo(streamID, streamModelMap.get(streamID));
                                }
                            }
                        }, 3000);
                }
            }


            @Override
            public void onVideoSizeChanged(String s, int i, int i1) {

            }

            @Override
            public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {

            }

            @Override
            public void onTakeLocalViewSnapshot(Bitmap bitmap) {

            }

            @Override
            public void onCaptureVideoSize(int i, int i1) {

            }

            @Override
            public void onPlayQualityUpdate(String streamId, ZegoAVKitCommon.StreamQuality streamQuality) {
                // Down-stream quality samples go to QualityStateManager per streamId; a null
                // quality is skipped.
                if (streamQuality != null) {
                    QualityStateManager.getInstance().addDownStreamQualityValue(streamId, streamQuality.quality);
                    QualityStateManager.getInstance().addDownPlayVedioFPSValue(streamId, streamQuality.videoFPS);
                    QualityStateManager.getInstance().addDownPlayVedioBitrateValue(streamId, streamQuality.videoBitrate);
                    QualityStateManager.getInstance().addDownPktLostRateValue(streamId, streamQuality.pktLostRate);
                    QualityStateManager.getInstance().addDownRttDelayValue(streamId, streamQuality.rtt);
                }
            }

            @Override
            public void onPublishQualityUpdate(String streamId, ZegoAVKitCommon.StreamQuality streamQuality) {
                // Same as the play-quality path, but recorded as up-stream values for the
                // published stream.
                if (streamQuality != null) {
                    QualityStateManager.getInstance().addUpStreamQualityValue(streamId, streamQuality.quality);
                    QualityStateManager.getInstance().addUpPlayVedioFPSValue(streamId, streamQuality.videoFPS);
                    QualityStateManager.getInstance().addUpPlayVedioBitrateValue(streamId, streamQuality.videoBitrate);
                    QualityStateManager.getInstance().addUpPktLostRateValue(streamId, streamQuality.pktLostRate);
                    QualityStateManager.getInstance().addUpRttDelayValue(streamId, streamQuality.rtt);
                }
            }

            @Override
            public AuxData onAuxCallback(int dataLength) {
                return null;
            }
        });
        // Starts the student's publish under the id from mapStudentPublishStreamUrl; it must
        // follow setZegoLiveCallback so onLoginChannel and onPublishSucc are delivered.
        prePareLocalVideo(mapStudentPublishStreamUrl());

        ///上报
        ReportManager.reportAvJoinRet("av_join");
    }

    @Override
    public void setSoundLeveListener(MediaFactory.SoundLevelListener leveListener) {
        mSoundLeveListener = leveListener;
    }

    @Override
    public int translateLevel(float level) {
        if (level < 5) {
            return 0;
        } else if (level < 10) {
            return 1;
        } else if (level < 40) {
            return 2;
        } else if (level < 70) {
            return 3;
        } else {
            return 4;
        }
    }


    /**
     * Built on first use from the first ten enum constants; subList throws
     * IndexOutOfBoundsException if the enum has fewer than ten. Because a Stack pops the last
     * pushed, the first play gets values()[9] and later urls get lower indexes.
     */
    private Stack<ZegoAVKitCommon.ZegoRemoteViewIndex> getUnusedViewIndexList() {
        if (unusedViewIndexList == null) {
            unusedViewIndexList = new Stack<>();
            // only the first 10 remote view indexes are used
            unusedViewIndexList.addAll(Arrays.asList(ZegoAVKitCommon.ZegoRemoteViewIndex.values())
                    .subList(0, 10));
        }
        return unusedViewIndexList;
    }

    /**
     * Restarts preview and publish with a new app orientation when the device turns to a different
     * landscape side.
     */
    class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) return;

            int orientationPortrait = 0;
            // Only readings within 10 degrees of 0, 90, 180 or 270 count, with exact edges such as
            // 10 or 350 excluded; others return early. Example: 85 maps to 90, while 45 is
            // ignored.
            if (orientation > 350 || orientation < 10) {
                orientationPortrait = 0;
            } else if (orientation > 80 && orientation < 100) {
                orientationPortrait = 90;
            } else if (orientation > 170 && orientation < 190) {
                orientationPortrait = 180;
            } else if (orientation > 260 && orientation < 280) {
                orientationPortrait = 270;
            } else {
                return;
            }
            // Portrait results (0 or 180) change nothing and leave mOrientation alone. Example:
            // 90, then 0, then 90 restarts publishing only on the first 90.
            if (orientationPortrait == 90 || orientationPortrait == 270) {
                if (mOrientation != orientationPortrait) {
                    // Publish and preview are stopped before the orientation is changed, then
                    // restarted with the same user id and stream id.
                    mZegoAVKit.stopPublish();
                    mZegoAVKit.stopPreview();
                    if (orientationPortrait == 90) {
                        mZegoAVKit.setAppOrientation(3);
                    } else {
                        mZegoAVKit.setAppOrientation(1);
                    }
                    String streamId = mapStudentPublishStreamUrl();

                    mZegoAVKit.startPreview();
                    mZegoAVKit.startPublish(wcrsdkContext.getJoinRoomInfo().getUser().getUserId(), streamId);
                    mOrientation = orientationPortrait;
                }
            }
        }
    }

    /**
     * Example: class id "c1" and user id "u9" give "_c1_u9_1". The same string is the publish
     * stream id and the student id handed to QualityStateManager.
     */
    public String mapStudentPublishStreamUrl() {
        String classID = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        String student = wcrsdkContext.getJoinRoomInfo().getUser().getUserId();
        String streamUrl = "_" + classID + "_" + student + "_" + 1;
        return streamUrl;
    }

    /**
     * Order: login to the class channel, bind and configure the local view, set orientation, start
     * preview, then publish under the user id. Returns true unconditionally.
     */
    private boolean prePareLocalVideo(String pulishStreamId) {
        mZegoAVKit.enableAECWhenHeadsetDetected(true);
        mZegoAVKit.setFrontCam(true);
        WCRClassJoinInfo.User userInfo = wcrsdkContext.getJoinRoomInfo().getUser();
        ZegoUser zegoUser = new ZegoUser(userInfo.getUserId(), userInfo.getUserName());
        String classId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        mZegoAVKit.loginChannel(zegoUser, classId);
        mZegoAVKit.setLocalView(localTextureView);
        mZegoAVKit.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        //竖屏
        mZegoAVKit.setAppOrientation(1);
        mZegoAVKit.enableBeautifying(2);
        mZegoAVKit.startPreview();
        mZegoAVKit.enableAECWhenHeadsetDetected(true);
        mZegoAVKit.startPublish(zegoUser.getUserId(), pulishStreamId);
        mZegoAVKit.enableCaptureMirror(true);
        return true;
    }

    /**
     * mode must be non-null, since mode.viewIndex is read first. Each call also records the
     * teacher url and student stream id in QualityStateManager, and makes remoteTextureView
     * visible even when mode.remoteView is null.
     */
    private void playTeacherVideo(String url, ZegoLiveStatusModel mode) {
        //播放老师的视频
        remoteTextureView.setVisibility(View.VISIBLE);
        mZegoAVKit.setRemoteView(mode.viewIndex, mode.remoteView);
        mZegoAVKit.setRemoteViewMode(mode.viewIndex, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFit);
        boolean isPlayStremSuccess = mZegoAVKit.startPlayStream(url, mode.viewIndex);
        Logger.d("ZEGO PLAY VIDEO STATUS=======>>%s %s", isPlayStremSuccess, url);

        QualityStateManager.getInstance().setTeacherStreamId(url);
        QualityStateManager.getInstance().setStudentStreamId(mapStudentPublishStreamUrl());
    }

    /**
     * Unlike playTeacherVideo, binds no remote view and changes no visibility; it only sets the
     * view mode and starts the stream.
     */
    private void playTeacheAudio(String url, ZegoLiveStatusModel mode) {
        mZegoAVKit.setRemoteViewMode(mode.viewIndex, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFit);
        boolean isPlayStremSuccess = mZegoAVKit.startPlayStream(url, mode.viewIndex);
        Logger.d("ZEGO PLAY Audio STATUS=======>>%s %s", isPlayStremSuccess, url);

    }

    /**
     * Besides stopping publish and preview, clears the view at index First and logs out of the
     * channel.
     */
    private void stopPublish() {
        mZegoAVKit.stopPublish();
        mZegoAVKit.stopPreview();
        mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, null);
        mZegoAVKit.logoutChannel();
    }

    public void stopVideoCall() {
        stopPublish();
        ZegoSoundLevelMonitor.getInstance().stop();
        isVideoCallStatus = false;
    }

    /**
     * stopVideoCall runs only when isVideoCallStatus is true. The monitor is stopped in either
     * case before the SDK is released.
     */
    public void unInit() {
        if (isVideoCallStatus) {
            stopVideoCall();
        }
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoApiManager.getInstance().releaseSDK();
    }


    /**
     * Uses the configured app id and Base64 sign key only when the id parses to a non-zero long
     * and the key decodes to at least one byte. Otherwise it falls back to initSDK(context); a
     * decode failure also shows a toast with the exception message.
     */
    private void initZegoSdk() {
        boolean isInitZego = false;
        RoomLevelConfigInfo roomLevelConfigInfo = wcrsdkContext.getRoomLevelConfigInfo();
        if (roomLevelConfigInfo != null) {
            RoomLevelConfigInfo.Data data = roomLevelConfigInfo.getData();
            String sdkAppIdStr = data.getStreamSdkAppId();
            int streamSdkBusinessType = data.getStreamSdkBusinessType();
            String signKeyStr = data.getStreamSdkSignKey();
            long sdkAppidInt = 0;
            try {
                sdkAppidInt = Long.valueOf(sdkAppIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sdkAppidInt != 0 && !TextUtils.isEmpty(signKeyStr)) {
                byte[] bytessign = new byte[0];
                try {
                    bytessign = Base64.decode(signKeyStr.getBytes(), Base64.DEFAULT);
                } catch (Exception e) {
                    Toast.makeText(wcrsdkContext.getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                if (bytessign.length > 0) {
                    ZegoApiManager.getInstance().initSDK(wcrsdkContext.getContext(), sdkAppidInt, streamSdkBusinessType, bytessign);
                    isInitZego = true;
                }
            }

        }
        if (!isInitZego) {
            ZegoApiManager.getInstance().initSDK(wcrsdkContext.getContext());
        }
        mZegoAVKit = ZegoApiManager.getInstance().getZegoAVKit();
        ZegoAvConfig config = new ZegoAvConfig();
        // Resolutions come as "width*height" strings. Example: preview "640*360" sets capture to
        // 640 by 360. Without room config the default ZegoAvConfig is applied.
        if (roomLevelConfigInfo != null) {
            String encodedResolutionStr = roomLevelConfigInfo.getData()
                    .getEncodedResolution();
            // The asterisk is escaped because split takes a regex and a bare * is a quantifier.
            // Example: "1280*720" splits to ["1280", "720"].
            String[] encodedResolutions = encodedResolutionStr.split("\\*");
            String previewResolutionStr = roomLevelConfigInfo.getData()
                    .getPreviewResolution();
            String[] previewResolutions = previewResolutionStr.split("\\*");


            config.setVideoCaptureResolution(Integer.parseInt(previewResolutions[0]),
                    Integer.parseInt(previewResolutions[1]));
            config.setVideoEncodeResolution(Integer.parseInt(encodedResolutions[0]),
                    Integer.parseInt(encodedResolutions[1]));
        }

        mZegoAVKit.setAVConfig(config);
        mZegoAVKit.enableMic(true);
    }


    @Override
    public boolean muteLocalAudioStream(boolean enable) {
        // The flag is inverted: muteLocalAudioStream(true) calls enableMic(false).
        return mZegoAVKit.enableMic(!enable);
    }

    @Override
    public boolean muteAllRemoteAudioStreams(boolean mute) {
        return mZegoAVKit.enableSpeaker(!mute);
    }

    @Override
    public int muteRemoteAudioStream(String url, boolean enable) {
        int ret = -1;
        ZegoLiveStatusModel mode = streamModelMap.get(url);
        if (mode != null) {
            // The view index's ordinal doubles as the stream channel passed to the SDK. A url
            // never given to play() returns -1 without any SDK call.
            ret = mZegoAVKit.activateAudioPlayStream(mode.viewIndex.ordinal(), !enable);
        } else {
            Logger.e("muteRemoteAudioStream url is not exist");
        }

        return ret;
    }

    @Override
    public boolean muteLocalVideoStream(boolean enable) {
        return mZegoAVKit.enableCamera(!enable);
    }


    @Override
    public boolean muteAllRemoteVideoStreams(boolean enable) {
        Logger.d("ZOGO muteAllRemoteVideoStreams %s", !enable);
        // Covers every url ever passed to play(), including ones since stopped. It returns true
        // whatever each call returned.
        for (Map.Entry<String, ZegoLiveStatusModel> entry : streamModelMap.entrySet()) {
            muteRemoteVideoStream(entry.getKey(), enable);
        }
        return true;
    }

    @Override
    public int muteRemoteVideoStream(String streamUrl, boolean enable) {
        // Returns -1 for a url that was never played.
        return streamModelMap.get(streamUrl) != null ? mZegoAVKit.activateVideoPlayStream(
                streamModelMap.get(streamUrl).viewIndex.ordinal(), !enable) : -1;
    }

    private ZegoLiveStatusModel getZegoLiveStatusModel() {
        // Looks up the model for the last url passed to play(); null if that url was never stored.
        ZegoLiveStatusModel mode = streamModelMap.get(url);
        return mode;
    }


    @Override
    public MediaFactory.MediaType MEDIA_TYPE() {
        return MediaFactory.MediaType.ZEGO;
    }


    @Override
    public void play(String url, View playView, String uid, boolean audioOnly, boolean videoOnly) {
        // The url is stored before the pool check, so even a play that fails for lack of indexes
        // changes what stop() and the login path use.
        this.url = url;

        ZegoLiveStatusModel model = streamModelMap.get(url);
        if (model == null) {
            model = new ZegoLiveStatusModel();
            Stack<ZegoAVKitCommon.ZegoRemoteViewIndex> unusedViewIndexList = getUnusedViewIndexList();
            // The pool is used up after ten distinct urls; the eleventh is logged and not played.
            if (unusedViewIndexList.isEmpty()) {
                Logger.e("ZEGO not have enough viewIndex for stream %s", url);
                return;
            }
            ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex = unusedViewIndexList.pop();
            model.viewIndex = zegoRemoteViewIndex;
            streamModelMap.put(url, model);
        }

        model.uid = uid;
        model.audioOnly = audioOnly;
        model.videoOnly = videoOnly;
        // Streams that are not audioOnly are bound to remoteTextureView; audioOnly streams get a null view.
        if (!audioOnly) {
            model.remoteView = remoteTextureView;
        } else {
            model.remoteView = null;
        }

        // Before login the model is kept in streamModelMap and played from onLoginChannel.
        if (isLoginChannel) {
            playTeacherVideo(url, model);
        } else {
            streamCached = true;
        }
        Logger.d("zego play %s", "url:" + url + " isLoginChannel：" + isLoginChannel);
    }

    @Override
    public void stop() {
        // Stops only the last url passed to play(); use stopPlayStream for other urls.
        mZegoAVKit.stopPlayStream(url);
    }

    @Override
    public void stopPlayStream(String streamUrl) {
        mZegoAVKit.stopPlayStream(streamUrl);
    }

    @Override
    public void destroy() {
        // Set first so any replay already posted by onPlayStop does nothing when it runs.
        isDestroyed = true;
        myOrientationEventListener.disable();
        stop();
        logoutChannel();
        // Runs after logout; it ends by releasing the SDK, so the player cannot be used
        // afterwards.
        unInit();
    }

    /**
     * Does nothing; login handling happens in the SDK's onLoginChannel callback registered in the
     * constructor.
     */
    @Override
    public void onLoginChannel() {

    }

    @Override
    public void logoutChannel() {
        mZegoAVKit.logoutChannel();
    }

    /**
     * Does nothing in this player; audio is toggled through muteLocalAudioStream and the remote
     * mute methods.
     */
    @Override
    public void enableAudio() {

    }

    /**
     * Does nothing in this player; the camera is toggled through muteLocalVideoStream.
     */
    @Override
    public void enableVideo() {

    }

    @Override
    public void disableAudio() {

    }


    @Override
    public void disableVideo() {

    }
}
