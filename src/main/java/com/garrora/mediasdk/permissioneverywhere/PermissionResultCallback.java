package com.garrora.mediasdk.permissioneverywhere;

/**
 * Answer of a PermissionEverywhere request; called on the main thread, or at once on the
 * enqueuing thread when everything was already granted.
 */
public interface PermissionResultCallback {
    void onComplete(PermissionResponse response);
}
