/*
 * Runs a student's two-way audio/video call with the teacher in a live class on top of the Zego AV
 * kit, and sends the call's signalling messages to the teacher over the message channel. init must
 * run first: it sets up the SDK, fetches and configures the kit, and installs the sound-level
 * callback. startVideoCall then logs into the class channel, publishes the local camera and mic,
 * and plays the teacher and screen streams into two remote view slots. Callers fill mStreamIdMap
 * through putStreamId and call processAddStreamChanged to re-route playback. isVideoCallStatus
 * tells stopVideoCall, unInit and orientationChanged whether a call is live.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.cytato.liveclass.entity.HandupCmdMsg;
import com.cytato.liveclass.entity.MsgResultBase;
import com.cytato.liveclass.entity.RejectTalkMsg;
import com.cytato.liveclass.entity.RemoveStreamMsg;
import com.cytato.liveclass.entity.StreamAdd;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.manager.CloudConfigManager;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.manager.MsgChannelManager;
import com.cytato.liveclass.manager.QualityStateManager;
import com.cytato.liveclass.manager.ReportManager;
import com.cytato.liveclass.manager.ZegoApiManager;
import com.cytato.liveclass.ui.activity.ThreePartsClassRoomActivity;
import com.cytato.liveclass.utils.FileLoger;
import com.cytato.liveclass.utils.Json;
import com.cytato.liveclass.utils.ToastUtils;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.ZegoAvConfig;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;

import java.util.HashMap;
import java.util.Locale;

/**
 * 连麦控制
 */

public class AuthorizeVideoCallWrapper implements ThreePartsClassRoomActivity.ScreenOrientationEventListener {
    /**
     * Keys that callers pass to putStreamId and getStreamId; playback decisions here read only the
     * teacher and screen keys.
     */
    public static final String MAIN_STREAM = "streamUrl";
    public static final String TEACHER_STREAM = "teacherStreamUrl";
    public static final String SCREEN_STREAM = "screenStreamUrl";
    private static final String TAG = "videoCall";
    private TextureView mScreenViewRemote;
    private TextureView mTeacherRemote;
    private TextureView mSurfaceViewLocal;
    /**
     * Holds stream ids by key, as supplied from outside; a null or empty value is treated as "no
     * such stream" everywhere, because every check goes through TextUtils.isEmpty.
     */
    private HashMap<String, String> mStreamIdMap = new HashMap<>();
    /**
     * Stream id last bound to the First remote slot (the screen view) by playScreenVideo;
     * processAddStreamChanged reads it to decide whether that slot must be torn down.
     */
    private String mFirstViewStreamId;
    private SoundLevelListener mSoundLeveListener;
    private ZegoAVKit mZegoAvKit;
    /**
     * Set to true from the SDK's onLoginChannel callback, not when loginChannel is called.
     */
    private boolean isLoginChannel = false;
    /**
     * True from a successful startVideoCall until stopVideoCall; unInit and orientationChanged act
     * on the call only while it is set.
     */
    private boolean isVideoCallStatus = false;
    private TeacherIsPlatform mTeacherIsPlatformListener;
    private Context mContext;

    public interface TeacherIsPlatform {
        void isTeacherOnPlatform(boolean isPlatform);
    }

    /**
     * Must be called before any other call method, because mZegoAvKit is assigned only here. The
     * SDK is initialised first, then the kit is taken from the same manager and configured.
     */
    public void init(TextureView screenViewRemote, TextureView teacherRemote, TextureView surfaceViewLocal, Context context) {
        mScreenViewRemote = screenViewRemote;
        mTeacherRemote = teacherRemote;
        mSurfaceViewLocal = surfaceViewLocal;
        mContext = context;
        initZegoSdk(context);

        mZegoAvKit = ZegoApiManager.getInstance().getZegoAVKit();
        ZegoAvConfig zegoAvConfig = new ZegoAvConfig();
        // Capture and encode use the same 640x480 size, so the encoder is given frames at its own
        // resolution.
        zegoAvConfig.setVideoCaptureResolution(640, 480);
        zegoAvConfig.setVideoEncodeResolution(640, 480);
        mZegoAvKit.setAVConfig(zegoAvConfig);
        mZegoAvKit.setLatencyMode(ZegoAVKitCommon.ZegoLatencyMode.Low3);
        // The First slot (screen view) plays muted and the Second slot (teacher view) at full
        // volume. When no screen stream exists, startVideoCall plays the teacher stream in both
        // slots, and this keeps its audio from being heard twice.
        mZegoAvKit.setPlayVolume(0, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
        mZegoAvKit.setPlayVolume(100, ZegoAVKitCommon.ZegoRemoteViewIndex.Second);

        // Callbacks fire every 1000 ms, but only while the monitor runs; startVideoCall starts it
        // and stopVideoCall stops it.
        ZegoSoundLevelMonitor.getInstance().setCycle(1000);
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] soundLevelInfos) {
                // Only the first entry of the array is reported, after translateLevel maps it to
                // 0-4; for example, a level of 25 reaches the listener as 2. Without a listener
                // the update is dropped.
                if (soundLevelInfos != null && soundLevelInfos.length > 0) {
                    if (mSoundLeveListener != null) {
                        int soundLevel = translateLevel(soundLevelInfos[0].soundLevel);
                        mSoundLeveListener.onSoundLevelUpdate(soundLevel);
                    }
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo captureSoundLevelInfo) {
                // Reports the local capture (microphone) level through the same 0-4 mapping as
                // remote levels.
                if (captureSoundLevelInfo != null) {
                    if (mSoundLeveListener != null) {
                        int soundLevel = translateLevel(captureSoundLevelInfo.soundLevel);
                        mSoundLeveListener.onCaptureSoundLevelUpdate(soundLevel);
                    }
                }
            }
        });
    }

    /**
     * Sends a userState "handup" command straight to the teacher id, with result 1 for a raised
     * hand and 0 for a lowered one, and needAck "0". A failed send is only written to the file
     * log; it is not retried and the caller is not told.
     */
    public void sendHandUpMsg(boolean isHandUp) {
        HandupCmdMsg handupCmdMsg = new HandupCmdMsg();
        handupCmdMsg.setApi("userState");
        handupCmdMsg.setVersion("1.0");
        // Needs the class join info to be loaded already; each sender in this class dereferences
        // getClassInfo() without a null check.
        String userId = LiveClassManager.getInstance().getClassInfo().getUser().getUserId();
        handupCmdMsg.setActorId(userId);
        HandupCmdMsg.Status status = new HandupCmdMsg.Status();
        status.setCmd("handup");
        status.setNeedAck("0");
        if (isHandUp) {
            status.setResult(1);
        } else {
            status.setResult(0);
        }
        handupCmdMsg.setStates(status);
        String msg = Json.get().toJson(handupCmdMsg);
        WCRClassJoinInfo classJoinInfo = LiveClassManager.getInstance().getClassInfo();
        String teacherid = classJoinInfo.getClassInfo().getTeacherID();
        Log.d("sendHandUpMsg", msg);
        MsgChannelManager.getInstance().sendDirectionalMsg(msg, teacherid, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                Log.d(TAG, "isSucc:" + retstr.isSuccess());
                if (!retstr.isSuccess()) {
                    FileLoger.Log("error", "send hand up msg failed");
                }
            }
        });
    }

    /**
     * Prefers the app id and sign key from the room-level cloud config and uses the default
     * initSDK(context) whenever they cannot be used. For example, an app id of "abc" throws in
     * Long.valueOf, the exception is caught, appidInt stays 0 and the fallback runs. An empty sign
     * key also leads to the fallback.
     */
    private void initZegoSdk(Context context) {
        boolean zegohasinit = false;
        if (CloudConfigManager.getInstance().getRoomLevelConfig() != null) {
            String appid = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLianMaiStreamSdkAppId();
            // The business type is passed as a fixed 0.
            int bussinessType = 0;
            String signKeyStr = CloudConfigManager.getInstance().getRoomLevelConfig().getData().getLianMaiStreamSdkSingKey();
            long appidInt = 0;
            try {
                appidInt = Long.valueOf(appid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (appidInt != 0 && !TextUtils.isEmpty(signKeyStr)) {
                // Starts as an empty array, so a decode exception (shown to the user as a toast)
                // leaves the length at 0 and sends control to the default initialisation below.
                byte[] bytessign = new byte[0];
                try {
                    bytessign = android.util.Base64.decode(signKeyStr.getBytes(), android.util.Base64.DEFAULT);
                } catch (Exception e) {
                    ToastUtils.show(context, e.getMessage());
                    e.printStackTrace();
                }
                if (bytessign.length > 0) {
                    ZegoApiManager.getInstance().initSDK(context, appidInt, bussinessType, bytessign);
                    zegohasinit = true;
                }
            }
        }
        if (!zegohasinit) {
            ZegoApiManager.getInstance().initSDK(context);
        }
    }

    /**
     * Returns true only if enableCamera and then enableMic both return true. If either one is
     * refused, no callback, login, preview or publish happens, and startVideoCall plays nothing.
     */
    private boolean prePareLocalVideo() {
        //发送本地音视频流
        boolean isPrePareSuc = false;
        boolean isCameraCanUse = mZegoAvKit.enableCamera(true);
        if (isCameraCanUse) {
            boolean isMicCanUse = mZegoAvKit.enableMic(true);
            if (isMicCanUse) {
                mZegoAvKit.enableAECWhenHeadsetDetected(true);
                mZegoAvKit.setFrontCam(true);
                // A new callback object is set on every call start; it reads and writes this
                // wrapper's fields and the stream map.
                mZegoAvKit.setZegoLiveCallback(new ZegoLiveCallback() {
                    @Override
                    public void onLoginChannel(String s, int i) {
                        isLoginChannel = true;
                        Log.e(TAG, "onLoginChannel s:" + s + " i:" + i);
                    }

                    @Override
                    public void onPublishSucc(String s, String s1, HashMap<String, Object> hashMap) {
                        Log.e(TAG, " onPublishSucc s:" + s + " s1:" + s1);
                        // The start message to the teacher goes out from here, so it is sent only
                        // after the SDK confirms the publish, and again on each later
                        // confirmation, such as after the republish in orientationChanged.
                        sendStartVideoCallMsg();
                        ReportManager.reportStartPublish(s);
                    }

                    @Override
                    public void onPublishStop(int i, String s, String s1) {
                        FileLoger.Log(TAG, "onPublishStop s:" + s + " s1:" + s1);
                        ReportManager.reportStopPublish(s);
                    }

                    @Override
                    public void onPlaySucc(String s, String s1) {
                        FileLoger.Log(TAG, "onPlaySucc s:" + s + " s1:" + s1);
                    }

                    @Override
                    public void onPlayStop(int retCode, final String streamID, String s1) {
                        FileLoger.Log(TAG, "onPlayStop s:" + streamID + " s1:" + s1 + " retCode:" + retCode);
                        // Return codes 1 and 3 get no retry. Any other code schedules a replay
                        // after 3000 ms on the local view's thread. The map is read again when the
                        // replay runs, so a stream removed from the map in the meantime is not
                        // replayed. An id that matches both keys is replayed into both slots.
                        if (retCode != 1 && retCode != 3) {
                            mSurfaceViewLocal.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String streamTeacher = mStreamIdMap.get(TEACHER_STREAM);
                                    if (!TextUtils.isEmpty(streamTeacher)) {
                                        if (streamTeacher.equals(streamID)) {
                                            playTeacherVideo(streamTeacher);
                                        }
                                    }
                                    String streamScreen = mStreamIdMap.get(SCREEN_STREAM);
                                    if (!TextUtils.isEmpty(streamScreen)) {
                                        if (streamScreen.equals(streamID)) {
                                            playScreenVideo(streamScreen);
                                        }
                                    }
                                }
                            }, 3000);
                        }
                    }

                    @Override
                    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onVideoSizeChanged(String s, int videoWidth, int videoHeight) {

                    }

                    @Override
                    public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {

                    }

                    @Override
                    public void onTakeLocalViewSnapshot(Bitmap bitmap) {

                    }

                    @Override
                    public AuxData onAuxCallback(int i) {
                        return null;
                    }

                    @Override
                    public void onCaptureVideoSize(int width, int height) {

                    }

                    @Override
                    public void onPlayQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality streamQuality) {
                        // Played-stream quality is recorded per stream id as downstream values;
                        // the publish callback below records the same fields as upstream values
                        // for the student's own stream.
                        if (streamQuality != null) {
                            QualityStateManager.getInstance().addDownStreamQualityValue(streamID, streamQuality.quality);
                            QualityStateManager.getInstance().addDownPlayVedioFPSValue(streamID, streamQuality.videoFPS);
                            QualityStateManager.getInstance().addDownPlayVedioBitrateValue(streamID, streamQuality.videoBitrate);
                            QualityStateManager.getInstance().addDownPktLostRateValue(streamID, streamQuality.pktLostRate);
                            QualityStateManager.getInstance().addDownRttDelayValue(streamID, streamQuality.rtt);
                            String.format(Locale.ENGLISH, "onPlayQualityUpdate:%s,%d,%.1f,%.1f", streamID, streamQuality.quality,
                                    streamQuality.videoFPS, streamQuality.videoBitrate);
                        }
                    }

                    @Override
                    public void onPublishQualityUpdate(String s, ZegoAVKitCommon.StreamQuality streamQuality) {
                        if (streamQuality != null) {
                            QualityStateManager.getInstance().addUpStreamQualityValue(s, streamQuality.quality);
                            QualityStateManager.getInstance().addUpPlayVedioFPSValue(s, streamQuality.videoFPS);
                            QualityStateManager.getInstance().addUpPlayVedioBitrateValue(s, streamQuality.videoBitrate);
                            QualityStateManager.getInstance().addUpPktLostRateValue(s, streamQuality.pktLostRate);
                            QualityStateManager.getInstance().addUpRttDelayValue(s, streamQuality.rtt);
                            String.format(Locale.ENGLISH, "onPlayQualityUpdate:%s,%d,%.1f,%.1f", s, streamQuality.quality,
                                    streamQuality.videoFPS, streamQuality.videoBitrate);
                        }
                    }
                });
                // Logs in with the student's user id and name, using the class id as the room. It
                // then starts the local preview and publishes under the id from
                // mapStudentPublishStreamUrl, the same id that the start and stop messages carry.
                WCRClassJoinInfo.User user = LiveClassManager.getInstance().getClassInfo().getUser();
                ZegoUser zegoUser = new ZegoUser(user.getUserId(), user.getUserName());
                String roomId = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassID();
                mZegoAvKit.loginChannel(zegoUser, roomId);
                mZegoAvKit.setLocalView(mSurfaceViewLocal);
                mZegoAvKit.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
                // Sets the starting orientation for the call; orientationChanged replaces it while
                // the call runs.
                mZegoAvKit.setAppOrientation(Surface.ROTATION_90);
                mZegoAvKit.enableBeautifying(2);
                mZegoAvKit.startPreview();
                String streamid = mapStudentPublishStreamUrl();
                mZegoAvKit.enableAECWhenHeadsetDetected(true);
                mZegoAvKit.startPublish(zegoUser.getUserId(), streamid);
                // Success means only that publishing was requested; actual success arrives later
                // through onPublishSucc.
                isPrePareSuc = true;
            }
        }

        return isPrePareSuc;
    }

    /**
     * Binds a stream to the First slot and screen view and records it in mFirstViewStreamId.
     * Despite its parameter name, it is called with either the screen stream or, as a fallback,
     * the teacher stream.
     */
    private void playScreenVideo(String streamTeacher) {
        mScreenViewRemote.setVisibility(View.VISIBLE);
        mZegoAvKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, mScreenViewRemote);
        mZegoAvKit.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.First, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        mZegoAvKit.startPlayStream(streamTeacher, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
        mFirstViewStreamId = streamTeacher;
    }

    /**
     * Binds a stream to the Second slot and teacher view, the only slot that init makes audible.
     */
    private void playTeacherVideo(String streamTeacher) {
        mTeacherRemote.setVisibility(View.VISIBLE);
        mZegoAvKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, mTeacherRemote);
        mZegoAvKit.setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        mZegoAvKit.startPlayStream(streamTeacher, ZegoAVKitCommon.ZegoRemoteViewIndex.Second);
    }

    /**
     * Stops the outgoing stream and preview, detaches both remote views, and only then logs out of
     * the channel.
     */
    private void stopPublish() {
        mZegoAvKit.stopPublish();
        mZegoAvKit.stopPreview();
        mZegoAvKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First, null);
        mZegoAvKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, null);
        mZegoAvKit.logoutChannel();
    }

    private void stopPlayRemoteVideo(final String streamId) {
        mZegoAvKit.stopPlayStream(streamId);
    }

    /**
     * The teacher is told first that the student's stream is going away; then both played streams
     * are stopped, the remote views hidden, and publishing and login torn down. The method does
     * not check isVideoCallStatus itself, so a caller can run it when no call is active.
     */
    public void stopVideoCall() {

        sendStopTalkMsg();
        String streamTeacher = mStreamIdMap.get(TEACHER_STREAM);
        String streamScreen = mStreamIdMap.get(SCREEN_STREAM);
        if (!TextUtils.isEmpty(streamTeacher)) {
            stopPlayRemoteVideo(streamTeacher);
        }
        if (!TextUtils.isEmpty(streamScreen)) {
            stopPlayRemoteVideo(streamScreen);
        }
        mScreenViewRemote.setVisibility(View.GONE);
        mTeacherRemote.setVisibility(View.GONE);
        stopPublish();
        ZegoSoundLevelMonitor.getInstance().stop();
        isVideoCallStatus = false;
    }

    /**
     * Plays nothing unless local publishing was prepared. The teacher stream goes to the Second
     * slot. The First slot gets the screen stream if there is one, otherwise the teacher stream:
     * with teacher "t" and no screen id, both slots play "t", and the First one is muted.
     */
    public boolean startVideoCall() {
        boolean isPrePareSuc = prePareLocalVideo();
        if (isPrePareSuc) {
            String streamTeacher = mStreamIdMap.get(TEACHER_STREAM);
            String streamScreen = mStreamIdMap.get(SCREEN_STREAM);
            if (!TextUtils.isEmpty(streamTeacher)) {
                playTeacherVideo(streamTeacher);
            }
            if (!TextUtils.isEmpty(streamScreen)) {
                playScreenVideo(streamScreen);
            } else if (!TextUtils.isEmpty(streamTeacher)) {
                playScreenVideo(streamTeacher);
            }
            // The sound monitor and the call flag start only on success, so a refused camera or
            // mic leaves the wrapper out of the call state.
            ZegoSoundLevelMonitor.getInstance().start();
            isVideoCallStatus = true;
        }

        return isPrePareSuc;
    }

    /**
     * The reject message carries only the student's id and name. The result is logged and not
     * returned, so callers cannot tell whether the teacher received it.
     */
    public void sendRejectTalkMsg() {
        RejectTalkMsg rejectTalkMsg = new RejectTalkMsg();
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
        String studentID = classInfo.getUser().getUserId();
        String studentName = classInfo.getUser().getUserName();
        String teacherID = classInfo.getClassInfo().getTeacherID();
        rejectTalkMsg.setActorId(studentID);
        rejectTalkMsg.setActorName(studentName);
        String jsonStr = Json.get().toJson(rejectTalkMsg);
        String log = "sendRejectTalkMsg:teacherID:" + teacherID + " " + jsonStr;
        Log.e(TAG, log);
        FileLoger.Log(TAG, log);
        MsgChannelManager.getInstance().sendDirectionalMsg(jsonStr, teacherID, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                String log = "sendRejectTalkMsg: isSuccess:" + retstr.isSuccess() + " errorMsg:" + retstr.getErrorMsg();
                Log.e(TAG, log);
                FileLoger.Log(TAG, log);
            }
        });
    }

    /**
     * Sends the student's publish stream id to the teacher as the stream to remove; this id is
     * derived again here, not read from a stored value.
     */
    public void sendStopTalkMsg() {
        RemoveStreamMsg removeStreamMsg = new RemoveStreamMsg();
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
        String studentID = classInfo.getUser().getUserId();
        String teacherID = classInfo.getClassInfo().getTeacherID();
        removeStreamMsg.setActorId(studentID);
        String streamid = mapStudentPublishStreamUrl();
        removeStreamMsg.setStreamUrl(streamid);
        String jsonStr = Json.get().toJson(removeStreamMsg);
        String log = "sendStopTalkMsg:teacherID:" + teacherID + " " + jsonStr;
        Log.e(TAG, log);
        FileLoger.Log(TAG, log);
        MsgChannelManager.getInstance().sendDirectionalMsg(jsonStr, teacherID, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                String log = "sendStopTalkMsg: isSuccess:" + retstr.isSuccess() + " errorMsg:" + retstr.getErrorMsg();
                Log.e(TAG, log);
                FileLoger.Log(TAG, log);
            }
        });
    }

    /**
     * Called from onPublishSucc. Describes the student's published stream to the teacher, with the
     * class id as room id and fixed type, play-mode and app-id values.
     */
    private void sendStartVideoCallMsg() {
        StreamAdd streamAdd = new StreamAdd();
        WCRClassJoinInfo classInfo = LiveClassManager.getInstance().getClassInfo();
        String classId = classInfo.getClassInfo().getClassID();
        String teacherID = classInfo.getClassInfo().getTeacherID();
        String studentID = classInfo.getUser().getUserId();
        String studentName = classInfo.getUser().getUserName();
        streamAdd.setRoomId(classId);
        streamAdd.setActorId(studentID);
        String streamid = mapStudentPublishStreamUrl();
        streamAdd.setStreamUrl(streamid);
        streamAdd.setStreamType("3");
        streamAdd.setPlayMode("2");
        streamAdd.setActorType("student");
        streamAdd.setActorName(studentName);
        streamAdd.setStreamType("3");
        streamAdd.setAppId("0");
        String jsonStr = Json.get().toJson(streamAdd);
        String log = "sendStartVideoCallMsg:teacherID:" + teacherID + " " + jsonStr;
        Log.e(TAG, log);
        FileLoger.Log(TAG, log);
        MsgChannelManager.getInstance().sendDirectionalMsg(jsonStr, teacherID, new MsgChannelManager.SendListener() {
            @Override
            public void OnResponse(MsgResultBase retstr) {
                String log = "sendStartVideoCallMsg: isSuccess:" + retstr.isSuccess() + " errorMsg:" + retstr.getErrorMsg();
                Log.e(TAG, log);
                FileLoger.Log(TAG, log);
            }
        });
    }

    /**
     * Re-routes playback after the stream map changes. With no screen stream, it reports the
     * teacher as on the platform (if a teacher stream exists) and stops and hides the First slot
     * when it shows anything other than the teacher stream. For example, if the First slot shows
     * "s", the screen id is cleared and the teacher is "t", then "s" is stopped and the slot is
     * hidden. With a screen stream, it reports false, stops both streams and replays both 200 ms
     * later on the view's thread.
     */
    public void processAddStreamChanged() {
        final String streamTeacher = mStreamIdMap.get(TEACHER_STREAM);
        final String streamScreen = mStreamIdMap.get(SCREEN_STREAM);
        if (TextUtils.isEmpty(streamScreen)) {
            if (!TextUtils.isEmpty(streamTeacher)) {
                if (mTeacherIsPlatformListener != null) {
                    mTeacherIsPlatformListener.isTeacherOnPlatform(true);
                }
            }
            if (!TextUtils.isEmpty(mFirstViewStreamId) && !mFirstViewStreamId.equals(streamTeacher)) {
                stopPlayRemoteVideo(mFirstViewStreamId);
                mScreenViewRemote.setVisibility(View.GONE);
                mFirstViewStreamId = null;
            }
            return;
        } else {
            if (mTeacherIsPlatformListener != null) {
                mTeacherIsPlatformListener.isTeacherOnPlatform(false);
            }
            stopPlayRemoteVideo(streamTeacher);
            stopPlayRemoteVideo(streamScreen);
            mSurfaceViewLocal.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTeacherVideo(streamTeacher);
                    playScreenVideo(streamScreen);
                }
            }, 200);
        }
    }

    //映射学生推流地址
    public static String mapStudentPublishStreamUrl() {
        // Builds the student's publish stream id from the class and user ids; for example, class
        // "c1" and user "u7" give "_c1_u7_1". Publishing and all messages to the teacher derive it
        // the same way, so the teacher is told the id actually published.
        String url = "";
        LiveClassManager liveClassManager = LiveClassManager.getInstance();
        WCRClassJoinInfo classInfo = liveClassManager.getClassInfo();
        String classid = classInfo.getClassInfo().getClassID();
        String userid = classInfo.getUser().getUserId();
        url = String.format(Locale.ENGLISH, "_%s_%s_1", classid, userid);
        return url;
    }


    /**
     * The listener may be null or replaced at any time; sound-level callbacks check it on each
     * update.
     */
    public void setSoundLeveListener(SoundLevelListener soundLeveListener) {
        mSoundLeveListener = soundLeveListener;
    }

    public void setmTeacherIsPlatformListener(TeacherIsPlatform listener) {
        mTeacherIsPlatformListener = listener;
    }

    /**
     * Receives levels already mapped by translateLevel, so values stay in the range 0 to 4.
     */
    public interface SoundLevelListener {
        void onSoundLevelUpdate(int level);

        void onCaptureSoundLevelUpdate(int level);
    }

    /**
     * 将声音级别转换为 0 - 4
     *
     * @param decibel 声音级别
     * @return (0-4)
     */
    private int translateLevel(float decibel) {
        // Bands: below 5 gives 0, 5 to under 10 gives 1, 10 to under 40 gives 2, 40 to under 70
        // gives 3, and anything else gives 4. For example, 39.9 gives 2 and 40 gives 3. Negative
        // input gives 0, and NaN fails every comparison and gives 4.
        if (decibel < 5) {
            return 0;
        } else if (decibel < 10) {
            return 1;
        } else if (decibel < 40) {
            return 2;
        } else if (decibel < 70) {
            return 3;
        } else {
            return 4;
        }
    }

    public boolean isVideoCallStatus() {
        return isVideoCallStatus;
    }

    /**
     * A new id does not change playback by itself; it takes effect at the next startVideoCall,
     * processAddStreamChanged or replay after a play stop. Putting a null or empty value makes
     * that stream count as absent.
     */
    public void putStreamId(String key, String streamId) {
        mStreamIdMap.put(key, streamId);
    }

    public String getStreamId(String key) {
        return mStreamIdMap.get(key);
    }

    /**
     * Clears every stream id; running streams and mFirstViewStreamId are left as they are.
     */
    public void clearAllStreamID() {
        if (mStreamIdMap != null) {
            mStreamIdMap.clear();
        }
    }

    /**
     * Ends an active call before releasing the SDK, so the stop, logout and stop message run while
     * the kit is still set up.
     */
    public void unInit() {
        if (isVideoCallStatus) {
            stopVideoCall();
        }
        ZegoApiManager.getInstance().releaseSDK();
    }

    @Override
    public void orientationChanged(int orientation) {
        // Has no effect unless a call is live. Publishing and preview stop, the app orientation is
        // set to 3 for 90 degrees or 1 for 270 degrees, and preview and publishing restart under
        // the same stream id. Any other angle keeps the previous orientation but still restarts
        // the stream. The restarted publish triggers onPublishSucc again, which sends the teacher
        // another start message.
        if (isVideoCallStatus) {
            WCRClassJoinInfo.User user = LiveClassManager.getInstance().getClassInfo().getUser();
            ZegoUser zegoUser = new ZegoUser(user.getUserId(), user.getUserName());
            mZegoAvKit.stopPublish();
            mZegoAvKit.stopPreview();
            // orientation is given in degrees
            if (orientation == 90) {
                mZegoAvKit.setAppOrientation(3);
            } else if (orientation == 270) {
                mZegoAvKit.setAppOrientation(1);
            }

            String streamid = mapStudentPublishStreamUrl();
            mZegoAvKit.startPreview();
            mZegoAvKit.startPublish(zegoUser.getUserId(), streamid);
        }
    }
}
