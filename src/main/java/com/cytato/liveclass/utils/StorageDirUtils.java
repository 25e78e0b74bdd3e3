package com.cytato.liveclass.utils;

import android.os.Environment;

/**
 * External storage root, or "" when no external storage is mounted.
 */
public class StorageDirUtils {

    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
