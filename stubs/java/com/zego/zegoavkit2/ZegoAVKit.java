/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback (on the main thread) as the SDK does for
   what it is asked, and measures the microphone while a stream is published, but sends and renders no video: the
   view, camera, beauty, latency and volume settings have nothing to act on here. Its relay: a stream that a kit of
   this process publishes (the app's, or the teacher's side in the tests) plays in the others, from its publishing
   until it stops. */
package com.zego.zegoavkit2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ZegoAVKit {
    /** Code of a stop the app asked for (the callers retry on any other code). */
    private static final int STOP_BY_USER = 1;
    /** Code of a stop because the stream's publisher stopped. */
    private static final int STOP_BY_PUBLISHER = 2;
    /** The kits between init and unInit: the relay's devices, also read by ZegoSoundLevelMonitor. */
    private static final Set<ZegoAVKit> DEVICES = new CopyOnWriteArraySet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ZegoAVKitCommon.ZegoRemoteViewIndex, String> playing =
            new EnumMap<>(ZegoAVKitCommon.ZegoRemoteViewIndex.class);
    private final Set<ZegoAVKitCommon.ZegoRemoteViewIndex> mutedAudio =
            EnumSet.noneOf(ZegoAVKitCommon.ZegoRemoteViewIndex.class);
    private final CaptureMeter captureMeter = new CaptureMeter();
    private volatile ZegoLiveCallback callback;
    private boolean initialized;
    private ZegoUser user;
    private String channel;
    private volatile String publishStreamId;
    private boolean micEnabled = true;

    public static void setAudioDeviceMode(int mode) {
    }

    public String version() {
        return "zegoavkit2 stand-in (no media)";
    }

    public void setLogLevel(Context context, int level, String logDir) {
    }

    public void setBusinessType(int businessType) {
    }

    public void setTestEnv(boolean testEnv) {
    }

    public boolean init(long appId, byte[] signKey, Context context) {
        initialized = context != null && signKey != null;
        if (initialized) {
            DEVICES.add(this);
        }
        return initialized;
    }

    public boolean unInit() {
        logoutChannel();
        mainHandler.removeCallbacksAndMessages(null);
        initialized = false;
        DEVICES.remove(this);
        return true;
    }

    public void setZegoLiveCallback(ZegoLiveCallback callback) {
        this.callback = callback;
    }

    public void setAVConfig(ZegoAvConfig config) {
    }

    public boolean loginChannel(ZegoUser user, final String channel) {
        if (!initialized || user == null || channel == null) {
            return false;
        }
        this.user = user;
        this.channel = channel;
        deliver(new Event() {
            void send(ZegoLiveCallback target) {
                target.onLoginChannel(channel, 0);
            }
        });
        return true;
    }

    /** Leaves the channel, ending publishing and playing without further callbacks, as the SDK does. */
    public boolean logoutChannel() {
        relay(publishStreamId, false);
        publishStreamId = null;
        playing.clear();
        mutedAudio.clear();
        captureMeter.setRunning(false);
        channel = null;
        user = null;
        return true;
    }

    public boolean startPreview() {
        return initialized;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean startPublish(String title, final String streamId) {
        if (channel == null || streamId == null) {
            return false;
        }
        publishStreamId = streamId;
        relay(streamId, true);
        captureMeter.setRunning(micEnabled);
        final String publishChannel = channel;
        deliver(new Event() {
            void send(ZegoLiveCallback target) {
                target.onPublishSucc(streamId, publishChannel, new HashMap<String, Object>());
            }
        });
        return true;
    }

    public boolean stopPublish() {
        final String streamId = publishStreamId;
        if (streamId == null) {
            return false;
        }
        publishStreamId = null;
        relay(streamId, false);
        captureMeter.setRunning(false);
        final String publishChannel = channel;
        deliver(new Event() {
            void send(ZegoLiveCallback target) {
                target.onPublishStop(STOP_BY_USER, streamId, publishChannel);
            }
        });
        return true;
    }

    public boolean startPlayStream(final String streamId, ZegoAVKitCommon.ZegoRemoteViewIndex index) {
        if (channel == null || streamId == null || streamId.isEmpty() || index == null) {
            return false;
        }
        playing.put(index, streamId);
        if (publisherOf(streamId) != null) {
            played(streamId, true);
        }
        return true;
    }

    public boolean stopPlayStream(final String streamId) {
        if (!playing.values().remove(streamId)) {
            return false;
        }
        while (playing.values().remove(streamId)) {
            // the same stream may be shown in two views
        }
        final String playChannel = channel;
        deliver(new Event() {
            void send(ZegoLiveCallback target) {
                target.onPlayStop(STOP_BY_USER, streamId, playChannel);
            }
        });
        return true;
    }

    public void setLocalView(View view) {
    }

    public void setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index, View view) {
    }

    public void setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex index, ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void setAppOrientation(int rotation) {
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        captureMeter.setRunning(enable && publishStreamId != null);
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean enableCaptureMirror(boolean enable) {
        return true;
    }

    public boolean enableAECWhenHeadsetDetected(boolean enable) {
        return true;
    }

    public boolean enableBeautifying(int feature) {
        return true;
    }

    public void setLatencyMode(ZegoAVKitCommon.ZegoLatencyMode mode) {
    }

    public void setPlayVolume(int volume, ZegoAVKitCommon.ZegoRemoteViewIndex index) {
    }

    /** Returns 0 on success. */
    public int activateAudioPlayStream(int viewIndex, boolean active) {
        ZegoAVKitCommon.ZegoRemoteViewIndex[] indexes = ZegoAVKitCommon.ZegoRemoteViewIndex.values();
        if (viewIndex < 0 || viewIndex >= indexes.length) {
            return -1;
        }
        if (active) {
            mutedAudio.remove(indexes[viewIndex]);
        } else {
            mutedAudio.add(indexes[viewIndex]);
        }
        return 0;
    }

    /** Returns 0 on success; no video is rendered here either way. */
    public int activateVideoPlayStream(int viewIndex, boolean active) {
        return viewIndex >= 0 && viewIndex < ZegoAVKitCommon.ZegoRemoteViewIndex.values().length ? 0 : -1;
    }

    /** 0 to 100: the level of the stream played in that view. */
    public float getRemoteSoundLevel(ZegoAVKitCommon.ZegoRemoteViewIndex index) {
        String streamId = playing.get(index);
        return streamId == null || mutedAudio.contains(index) ? 0f : receivedLevel(streamId);
    }

    /** 0 to 100: the microphone level of the published stream (0 while nothing is published or the mic is off). */
    public float getCaptureSoundLevel() {
        return publishStreamId != null && micEnabled ? captureMeter.level : 0f;
    }

    /** Stand-in internal for ZegoSoundLevelMonitor: the published stream's microphone level, or null when none. */
    public static ZegoSoundLevelInfo captureSoundLevel() {
        for (ZegoAVKit kit : DEVICES) {
            String streamId = kit.publishStreamId;
            if (streamId != null && kit.micEnabled) {
                return new ZegoSoundLevelInfo(streamId, kit.captureMeter.level);
            }
        }
        return null;
    }

    /** Stand-in internal for ZegoSoundLevelMonitor: one entry per stream being played. */
    public static ZegoSoundLevelInfo[] playSoundLevels() {
        List<ZegoSoundLevelInfo> levels = new ArrayList<>();
        for (ZegoAVKit kit : DEVICES) {
            List<String> seen = new ArrayList<>();
            for (Map.Entry<ZegoAVKitCommon.ZegoRemoteViewIndex, String> entry : kit.playing.entrySet()) {
                if (!seen.contains(entry.getValue())) {
                    seen.add(entry.getValue());
                    levels.add(new ZegoSoundLevelInfo(entry.getValue(), kit.getRemoteSoundLevel(entry.getKey())));
                }
            }
        }
        return levels.toArray(new ZegoSoundLevelInfo[0]);
    }

    /** A played stream carries what its publisher's microphone hears; a stream nobody publishes arrives silent. */
    private float receivedLevel(String streamId) {
        ZegoAVKit publisher = publisherOf(streamId);
        return publisher != null && publisher.micEnabled ? publisher.captureMeter.level : 0f;
    }

    private static ZegoAVKit publisherOf(String streamId) {
        for (ZegoAVKit kit : DEVICES) {
            if (streamId.equals(kit.publishStreamId)) {
                return kit;
            }
        }
        return null;
    }

    /** The relay: a stream's publishing starts (or stops) it in every kit asked to play it. */
    private static void relay(String streamId, boolean on) {
        if (streamId != null) {
            for (ZegoAVKit kit : DEVICES) {
                kit.played(streamId, on);
            }
        }
    }

    /** Answers onPlaySucc, or onPlayStop for a publisher's stop, if this kit is still asked to play the stream then. */
    private void played(final String streamId, final boolean on) {
        deliver(new Event() {
            void send(ZegoLiveCallback target) {
                if (playing.containsValue(streamId)) {
                    if (on) {
                        target.onPlaySucc(streamId, channel);
                    } else {
                        target.onPlayStop(STOP_BY_PUBLISHER, streamId, channel);
                    }
                }
            }
        });
    }

    private abstract static class Event {
        abstract void send(ZegoLiveCallback target);
    }

    private void deliver(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ZegoLiveCallback target = callback;
                if (target != null) {
                    event.send(target);
                }
            }
        });
    }

    /** Reads the microphone on its own thread and keeps the level (0..100) of the last 100 ms. */
    private static final class CaptureMeter implements Runnable {
        private static final int SAMPLE_RATE = 16000;
        private static final int CHUNK = SAMPLE_RATE / 10;
        volatile float level;
        private volatile boolean running;
        private Thread thread;

        void setRunning(boolean run) {
            if (run && thread == null) {
                running = true;
                thread = new Thread(this, "ZegoCaptureMeter");
                thread.setDaemon(true);
                thread.start();
            } else if (!run && thread != null) {
                running = false;
                thread = null;
                level = 0f;
            }
        }

        @Override
        public void run() {
            AudioRecord recorder;
            try {
                int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK * 4));
            } catch (RuntimeException noMicrophone) {
                return;
            }
            try {
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    return;
                }
                recorder.startRecording();
                short[] samples = new short[CHUNK];
                while (running) {
                    long start = System.nanoTime();
                    int read = recorder.read(samples, 0, samples.length);
                    if (read < 0) {
                        break;
                    }
                    if (read > 0 && running) {
                        level = levelOf(samples, read);
                    }
                    // keep real time where the recorder answers without waiting for sound
                    long spare = read * 1000L / SAMPLE_RATE - (System.nanoTime() - start) / 1000000L;
                    if (spare > 0) {
                        Thread.sleep(spare);
                    } else if (read == 0) {
                        Thread.sleep(10);
                    }
                }
            } catch (InterruptedException | RuntimeException stopped) {
                // the microphone went away or the thread was stopped
            } finally {
                try {
                    recorder.stop();
                } catch (IllegalStateException notRecording) {
                    // never started
                }
                recorder.release();
                level = 0f;
            }
        }

        /** RMS in dBFS mapped from -60..0 dB onto 0..100. */
        private static float levelOf(short[] samples, int count) {
            double sum = 0;
            for (int i = 0; i < count; i++) {
                sum += (double) samples[i] * samples[i];
            }
            double rms = Math.sqrt(sum / count);
            if (rms < 1) {
                return 0f;
            }
            double decibels = 20 * Math.log10(rms / 32767.0);
            return (float) Math.max(0, Math.min(100, (decibels + 60) * 100 / 60));
        }
    }
}
