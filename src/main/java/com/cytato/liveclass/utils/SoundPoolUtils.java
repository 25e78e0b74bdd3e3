package com.cytato.liveclass.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short raw sounds through one shared SoundPool. A sound is loaded on its first use and
 * played as soon as loading completes; later plays start at once.
 */
public class SoundPoolUtils {
    private static SoundPool sSoundPool;
    private static final SparseIntArray LOADED = new SparseIntArray();

    public static synchronized void playAudio(Context context, int rawResId) {
        if (sSoundPool == null) {
            sSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        int soundId = LOADED.get(rawResId, 0);
        if (soundId == 0) {
            LOADED.put(rawResId, sSoundPool.load(context.getApplicationContext(), rawResId, 1));
        } else {
            sSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
