package com.hjq.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XXPermissionsTest {

    private ComponentActivity activity;
    private final StringBuilder answers = new StringBuilder();
    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean allGranted) {
            answers.append("granted ").append(permissions).append(' ').append(allGranted).append(';');
        }

        @Override
        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
            answers.append("denied ").append(permissions).append(';');
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    private ShadowActivity.PermissionsRequest askCameraAndStorage() {
        assertFalse(XXPermissions.isGranted(activity, Manifest.permission.CAMERA));
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        return asked;
    }

    @Test
    public void grantReachesTheCallback() {
        ShadowActivity.PermissionsRequest asked = askCameraAndStorage();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("granted [android.permission.CAMERA, android.permission.READ_EXTERNAL_STORAGE] true;",
                answers.toString());
        assertTrue(XXPermissions.isGranted(activity, Manifest.permission.CAMERA));
    }

    @Test
    public void partialDenialReachesBothCallbacks() {
        ShadowActivity.PermissionsRequest asked = askCameraAndStorage();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("granted [android.permission.READ_EXTERNAL_STORAGE] false;denied [android.permission.CAMERA];",
                answers.toString());
    }
}
