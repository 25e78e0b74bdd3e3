package com.sollalix.fangtichinese.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.sollalix.fangtichinese.R;

/**
 * Right and wrong answer sounds. One player at a time: a new sound stops the one before.
 */
public class VoiceUtils {
    private static MediaPlayer player;

    public static void playRVoice(Context context, boolean enabled) {
        play(context, R.raw.utils_answer_right, enabled);
    }

    public static void playWVoice(Context context, boolean enabled) {
        play(context, R.raw.utils_answer_wrong, enabled);
    }

    private static synchronized void play(Context context, int rawId, boolean enabled) {
        if (!enabled || context == null) {
            return;
        }
        release();
        try {
            player = MediaPlayer.create(context.getApplicationContext(), rawId);
            if (player != null) {
                player.setOnCompletionListener(mp -> release());
                player.start();
            }
        } catch (RuntimeException e) {
            // A sound effect that cannot play must not stop the quiz.
            e.printStackTrace();
            release();
        }
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
