/*
 * Builds and pushes the home-screen widget views for each widget instance, and offers helpers to
 * pin new widgets and to size their images. updateWidget looks up the widget's use-set and preset
 * in the database. If both are found, it reads the widget's stored option bundle on the thread
 * pool and hands it back on the UI thread to updateWidgetInternal; otherwise it pushes an empty
 * layout whose tap opens SplashActivity. updateWidgetInternal compares stored markers with current
 * values to decide whether to redraw, rotates background images, and renders Image widgets
 * directly and other types through a placeholder bitmap delivered later by callback. The static
 * sPackageLastUpdateTime caches the package update time for all calls.
 */
package com.jaltatia.themeiconchanger.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.RemoteViews;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.splash.SplashActivity;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;
import com.jaltatia.themeiconchanger.tools.PendingIntentTool;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.receiver.MWReceiver;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget2x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x2Provider;
import com.jaltatia.themeiconchanger.widget.tools.MWWidget4x4Provider;
import com.jaltatia.themeiconchanger.widget.tools.WidgetOptionsCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class WidgetProviderManager {

    private static final String TAG = WidgetProviderManager.class.getSimpleName();

    public static final String EXTRA_KNOCK_FLAG = "knockWidget";
    /**
     * Key on the splash intent; updateWidget always pairs it with JUMP_TO_USE_SET_PAGE so a tap
     * lands on the use-set page.
     */
    public static final String EXTRA_JUMP_TO = "extra_jump_to";

    public static final String JUMP_TO_USE_SET_PAGE = "jump_to_use_set_page";

    /**
     * Keys written into each widget's option bundle through updateAppWidgetOptions, so the next
     * update can compare the saved values with the current ones.
     */
    private static final String OPTION_KEY_WIDGET_IDS = "widget_ids";
    private static final String OPTION_KEY_PRESET_UPDATE_TIME = "preset_update_time";
    private static final String OPTION_KEY_ENABLE_TIME = "enable_time";
    private static final String OPTION_KEY_PACKAGE_LAST_UPDATE_TIME = "pkg_last_update_time";
    public static final String OPTION_KEY_LAST_UPDATE_LANGUAGE = "last_update_language";
    public static final String OPTION_KEY_WIDGET_UPDATE_TIME = "widget_update_time";

    /**
     * Null until getPackageLastUpdateTime first runs; after that it holds the looked-up value, or
     * 0 if the lookup failed, and no further lookup is made.
     */
    public static Long sPackageLastUpdateTime;

    /**
     * Entry point for refreshing one widget. With a stored preset the work continues
     * asynchronously and the method returns at once; on a missing row or any exception it falls
     * back to the empty layout synchronously.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetSize widgetSize
            , Bundle newOptions) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("widget_size", widgetSize.ordinal());
        intent.putExtra("widget_id", appWidgetId);
        intent.putExtra(EXTRA_JUMP_TO, JUMP_TO_USE_SET_PAGE);

        // Using appWidgetId as the request code keeps one distinct PendingIntent per widget, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one instead of reusing stale
        // ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntentTool.getPendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        // Captured before the database lookups so the final log line reports the whole update
        // time, including the pool round trip.
        final long startTime = System.currentTimeMillis();
        try {
            LogHelper.i(TAG, "updateWidget , appWidgetId[" + appWidgetId + "]");
            // 查询数据
            WidgetUseSet widgetUseSet = DBDataManager.getInstance(context).getWidgetUseSetDao().findByWidgetId(appWidgetId);
            if (widgetUseSet != null) {
                WidgetPreset widgetPreset = DBDataManager.getInstance(context).getWidgetPresetDao().findById(widgetUseSet.getPresetId());
                if (widgetPreset != null) {
                    // The rendering happens after the options are read off the UI thread, so
                    // return here to skip the empty-layout fallback below.
                    getWidgetOptions(appWidgetManager, appWidgetId, (manager, widgetId, oldOptions) -> updateWidgetInternal(newOptions, appWidgetId, widgetUseSet, widgetPreset, context, widgetSize, appWidgetManager, pendingIntent, startTime, manager, widgetId, oldOptions));
                    return;
                }
            }
        } catch (Exception e) {
        }
        // 数据库中无此数据，则填充特殊的空白widget
        LogHelper.i(TAG, "Widget update empty layout");
        // Also reached when a lookup throws, because the catch block falls through to this code.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getDefaultLayoutId(widgetSize));
        // Android Q and later attach the tap via RemoteResponse; older versions use the plain
        // PendingIntent setter on the same view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            remoteViews.setOnClickResponse(R.id.mw_widget_empty, RemoteViews.RemoteResponse.fromPendingIntent(pendingIntent));
        } else {
            remoteViews.setOnClickPendingIntent(R.id.mw_widget_empty, pendingIntent);
        }
        notifyUpdate(appWidgetManager, appWidgetId, remoteViews);
    }

    /**
     * Reads the options on the pool because getAppWidgetOptions is a system call, then
     * deliverWidgetOptions returns the result to the UI thread so the callback never runs on the
     * pool.
     */
    private static void getWidgetOptions(final AppWidgetManager appWidgetManager, final int appWidgetId
            , final WidgetOptionsCallback widgetOptionsTask) {
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                deliverWidgetOptions(appWidgetManager, appWidgetId, widgetOptionsTask);
            }
        });
    }

    private static void deliverWidgetOptions(AppWidgetManager appWidgetManager, final int appWidgetId
            , WidgetOptionsCallback widgetOptionsTask) {
        final Bundle oldOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (widgetOptionsTask != null) {
            ThreadPool.runOnUi(new Runnable() {
                @Override
                public void run() {
                    widgetOptionsTask.onCallback(appWidgetManager, appWidgetId, oldOptions);
                }
            });
        }
    }

    /**
     * Receives the finished RemoteViews of a placeholder render together with the widget id it
     * belongs to.
     */
    public interface OnUiCallback {
        void onCallback(RemoteViews view, int widgetId);
    }

    private static void deliverCallback(OnUiCallback callback, RemoteViews view, int widgetId) {
        if (callback != null) {
            callback.onCallback(view, widgetId);
        }
    }

    /**
     * Applies backgrounds and the loop interval to the container at once, then lets the widget
     * configure the inflated view via applyConfigOnPool. When that finishes,
     * invokePlaceholderBitmap snapshots the view and fires callback. The method returns null on
     * every path, so the rendered views reach the caller only through callback.
     */
    @NotNull
    private static RemoteViews getPlaceholderRemotesView(Context context, int widgetId, WidgetSize widgetSize, WidgetPreset widgetPreset, OnUiCallback callback) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_container);
        BaseWidget widget = WidgetProviderManager.getWidget(widgetPreset);
        if (widget == null) {
            return null;
        }
        View inflate = WidgetProviderManager.getView(context, widget, widgetSize);
        Size maxSize = WidgetProviderManager.getSize(context, widgetSize);
        widget.applyBackgroundBgs(context, remoteViews, maxSize, widgetSize, widgetId);
        widget.applyBgLoopInterval(remoteViews);
        widget.applyConfigOnPool(inflate, maxSize, widgetSize, widgetId, () -> invokePlaceholderBitmap(inflate, maxSize, remoteViews, callback, widgetId));
        return null;
    }

    /**
     * Builds a label such as "en-US" from language and country, or "en-" when the locale has no
     * country; returns an empty string when no locale is available.
     */
    private static String getSystemLanguageLabel() {
        Locale locale = LanguageUtils.getSystemLocale();
        if (locale == null) {
            return "";
        }
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        return lang + "-" + country;
    }

    /**
     * Runs on the UI thread with the options just read from the system. New markers are put into
     * the bundle as it goes, but they reach the system only at the updateAppWidgetOptions call
     * below, so the early returns leave the stored options unchanged.
     */
    private static void updateWidgetInternal(final Bundle newOptions, final int appWidgetId, final WidgetUseSet widgetUseSet, final WidgetPreset widgetPreset, final Context context, final WidgetSize widgetSize, final AppWidgetManager appWidgetManager, final PendingIntent pendingIntent, final long startTime, final AppWidgetManager sysAppWidgetManager, final int sysAppWidgetId, Bundle oldOptions) {
        if (oldOptions == null) {
            oldOptions = new Bundle();
        }
        // Merges the caller's options over the stored ones, replacing values under matching keys.
        oldOptions.putAll(newOptions);
        String oldWidgetIds = oldOptions.getString(OPTION_KEY_WIDGET_IDS);
        // Marker of which preset the widget shows; for example widget 12 with preset 5 gives
        // "12,5", which changes once the widget is switched to another preset.
        String newWidgetIds = appWidgetId + "," + widgetUseSet.getPresetId();
        oldOptions.putString(OPTION_KEY_WIDGET_IDS, newWidgetIds);
        LogHelper.i(TAG, "savedWidgetIds:" + oldWidgetIds + " newIds:" + newWidgetIds);

        long oldPresetUpdateTime = oldOptions.getLong(OPTION_KEY_PRESET_UPDATE_TIME, 0);
        long newPresetUpdateTime = widgetPreset.getUpdateTime().getTime();
        oldOptions.putLong(OPTION_KEY_PRESET_UPDATE_TIME, newPresetUpdateTime);
        LogHelper.i(TAG, "savedPresetUpdateTime:" + oldPresetUpdateTime + " newUpdateTime:" + newPresetUpdateTime);

        // Read but not overwritten here, because the enable time is only reset on a settings
        // change and serves as the start of the background rotation.
        long oldCompleteEnableTime = oldOptions.getLong(OPTION_KEY_ENABLE_TIME, 0);
        long nowTime = System.currentTimeMillis();
        LogHelper.i(TAG, "savedEnableTime:" + oldCompleteEnableTime + " nowTime:" + nowTime);

        long oldPkgLastUpdateTime = oldOptions.getLong(OPTION_KEY_PACKAGE_LAST_UPDATE_TIME, 0);
        long nowPkgUpdateTime = getPackageLastUpdateTime(context);
        oldOptions.putLong(OPTION_KEY_PACKAGE_LAST_UPDATE_TIME, nowPkgUpdateTime);
        LogHelper.i(TAG, "savedPkgLastUpdateTime:" + oldPkgLastUpdateTime + " nowPkgUpdateTime:" + nowPkgUpdateTime);

        String savedLastUpdateLanguage = oldOptions.getString(OPTION_KEY_LAST_UPDATE_LANGUAGE, null);
        String nowSystemLanguage = getSystemLanguageLabel();
        oldOptions.putString(OPTION_KEY_LAST_UPDATE_LANGUAGE, nowSystemLanguage);
        LogHelper.i(TAG, "savedLastUpdateLanguage:" + savedLastUpdateLanguage + " nowSystemLanguage:" + nowSystemLanguage);

        // Time of the last actual redraw; the default 0 makes isNotTodayUpdate return true on a
        // first update.
        long oldUpdateTime = oldOptions.getLong(OPTION_KEY_WIDGET_UPDATE_TIME, 0);

        BaseWidget baseWidget = getWidget(widgetPreset);
        if (baseWidget == null) {
            return;
        }

        // Decision order: a changed preset or preset edit resets the enable time and redraws; a
        // package update or system language change redraws; otherwise redraw once per calendar
        // day; otherwise the widget itself may skip the redraw when nothing it shows changed.
        if (!TextUtils.equals(oldWidgetIds, newWidgetIds) || oldPresetUpdateTime != newPresetUpdateTime) {
            oldOptions.putLong(OPTION_KEY_ENABLE_TIME, nowTime);
            LogHelper.i(TAG, "Widget Settings update");
        } else if (oldPkgLastUpdateTime != nowPkgUpdateTime || !TextUtils.equals(savedLastUpdateLanguage, nowSystemLanguage)) {
            LogHelper.i(TAG, "Package update");
        } else {
            if (isNotTodayUpdate(oldUpdateTime)) {
                LogHelper.i(TAG, "Daily update");
            } else if (baseWidget.ignoreUpdateIfNotChanged(context, widgetSize, oldOptions, appWidgetId)) {
                LogHelper.i(TAG, "ignore update if not changed.");
                return;
            } else {
                LogHelper.i(TAG, "Widget update");
            }
        }

        // Every branch that reaches this point records the redraw time, which the daily check uses
        // next time.
        oldOptions.putLong(OPTION_KEY_WIDGET_UPDATE_TIME, nowTime);

        // Lets the widget add its own keys before the bundle is saved to the system on the next
        // line.
        baseWidget.updateWidgetOptions(context, widgetSize, oldOptions);
        appWidgetManager.updateAppWidgetOptions(appWidgetId, oldOptions);
        // 根据时间间隔，置换图片插图的顺序
        updateBgImagesIfNecessary(widgetPreset, oldCompleteEnableTime, nowTime);
        RemoteViews remotesView = null;

        // Only Image widgets get RemoteViews here; the other types are drawn on the pool into the
        // placeholder over their backgrounds, and pushed when the drawing is done.
        if (widgetPreset.getWidgetType() == WidgetType.Image) {
            LogHelper.i(TAG, "getRemoteViews ::: " + widgetPreset.getWidgetType() + ", " + widgetPreset.getStyle());
            remotesView = getRemoteViews(context, widgetPreset, widgetSize, newOptions, appWidgetId);
        } else {
            // The result is pushed from the callback, which also adds the tap action through
            // notifyWidgetUpdate.
            getPlaceholderRemotesView(context, appWidgetId, widgetSize, widgetPreset,
                    (view, widgetId) -> notifyWidgetUpdate(appWidgetManager, widgetId, pendingIntent, view));
        }
        try {
            // For non-Image types remotesView is still null here, so this call does nothing and
            // only updateWidgetAfter and the timing log take effect.
            notifyWidgetUpdate(appWidgetManager, appWidgetId, pendingIntent, remotesView);
            baseWidget.updateWidgetAfter(context, newOptions, appWidgetId, widgetSize);
            LogHelper.i(TAG, "notifyWidgetUpdate 耗时=" + (System.currentTimeMillis() - startTime));
        } catch (Throwable e) {
        }
    }

    /**
     * Any size other than 4x4 or 4x2, null included, gets the 2x2 empty layout.
     */
    private static int getDefaultLayoutId(WidgetSize widgetSize) {
        int layout = R.layout.mw_widget_layout_2x2_empty;
        if (widgetSize == WidgetSize.SIZE_4X4) {
            layout = R.layout.mw_widget_layout_4x4_empty;
        } else if (widgetSize == WidgetSize.SIZE_4X2) {
            layout = R.layout.mw_widget_layout_4x2_empty;
        } else if (widgetSize == WidgetSize.SIZE_2X2) {
            layout = R.layout.mw_widget_layout_2x2_empty;
        }
        return layout;
    }

    private static void notifyUpdate(AppWidgetManager appWidgetManager
            , int appWidgetId, RemoteViews remoteViews) {
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Attaches the tap action to the root view before pushing; null views are skipped without any
     * update.
     */
    private static void notifyWidgetUpdate(AppWidgetManager appWidgetManager
            , int appWidgetId, PendingIntent pendingIntent, RemoteViews remoteViews) {
        if (remoteViews != null) {
            remoteViews.setOnClickPendingIntent(R.id.mw_layout_root, pendingIntent);
            notifyUpdate(appWidgetManager, appWidgetId, remoteViews);
        }
    }

    /**
     * Turns a stored preset into a renderable widget through the converter registered for its
     * type, returning null when no converter exists for that type.
     */
    private static BaseWidget getWidget(WidgetPreset widgetPreset) {
        AbsWidgetConvert widgetConvert = getWidgetConvert(widgetPreset.getWidgetType());
        if (widgetConvert == null) {
            return null;
        }
        return widgetConvert.preset2Render(widgetPreset);
    }

    /**
     * Hides the mw_bgs view before inflating, while updateWidget's placeholder path applies the
     * backgrounds to the container RemoteViews separately via applyBackgroundBgs.
     */
    private static View getView(Context context, BaseWidget baseWidget, WidgetSize widgetSize) {
        if (baseWidget == null) {
            return null;
        }
        baseWidget.setVisibility(R.id.mw_bgs, View.INVISIBLE);
        return widgetSize == WidgetSize.SIZE_4X4 ? baseWidget.apply4x4View(context, null) : widgetSize == WidgetSize.SIZE_4X2 ? baseWidget.apply4x2View(context, null) : baseWidget.apply2x2View(context, null);
    }

    /**
     * Chooses the layout by size; any size other than 4x4 or 4x2, null included, falls through to
     * the 2x2 layout.
     */
    private static RemoteViews getRemoteViews(Context context, WidgetPreset widgetPreset, WidgetSize widgetSize, Bundle newOptions, int... appWidgetIds) {
        BaseWidget baseWidget = getWidget(widgetPreset);
        if (baseWidget == null) {
            return null;
        }
        return widgetSize == WidgetSize.SIZE_4X4 ? baseWidget.apply4x4(context, appWidgetIds) : widgetSize == WidgetSize.SIZE_4X2 ? baseWidget.apply4x2(context, appWidgetIds) : baseWidget.apply2x2(context, appWidgetIds);
    }

    private static AbsWidgetConvert<?> getWidgetConvert(WidgetType widgetType) {
        return WidgetConvertManager.getInstance().getConvert(widgetType);
    }

    /**
     * Maps a size to its provider class; null and SIZE_2X2 both map to the 2x2 provider.
     */
    public static Class getProviderClass(WidgetSize size) {
        Class clazz;
        if (size == WidgetSize.SIZE_4X4) {
            clazz = MWWidget4x4Provider.class;
        } else if (size == WidgetSize.SIZE_4X2) {
            clazz = MWWidget4x2Provider.class;
        } else {
            clazz = MWWidget2x2Provider.class;
        }
        return clazz;
    }

    public static boolean createAppWidget(Context context, WidgetPreset widgetPreset, WidgetSize widgetSize, Bitmap placeholder) {
        return createAppWidget(context, widgetPreset, widgetSize, placeholder, getProviderClass(widgetSize));
    }

    public static boolean isSupportCreateAppWidget(Context context) {
        return DeviceModelManager.getModel().isSupportCreateAppWidget(context);
    }

    /**
     * Asks the launcher to pin a widget, which needs Android O or later. The same extras serve as
     * the pin request extras and ride on the broadcast to MWReceiver that fires once the widget is
     * added. Returns false on null input, older Android or any exception; otherwise it returns
     * what requestPinAppWidget reports.
     */
    public static boolean createAppWidget(Context context, WidgetPreset widgetPreset, WidgetSize widgetSize, Bitmap placeholder, Class<?> clazz) {
        if (context == null || widgetPreset == null || widgetSize == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
            Intent intent = new Intent(context, MWReceiver.class);
            intent.setAction("create_app_widget_action");
            intent.putExtra("presetId", widgetPreset.getId());
            intent.putExtra("widgetType", widgetPreset.getWidgetType().name());
            intent.putExtra("widgetSize", widgetSize.ordinal());
            // A usable bitmap becomes the preview RemoteViews that the launcher can show in its
            // pin dialog.
            if (placeholder != null && !placeholder.isRecycled()) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mw_widget_layout_container);
                remoteViews.setImageViewBitmap(R.id.mw_placeholder, placeholder);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, remoteViews);
            }

            ComponentName myProvider = new ComponentName(context, clazz);
            // On Android S and later the callback must be mutable so the system can fill in the
            // new widget's id when it fires it.
            int mutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // Request code 0 with FLAG_UPDATE_CURRENT means every pin request shares one
            // PendingIntent, whose extras are replaced by the latest request.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, intent, mutableFlag | PendingIntent.FLAG_UPDATE_CURRENT);
            return appWidgetManager.requestPinAppWidget(myProvider, intent.getExtras(), successCallback);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Derives widget pixels from the short screen side at 95 percent; for a 1080x2340 screen that
     * side is 1026, giving 1026x1026 for 4x4 or null, 1026x513 for 4x2, and 513x513 for 2x2.
     */
    public static Size getSize(Context context, WidgetSize widgetSize) {
        Point screenSize = DeviceUtil.getScreenSizePoint(context);
        int length = (int) (Math.min(screenSize.x, screenSize.y) * 0.95f);
        if (widgetSize == null) {
            return new Size(length, length);
        }
        return new Size(widgetSize == WidgetSize.SIZE_4X4 || widgetSize == WidgetSize.SIZE_4X2 ? length : length / 2,
                widgetSize == WidgetSize.SIZE_4X4 ? length
                        : widgetSize == WidgetSize.SIZE_4X2 ? length / 2 : length / 2);
    }

    /**
     * Fits the widget to the short screen side while keeping the aspect ratio the launcher
     * reports. For example, min size 300x150 gives a ratio of 2.0; on a 1080-wide screen
     * screenHeight is 540, so 4x4 yields 540x540, 4x2 yields 1080x540 and 2x2 yields 270x270.
     */
    public static Size getSize(Context context, WidgetSize widgetSize, int widgetId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        Bundle options = widgetManager.getAppWidgetOptions(widgetId);
        int minW = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);
        int minH = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);

        float xy = 1.0f * minW / minH;

        Point screenSize = DeviceUtil.getScreenSizePoint(context);
        int screenSizeSmall = Math.min(screenSize.x, screenSize.y);
        int screenHeight = (int) (screenSizeSmall / xy);

        int w = 0;
        int h = 0;
        if (widgetSize == WidgetSize.SIZE_4X4) {
            w = Math.min(screenSizeSmall, screenHeight);
            h = w;
        } else if (widgetSize == WidgetSize.SIZE_4X2) {
            w = screenSizeSmall;
            h = Math.min(screenSizeSmall / 2, screenHeight);
        } else {
            w = Math.min(screenSizeSmall, screenHeight) / 2;
            h = w;
        }
        return new Size(w, h);
    }

    /**
     * Number of background images allowed, as 1.5 times the long screen side divided by two thirds
     * of the short side; for 1080x2340 that is 3510 / 720, truncated to 4.
     */
    public static int getRemotesSupportImageBgCount(Context context) {
        Point p = DeviceUtil.getScreenSizePoint(context);
        int sizeSmall = Math.min(p.x, p.y);
        int cacheSizeG = (int) ((Math.max(p.x, p.y) * 1.5f) / ((sizeSmall * 2f / 3)));
        return cacheSizeG;
    }

    /**
     * Splits a pixel budget of 1.5 times the screen area, minus the reserved area, across the
     * images, then takes the square root as the side length. The width is capped at the widget
     * width and the height follows the widget aspect ratio. For example, on a 1080x2340 screen
     * with 4 images and no reserve, outside API 33, a 4x2 widget (1026x513) gets 947700 doubled to
     * 1895400, sqrt 1376, capped to 1026, giving 1026x513.
     */
    public static Size getImageMaxSize(Context context, WidgetSize widgetSize, int maxCount, Size reservedSize) {
        long reserved = 0;
        if (reservedSize != null) {
            reserved = reservedSize.getWidth() * reservedSize.getHeight();
        }
        Size s = getSize(context, widgetSize);

        Point screenSize = DeviceUtil.getScreenSizePoint(context);
        int perw = 0;
        int pers = maxCount;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // Android 13 上按双倍张数分摊可用像素
            pers *= 2;
        }

        double mxG = (screenSize.x * screenSize.y * 1.5 - reserved) / pers;
        // Non-square widgets get twice the per-image area, since the square root is later trimmed
        // by the aspect ratio.
        if (s.getWidth() != s.getHeight()) {
            mxG *= 2;
        }
        perw = (int) Math.sqrt(mxG);
        perw = Math.min(perw, s.getWidth());
        int pers1 = perw * s.getHeight() / s.getWidth();
        return new Size(perw, pers1);
    }

    /**
     * Asks PackageManager only on the first call and caches the result in sPackageLastUpdateTime;
     * a failed lookup caches 0 and stays 0.
     */
    private static long getPackageLastUpdateTime(Context context) {
        if (sPackageLastUpdateTime == null) {
            PackageInfo packInfo = null;
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                packInfo = pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }
            sPackageLastUpdateTime = (packInfo == null ? 0 : packInfo.lastUpdateTime);
        }
        return sPackageLastUpdateTime;
    }

    /**
     * Rotates the preset's in-memory background list so the image due now comes first. For
     * example, with 5 images, a 60000 ms interval and 150000 ms elapsed since enabling, index 2
     * gives the order 2, 3, 4, 0, 1.
     */
    private static void updateBgImagesIfNecessary(WidgetPreset widgetPreset, long lastCompleteEnableTime, long nowTime) {
        long bgsLoopIntervalMs = widgetPreset.getBgsLoopIntervalMs();
        List<String> bgImages = widgetPreset.getBgImages();
        //如果启用时间为空或者轮播时间间隔不大于0或者背景图片不超过1张，那么不轮播
        if (lastCompleteEnableTime == 0 || bgsLoopIntervalMs <= 0 || bgImages == null || bgImages.size() <= 1) {
            return;
        }
        // 按已经过的轮播间隔数计算当前图片下标
        int elapsedLoops = (int) ((nowTime - lastCompleteEnableTime) / bgsLoopIntervalMs);
        // Math.max clamps a negative count, which occurs if the clock is earlier than the enable
        // time, so the index stays at 0.
        int currentImageIndex = Math.max(elapsedLoops, 0) % (bgImages.size());
        LogHelper.i(TAG, "currentImageIndex:" + currentImageIndex);
        //如果不是初始的第一张，那么对它进行顺序轮播
        if (currentImageIndex != 0) {
            List<String> newBgImages = new ArrayList<>(bgImages.size());
            //把背景图进行轮播
            for (int srcIndex = currentImageIndex; srcIndex < bgImages.size(); srcIndex++) {
                newBgImages.add(bgImages.get(srcIndex));
            }
            for (int srcIndex = 0; srcIndex < currentImageIndex; srcIndex++) {
                newBgImages.add(bgImages.get(srcIndex));
            }
            widgetPreset.setBgImages(newBgImages);

            //更新了背景后，相框配置也按同样顺序轮换
            List<PhotoFramePackage> bgImagesConfigForFrame = widgetPreset.getBgImagesConfigForFrame();
            if (bgImagesConfigForFrame != null) {
                // Frame configs rotate only when they pair one-to-one with the images; otherwise
                // they are left in their old order.
                if (bgImagesConfigForFrame.size() == bgImages.size()) {
                    List<PhotoFramePackage> newBgImagesForFrame = new ArrayList<>(bgImagesConfigForFrame.size());
                    for (int srcIndex = currentImageIndex; srcIndex < bgImagesConfigForFrame.size(); srcIndex++) {
                        newBgImagesForFrame.add(bgImagesConfigForFrame.get(srcIndex));
                    }
                    for (int srcIndex = 0; srcIndex < currentImageIndex; srcIndex++) {
                        newBgImagesForFrame.add(bgImagesConfigForFrame.get(srcIndex));
                    }
                    widgetPreset.setBgImagesConfigForFrame(newBgImagesForFrame);
                }
            }
        }
    }

    /**
     * Renders the configured view into a bitmap at 0.8 scale of the maximum size, sets it as the
     * placeholder image, and posts the callback to the UI thread.
     */
    private static void invokePlaceholderBitmap(View inflate, Size maxSize, RemoteViews remoteViews, OnUiCallback callback, int widgetId) {
        Bitmap bitmap = BitmapUtils.convertViewToBitmapScale(inflate, maxSize.getWidth(), maxSize.getHeight(), 0.8f);
        remoteViews.setImageViewBitmap(R.id.mw_placeholder, bitmap);
        ThreadPool.runOnUi(() -> deliverCallback(callback, remoteViews, widgetId));
    }

    /**
     * Compares calendar dates formatted in the default time zone rather than elapsed time, so
     * 23:59 and 00:01 the next day count as different days.
     */
    private static boolean isNotTodayUpdate(long oldUpdateTime) {
        Date oldTime = new Date(oldUpdateTime);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String oldTimeDay = dateFormat.format(oldTime);
        String nowTime = dateFormat.format(new Date());

        return !TextUtils.equals(oldTimeDay, nowTime);
    }
}
