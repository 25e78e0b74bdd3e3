/*
 * Connects the app to an RTC media SDK. Construction adds a full-size SurfaceView to each given
 * layout, initialises the SDK with the room's app id, the class id and the user id, and
 * immediately starts the camera preview and the push of the student stream. play sends a stream
 * either to the main player, which draws on the teacher surface, or to an assistant player with no
 * view, and it starts a timer. Every two seconds the timer copies capture and playback statistics
 * into QualityStateManager and posts volume levels to a listener on the UI thread. SDK events
 * reach IMediaCallback through listener fields, and destroy tears everything down.
 */
package com.cytato.livecore.wrapper;

import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.garrora.mediasdk.CaptureCommon;
import com.garrora.mediasdk.CaptureMediaStatistics;
import com.garrora.mediasdk.IRtcCapture;
import com.garrora.mediasdk.IRtcPlayer;
import com.garrora.mediasdk.PlayMediaStatistics;
import com.garrora.mediasdk.RtcSdkCommon;
import com.garrora.mediasdk.TALMediaFactory;
import com.cytato.livecore.context.WCRSDKContext;
import com.cytato.livecore.entity.RoomLevelConfigInfo;
import com.cytato.livecore.manager.QualityStateManager;
import com.cytato.livecore.manager.ReportManager;
import com.cytato.livecore.utils.UITools;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class TmMediaPlayer<T> implements IMediaPlayer {

    /**
     * Local camera and microphone capture, which also pushes the student stream.
     */
    private IRtcCapture iRtcCapture;

    /**
     * The main player renders on teacherSurface and carries the listeners; the assistant player
     * plays streams without a view.
     */
    private IRtcPlayer iRtcPlayer;
    private IRtcPlayer iRtcAssitantPlayer;

    private WCRSDKContext wcrsdkContext;

    private FrameLayout recorderLayout;

    private FrameLayout playerLayout;

    private SurfaceView studentSurface;
    private SurfaceView teacherSurface;

    private String appId;
    private String configId;

    private Map<String, IRtcPlayer> playerMap = new HashMap<>();

    private IMediaCallback callback;

    /**
     * Instance field initialisers, including the listener fields, run before this body, so they
     * are non-null when initSDK registers them. The surfaces must exist before initSDK hands one
     * to the capture.
     */
    public TmMediaPlayer(WCRSDKContext wcrsdkContext, FrameLayout recorderLayout,
                         FrameLayout playerLayout,
                         IMediaCallback callback) {
        this.callback = callback;
        this.wcrsdkContext = wcrsdkContext;
        this.recorderLayout = recorderLayout;
        this.playerLayout = playerLayout;

        createSurfaceView();
        initSDK();
    }


    /**
     * Both surfaces share a single MATCH_PARENT (-1, -1) params object and fill their layouts.
     */
    private void createSurfaceView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        teacherSurface = new SurfaceView(wcrsdkContext.getContext());
        teacherSurface.setLayoutParams(params);
        playerLayout.addView(teacherSurface);

        studentSurface = new SurfaceView(wcrsdkContext.getContext());
        studentSurface.setLayoutParams(params);
        recorderLayout.addView(studentSurface);
    }


    private void initSDK() {
        TALMediaFactory.initMedia(wcrsdkContext.getContext());
        // SDK logs go to a "logger" folder at the root of external storage.
        String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pathDir = sdCard + File.separatorChar + "logger";
        TALMediaFactory.setLogDirectory(pathDir);

        RoomLevelConfigInfo roomLevelConfigInfo = wcrsdkContext.getRoomLevelConfigInfo();

        appId = roomLevelConfigInfo.getData().getStreamSdkAppId();
        // The class id serves both as the conference id and as part of the student stream id.
        configId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();

        RtcSdkCommon.setAppId(appId); //sdkAPPID
        RtcSdkCommon.setConfId(configId); //房间号
        RtcSdkCommon.setUserId(wcrsdkContext.getJoinRoomInfo().getUser().getUserId()); //用户Id
        RtcSdkCommon.setUserName("Android");

        iRtcPlayer = TALMediaFactory.createRtcPlayer();
        iRtcAssitantPlayer = TALMediaFactory.createRtcPlayer();
        // Only the main player gets the status and error listeners, so stream-ready callbacks come
        // from it alone.
        iRtcPlayer.addStatusChangedListener(playstatusChangedListener);
        iRtcPlayer.addErrorListener(errorListener);

        iRtcCapture = TALMediaFactory.createRtcCapture();
        iRtcCapture.addStatusChangedListener(caputreChangeListener);
        iRtcCapture.enableDetectDirectionChange();
        iRtcCapture.setCameraPosition(1);

        iRtcCapture.setMirror(true);
        // Both resolutions are expected as "W*H"; the asterisk is escaped because split takes a
        // regex, so "640*480" gives 640 and 480. A missing asterisk or a non-numeric part throws,
        // and the constructor fails with it.
        String encodedResolutiones = roomLevelConfigInfo.getData().getEncodedResolution();
        String[] arr = encodedResolutiones.split("\\*");
        String previewResolution = roomLevelConfigInfo.getData().getPreviewResolution();
        String[] previewArr = previewResolution.split("\\*");

        iRtcCapture.setCameraResolution(Integer.parseInt(previewArr[0]), Integer.parseInt(previewArr[1]));
        iRtcCapture.setEncodeResolution(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), 15);
        // The preview view is set before startPreview, and the stream id is set before startPush.
        iRtcCapture.setPreviewView(studentSurface);
        iRtcCapture.startPreview();
        iRtcCapture.setPushStreamId(mapStudentPublishStreamUrl());
        iRtcCapture.startPush();

        ReportManager.reportAvJoinRet("av_join");
        ReportManager.reportAvJoinRet("av_join_ret");
    }

    /**
     * Builds a player wired to the same two listeners as the main one.
     */
    private IRtcPlayer createPlayer() {
        IRtcPlayer iRtcPlayer = TALMediaFactory.createRtcPlayer();
        iRtcPlayer.addStatusChangedListener(playstatusChangedListener);
        iRtcPlayer.addErrorListener(errorListener);
        return iRtcPlayer;
    }

    /**
     * Only the publish-started event is handled; it reports the stream id recomputed from the room
     * info.
     */
    private CaptureCommon.OnStatusChangedListener caputreChangeListener = new CaptureCommon.OnStatusChangedListener() {
        @Override
        public void OnCaptureEvent(CaptureCommon.CaptureEvent event, int retCode) {
            switch (event) {
                case CAPTURE_EVENT_PUBLISH_STARTED:
                    callback.onPublishSuccess(mapStudentPublishStreamUrl());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The student's stream id; for class "123" and user "u9" it is "_123_u9_1".
     */
    private String mapStudentPublishStreamUrl() {
        String classId = wcrsdkContext.getJoinRoomInfo().getClassInfo().getClassID();
        String userId = wcrsdkContext.getJoinRoomInfo().getUser().getUserId();
        String studentStreamId = "_" + classId + "_" + userId + "_1";
        return studentStreamId;
    }

    /**
     * A stream-ready status produces onPlaySucc with an empty string, so the callback does not
     * learn which stream became ready.
     */
    private IRtcPlayer.OnStatusChangedListener playstatusChangedListener = new IRtcPlayer.OnStatusChangedListener() {
        @Override
        public void onStatus(IRtcPlayer.TALPlayerStatus talPlayerStatus) {
            switch (talPlayerStatus) {
                case TALPlayerStatusStreamReady:
                    callback.onPlaySucc("");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Player errors are only logged; no callback is informed.
     */
    private IRtcPlayer.OnErrorListener errorListener = new IRtcPlayer.OnErrorListener() {
        @Override
        public void onError(IRtcPlayer.TALPlayerError talPlayerError) {
            if (talPlayerError != null) {
                Logger.e(talPlayerError.toString());
            }
        }
    };

    /**
     * 获取当前媒体统计信息任务 2s一次
     */
    private GetCurrentMediaStateTask mCurrentMediaStateTask;

    @Override
    public MediaFactory.MediaType MEDIA_TYPE() {
        return MediaFactory.MediaType.TM;
    }

    /**
     * videoOnly chooses the main player on the teacher surface; otherwise the assistant player
     * takes the stream.
     */
    @Override
    public void play(String streamer, View surfaceView, String channel, boolean audioOnly, boolean videoOnly) {
        if (videoOnly) {
            iRtcPlayer.setSurfaceView(teacherSurface);
            iRtcPlayer.setStreamId(streamer);
            iRtcPlayer.play();
        } else {
            iRtcAssitantPlayer.setStreamId(streamer);
            iRtcAssitantPlayer.play();
        }


        // Updated on either branch, so the stats task files the main player's statistics under the
        // last stream played.
        currentPlayUrl = streamer;

        // A second call reschedules the same TimerTask; Timer rejects it with
        // IllegalStateException, start catches that, and the original two-second schedule keeps
        // running.
        if (mCurrentMediaStateTask != null) {
            mCurrentMediaStateTask.start();
        } else {
            mCurrentMediaStateTask = new GetCurrentMediaStateTask(new MyTimeTask(TmMediaPlayer.this));
            mCurrentMediaStateTask.start();
        }

        QualityStateManager.getInstance().setTeacherStreamId(streamer);
        QualityStateManager.getInstance().setStudentStreamId(mapStudentPublishStreamUrl());
    }


    /**
     * Written on the caller's thread and read on the Timer thread by MyTimeTask.
     */
    private String currentPlayUrl;

    @Override
    public void stop() {

    }

    @Override
    public void stopPlayStream(String streamer) {
    }

    @Override
    public void destroy() {
        // Order: the stats task is stopped, the capture is stopped and destroyed, both players are
        // stopped, and the SDK is released last.
        if (mCurrentMediaStateTask != null) {
            // Cancelling the timer first stops statistics reads before the SDK objects are torn
            // down.
            mCurrentMediaStateTask.stop();
            mCurrentMediaStateTask = null;
        }
        iRtcCapture.stopPreview();
        iRtcCapture.stopPush();
        iRtcCapture.removeAllStatusChangedListeners();
        iRtcCapture.destory();
        iRtcPlayer.removeAllErrorListeners();
        iRtcPlayer.removeAllStatusChangedListeners();
        iRtcPlayer.stop();
        iRtcAssitantPlayer.stop();

        TALMediaFactory.releaseMedia();
    }

    @Override
    public void onLoginChannel() {

    }

    @Override
    public void logoutChannel() {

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
    public boolean muteLocalAudioStream(boolean mute) {
        // Always reports success; the SDK call's outcome is not checked.
        iRtcCapture.muteAudio(mute);
        return true;
    }

    @Override
    public boolean muteAllRemoteAudioStreams(boolean b) {
        return false;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean b) {
        // Mutes the main player whatever uid is given.
        iRtcPlayer.mute(b);
        return 0;
    }

    @Override
    public boolean muteLocalVideoStream(boolean b) {
        iRtcCapture.muteVideo(b);
        return true;
    }

    @Override
    public boolean muteAllRemoteVideoStreams(boolean b) {
        // Muting stops the main player entirely, and unmuting calls play again with the stream id
        // already set.
        if (b) {
            iRtcPlayer.stop();
        } else {
            iRtcPlayer.play();
        }
        return true;
    }

    @Override
    public int muteRemoteVideoStream(String streamId, boolean isMute) {
        return 0;
    }

    /**
     * Read from the Timer thread; its callbacks are always dispatched to the UI thread.
     */
    private MediaFactory.SoundLevelListener mSoundLevelListener;

    @Override
    public void setSoundLeveListener(MediaFactory.SoundLevelListener mSoundLevelListener) {
        this.mSoundLevelListener = mSoundLevelListener;
    }

    /**
     * 获取当前媒体统计信息任务
     */
    public static class GetCurrentMediaStateTask {

        /**
         * Each instance owns one Timer, whose single background thread runs the task.
         */
        private Timer timer;
        private TimerTask mTask;

        public GetCurrentMediaStateTask(TimerTask mTask) {
            this.mTask = mTask;
            if (timer == null) {
                timer = new Timer();
            }
        }

        public void start() {
            if (timer != null) {
                // schedule is fixed-delay: the first run is immediate, and each later run starts
                // 2000 ms after the previous one.
                long delay = 0;
                long intevalPeriod = 2 * 1000;
                try {
                    timer.schedule(mTask, delay, intevalPeriod);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Cancels both the timer and the task and clears timer, so a later start does nothing; a
         * stopped instance cannot be restarted.
         */
        public void stop() {
            if (timer != null) {
                timer.cancel();
                if (mTask != null) {
                    try {
                        mTask.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                timer = null;
            }
        }
    }

    @Override
    public int translateLevel(float level) {
        int mConvertedLevel = 0;
        if (level < 5.0f) {
            mConvertedLevel = 0;
        } else if (level < 10.0f) {
            mConvertedLevel = 1;
        } else if (level < 40.0f) {
            mConvertedLevel = 2;
        } else if (level < 70.0f) {
            mConvertedLevel = 3;
        } else {
            mConvertedLevel = 4;
        }
        return mConvertedLevel;
    }


    /**
     * 处理不明对象泄漏，采用静态 + 软引用模式
     */
    public static class MyTimeTask extends TimerTask {

        /**
         * A soft reference lets the player be collected while the Timer still holds this task; run
         * then does nothing.
         */
        private SoftReference<TmMediaPlayer> mediaPlayerSoftReference;

        public MyTimeTask(TmMediaPlayer mediaPlayer) {
            mediaPlayerSoftReference = new SoftReference<TmMediaPlayer>(mediaPlayer);
        }

        /**
         * Runs on the Timer thread; only the main player and the capture are sampled, never the
         * assistant player.
         */
        @Override
        public void run() {
            final TmMediaPlayer mediaPlayer = mediaPlayerSoftReference.get();

            if (mediaPlayer != null) {
                if (mediaPlayer.iRtcCapture != null) {
                    CaptureMediaStatistics[] statistics = mediaPlayer.iRtcCapture.getStatistics();
                    if (statistics != null && statistics.length > 0) {
                        // The quality value passed on is always 0.
                        int netCheck = 0;

                        String studentStreamID = mediaPlayer.mapStudentPublishStreamUrl();

                        QualityStateManager.getInstance().addUpStreamQualityValue(studentStreamID, netCheck);
                        // Only the first statistics entry is used, and its video fields feed the
                        // upstream series keyed by the student stream id.
                        QualityStateManager.getInstance().addUpPlayVedioFPSValue(studentStreamID, statistics[0].v.codecFrameRate);
                        QualityStateManager.getInstance().addUpPlayVedioBitrateValue(studentStreamID, statistics[0].v.codecBitRate);
                        QualityStateManager.getInstance().addUpPktLostRateValue(studentStreamID, statistics[0].v.pktLostRate);
                        QualityStateManager.getInstance().addUpRttDelayValue(studentStreamID, statistics[0].v.jitter);

                        // Capture volume is reported only when capture statistics are non-empty.
                        float captureRealTimeVolumeLevel = mediaPlayer.iRtcCapture.getRealTimeVolumeLevel();
                        final int levelVolume = mediaPlayer.translateLevel(captureRealTimeVolumeLevel);
                        if (mediaPlayer.mSoundLevelListener != null) {
                            UITools.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPlayer.mSoundLevelListener.onCaptureSoundLevelUpdate(levelVolume);
                                }
                            });
                        }

                    }
                }

                if (mediaPlayer.iRtcPlayer != null) {
                    PlayMediaStatistics[] statistics = mediaPlayer.iRtcPlayer.getStatistics();
                    if (statistics != null && statistics.length > 0) {
                        int netCheck = 0;

                        String url = mediaPlayer.currentPlayUrl;
                        // An empty stream id skips the downstream series, but the playback volume
                        // is still reported.
                        if (!TextUtils.isEmpty(url)) {
                            QualityStateManager.getInstance().addDownStreamQualityValue(url, netCheck);
                            QualityStateManager.getInstance().addDownPlayVedioFPSValue(url, statistics[0].v.codecFrameRate);
                            QualityStateManager.getInstance().addDownPlayVedioBitrateValue(url, statistics[0].v.codecBitRate);
                            QualityStateManager.getInstance().addDownPktLostRateValue(url, statistics[0].v.pktLostRate);
                            QualityStateManager.getInstance().addDownRttDelayValue(url, statistics[0].v.jitter);
                        }

                        float captureRealTimeVolumeLevel = mediaPlayer.iRtcPlayer.getRealTimeVolumeLevel();
                        final int levelVolume = mediaPlayer.translateLevel(captureRealTimeVolumeLevel);
                        if (mediaPlayer.mSoundLevelListener != null) {
                            UITools.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mediaPlayer.mSoundLevelListener.onSoundLevelUpdate(levelVolume);
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
