package com.jaltatia.themeiconchanger.base.andpermission.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import requests.PermissionRequest;

/**
 * A screen without a view that asks the system for the permissions of the pending request, then
 * closes. When every permission asked for is granted, the request's callback gets the granted
 * list; otherwise its denied callback gets the refused ones.
 */
public final class PermissionActivity extends Activity {

    public static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";

    public static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    /** The operation value that asks for runtime permissions. */
    public static final int VALUE_INPUT_PERMISSION = 2;

    private static final int REQUEST_CODE = 1;

    /** Set by the caller just before the activity starts; taken over in onCreate. */
    public static PermissionRequest pendingRequest;

    private PermissionRequest request;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken and cleared at once, so a later start never picks up a finished request.
        request = pendingRequest;
        pendingRequest = null;
        Intent intent = getIntent();
        int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);
        permissions = intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // Nothing to ask: close without calling either callback.
        if (operation != VALUE_INPUT_PERMISSION || permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            // Before M every permission is decided at install time.
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                // Gives GRANTED or DENIED, the same codes as the system's grantResults.
                results[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            }
            deliver(permissions, results);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, names, grantResults);
        // Other request codes are only closed.
        if (requestCode == REQUEST_CODE) {
            deliver(names, grantResults);
        }
        // Closes in every case; the result has been delivered by now.
        finish();
    }

    private void deliver(String[] names, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Bounded by both lengths. A cancelled request gives empty arrays and so a denied callback
        // with an empty list.
        for (int i = 0; i < names.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
        }
        // Compared with the count asked for, so one refusal sends the denied callback. E.g. 2
        // asked, 1 granted: denied gets the one refused.
        if (request != null && request.callback != null && granted.size() == permissions.length) {
            request.callback.onPermissionsResult(granted);
        } else if (request != null && request.deniedCallback != null) {
            request.deniedCallback.onAction(denied);
        }
    }
}
