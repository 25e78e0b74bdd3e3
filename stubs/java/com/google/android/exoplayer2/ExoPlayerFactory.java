/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** drmSessionManager: protected media is not played here; the app passes null. */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
            DefaultLoadControl loadControl, Object drmSessionManager, boolean preferExtensionDecoders) {
        return new SimpleExoPlayer();
    }
}
