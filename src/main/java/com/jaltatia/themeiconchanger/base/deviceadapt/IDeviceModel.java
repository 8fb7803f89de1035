/*
 * Declares the contract that a device adapter fulfils. An adapter detects whether it fits the
 * running device, maps logical app keys to concrete package names, and opens permission screens.
 * It also checks and requests permissions and background running, and reports support for
 * same-label shortcuts, app widgets and a screen notch. DeviceModelManager calls match() on each
 * candidate in priority order and hands the winner to the rest of the app. The constants give
 * shared codes for app keys, activity start modes, permission states and check results.
 */
package com.jaltatia.themeiconchanger.base.deviceadapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IDeviceModel {
    /************************
     * 一些常量
     */
    String APP_PKG_BROWSER = "com.android.browser";
    /**
     * These keys are the package names of stock apps, and getPackageName may map them to different
     * packages on a given device.
     */
    String APP_PKG_CALENDAR = "com.android.calendar";
    String APP_PKG_CAMERA = "com.android.camera2";
    String APP_PKG_DESK_CLOCK = "com.android.deskclock";
    String APP_PKG_MUSIC = "com.android.music";
    String APP_PKG_PHONE = "com.android.dialer";
    String APP_PKG_SETTINGS = "com.android.settings";
    String APP_PKG_GALLERY = "com.android.gallery3d";
    String APP_PKG_MESSAGE = "com.android.mms";

    /**
     * Unlike the keys above, these are short words rather than package names, so only
     * getPackageName can turn them into real packages.
     */
    String APP_PKG_GUAN_JIA = "guanjia";
    String APP_PKG_THEME = "theme";
    String APP_PKG_WEATHER = "weather";
    String APP_PKG_READER = "reader";
    String APP_PKG_VIDEOS = "videos";

    /**
     * Start-mode codes, kept separate from the permission and check-status codes below even where
     * the numeric values coincide.
     */
    int START_ACTIVITY_NONE = 0;
    int START_ACTIVITY_NO_RESULT = 1;
    int START_ACTIVITY_FOR_RESULT = 2;

    /**
     * Unknown is 1 and denied is -1, so callers must compare against these names rather than treat
     * any non-zero value as denied.
     */
    int PERMISSION_UNKNOWN = 1;
    int PERMISSION_GRANTED = 0;
    int PERMISSION_DENIED = -1;

    int CHECK_STATUS_ALLOW = 0;
    int CHECK_STATUS_DENY = 1;
    int CHECK_STATUS_DENY_BUT_CAN_FIX = 2;


    void initAppAdapt();

    /*****************************
     * 设备相关方法
     */
    // 匹配时返回true，否则返回false。一般以优先级排序使用
    boolean match();

    String getDeviceName();

    /*****************************
     * app相关方法
     */
    // 是否支持创建同名的快捷方式
    boolean isSupportCreateSameLabelShortcut();

    // 选择图片，使用SAF方式
    boolean useSAFToPickFile();

    /**
     * @param pkg 应用名（APP_PKG_*常量）
     * @return 应用的包名
     */
    String[] getPackageName(String pkg);

    // 启动应用权限管理页面
    boolean gotoAppPermissionActivity(Context context);
    /**
     * Same target as gotoAppPermissionActivity, but started so that the page's result returns to
     * the given activity under requestCode.
     */
    boolean gotoAppPermissionActivityForResult(Activity context, int requestCode);

    // 检测通知权限
    int startShowNotificationPermissionPage(final Activity activity);

    // 检测权限
    int checkPermission(final Context context, String op);

    // 检测后台运行权限
    int checkRunInBackground(final Context context);
    // 尝试去开启权限(该开启操作不一定生效)
    boolean tryToRunInBackground(final Context context, Intent intent, int mode, boolean useConfirm);

    
    boolean isSupportCreateAppWidget(Context context);
    long getDelayWithApp();
    /**
     * 是否存在刘海屏
     */
    boolean isHasNotchInScreen();
}
