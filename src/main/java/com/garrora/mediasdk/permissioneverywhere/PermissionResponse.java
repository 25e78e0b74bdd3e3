/*
 * Holds the arrays reported for one request and judges them all-or-nothing.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.content.pm.PackageManager;

/**
 * Result of a permission request: granted only if every requested permission was granted.
 */
public class PermissionResponse {
    private final String[] permissions;
    private final int[] grantResults;
    private final int requestCode;

    public PermissionResponse(String[] permissions, int[] grantResults, int requestCode) {
        this.permissions = permissions;
        this.grantResults = grantResults;
        this.requestCode = requestCode;
    }

    public boolean isGranted() {
        // A missing array counts as denied. So does an empty result, as PermissionActivity sends
        // when closed without an answer, or fewer results than permissions: two permissions with
        // one result give false.
        if (grantResults == null || permissions == null || grantResults.length == 0
                || grantResults.length < permissions.length) {
            return false;
        }
        // After those checks, any single result that is not granted denies the whole request.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
