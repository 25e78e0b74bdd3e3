/*
 * Checks a set of runtime permissions for one activity and reports the outcome to one stored
 * listener, either at once or after the system request comes back. requestPermissions stores the
 * listener and collects the ungranted permissions. If none are missing it calls doAfterGrand with
 * every requested name. Otherwise it sends only the missing ones to the system, sometimes behind a
 * dialog whose cancel button reports them denied. handleRequestPermissionsResult matches the
 * result to the stored listener by request code.
 */
package com.sollalix.fangtichinese.utils.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sollalix.fangtichinese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for one activity. Granted permissions call doAfterGrand at once; others are
 * requested (after the rationale, when Android asks for one) and the activity must hand its
 * onRequestPermissionsResult to handleRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_PERMISSION_CODE = 0x51;
    private final Activity activity;
    /**
     * Replaced on each requestPermissions call, so only the latest caller hears a later result;
     * while it is still null, handleRequestPermissionsResult ignores every result.
     */
    private PermissionListener listener;

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One permission that Android wants explained is enough to show the dialog for the
                // whole batch of missing ones.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            // Gets the full list passed in, not just the ones that were checked as missing.
            listener.doAfterGrand(permissions);
            return;
        }
        String[] request = missing.toArray(new String[0]);
        if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.utils_confirm, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, request, REQUEST_PERMISSION_CODE))
                    .setNegativeButton(R.string.utils_cancel, (dialog, which) -> listener.doAfterDenied(request))
                    .setCancelable(false)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, request, REQUEST_PERMISSION_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than permissions counts each entry without a result as
            // denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array goes to doAfterDenied with no names rather than being treated
        // as a grant.
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.doAfterGrand(permissions);
        } else {
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }
}
