/*
 * Static helpers that read package data from the PackageManager: app labels, launch intents,
 * manifest meta-data, version, installer and the active input method, plus helpers that start
 * activities. Lookups for a package that is not installed end in a fallback value (null, "",
 * false, 0 or -1) rather than an exception. The channel name, version code and version name are
 * cached in static fields after the first successful read, and nothing in this class resets them.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.List;

/**
 * 应用包工具类
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";
    /**
     * Null until getChannelName first reads the manifest successfully; a failed read leaves it
     * null, so the next call tries again.
     */
    private static String sChannelNameCache;
    /**
     * -1 means the version code has not been read yet; getVersionCode returns any cached value of
     * zero or more as it is.
     */
    private static int sVersionCode = -1;
    /**
     * Null means the version name has not been read yet, so getVersionName queries the
     * PackageManager again for as long as it stays null.
     */
    private static String sVersionName;


    /**
     * Checked exception declared by startBrowser; startBrowserNoThrow catches it and drops it.
     */
    public static class BrowserCannotOpenException extends Exception {
        public BrowserCannotOpenException(String content) {
            super(content);
        }
    }

    /**
     * 获取app的名称
     *
     * @return 应用程序名称
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException notFoundException) {
            // Null tells the caller that the package is not installed.
            return null;
        }
    }

    /**
     * Returns an AppPackageInfo only when the package is installed and has a launch intent, and
     * otherwise null, so ShortcutUtil can move on to its next candidate package. A null label
     * becomes "".
     */
    public static AppPackageInfo getCanLaunchAppPackageInfo(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                CharSequence charSequence = packageManager.getApplicationLabel(applicationInfo);
                return new AppPackageInfo(intent, charSequence == null ? "" : charSequence.toString());
            }
        } catch (PackageManager.NameNotFoundException notFoundException) {
        }
        return null;
    }

    /**
     * 获取渠道名称
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        // The manifest is read only while the cache is empty; once it is set, the cached value is
        // returned without calling the PackageManager.
        if (sChannelNameCache == null) {
            ApplicationInfo info = null;
            try {
                info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                sChannelNameCache = info.metaData.getString("CHANNEL");
                if (sChannelNameCache == null) {
                    // A missing CHANNEL entry falls back to "GP". That value is cached, so the
                    // error is logged only once per process.
                    sChannelNameCache = "GP";
                    LogHelper.e(TAG, "Make sure set CHANNEL meta-data in AndroidManifest.xml.");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Returning here skips the cache, so a later call queries the PackageManager
                // again.
                return null;
            }
        }
        return sChannelNameCache;
    }

    /**
     * 获取当前使用的输入法的包名
     * @return 如"com.example.android.softkeyboard"
     */
    public static String getCurrentImePackage(Context context){
        // The secure setting holds the id of the default input method, which is matched against
        // the ids of the enabled input methods to find its package.
        String curImeId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imeList = inputManager.getEnabledInputMethodList();
        int size = imeList.size();
        for (int i = 0; i < size; i ++){
            InputMethodInfo imeInfo = imeList.get(i);
            if(imeInfo.getId().equals(curImeId)){
                return imeInfo.getPackageName();
            }
        }
        // Empty string when no enabled input method has that id, which includes the case where the
        // setting is absent.
        return "";
    }

    /**
     * 获取在清单文件中配置的Meta-data标签内的boolean值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getMetaBoolean(final Context context, String key) {
        // The default false is also returned when the key is missing or any exception occurs, for
        // example when there is no meta-data bundle.
        boolean value = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getBoolean(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取在清单文件中配置的Meta-data标签内的int值
     *
     * @param context
     * @param key
     * @return
     */
    public static int getMetaInt(final Context context, String key) {
        // -1 is both the default for a missing key and the result after any exception, so a stored
        // -1 looks the same as a failure.
        int value = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getInt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取在清单文件中配置的Meta-data标签内的String值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaString(final Context context, String key) {
        // "" is returned for a missing key and after any exception.
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getPackageInstaller(Context context, String packageName) {
        // A null context or an empty package name returns null without querying.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        String installer = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Any exception here leaves installer null, which is the same result as a package with
            // no recorded installer.
            installer = pm.getInstallerPackageName(packageName);
        } catch (Exception e) {
        }
        return installer;
    }

    public static int getVersionCode(Context context) {
        // For example, the first call reads 42 and caches it, and later calls return 42 directly.
        // A failed lookup returns 0 but leaves -1 cached, so the next call tries again.
        if (sVersionCode >= 0) {
            return sVersionCode;
        }

        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            sVersionCode = versionCode;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        // A failed lookup returns "" without caching it. A null versionName from the package also
        // leaves the cache null, so each call queries again and returns null.
        if (sVersionName != null) {
            return sVersionName;
        }

        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            sVersionName = versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return versionName;
    }

    /**
     * 根据包名检查应用是否安装
     *
     * @param context
     * @param packageName 应用程序包名
     * @return true:已安装  false:未安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // The package counts as installed exactly when getPackageInfo does not throw
        // NameNotFoundException.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startActivitySafely(final Context context, final String packageName,
                                           final String className) {
        // The explicit component and NEW_TASK flag let this run from a context that is not an
        // Activity. A missing activity or a permission failure is logged and not thrown.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogHelper.e(TAG, "startActivitySafely activity not found " + intent.getAction());
        } catch (SecurityException e) {
            LogHelper.e(TAG, "startActivitySafely does not have the permission to launch "
                    + intent + ". Make sure to create a MAIN intent-filter for the corresponding "
                    + "activity or use the exported attribute for this activity.", e);
        }
    }

    public static void startBrowserNoThrow(Context context, String url) {
        try {
            startBrowser(context, url);
        } catch (PackageUtils.BrowserCannotOpenException e) {
        }
    }

    public static boolean canActivityForResult(Context context, Intent intent) {
        return false;
    }

    public static boolean isActivityAvailable(Context context, Intent intent) {
        return false;
    }

    public static void startBrowser(Context context, String url) throws BrowserCannotOpenException {
    }

    public static boolean startupApp(Context context, String packageName) {
        return false;
    }

    public static boolean startupAppForResult(Activity activity, String packageName,
                                              int requestCode) {
        return false;
    }

    /**
     * Result type of getCanLaunchAppPackageInfo. ShortcutUtil uses the component of launcherIntent
     * as the shortcut target and appName as the default label.
     */
    public static class AppPackageInfo {
        public Intent launcherIntent;//--启动应用的intent
        public String appName;//--应用名称

        public AppPackageInfo(Intent intent, String name) {
            this.launcherIntent = intent;
            this.appName = name;
        }
    }

}
