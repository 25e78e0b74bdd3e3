/*
 * getTotalCacheSize and cleanApplicationData walk the same dirs: the internal cache always, and
 * the external cache only when storage is mounted. folderSize recurses to sum file lengths,
 * skipping entries named KEEP at every depth. clean hands each top-level entry, other than KEEP,
 * to FileUtil.deleteFile, so the exclusion there applies only at the top level.
 */
package com.sollalix.fangtichinese.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears the app's cache dirs (internal and external). The ACache folder, which holds
 * the signed-in user's profile, is kept.
 */
public class DataCleanManager {
    /**
     * Matched by exact file name.
     */
    private static final String KEEP = "ACache";

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir may still return null here, which folderSize counts as 0.
            size += folderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void cleanApplicationData(Context context) {
        clean(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clean(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File dir) {
        // A null or missing dir counts 0, and so does a dir whose listFiles returns null.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals(KEEP)) {
                    continue;
                }
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void clean(File dir) {
        // A null dir or an unlistable one is skipped without error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().equals(KEEP)) {
                    FileUtil.deleteFile(file);
                }
            }
        }
    }

    /**
     * "0K" under one kilobyte, otherwise KB, MB or GB with two decimals.
     */
    private static String getFormatSize(long size) {
        // Divides by 1024 at each step. For example, 1536 bytes gives 1.5 and "1.50KB", 500 bytes
        // gives about 0.49 and "0K", and 3145728 bytes gives "3.00MB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        // Rounds half up to two places and prints without exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
