/* Stand-in for the Agora RTC SDK (io.agora.rtc), an RTC device and renderer: the served full-sdk 3.4.0 needs
   Android's native media libraries (libOpenSLES, libEGL) and lacks enableAudioVolumeIndication(int,int) and
   RemoteVideoStats.receivedFrameRate. Only the members livecore's AgoraMediaPlayer calls. There is no Agora network
   here: the engine joins its channel alone and answers through the handler on its own thread as the real one does
   for the local side (join success, first local frame once video and a local view are set up, then every two
   seconds the network quality and local video stats, and audio volume reports at the asked interval; this host has
   no microphone, so the volume is 0). No remote user ever joins. An empty app id fails the join with error 101. */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    private static final int ERR_INVALID_APP_ID = 101;
    private static final int STATS_INTERVAL_MS = 2000;
    private static RtcEngine sEngine;

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> statsTask;
    private ScheduledFuture<?> volumeTask;
    private int volumeInterval;
    private boolean videoEnabled;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration encoder = new VideoEncoderConfiguration(640, 360,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 400, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    private boolean localVideoMuted;
    private long joinedAt;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler must not be null");
        }
        if (sEngine == null) {
            sEngine = new RtcEngine(appId, handler);
        }
        return sEngine;
    }

    public static synchronized void destroy() {
        if (sEngine != null) {
            sEngine.thread.shutdownNow();
            sEngine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Reports every interval ms once in the channel; 0 or less turns the reports off.
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth) {
        // smooth is ignored here; the real engine uses it to smooth the reported volumes.
        volumeInterval = interval;
        if (joinedAt != 0) {
            startVolumeReports();
        }
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    /**
     * Does nothing here; the real engine moves the audio output between speakerphone and earpiece.
     */
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /**
     * Ignored here; the real engine sets whether the local view is mirrored.
     */
    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoder = config;
        return 0;
    }

    public synchronized int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public synchronized int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public synchronized int setRemoteRenderMode(int uid, int mode) {
        return remoteCanvases.containsKey(uid) ? 0 : -2;
    }

    public synchronized int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        // token is never checked here; the real engine uses it to authorize the join.
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        final long start = System.currentTimeMillis();
        thread.execute(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    handler.onError(ERR_INVALID_APP_ID);
                    return;
                }
                synchronized (RtcEngine.this) {
                    joinedAt = System.currentTimeMillis();
                }
                // Reports the uid as passed, 0 included; the real engine assigns a uid when 0 is
                // passed and reports that one.
                handler.onJoinChannelSuccess(channelName, optionalUid, (int) (joinedAt - start));
                boolean localVideo;
                synchronized (RtcEngine.this) {
                    localVideo = videoEnabled && localCanvas != null && !localVideoMuted;
                    startStats();
                    startVolumeReports();
                }
                if (localVideo) {
                    handler.onFirstLocalVideoFrame(encoder.width, encoder.height, (int) (System.currentTimeMillis() - start));
                }
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        joinedAt = 0;
        cancel(statsTask);
        cancel(volumeTask);
        statsTask = volumeTask = null;
        return 0;
    }

    public synchronized int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    /**
     * Ignored here; the real engine stops or resumes sending the local audio.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    private void startStats() {
        cancel(statsTask);
        statsTask = thread.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler.LocalVideoStats stats = new IRtcEngineEventHandler.LocalVideoStats();
                synchronized (RtcEngine.this) {
                    boolean sending = videoEnabled && !localVideoMuted;
                    // Reports the configured encoder targets rather than measured send rates as
                    // the real engine does.
                    stats.sentBitrate = sending ? encoder.bitrate : 0;
                    stats.sentFrameRate = sending ? encoder.frameRate : 0;
                }
                // Always zeros for both directions, where the real engine rates the local user's
                // link quality.
                handler.onNetworkQuality(0, 0, 0);
                handler.onLocalVideoStats(stats);
            }
        }, STATS_INTERVAL_MS, STATS_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private void startVolumeReports() {
        cancel(volumeTask);
        volumeTask = null;
        if (volumeInterval <= 0) {
            return;
        }
        volumeTask = thread.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
            }
        }, volumeInterval, volumeInterval, TimeUnit.MILLISECONDS);
    }

    private static void cancel(ScheduledFuture<?> task) {
        if (task != null) {
            task.cancel(false);
        }
    }
}
