/* Stand-in for Zego LiveRoom v1 (com.zego.zegoavkit2), which no registry serves: only the members this app calls.
   A plain stand-in for an RTC device: it answers through ZegoLiveCallback as the SDK does for what it is asked, and
   measures the microphone while a stream is published, but sends and renders no video. */
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoAVKit;

/** Once a cycle while started, reports on the main thread the levels the live kit measures. */
public class ZegoSoundLevelMonitor {
    private static ZegoSoundLevelMonitor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int cycleMillis = 200;
    private IZegoSoundLevelCallback callback;
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            mainHandler.postDelayed(this, cycleMillis);
        }
    };

    private ZegoSoundLevelMonitor() {
    }

    public static synchronized ZegoSoundLevelMonitor getInstance() {
        if (instance == null) {
            instance = new ZegoSoundLevelMonitor();
        }
        return instance;
    }

    /** Accepts 100 to 3000 ms. */
    public boolean setCycle(int millis) {
        if (millis < 100 || millis > 3000) {
            return false;
        }
        cycleMillis = millis;
        return true;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        if (!started) {
            started = true;
            mainHandler.postDelayed(tick, cycleMillis);
        }
        return true;
    }

    public boolean stop() {
        started = false;
        mainHandler.removeCallbacks(tick);
        return true;
    }

    private void report() {
        IZegoSoundLevelCallback target = callback;
        if (target == null) {
            return;
        }
        ZegoSoundLevelInfo capture = ZegoAVKit.captureSoundLevel();
        if (capture != null) {
            target.onCaptureSoundLevelUpdate(capture);
        }
        ZegoSoundLevelInfo[] played = ZegoAVKit.playSoundLevels();
        if (played.length > 0) {
            target.onSoundLevelUpdate(played);
        }
    }
}
