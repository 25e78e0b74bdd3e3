/*
 * Lets native code ask for one runtime permission and get a synchronous yes or no. On API 23 and
 * later, the calling thread enqueues a request and blocks on a monitor until the result callback
 * reports back. Earlier versions return true at once.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.os.Build;
import android.util.Log;

import com.garrora.mediasdk.APP;

import java.util.concurrent.atomic.AtomicBoolean;

public class Permission4jni {
    private static final String TAG = "Permission4jni";
    public static boolean requestPermission(String permission, int permissionReqId)
    {
        boolean ret = false;
        Log.d(TAG, "request " +permission+ " permission enter");
        if(Build.VERSION.SDK_INT >= 23) {
            // A one-element array lets the anonymous callback write the result that the waiting
            // thread reads afterwards.
            final boolean[] isPermissionGranted = {false};
            final AtomicBoolean isPermissionResponse = new AtomicBoolean(false);
            PermissionResultCallback permissionResultCallback = new PermissionResultCallback() {
                @Override
                public void onComplete(PermissionResponse permissionResponse) {
                    synchronized (isPermissionResponse) {
                        isPermissionGranted[0] = permissionResponse.isGranted();
                        isPermissionResponse.set(true);
                        isPermissionResponse.notifyAll();
                    }
                }
            };
            PermissionEverywhere.getPermission(APP.getContext(),
                    new String[]{permission},

                    permissionReqId)
                    .enqueue(permissionResultCallback);
            synchronized (isPermissionResponse) {
                // If the callback already ran, the flag is true and is reset here, so the thread
                // skips waiting. Checking and waiting under the same lock keeps a notify from
                // landing between the two.
                if(!isPermissionResponse.compareAndSet(true, false)) {

                    try {
                        isPermissionResponse.wait();
                        isPermissionResponse.set(false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            if(!isPermissionGranted[0]) {
                Log.d(TAG, "request " + permission + " permission failed");
                return ret;
            } else {
                Log.d(TAG, "request " + permission + " permission granted");
            }
        }
        return true;
    }
}
