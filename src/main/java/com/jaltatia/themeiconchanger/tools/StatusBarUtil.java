/*
 * Static helpers that set an activity window's system-UI visibility flags, status-bar colour and
 * window flags so that content draws behind the status bar or fills the screen. Each call replaces
 * the decor view's whole visibility flag set, so a later call undoes flags set by an earlier one.
 */
package com.jaltatia.themeiconchanger.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 全屏
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        // 全屏 + 隐藏导航栏 + 沉浸式
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOption);

        WindowManager.LayoutParams lp = window.getAttributes();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    public static void fullScreenWithoutNavigation(Activity activity, Boolean isDark, Boolean autoDarkModeEnable) {
        Window window = activity.getWindow();

        // 内容扩展到状态栏所占的区域
        int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23, and it is left off while automatic
        // dark mode is enabled.
        if (!autoDarkModeEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiOption |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(uiOption);

        // 设置状态栏颜色为透明
        window.setStatusBarColor(0);
        if (isDark) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 状态栏透明
     */
    @TargetApi(19)
    public static void transparentStatusBar(Activity activity) {
        transparentStatusBar(activity, false);
    }

    @TargetApi(19)
    public static void transparentStatusBar(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws the system bar backgrounds, so both flags are changed before the colour is
        // set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // true asks for dark status-bar icons and drops LAYOUT_STABLE.
        if (isDark) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
