/*
 * Turns a permission check into an asynchronous callback. getPermission only captures the context,
 * permissions and request code. enqueue either answers at once or starts PermissionActivity,
 * passing it a ResultReceiver through the Intent, and that receiver's result becomes the
 * PermissionResponse.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.Arrays;

/**
 * Runtime permission requests from code that has no Activity (the capture threads): a request for
 * permissions not yet held starts PermissionActivity, which asks the user and reports back through
 * a ResultReceiver.
 */
public class PermissionEverywhere {

    public static PermissionRequest getPermission(Context context, String[] permissions, int requestCode) {
        return new PermissionRequest(context, permissions, requestCode);
    }

    public static class PermissionRequest {
        private final Context context;
        private final String[] permissions;
        private final int requestCode;

        PermissionRequest(Context context, String[] permissions, int requestCode) {
            this.context = context;
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        public void enqueue(final PermissionResultCallback callback) {
            // When Util.hasPermission returns true, no activity starts: the callback runs at once
            // on this thread, with every result PERMISSION_GRANTED.
            if (Util.hasPermission(context, permissions)) {
                int[] granted = new int[permissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                callback.onComplete(new PermissionResponse(permissions, granted, requestCode));
                return;
            }
            // The main-looper Handler makes onReceiveResult, and so the callback, run on the main
            // thread.
            ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // resultCode here is the request code, because PermissionActivity sends its
                    // request code as the result code.
                    callback.onComplete(new PermissionResponse(resultData.getStringArray(PermissionActivity.EXTRA_PERMISSIONS),
                            resultData.getIntArray(PermissionActivity.EXTRA_GRANT_RESULTS), resultCode));
                }
            };
            Intent intent = new Intent(context, PermissionActivity.class)
                    .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                    .putExtra(PermissionActivity.EXTRA_REQUEST_CODE, requestCode)
                    .putExtra(PermissionActivity.EXTRA_RECEIVER, receiver)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
