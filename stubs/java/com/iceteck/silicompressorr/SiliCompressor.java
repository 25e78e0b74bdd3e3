/* Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves: only the
   members this app calls. A plain stand-in: compressVideo does not re-encode, it copies the
   video unchanged into the destination folder and returns the new path. */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {
    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * videoFilePath is a file path or a file:// or content:// URI. Returns the path of the new
     * file in destinationDir, or null when the video cannot be read or written.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        File destination = new File(destinationDir, "VIDEO_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        String scheme = new URI(videoFilePath.replace(" ", "%20")).getScheme();
        try {
            InputStream in = scheme == null ? new FileInputStream(videoFilePath)
                    : "file".equals(scheme) ? new FileInputStream(new File(new URI(videoFilePath.replace(" ", "%20"))))
                    : mContext.getContentResolver().openInputStream(Uri.parse(videoFilePath));
            if (in == null) {
                return null;
            }
            destination.getParentFile().mkdirs();
            try (InputStream input = in; OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[64 * 1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return destination.getAbsolutePath();
        } catch (IOException e) {
            destination.delete();
            return null;
        }
    }
}
