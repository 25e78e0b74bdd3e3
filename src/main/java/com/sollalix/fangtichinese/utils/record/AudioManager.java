package com.sollalix.fangtichinese.utils.record;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Voice recorder over MediaRecorder (AAC in an MPEG-4 file). Each prepareAudio records to a new
 * file in the directory given to getInstance; release keeps the file, cancel deletes it.
 */
public class AudioManager {
    private static AudioManager instance;
    private final String dir;
    private MediaRecorder mediaRecorder;
    private String currentFilePath;
    private boolean isPrepared;
    private AudioStageListener listener;

    public interface AudioStageListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        if (instance == null || !instance.dir.equals(dir)) {
            if (instance != null) {
                instance.release();
            }
            instance = new AudioManager(dir);
        }
        return instance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording; wellPrepared is called once the recorder runs. A failure leaves no
     * recorder and no file.
     */
    public synchronized void prepareAudio() {
        releaseRecorder();
        isPrepared = false;
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, UUID.randomUUID().toString() + ".m4a");
        currentFilePath = file.getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            file.delete();
            currentFilePath = null;
            return;
        }
        mediaRecorder = recorder;
        isPrepared = true;
        if (listener != null) {
            listener.wellPrepared();
        }
    }

    /**
     * The loudness of the recording since the last call, in decibels (0 to about 90); 0 when
     * not recording.
     */
    public synchronized int getVoiceLevel() {
        if (!isPrepared || mediaRecorder == null) {
            return 0;
        }
        try {
            int amplitude = mediaRecorder.getMaxAmplitude();
            return amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stops recording and keeps the file at getCurrentFilePath.
     */
    public synchronized void release() {
        releaseRecorder();
    }

    /**
     * Stops recording and deletes the file.
     */
    public synchronized void cancel() {
        releaseRecorder();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    private void releaseRecorder() {
        isPrepared = false;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded yet; the file is then unusable but release still runs.
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
