/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource implements MediaSource {
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * This stub ignores the extractorsFactory argument. In ExoPlayer, the factory supplies the
     * extractors that read the container's samples.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /**
     * In this stub, opening reads only far enough to find a duration and never supplies samples.
     * ExoPlayer's source, by contrast, loads and extracts the media's tracks for its renderers.
     */
    @Override
    public long open() throws IOException {
        final DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
            return readDurationMs(new DataInputStream(new InputStream() {
                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
                }

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    return dataSource.read(buffer, offset, length);
                }
            }));
        } catch (EOFException noMovieHeader) {
            return C.TIME_UNSET;
        } finally {
            dataSource.close();
        }
    }

    /** The duration in the movie header (moov/mvhd) of MP4 media; EOFException or C.TIME_UNSET for other media. */
    private static long readDurationMs(DataInputStream in) throws IOException {
        while (true) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == MOOV) {
                continue;
            }
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                skip(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 || duration <= 0 || duration == 0xffffffffL ? C.TIME_UNSET : duration * 1000 / timescale;
            }
            if (size < header) {
                return C.TIME_UNSET;
            }
            skip(in, size - header);
        }
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            int skipped = in.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
            if (skipped <= 0) {
                throw new EOFException();
            }
            count -= skipped;
        }
    }

    @Override
    public void reportLoadError(final IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        }
    }
}
