/*
 * A process-wide singleton that builds an IMediaPlayer for a chosen MediaType. Each player gets
 * the SDK context, the local and remote FrameLayout roots and the result callback. Callers get the
 * factory from getInstance and then call createMediaPlayer once per player they need.
 */
package com.cytato.livecore.wrapper;

import android.widget.FrameLayout;

import com.cytato.livecore.context.WCRSDKContext;

public class MediaFactory<T> {
    private static MediaFactory sInstance;

    private MediaFactory() {
    }

    public interface SoundLevelListener {
        void onSoundLevelUpdate(int sololevel);//播放音浪

        void onCaptureSoundLevelUpdate(int soloLevel);//推流音浪
    }

    /**
     * Created on the first call; the lock is taken only while sInstance is still null.
     */
    public static MediaFactory getInstance() {
        if (sInstance == null) {
            synchronized (MediaFactory.class) {
                if (sInstance == null) {
                    sInstance = new MediaFactory();
                }
            }
        }
        return sInstance;
    }

    public enum MediaType {
        TAL,
        TM,
        RTC,
        ZEGO,
        AGORA
    }

    public IMediaPlayer createMediaPlayer(WCRSDKContext wcrsdkContext, MediaType type, FrameLayout selfRoot, FrameLayout playerRoot, IMediaCallback iMediaCallback) {
        IMediaPlayer mediaPlayer = null;
        // RTC maps to TmMediaPlayer. TAL, TM and any other type fall to default and return null,
        // so callers must check the result.
        switch (type) {
            case RTC:
                mediaPlayer = new TmMediaPlayer(wcrsdkContext, selfRoot, playerRoot, iMediaCallback);
                break;
            case ZEGO:
                mediaPlayer = new ZegoMediaPlayer(wcrsdkContext, selfRoot, playerRoot, iMediaCallback);
                break;
            case AGORA:
                mediaPlayer = new AgoraMediaPlayer(wcrsdkContext, selfRoot, playerRoot, iMediaCallback);
                break;
            default:
                break;
        }
        return mediaPlayer;
    }
}
