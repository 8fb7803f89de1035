package com.jaltatia.themeiconchanger.base.deviceadapt.huawei.permission;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

/**
 * Answers, on Huawei devices from Android 10 on, whether a permission that the system security
 * manager controls is granted to the caller ("content://myicon.hw.support.provider", method "mcp",
 * the permission type as the argument). The reply holds "permission_result": false when the
 * security manager reports the permission denied (2), true otherwise. It holds no data otherwise.
 */
public class HuaweiPermissionProvider extends ContentProvider {

    private static final String METHOD_CHECK_PERMISSION = "mcp";
    private static final String KEY_PERMISSION_RESULT = "permission_result";
    private static final int RESULT_DENIED = 2;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method, or a missing argument, goes to the default ContentProvider.call().
        if (!METHOD_CHECK_PERMISSION.equals(method) || arg == null) {
            return super.call(method, arg, extras);
        }
        // A non-numeric argument throws NumberFormatException instead of returning a reply.
        int permissionType = Integer.parseInt(arg);
        // The calling pid and uid are read inside the binder call, so the check is made for the
        // calling app, not for this one.
        int result = StubController.holdForGetPermissionSelection(permissionType, Binder.getCallingPid(), Binder.getCallingUid());
        Bundle bundle = new Bundle();
        // Only the denied code gives false; every other result, including unlisted ones, counts as
        // granted.
        bundle.putBoolean(KEY_PERMISSION_RESULT, result != RESULT_DENIED);
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No data is served: query and the other data methods return null or 0.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
