/*
 * Serves one request. onCreate reads the receiver, permissions and request code from the starting
 * Intent, and the answer goes out at most once per instance: from onRequestPermissionsResult, or
 * otherwise from onDestroy.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Invisible activity started by PermissionEverywhere: asks for the permissions and sends the
 * answer to the request's ResultReceiver (all denied if it closes without an answer).
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_GRANT_RESULTS = "grantResults";
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_RECEIVER = "receiver";

    private ResultReceiver mReceiver;
    private String[] mPermissions;
    private int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiver = getIntent().getParcelableExtra(EXTRA_RECEIVER);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        // A saved state means the activity was recreated, so the request is not asked again.
        if (savedInstanceState == null) {
            requestPermissions(mPermissions, mRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        reply(permissions, grantResults);
        // finish leads to onDestroy, which finds mReceiver already null and sends nothing more.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A configuration change recreates the activity, which keeps waiting. Any other
        // destruction without an answer reports an empty result, which PermissionResponse treats
        // as denied.
        if (!isChangingConfigurations()) {
            reply(mPermissions, new int[0]);
        }
        super.onDestroy();
    }

    private void reply(String[] permissions, int[] grantResults) {
        if (mReceiver == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putStringArray(EXTRA_PERMISSIONS, permissions);
        data.putIntArray(EXTRA_GRANT_RESULTS, grantResults);
        mReceiver.send(mRequestCode, data);
        // Cleared after sending so no second reply goes out.
        mReceiver = null;
    }
}
