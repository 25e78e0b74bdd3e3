/* Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2; only 2.14+ is served, with another API): only the
   members this app calls. A plain stand-in for a renderer: it opens the media it is given and plays it by the clock. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** http(s) through HttpURLConnection with the user agent; file, content and android.resource through the resolver. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private static final int TIMEOUT_MILLIS = 8000;
    private final Context context;
    private final String userAgent;

    /**
     * The transfer listener is ignored in this stub, whereas the library passes it to the sources
     * it creates so that they report transfers.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener<? super DataSource> listener) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private HttpURLConnection connection;
            private InputStream stream;

            @Override
            public long open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestProperty("User-Agent", userAgent);
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        // The library throws HttpDataSource.InvalidResponseCodeException here, not
                        // a plain IOException.
                        throw new IOException("Response code: " + code);
                    }
                    stream = connection.getInputStream();
                    return connection.getContentLengthLong();
                }
                InputStream in = scheme == null ? new FileInputStream(uri.getPath())
                        : context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                stream = in;
                // For local files the library's FileDataSource returns the file length, not -1.
                return -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                return stream.read(buffer, offset, readLength);
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.disconnect();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                        // nothing was written
                    }
                }
            }
        };
    }
}
