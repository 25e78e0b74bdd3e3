/*
 * Reports whether every listed permission is already granted, returning false at the first one
 * that is not; before API 23 all permissions count as granted, and an empty array yields true.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

class Util {
    public static boolean hasPermission(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
