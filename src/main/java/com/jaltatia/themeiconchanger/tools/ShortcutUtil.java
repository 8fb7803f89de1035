/*
 * Pins or updates launcher shortcuts that open a chosen app's activity with a theme icon, and
 * reports the launcher's icon size limit. Requests come in through addOrUpdateShortcutToScreen or
 * a createShortCut overload, which wrap the icon and choose the platform ShortcutManager path
 * (vivo devices on API 33+) or the AndroidX compat path. Both paths build the target intent with
 * createShortcutIntent, choose a stable or unique id, and look for a matching pinned shortcut. If
 * one matches, they update it and send the callback broadcast themselves; otherwise they ask the
 * launcher to pin a new one with a PendingIntent callback.
 */
package com.jaltatia.themeiconchanger.tools;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.navigation.MiNavigationActivity;
import com.jaltatia.themeiconchanger.receivers.ThemeIconPackShortcutReceiver;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ShortcutUtil {

    public static final String TAG = "ShortcutUtil";
    /**
     * Extras on the compat path's callback broadcast: the caller's error callback intent and the
     * origin tag passed in as fromWhere.
     */
    public static final String EXTRA_CALLBACK_INTENT = "callback_intent";
    public static final String EXTRA_FROM = "extra_from";
    public static final String FROM_ICONS_DETAIL = "from_detail";
    public static final String FROM_ICONS_CUSTOM = "from_custom";
    public static final String FROM_THEME_DETAIL = "from_theme";
    /**
     * Boolean extra on the shortcut intent that is true when each pin gets a unique id; the
     * uninstall broadcast always sets it to true.
     */
    private static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
    /**
     * Legacy launcher broadcast that isDuplicate sends below API 25 to remove a shortcut with the
     * same id.
     */
    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    /**
     * 向桌面添加或更新快捷方式
     *
     * @param pkgname 包名
     * @return true，添加成功，否则是失败
     */
    public static boolean addOrUpdateShortcutToScreen(Context context, String pkgname, String activityName, String from) {
        // Passes a null shortcut name, so the label falls back to the name of the launchable app.
        return addOrUpdateShortcutToScreen(context, pkgname, activityName, null, from);
    }

    public static boolean addOrUpdateShortcutToScreen(Context context, String themeName,String activityName, String shortCutName, String from) {
        try{
            // Candidate packages come from ThemeInfoManager, keyed by activityName, or by
            // themeName when activityName is empty; the first candidate with a launch intent is
            // used.
            String[] packageName = ThemeInfoManager.getPackageName(TextUtils.isEmpty(activityName) ? themeName : activityName);
            if(packageName == null || packageName.length == 0) return false;
            PackageUtils.AppPackageInfo appPackageInfo = null;
            for(String pkgName : packageName){
                appPackageInfo = PackageUtils.getCanLaunchAppPackageInfo(context, pkgName);
                if (appPackageInfo != null) break;
            }
            if (appPackageInfo == null) {
                return false;
            }
            // The icon is looked up by themeName; a null bitmap makes the method return false
            // without pinning.
            Bitmap bitmap = ThemeInfoManager.getIconBitmap(context, themeName);
            String label = TextUtils.isEmpty(shortCutName) ? appPackageInfo.appName : shortCutName;
            // Passes allowSameLabel as true, so the id is stable and a matching pinned shortcut is
            // updated rather than duplicated. Any exception along the way gives false.
            if(bitmap != null)
                return createShortCut(context, label, bitmap, appPackageInfo.launcherIntent.getComponent(), ThemeIconPackShortcutReceiver.class.getName(), true, null, from);
        }catch (Exception e){
        }
        return false;
    }

    /**
     * The resource and bitmap overloads only wrap the icon in an IconCompat and pass null extras
     * to the main overload.
     */
    public static boolean createShortCut(Context context, String shortcutName, int resId, ComponentName componentName, String replyReceiver,
                                         boolean isAllowSameLabel, Intent errorCallbackIntent, String fromWhere) {
        IconCompat iconCompat = IconCompat.createWithResource(context, resId);
        return createShortCut(context, shortcutName, iconCompat, componentName, replyReceiver, null,
                isAllowSameLabel, errorCallbackIntent, fromWhere);
    }

    public static boolean createShortCut(Context context, String shortcutName, Bitmap shortcutIcon,
                                         ComponentName componentName, String replyReceiver, boolean isAllowSameLabel,
                                         Intent errorCallbackIntent, String fromWhere) {
        IconCompat iconCompat = IconCompat.createWithBitmap(shortcutIcon);
        return createShortCut(context, shortcutName, iconCompat, componentName, replyReceiver, null,
                isAllowSameLabel, errorCallbackIntent, fromWhere);
    }

    public static boolean createShortCut(Context context, String shortcutName, IconCompat iconCompat,
                                         ComponentName componentName, String replyReceiver, Bundle extras,
                                         boolean isAllowSameLabel, Intent errorCallbackIntent, String fromWhere) {
        String deviceName = DeviceModelManager.getModel().getDeviceName();
        LogHelper.e(TAG, "deviceName:"+deviceName);
        // The platform path is taken only on API 33+ when the device model's name is exactly
        // "vivo". Every other device uses the compat path, which also covers older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && TextUtils.equals(deviceName, "vivo")) {
            Icon icon = iconCompat.toIcon(context);
            return addShortCut(context, shortcutName, icon, componentName, replyReceiver, extras,
                    isAllowSameLabel, errorCallbackIntent, fromWhere);

        } else {
            return addShortCutCompact(context, shortcutName, iconCompat, componentName, replyReceiver, extras,
                    isAllowSameLabel, errorCallbackIntent, fromWhere);
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @SuppressLint("RestrictedApi")
    private static boolean addShortCut(Context context, String shortcutName, Icon iconCompat,
                                       ComponentName componentName, String replyReceiver, Bundle extras,
                                       boolean allowSameLabel, Intent errorCallbackIntent, String fromWhere) {
        ShortcutManager shortcutManagerCompat = context.getSystemService(ShortcutManager.class);
        boolean isRequestPinShortcutSupported = shortcutManagerCompat.isRequestPinShortcutSupported();
        if (isRequestPinShortcutSupported) {
            // isReplace is true when the device cannot hold two shortcuts with the same label or
            // when the caller allows reuse. It selects the stable id and turns on the update
            // check.
            boolean isReplace = matchNoSupportAddSameLabelDevice() || allowSameLabel;
            String shortcutId = getShortcutId(shortcutName, isReplace);
            Intent intent = createShortcutIntent(context, componentName, extras, isReplace);
            LogHelper.e(TAG, "isReplace:"+isReplace);
            boolean isUpdate = false;
            if(isReplace){
                // Only a replace request can become an update, because a timestamped id never
                // matches a pinned shortcut.
                isUpdate = isDuplicate(context, shortcutId, shortcutName, intent.getComponent(), extras);
            }
            LogHelper.e(TAG, "isUpdate:"+isUpdate);
            ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId)
                    .setShortLabel(shortcutName)
                    .setLongLabel(shortcutName)
                    .setIcon(iconCompat)
                    .setIntent(intent)
                    .build();
            // The callback is the intent the system creates for this shortcut, wrapped below as a
            // broadcast PendingIntent.
            Intent pinnedShortcutCallbackIntent = shortcutManagerCompat.createShortcutResultIntent(info);
            // Request code 110 with FLAG_UPDATE_CURRENT: an existing PendingIntent with the same
            // request code and an equal intent (extras are ignored in that match) is reused, and
            // its extras are replaced by this call's.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 110, pinnedShortcutCallbackIntent,
                    PendingIntentTool.getPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            // An update shows no pin dialog, so on success the callback intent is broadcast
            // directly and its receiver still hears of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && isUpdate) {
                boolean result = shortcutManagerCompat.updateShortcuts(Collections.singletonList(info));
                if (result) {
                    context.sendBroadcast(pinnedShortcutCallbackIntent);
                }
                return result;
            } else {
                // true here means the launcher accepted the pin request, not that the user
                // confirmed it.
                return shortcutManagerCompat.requestPinShortcut(info, successCallback.getIntentSender());
            }
        }
        // false when the launcher does not support pinned shortcuts.
        return false;
    }

    /**
     * Devices on the not-navigation list get a MAIN/LAUNCHER intent straight to the target
     * component. All others get a VIEW intent to MiNavigationActivity that carries the target's
     * package and class in "pkg_name" and "act_name".
     */
    private static Intent createShortcutIntent(Context context, ComponentName componentName, Bundle extras, boolean isReplace) {
        Intent intent = null;
        if (matchNotNavigationDevice()) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(componentName);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName(context, MiNavigationActivity.class));
            intent.putExtra("pkg_name",componentName.getPackageName());
            intent.putExtra("act_name",componentName.getClassName());
        }
        intent.putExtra(EXTRA_SHORTCUT_DUPLICATE, !isReplace);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's extras are merged last, so a key in extras overrides the duplicate flag set
        // above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @NotNull
    private static String getShortcutId(String shortcutName, boolean isReplace) {
        // For example, "Clock" becomes "Clock1" when replacing, so repeated calls share one id;
        // otherwise the current milliseconds are appended and every pin gets its own id.
        return shortcutName + (isReplace ? "1" : System.currentTimeMillis());
    }

    private static boolean isDuplicate(Context context, String shortcutId, String shortcutName, ComponentName componentName, Bundle extras) {
        // On API 25+ a pinned shortcut counts as a duplicate only if both its id and its intent's
        // component match. With the navigation intent the component is always
        // MiNavigationActivity, so the id is what tells shortcuts apart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                    if (shortcutInfo.getIntent() != null && Objects.equals(shortcutInfo.getIntent().getComponent(),
                            componentName) && TextUtils.equals(shortcutInfo.getId(), shortcutId)) {
                        return true;
                    }
                }
            }
        } else {
            // Below API 25 there is no pinned list to read, so an uninstall broadcast removes any
            // old shortcut and false is returned, which makes the caller pin a new one.
            Intent removeShortcutIntent = getRemovingShortcutIntent(context, shortcutId, shortcutName, componentName, extras);
            context.sendOrderedBroadcast(removeShortcutIntent, null);
        }
        return false;
    }

    private static Intent getRemovingShortcutIntent(Context context, String shortcutId, String shortcutName, ComponentName componentName, Bundle extras) {
        Intent intent = new Intent(ACTION_UNINSTALL_SHORTCUT);
        // The removal intent is built with the same target and extras as a new shortcut, so the
        // launcher can match it by intent, name and id.
        Intent shortcutIntent = createShortcutIntent(context, componentName, extras, false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ID, shortcutId);
        intent.putExtra(EXTRA_SHORTCUT_DUPLICATE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @SuppressLint("RestrictedApi")
    private static boolean addShortCutCompact(Context context, String shortcutName, IconCompat iconCompat,
                                              ComponentName componentName, String replyReceiver, Bundle extras,
                                              boolean allowSameLabel, Intent errorCallbackIntent, String format) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            boolean isReplace = matchNoSupportAddSameLabelDevice() || allowSameLabel;
            String shortcutId = getShortcutId(shortcutName, isReplace);
            Intent shortcutIntent = createShortcutIntent(context, componentName, extras, isReplace);
            boolean isUpdate = false;
            if(isReplace){
                isUpdate = isDuplicate(context, shortcutId, shortcutName, shortcutIntent.getComponent(), extras);
            }
            // setActivity ties the shortcut to MiNavigationActivity; the shortcut has rank 0, is
            // not long-lived and has no disabled message.
            ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat.Builder(context, shortcutId)
                    .setIcon(iconCompat)
                    .setShortLabel(shortcutName)
                    .setIntent(shortcutIntent)
                    .setRank(0)
                    .setDisabledMessage(null)
                    .setLongLived(false)
                    .setActivity(new ComponentName(context, MiNavigationActivity.class))
                    .build();
            // The callback is an explicit broadcast to the replyReceiver class. It carries the
            // error callback intent and the origin tag under EXTRA_CALLBACK_INTENT and EXTRA_FROM.
            Intent pinnedShortcutCallbackIntent = new Intent();
            pinnedShortcutCallbackIntent.setClassName(context, replyReceiver);
            pinnedShortcutCallbackIntent.putExtra(EXTRA_CALLBACK_INTENT, errorCallbackIntent);
            pinnedShortcutCallbackIntent.putExtra(EXTRA_FROM, format);
            PendingIntent callbackIntent = PendingIntent.getBroadcast(context, 110, pinnedShortcutCallbackIntent,
                    PendingIntentTool.getPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && isUpdate) {
                boolean result = ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(shortcutInfoCompat));
                // On a successful update this sends the same direct broadcast as the platform
                // path.
                if(result) context.sendBroadcast(pinnedShortcutCallbackIntent);
                return result;
            }
            return ShortcutManagerCompat.requestPinShortcut(context, shortcutInfoCompat, callbackIntent.getIntentSender());
        }
        return false;
    }

    private static boolean matchNoSupportAddSameLabelDevice() {
        // Inverts the device capability, so true means the device cannot create two shortcuts with
        // the same label.
        boolean currentDeviceName = DeviceModelManager.getModel().isSupportCreateSameLabelShortcut();
        return !currentDeviceName;
    }

    /**
     * 当前设备是否在不使用导航Activity的设备列表中
     *
     * @return
     */
    private static boolean matchNotNavigationDevice() {
        String currentNotNavigationDevice = DeviceModelManager.getModel().getDeviceName();
        List<String> deviceNameList = getNotNavigationDevice();
        // The model's device name must exactly equal one of the entries.
        if (deviceNameList != null && !deviceNameList.isEmpty()) {
            for (String deviceName : deviceNameList) {
                if(TextUtils.equals(currentNotNavigationDevice, deviceName)){
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> getNotNavigationDevice() {
        // A new empty list is built on each call. While it stays empty, matchNotNavigationDevice
        // returns false and createShortcutIntent builds the navigation-activity intent.
        List<String> strings = new ArrayList<>();
        return strings;
    }

    /**
     * 获取Shortcut图标最大尺寸
     *
     * @param context
     * @return
     */
    @NonNull
    public static Size getIconMaxSize(Context context) {
        int maxWidth = getIconMaxWidth(context);
        int maxHeight = getIconMaxHeight(context);
        // Takes the smaller side so the square fits both limits; for example, a maximum width of
        // 192 and height of 160 give 160 x 160.
        int final_width = Math.min(maxWidth, maxHeight);
        int final_height = final_width;
        return new Size(final_width, final_height);
    }

    /**
     * 获取ShortcutIcon 宽度
     */
    private static int getIconMaxWidth(Context context) {
        int maxIconWidth = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            maxIconWidth = shortcutManager == null ? -1 : shortcutManager.getIconMaxWidth();
        }
        // Fallback chain: the ShortcutManager limit on API 25+, then the launcher icon size, then
        // 144 pixels if both are zero or negative.
        if (maxIconWidth <= 0) maxIconWidth = getLauncherIconMaxSize(context);
        if (maxIconWidth <= 0) maxIconWidth = 144;
        return maxIconWidth;
    }

    /**
     * 获取ShortcutIcon 高度
     */
    private static int getIconMaxHeight(Context context) {
        int maxIconHeight = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            maxIconHeight = shortcutManager == null ? -1 : shortcutManager.getIconMaxHeight();
        }
        if (maxIconHeight <= 0) maxIconHeight = getLauncherIconMaxSize(context);
        if (maxIconHeight <= 0) maxIconHeight = 144;
        return maxIconHeight;
    }

    /**
     * * Returns the default launcher icon size for the current device.
     * *
     * * The size returned by this value does not account for different
     * * shapes, but could be used as an upper bound to conservatively
     * * decide the size for icons.
     *
     * @param context
     * @return
     */
    private static int getLauncherIconMaxSize(Context context) {
        Resources resources = context.getResources();
        float defaultMaxSize = resources.getDimension(android.R.dimen.app_icon_size);
        // The larger of the framework's app icon dimension (truncated to int) and the
        // ActivityManager's launcher large icon size.
        return Math.max((int) defaultMaxSize, launcherLargeIconSize(context));
    }

    /**
     * Returns the device-specific launcher large icon dimension in pixels.
     *
     * @param context
     * @return
     */
    private static int launcherLargeIconSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getLauncherLargeIconSize();
    }
}
