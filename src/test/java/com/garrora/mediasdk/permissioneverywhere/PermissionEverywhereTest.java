/*
 * Camera is denied, a request goes through PermissionEverywhere, and PermissionActivity is built
 * from the intent the app started and then recreated mid-request; no answer may arrive yet. Then a
 * grant is delivered and the activity destroyed, and exactly one granted answer must come back.
 */
package com.garrora.mediasdk.permissioneverywhere;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture's permission request: PermissionActivity asks and answers the caller once. */
@RunWith(RobolectricTestRunner.class)
public class PermissionEverywhereTest {
    @Test
    public void aTurnWhileAskingStillGivesOneAnswerTheUsers() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        List<PermissionResponse> answers = new ArrayList<>();
        PermissionEverywhere.getPermission(app, new String[]{Manifest.permission.CAMERA}, 0).enqueue(answers::add);
        ActivityController<PermissionActivity> asking = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Recreate mimics a configuration change while the prompt is open; the destroyed first
        // instance must not answer.
        asking.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answers.size());

        // The result goes to the recreated instance; request code 0 matches the one passed to
        // getPermission.
        asking.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        asking.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying after the grant must not add a second answer.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isGranted());
    }
}
