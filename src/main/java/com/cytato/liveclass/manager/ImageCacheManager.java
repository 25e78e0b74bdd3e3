/*
 * Backs Volley's ImageLoader with a disk folder through one shared instance that init must set up.
 * Until then, getBitmap returns null and putBitmap does nothing. Reads refresh a file's
 * modification time, and each write ends with a trim, so timestamps give the eviction order.
 */
package com.cytato.liveclass.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.cytato.liveclass.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Volley image cache kept on disk under the app's cache folder. Each bitmap is one file named by the
 * MD5 of its key; when the folder grows past the size given to init, the least recently used files
 * are deleted.
 */
public class ImageCacheManager implements ImageLoader.ImageCache {

    public enum CacheType {
        DISK
    }

    private static ImageCacheManager sInstance;
    private File mCacheDir;
    /**
     * Limit in bytes on the folder's total size, checked against the sum of File.length values.
     */
    private long mCacheSize;
    private Bitmap.CompressFormat mCompressFormat;
    private int mQuality;

    public static synchronized ImageCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCacheManager();
        }
        return sInstance;
    }

    /**
     * uniqueName only tells caches apart, so any string (such as the package code path) will do.
     */
    public synchronized void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
                                  int quality, CacheType type) {
        // Calling init again points the cache at another folder without deleting the old one.
        mCacheDir = new File(context.getCacheDir(), "images_" + MD5Util.MD5(uniqueName));
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        mCacheSize = cacheSize;
        mCompressFormat = compressFormat;
        mQuality = quality;
    }

    @Override
    public synchronized Bitmap getBitmap(String key) {
        if (mCacheDir == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Touching the file marks it as recently used, which is the order trimToSize sorts by.
        file.setLastModified(System.currentTimeMillis());
        // decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public synchronized void putBitmap(String key, Bitmap bitmap) {
        if (mCacheDir == null || bitmap == null) {
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates, so a bitmap stored under the same key is replaced.
            out = new FileOutputStream(fileFor(key));
            bitmap.compress(mCompressFormat, mQuality, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Runs after every write, even a failed one.
        trimToSize();
    }

    private File fileFor(String key) {
        return new File(mCacheDir, MD5Util.MD5(key));
    }

    /**
     * Sums all file sizes, then deletes the oldest files first until the sum fits. With a 100-byte
     * limit and files of 60, 50 and 40 bytes from oldest to newest, only the 60-byte file goes and
     * 90 bytes stay.
     */
    private void trimToSize() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
