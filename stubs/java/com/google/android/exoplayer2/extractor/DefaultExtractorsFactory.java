/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.extractor;

/** The stand-in reads only the MP4 movie header (ExtractorMediaSource), for the duration. */
public final class DefaultExtractorsFactory {
}
