/*
 * The constructor alone builds and shows the dialog, so creating an instance is its whole use.
 * Cancel only dismisses. The positive button dismisses and then opens the system details page for
 * this package.
 */
package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sollalix.fangtichinese.R;

/**
 * Explains a denied permission and offers to open the app's settings page; shown on creation.
 */
public class DialogPermission {

    public DialogPermission(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.utils_permission_title)
                .setMessage(message)
                .setNegativeButton(R.string.utils_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.utils_permission_settings, (dialog, which) -> {
                    dialog.dismiss();
                    // The "package:" Uri carrying this app's name makes the settings action open
                    // this app's own page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
