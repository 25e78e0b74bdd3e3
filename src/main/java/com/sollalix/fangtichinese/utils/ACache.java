/*
 * Stores Serializable values as files named by each key's hash inside an ACache folder under the
 * app cache dir. put serializes the value into memory and hands the bytes to write; getAsObject
 * takes the whole file from read and deserializes it. Every file access is synchronized on
 * ACache.class, so all instances returned by get share one lock. Failures are printed or swallowed
 * and show up as nothing stored or a null result.
 */
package com.sollalix.fangtichinese.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small file cache under the app's cache dir ("ACache"): one file per key, each holding a
 * serialized object. Values live until removed or until the cache dir is cleared.
 */
public class ACache {
    /**
     * The ACache folder; it may not exist until the first write creates it.
     */
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        // Builds a new instance on each call, and the application context keeps the caller's
        // context out of it.
        return new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
    }

    private File fileFor(String key) {
        // The key's hash keeps any character of the key out of the file name.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data) {
        // Locking on the class rather than the instance serializes access from every ACache
        // object, all of which point at the same folder.
        synchronized (ACache.class) {
            // The folder is made on first use; if that fails the value is dropped without an
            // error.
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return;
            }
            FileOutputStream out = null;
            try {
                // FileOutputStream truncates an existing file, so a put replaces the old value for
                // the key.
                out = new FileOutputStream(fileFor(key));
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
            }
        }
    }

    private byte[] read(String key) {
        synchronized (ACache.class) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Reads in 8 KB chunks until -1; a 20,000 byte file takes reads of 8192, 8192 and
                // 3616 bytes.
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                closeQuietly(in);
            }
        }
    }

    /**
     * A value that fails to serialize prints the error and writes nothing, so any older value for
     * the key stays; a null value is stored and later reads back as null.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(buffer);
            out.writeObject(value);
            out.flush();
            // Bytes reach the file only after serialization has finished, so no half-serialized
            // object is written.
            write(key, buffer.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Returns null when the key is missing or its file does not hold a readable object.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            // Any failure here, a ClassNotFoundException or a truncated stream included, ends in
            // the catch and yields null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public boolean remove(String key) {
        synchronized (ACache.class) {
            // Returns false when no file exists for the key, or when it could not be deleted.
            return fileFor(key).delete();
        }
    }

    public void clear() {
        synchronized (ACache.class) {
            // listFiles gives null when the folder does not exist yet, which is treated as already
            // empty; the folder itself is kept.
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Accepts null so callers can close streams that were never opened; errors from close are
     * ignored.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
