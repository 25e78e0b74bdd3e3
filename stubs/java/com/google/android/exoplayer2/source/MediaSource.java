/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    /** Stand-in internal, run by the player off the main thread: opens the media, returns its duration in ms or C.TIME_UNSET. */
    long open() throws IOException;

    /** Stand-in internal: tells the source's listener that loading failed. */
    void reportLoadError(IOException error);
}
