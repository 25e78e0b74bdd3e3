package com.sollalix.fangtichinese.utils.record;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.Locale;

/**
 * One shared MediaPlayer for voice clips (files or URLs); a new clip replaces the one playing.
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;
    private static boolean prepared;

    private static MediaPlayer reset() {
        prepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                mp.reset();
                return true;
            });
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        return mediaPlayer;
    }

    /**
     * Prepares the clip before returning (so getTime is right at once) and plays it.
     */
    public static synchronized void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        MediaPlayer player = reset();
        try {
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(filePath);
            player.prepare();
            prepared = true;
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.reset();
        }
    }

    /**
     * Prepares the clip in the background; onPreparedListener is called as playback starts.
     */
    public static synchronized void playSound(String filePath, MediaPlayer.OnPreparedListener onPreparedListener,
                                              MediaPlayer.OnCompletionListener onCompletionListener) {
        MediaPlayer player = reset();
        try {
            player.setOnCompletionListener(onCompletionListener);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            });
            player.setDataSource(filePath);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            player.reset();
        }
    }

    public static synchronized void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The length of the clip loaded now as "mm:ss", or "00:00" when none is ready.
     */
    public static synchronized String getTime() {
        if (mediaPlayer == null || !prepared) {
            return stringForTime(0);
        }
        return stringForTime(mediaPlayer.getDuration());
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
