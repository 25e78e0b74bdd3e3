/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/** Reads media. */
public interface DataSource {
    /** Returns the length in bytes, or -1 when not known. */
    long open(Uri uri) throws IOException;

    /** Up to readLength bytes into buffer at offset; -1 at the end of the media. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close();

    interface Factory {
        DataSource createDataSource();
    }
}
