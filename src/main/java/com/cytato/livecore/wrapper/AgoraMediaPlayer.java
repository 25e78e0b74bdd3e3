/*
 * Wraps an Agora RtcEngine as an IMediaPlayer for one class. The constructor creates the engine,
 * applies room-config audio and video settings, shows the local preview in recorderLayout, joins
 * the channel named by the class ID with the user ID as uid, and derives the teacher and student
 * stream keys. The teacher's video is drawn into a single SurfaceView in playerLayout: play binds
 * it at once if the join has succeeded, otherwise the first decoded remote frame does. Engine
 * callbacks arrive off the UI thread; host-facing results are posted to it, while statistics go
 * straight into QualityStateManager under the two keys.
 */
package com.cytato.livecore.wrapper;

import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.cytato.livecore.context.WCRSDKContext;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.manager.QualityStateManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.utils.UITools;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

class AgoraMediaPlayer<T> implements IMediaPlayer {

    private final IMediaCallback callback;
    private WCRSDKContext wcrsdkContext;
    private FrameLayout recorderLayout;
    private FrameLayout playerLayout;
    private final RoomLevelConfigInfo roomLevelConfigInfo;
    private final SurfaceView surfaceView;
    /**
     * Written by the engine's join callback and read by play on the caller's thread, hence
     * volatile; false until onJoinChannelSuccess runs.
     */
    private volatile boolean isLoginChannel;
    /**
     * Maps each URL passed to play to its stream ID, which the mute-remote methods parse as the
     * Agora uid; a repeated URL replaces its entry, and only destroy clears the map.
     */
    private Map<String, String> urlToUidMap = new HashMap<>();
    private MediaFactory.SoundLevelListener mSoundLeveListener;
    private RtcEngine mRtcEngine;
    /**
     * Set when play ran before the join succeeded; the first decoded remote video frame then binds
     * the teacher's video and resets it, so the deferred binding runs once.
     */
    boolean streamCached;
    /**
     * Quality keys of the form _classId_userId_1, filled in by the constructor; statistics
     * callbacks file upstream figures under the student key and downstream ones under the teacher
     * key.
     */
    private String teacherStreamId = "";
    private String studentStreamId = "";

    @Override
    public void setSoundLeveListener(MediaFactory.SoundLevelListener leveListener) {
        mSoundLeveListener = leveListener;
    }

    @Override
    public int translateLevel(float volumeLevel) {
        int level = 0;
        if (volumeLevel < 13) {
            level = 0;
        } else if (volumeLevel < 26) {
            level = 1;
        } else if (volumeLevel < 102) {
            level = 2;
        } else if (volumeLevel < 180) {
            level = 3;
        } else {
            level = 4;
        }
        return level;
    }

    /**
     * Order matters: the engine must exist before the profile, preview and join steps call it, and
     * the remote surface is added first so setupRemoteVideo can bind to it later. A failed engine
     * creation, or a resolution, bitrate or user ID that cannot be parsed, throws out of the
     * constructor.
     */
    public AgoraMediaPlayer(WCRSDKContext wcrsdkContext, FrameLayout recorderLayout, FrameLayout playerLayout, IMediaCallback callback) {
        this.callback = callback;
        this.wcrsdkContext = wcrsdkContext;
        this.recorderLayout = recorderLayout;
        this.playerLayout = playerLayout;
        roomLevelConfigInfo = wcrsdkContext.getRoomLevelConfigInfo();
        // This view is the only remote render target; every setupRemoteVideo call rebinds it.
        surfaceView = RtcEngine.CreateRendererView(wcrsdkContext.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        playerLayout.addView(surfaceView);
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();

        // Reports the join attempt; the matching "av_join_ret" report is sent from
        // onJoinChannelSuccess.
        ReportManager.reportAvJoinRet("av_join");
        //创建拉流关系
        teacherStreamId = mapTeacherPublishStreamUrl();
        studentStreamId = mapStudentPublishStreamUrl();
    }

    @Override
    public MediaFactory.MediaType MEDIA_TYPE() {
        return MediaFactory.MediaType.AGORA;
    }

    @Override
    public void play(String playUrl, View playView, String streamId, boolean playAudio, boolean playVideo) {
        urlToUidMap.put(playUrl, streamId);
        if (isLoginChannel) {
            int teacherID = Integer.valueOf(wcrsdkContext.getJoinRoomInfo().getClassInfo().getTeacherID());
            setupRemoteVideo(teacherID);
            QualityStateManager.getInstance().setTeacherStreamId(teacherStreamId);
            QualityStateManager.getInstance().setStudentStreamId(studentStreamId);
        } else {
            streamCached = true;
        }
    }

    @Override
    public void stop() {
        Log.d("TAG", "stop: ");
    }

    @Override
    public void stopPlayStream(String streamId) {

    }

    @Override
    public void destroy() {
        urlToUidMap.clear();
        stop();
        logoutChannel();
        RtcEngine.destroy();
    }

    @Override
    public void onLoginChannel() {

    }

    @Override
    public void logoutChannel() {
        mRtcEngine.leaveChannel();
    }

    @Override
    public void enableAudio() {

    }

    @Override
    public void enableVideo() {

    }

    @Override
    public void disableAudio() {

    }

    @Override
    public void disableVideo() {

    }

    @Override
    public boolean muteLocalAudioStream(boolean muted) {
        int state = mRtcEngine.muteLocalAudioStream(muted);
        return state == 0;
    }

    @Override
    public boolean muteAllRemoteAudioStreams(boolean muted) {
        int state = mRtcEngine.muteAllRemoteAudioStreams(muted);
        return state == 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        int state = 0;

        try {
            // An unmapped key yields null, and Integer.parseInt(null) throws
            // NumberFormatException. A missing or non-numeric id therefore returns -1.
            state = mRtcEngine.muteRemoteAudioStream(Integer.parseInt(urlToUidMap.get(uid)), muted);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    @Override
    public boolean muteLocalVideoStream(boolean muted) {
        int state = mRtcEngine.muteLocalVideoStream(muted);
        return state == 0;
    }


    @Override
    public boolean muteAllRemoteVideoStreams(boolean muted) {
        int state = mRtcEngine.muteAllRemoteVideoStreams(muted);
        return state == 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {
        int state = 0;
        try {
            state = mRtcEngine.muteRemoteVideoStream(Integer.parseInt(urlToUidMap.get(uid)), muted);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    /**
     * Handles events happened in video call.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("onFirstRemote", "uid:" + uid);
                    int teacherID = Integer.valueOf(wcrsdkContext.getJoinRoomInfo().getClassInfo().getTeacherID());
                    if (streamCached) {
                        AgoraMediaPlayer.this.setupRemoteVideo(teacherID);
                        QualityStateManager.getInstance().setTeacherStreamId(teacherStreamId);
                        QualityStateManager.getInstance().setStudentStreamId(studentStreamId);
                        streamCached = false;
                    }

                }
            });


        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPlaySucc(String.valueOf(uid));
                }
            });

        }

        /**
         *  声音大小音量...
         * @param speakers
         * @param totalVolume
         */
        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a report holding exactly one entry is handled. Agora uses uid 0 for the
                    // local user, so that level goes to the capture listener and any other uid to
                    // the playback listener. mSoundLeveListener must be set before the first
                    // report arrives.
                    if (speakers != null && speakers.length > 0 && speakers.length == 1) {
                        int uid = speakers[0].uid;
                        int volume = speakers[0].volume;
                        if (uid == 0) {
                            //本地音量
                            int level = translateLevel(volume);
                            mSoundLeveListener.onCaptureSoundLevelUpdate(level);

                        } else {
                            //远程音量
                            int level = translateLevel(volume);
                            mSoundLeveListener.onSoundLevelUpdate(level);
                        }

                    }
                }
            });

        }

        /**
         * 本端加入频道成功回调
         * @param channel
         * @param uid
         * @param elapsed
         */
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            isLoginChannel = true;

            ReportManager.reportAvJoinRet("av_join_ret");

        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPublishSuccess("");
                }
            });

        }


        @Override
        public void onUserOffline(final int uid, int reason) {
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            Observable.just(new Runnable() {
                @Override
                public void run() {

                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            UITools.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            Logger.e("onError %d", err);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            QualityStateManager.getInstance().addUpStreamQualityValue(studentStreamId,txQuality);
            QualityStateManager.getInstance().addDownStreamQualityValue(teacherStreamId,rxQuality);
            //延迟等参数，为0。然后在onRemoteVideoTransportStats 赋值
            QualityStateManager.getInstance().addDownRttDelayValue(teacherStreamId,0);
            QualityStateManager.getInstance().addDownPktLostRateValue(teacherStreamId,0);
            QualityStateManager.getInstance().addUpRttDelayValue(studentStreamId,0);
            QualityStateManager.getInstance().addUpPktLostRateValue(studentStreamId,0);
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
            //上行码率   学生端视频的码率   音频码率就都固定了
            QualityStateManager.getInstance().addUpPlayVedioBitrateValue(studentStreamId,stats.sentBitrate);
            QualityStateManager.getInstance().addUpPlayVedioFPSValue(studentStreamId,stats.sentFrameRate);
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            QualityStateManager.getInstance().addDownPlayVedioBitrateValue(teacherStreamId,stats.receivedBitrate);
            QualityStateManager.getInstance().addDownPlayVedioFPSValue(teacherStreamId,stats.receivedFrameRate);
        }

        @Override
        public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
            // 丢包率和延迟放在这种方法里面
            //对端视频丢包/延迟估算
            QualityStateManager.getInstance().addDownRttDelayValue(teacherStreamId,delay);
            QualityStateManager.getInstance().addDownPktLostRateValue(teacherStreamId,lost);
            //本端视频丢包/延迟估算
            QualityStateManager.getInstance().addUpRttDelayValue(studentStreamId,delay);
            QualityStateManager.getInstance().addUpPktLostRateValue(studentStreamId,lost);
        }
    };

    /**
     * Creates the engine with the app ID from the room config and this class's event handler. Any
     * failure, including missing config data, is rethrown unchecked, so construction stops before
     * later steps touch a null engine.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(wcrsdkContext.getContext(), wcrsdkContext.getRoomLevelConfigInfo().getData().getStreamSdkAppId(), mRtcEventHandler);
            // An interval of 1000 ms sets how often onAudioVolumeIndication fires.
            mRtcEngine.enableAudioVolumeIndication(1000, 10); // 这里设置输出volume的回调
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(true);// 扬声器
            mRtcEngine.setLocalVideoMirrorMode(2);//设置本地视频预览的镜像模式
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    //0是通信 1是直播模式
    private void setChannelProfile(int i) {
        mRtcEngine.setChannelProfile(i);
    }



    /**
     * 这里不添加参数配置，直接走server下发配置
     */
    private void setupVideoProfile() {
        // PreviewResolution is expected as width*height, so "640*360" gives width 640 and height
        // 360; a value without "*" or with non-numeric parts throws.
        String[] res = roomLevelConfigInfo.getData().getPreviewResolution().split("\\*");
        int bitrate = Integer.parseInt(roomLevelConfigInfo.getData().getCaptureBitrate());
        roomLevelConfigInfo.getData().getCaptureFps();
        mRtcEngine.setAudioProfile(5, 3); // 设置audio配置
        // The frame rate is fixed at 15 fps, while width, height and bitrate come from the room
        // config; orientation adapts to the capture.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(Integer.parseInt(res[0]), Integer.parseInt(res[1]), VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                bitrate, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        mRtcEngine.enableVideo(); // 视频功能使能
    }

    private void setupLocalVideo() {
        // The local preview gets its own SurfaceView in recorderLayout; setZOrderMediaOverlay
        // places it above other surface views in the window, so it is not hidden behind the remote
        // surface.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(wcrsdkContext.getContext());
        surfaceView.setZOrderMediaOverlay(true);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        recorderLayout.addView(surfaceView);
        // uid 0 in the canvas denotes the local user.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 3, 0));
        mRtcEngine.setLocalRenderMode(1);
    }

    private void joinChannel() {
        // The channel name is the class ID and the Agora uid is the numeric user ID, so a
        // non-numeric user ID throws here. No token is passed, and the engine's int result is only
        // logged; success is signalled later by onJoinChannelSuccess.
        String channelId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        int streamId = Integer.valueOf(wcrsdkContext.getJoinRoomInfo().getUser().getUserId());
        int token = mRtcEngine.joinChannel(null, channelId, "Extra Optional Data", streamId);
        mRtcEngine.setEnableSpeakerphone(true);
        Log.d("joinChannel", "========>>" + token);
    }


    private void setupRemoteVideo(int uid) {
        // Binds the shared remote surface to uid and tags the view with it, so the uid currently
        // shown can be read back from the view's tag; a call for another uid rebinds the same
        // view.
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 2, uid));
        mRtcEngine.setRemoteRenderMode(uid, 2);
        surfaceView.setTag(uid);
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
    }

    public String mapStudentPublishStreamUrl() {
        // Builds the student's quality key as "_" + classId + "_" + userId + "_1", so class "100"
        // and user "7" give "_100_7_1".
        String classId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        String studentId = wcrsdkContext.getJoinRoomInfo().getUser().getUserId();
        String streamUrl = "_"+classId+"_"+studentId+"_1";
        return streamUrl;
    }

    public String mapTeacherPublishStreamUrl() {
        // Uses the same pattern as the student key, with the teacher ID from the class info.
        String classId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        String teacherId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getTeacherID();
        String streamUrl = "_"+classId+"_"+teacherId+"_1";
        return streamUrl;
    }
}
