/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2;

/** The one window of the prepared media. */
public final class Timeline {
    private final boolean seekable;

    Timeline(boolean seekable) {
        this.seekable = seekable;
    }

    public Window getWindow(int windowIndex, Window window) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        window.isSeekable = seekable;
        return window;
    }

    public static final class Window {
        public boolean isSeekable;
    }
}
