package com.sollalix.fangtichinese;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The host's media device, for the start and every test: Robolectric's MediaPlayer plays a source for the duration
 * read from the media itself (fetched like the app's other URLs, through the stand-ins; or the local file), a video's
 * first frame renders as it starts; and a TextureView on screen gets its SurfaceTexture as a device's display gives it
 * when the view is first drawn. A source that can't be read or holds no MP4 or MP3 is refused (IllegalArgumentException);
 * a player without a source reports a duration of 0.
 */
final class HostMedia {
    private static final int[][] MP3_KBPS = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},   // MPEG-1 Layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};      // MPEG-2 and 2.5 Layer III
    private static final int[] MP3_HZ = {44100, 48000, 32000};

    private HostMedia() {
    }

    static void install(Application app) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
        // a new player has no media yet: asked for its duration before its source is set (a video library's progress
        // timer, while another thread sets the next source), it answers 0, as a device's player in its idle state does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                View decor = activity.getWindow().getDecorView();
                decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> giveSurfaces(decor));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The display's part: a shown, laid-out TextureView without a surface gets one, and its listener hears of it. */
    private static void giveSurfaces(View v) {
        if (v instanceof TextureView) {
            TextureView view = (TextureView) v;
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getSurfaceTexture() == null
                    && view.getSurfaceTextureListener() != null) {
                SurfaceTexture surface = new SurfaceTexture(false);
                ReflectionHelpers.setField(view, "mSurface", surface);
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) giveSurfaces(((ViewGroup) v).getChildAt(i));
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(String source) {
        byte[] data;
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
        ByteBuffer mp4 = ByteBuffer.wrap(data);
        long[] movie = new long[3];   // duration, timescale, 1 if a track is video
        boxes(mp4, movie);
        int ms = movie[1] > 0 ? (int) (movie[0] * 1000 / movie[1]) : mp3Millis(data);
        if (ms <= 0) return null;
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 0);
        // the first frame is on screen as soon as playback starts (Robolectric's player sends events past position 0)
        if (movie[2] == 1) info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return info;
    }

    /** Walks MP4 boxes (moov, trak, mdia are containers): the movie header's duration and a video track's handler. */
    private static void boxes(ByteBuffer in, long[] movie) {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            String type = new String(new byte[]{in.get(), in.get(), in.get(), in.get()}, StandardCharsets.ISO_8859_1);
            if (size < 8 || size > in.limit() - start || !type.matches("[a-z0-9 ]{4}")) return;
            ByteBuffer body = in.slice().limit((int) size - 8);
            if (type.equals("moov") || type.equals("trak") || type.equals("mdia")) {
                boxes(body, movie);
            } else if (type.equals("mvhd") && body.remaining() >= 32) {
                boolean wide = body.get(0) == 1;
                movie[1] = body.getInt(wide ? 20 : 12) & 0xffffffffL;
                movie[0] = wide ? body.getLong(24) : body.getInt(16) & 0xffffffffL;
            } else if (type.equals("hdlr") && body.remaining() >= 12 && body.getInt(8) == 0x76696465) {   // "vide"
                movie[2] = 1;
            }
            in.position(start + (int) size);
        }
    }

    /** The length of MPEG audio Layer III frames (after an ID3v2 tag): the samples of every frame in a row. */
    private static int mp3Millis(byte[] d) {
        int at = d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3'
                ? 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | d[9] & 0x7f) : 0;
        double ms = 0;
        while (at + 4 <= d.length && (d[at] & 0xff) == 0xff && (d[at + 1] & 0xe6) == 0xe2) {   // sync, Layer III
            int version = d[at + 1] >> 3 & 3;                        // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
            int kbps = MP3_KBPS[version == 3 ? 0 : 1][d[at + 2] >> 4 & 15];
            int rate = d[at + 2] >> 2 & 3;
            if (version == 1 || kbps == 0 || rate == 3) break;
            int hz = MP3_HZ[rate] / (version == 3 ? 1 : version == 2 ? 2 : 4);
            int samples = version == 3 ? 1152 : 576;
            at += samples / 8 * kbps * 1000 / hz + (d[at + 2] >> 1 & 1);
            ms += samples * 1000.0 / hz;
        }
        return (int) ms;
    }
}
