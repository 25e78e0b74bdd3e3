package com.sollalix.fangtichinese.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Camera permission check. When it is missing, it is requested with request code 0 and false is
 * returned; the activity's onRequestPermissionsResult takes it from there.
 */
public class PermissionUtil {
    private static final int REQUEST_CAMERA = 0;

    public static boolean hasCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
