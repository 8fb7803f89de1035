package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.content.Intent;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Opens the launcher activity of an installed app. Returns true when it was started, false
     * when the package is not installed, has no launcher entry, or could not be started, so the
     * caller can fall back to a download page.
     */
    public static boolean launcherApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            // NEW_TASK is needed when context is not an Activity; starting from another context
            // without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogHelper.e(TAG, "launcherApp " + packageName + " failed: " + e);
            return false;
        }
    }
}
