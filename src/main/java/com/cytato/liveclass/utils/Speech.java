/* Stand-in for the speech-evaluation engine that the courseware's reading exercises use (a device/engine service
   that is not rebuilt here): a plain stand-in that records the microphone between start and stop and scores what it
   recorded, 0-100, by the share of 20 ms frames that carry voice (RMS at or above VOICE_RMS); silence scores 0. */
package com.cytato.liveclass.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.cytato.liveclass.listener.WCRSpeechEvaluator;
import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One evaluation at a time. The result goes to the page as javascript:callback({"code":0,
 * "language":..,"score":..}); a microphone that cannot be opened answers code -1. Also the SDK's
 * own WCRSpeechEvaluator when the host app has set none.
 */
public class Speech implements WCRSpeechEvaluator {
    private static final int SAMPLE_RATE = 16000;
    /**
     * 16000 / 50 = 320 samples, one 20 ms frame.
     */
    private static final int FRAME = SAMPLE_RATE / 50;
    /**
     * On the 16-bit sample scale, whose peak is 32767.
     */
    private static final double VOICE_RMS = 1000;

    private static Speech sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AudioRecord mRecord;
    private Thread mReader;
    /**
     * Volatile because the reader thread polls it while another thread clears it in finish.
     */
    private volatile boolean mRecording;
    private long mFrames;
    private long mVoicedFrames;
    private String mLanguage;
    private WebView mWebView;
    private String mCallback;

    public static synchronized Speech getInstance(BaseActivity activity) {
        if (sInstance == null) {
            sInstance = new Speech();
        }
        // Registers itself only when no evaluator is set yet, so one set by the host app stays in
        // place.
        if (LiveClassManager.getInstance().getSpeechEvaluator() == null) {
            LiveClassManager.getInstance().setSpeechEvaluator(sInstance);
        }
        return sInstance;
    }

    public void startEvaluating(String language, WebView webView, String callbackMethodName) {
        // Ends any running evaluation without answering it.
        finish(false);
        mLanguage = language;
        mWebView = webView;
        mCallback = callbackMethodName;
        // At least four frames of 16-bit samples, 320 * 2 * 4 = 2560 bytes, or the device minimum
        // if that is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME * 2 * 4);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // On failure the answer goes to the page and callback just stored above, with code -1 and
        // score 0.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            answer(-1, 0);
            return;
        }
        mRecord = record;
        // Counters are reset before the reader thread starts, so counts from an earlier run do not
        // carry over.
        mFrames = 0;
        mVoicedFrames = 0;
        mRecording = true;
        record.startRecording();
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        }, "speech-evaluation");
        mReader.start();
    }

    public void stopEvaluating() {
        finish(true);
    }

    @Override
    public void joinRoom() {
    }

    @Override
    public void leaveRoom() {
        finish(false);
    }

    private void measure() {
        short[] frame = new short[FRAME];
        int filled = 0;
        while (mRecording) {
            // Reads only into the part of the frame still empty, so short reads add up to one full
            // frame.
            int read = mRecord.read(frame, filled, FRAME - filled);
            if (read <= 0) {
                // A negative value is an error code and ends the loop; zero just retries.
                if (read < 0) {
                    break;
                }
                continue;
            }
            filled += read;
            // Only full frames are scored; a partial frame left when recording stops is dropped.
            if (filled == FRAME) {
                double sum = 0;
                for (short sample : frame) {
                    // Done in double, since 320 squares of up to 32767² each would overflow an int
                    // sum.
                    sum += (double) sample * sample;
                }
                // Shares the lock with finish, which reads both counters.
                synchronized (this) {
                    mFrames++;
                    // A frame whose samples all sit at ±1500 has RMS 1500 and counts as voiced;
                    // one at ±500 does not.
                    if (Math.sqrt(sum / FRAME) >= VOICE_RMS) {
                        mVoicedFrames++;
                    }
                }
                filled = 0;
            }
        }
    }

    private void finish(boolean report) {
        if (mRecord == null) {
            return;
        }
        mRecording = false;
        try {
            // The join is capped at one second, so a stalled reader cannot block the caller longer
            // than that.
            mReader.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mRecord.stop();
        mRecord.release();
        mRecord = null;
        mReader = null;
        int score;
        synchronized (this) {
            // E.g. 90 voiced of 150 frames gives round(60.0) = 60; no frames at all gives 0.
            score = mFrames == 0 ? 0 : (int) Math.round(100.0 * mVoicedFrames / mFrames);
        }
        // Only stopEvaluating asks for a report; a restart or leaving the room ends quietly.
        if (report) {
            answer(0, score);
        }
    }

    private void answer(int code, int score) {
        final WebView webView = mWebView;
        // Without a page or a callback name there is nowhere to send the result.
        if (webView == null || mCallback == null || mCallback.isEmpty()) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("language", mLanguage);
            result.put("score", score);
        } catch (JSONException e) {
            return;
        }
        // The try/catch keeps a missing or failing page function from throwing inside the page.
        final String script = "javascript:try{" + mCallback + "(" + result + ");}catch(e){}";
        // loadUrl is posted to the main looper because WebView must be used on the UI thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
