package com.brinora.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runtime permissions. requestPermissions asks the system for the permissions not yet granted
 * and hands the outcome of each to the callback; the activity passes the system's answer on
 * through onRequestPermissionsResult. When everything asked for is already granted, the callback
 * runs at once. One request is outstanding at a time; a new one replaces the callback of the
 * previous.
 */
public class PermissionsHelper {

    private static final int REQUEST_CODE = 7001;

    private static final PermissionsHelper INSTANCE = new PermissionsHelper();

    /**
     * The outcome of one permission. DENIED_PERMANENTLY means the system will no longer ask, so
     * it can only be granted from the app's settings page.
     */
    public enum PermissionGrant {
        GRANTED, DENIED, DENIED_PERMANENTLY
    }

    public interface PermissionCallback {
        void onResponseReceived(HashMap<String, PermissionGrant> result);
    }

    private PermissionCallback pendingCallback;

    private PermissionsHelper() {
    }

    public static PermissionsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        HashMap<String, PermissionGrant> result = new HashMap<>();
        ArrayList<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (isPermissionGranted(context, permission)) {
                    result.put(permission, PermissionGrant.GRANTED);
                } else {
                    result.put(permission, PermissionGrant.DENIED);
                    missing.add(permission);
                }
            }
        }
        Activity activity = findActivity(context);
        if (missing.isEmpty() || activity == null) {
            // Nothing left to ask, or no screen to ask from: the current state is the answer.
            if (callback != null) {
                callback.onResponseReceived(result);
            }
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null || permissions == null || grantResults == null) {
            return;
        }
        HashMap<String, PermissionGrant> result = new HashMap<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result.put(permissions[i], PermissionGrant.GRANTED);
            } else if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                result.put(permissions[i], PermissionGrant.DENIED_PERMANENTLY);
            } else {
                result.put(permissions[i], PermissionGrant.DENIED);
            }
        }
        callback.onResponseReceived(result);
    }

    /**
     * When a permission can no longer be asked for, offers to open the app's settings page,
     * where the member can grant it.
     */
    public void showPermissionSettings(final Context context, HashMap<String, PermissionGrant> result) {
        if (context == null || result == null || !result.containsValue(PermissionGrant.DENIED_PERMANENTLY)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Permission required")
                .setMessage("This feature needs a permission that was turned off. You can allow it in the app's settings.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
