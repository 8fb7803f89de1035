package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import app.common.DeviceUtils;

/**
 * Screen, density and device-identity helpers. The screen and id logic is kept in
 * app.common.DeviceUtils; the signed-in user is the one MyICONConfig stores at login.
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return DeviceUtils.Companion.dpToPx(context, dp);
    }

    public static float px2dp(Context context, float px) {
        // E.g. 300 px at density 3.0 is 100 dp. The result is not rounded.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The usable display size (system decorations excluded), x being the width.
     */
    public static Point getScreenSizePoint(Context context) {
        return DeviceUtils.Companion.getDisplaySize(context);
    }

    /**
     * The physical display size, x being the width.
     */
    public static Point getScreenRealSizePoint(Context context) {
        return DeviceUtils.Companion.getRealDisplaySize(context);
    }

    /**
     * Same numbers as getScreenSizePoint: the usable size, not the physical one.
     */
    public static Size getScreenSize(Context context) {
        Point point = getScreenSizePoint(context);
        return new Size(point.x, point.y);
    }

    public static int getScreenWidthPixels(Context context) {
        return DeviceUtils.Companion.getDisplayWidth(context);
    }

    public static int getScreenHeightPixels(Context context) {
        return DeviceUtils.Companion.getDisplayHeight(context);
    }

    public static int getRealScreenWidthPixels(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Goes through the application context and its default display, so it reports the main
        // display even for a context on another one.
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // getRealMetrics includes the system bars, unlike getScreenWidthPixels.
        return displayMetrics.widthPixels;
    }

    public static int getRealScreenHeightPixels(Context context) {
        return DeviceUtils.Companion.getRealHeight(context);
    }

    public static boolean isRtlMode(Context context) {
        // Read from the resource configuration, not from any view's own layout direction.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The app's stable device id: persisted once, derived from ANDROID_ID when there is one.
     */
    public static String getUniqueDeviceId() {
        return DeviceUtils.Companion.getUdid();
    }

    /**
     * The installed version code as text, "-1" when it cannot be read.
     */
    public static String getVersionCode() {
        return DeviceUtils.Companion.getAppVersionCode();
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static UserInfo getUserInfo() {
        return MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo();
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).saveUserInfo(userInfo);
    }
}
