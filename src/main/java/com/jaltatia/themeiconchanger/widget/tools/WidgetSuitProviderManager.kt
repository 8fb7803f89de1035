/*
 * Keeps each suit home-screen widget in step with its stored settings. updateWidgetSuit looks up
 * the widget's use-set and preset in the database, reads the widget's options bundle on the thread
 * pool, and then on the UI thread compares values saved in that bundle to decide whether a redraw
 * is needed: widget and preset ids, preset update time, package update time, language, calendar
 * day and guide flag. When a redraw is needed, the new values are written back, the views are
 * built on the pool, and they are pushed with a click intent attached. When the rows are missing
 * or the lookup throws, an empty layout is pushed instead. The remaining helpers build
 * PendingIntents and the guide overlay, and derive pixel sizes from the screen size.
 */
package com.jaltatia.themeiconchanger.widget.tools

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.widget.RemoteViews

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.BaseActivity
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager
import com.jaltatia.themeiconchanger.splash.SplashActivity
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.LanguageUtils
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool
import com.jaltatia.themeiconchanger.widget.WidgetSize
import com.jaltatia.themeiconchanger.widget.WidgetType
import com.jaltatia.themeiconchanger.widget.db.DBDataManager
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetUseSet
import com.jaltatia.themeiconchanger.widget.module.suit.SuitWidget
import com.jaltatia.themeiconchanger.widget.receiver.MWReceiver

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.math.min

object WidgetSuitProviderManager {
    private const val TAG = "mi_suit_pm"

    /**
     * Extras put on the launch intent by getTargetPendingIntent; the jump target is always this
     * page, and the params extra carries the preset id.
     */
    const val JUMP_TO_SUIT_USE_SET_PAGE = "jump_to_suit_use_set_page"
    const val EXTRA_JUMP_TO = "extra_jump_to"
    const val EXTRA_PARAMS = "extra_params"

    /**
     * Keys stored in each widget's AppWidgetManager options bundle; updateWidgetSuit compares
     * their saved values with current ones to skip redundant redraws.
     */
    private const val OPTION_KEY_WIDGET_IDS: String = "widget_ids"
    private const val OPTION_KEY_PRESET_UPDATE_TIME: String = "preset_update_time"
    private const val OPTION_KEY_ENABLE_TIME: String = "enable_time"
    const val OPTION_KEY_WIDGET_UPDATE_TIME: String = "widget_update_time"
    private const val OPTION_KEY_PACKAGE_LAST_UPDATE_TIME: String = "pkg_last_update_time"
    const val OPTION_KEY_LAST_UPDATE_LANGUAGE: String = "last_update_language"
    const val OPTION_KEY_LAST_UPDATE_SHOWED_GUIDE: String = "last_update_showed_guide"

    /**
     * Cache for getPackageLastUpdateTime; null until the first read, then kept for the life of the
     * process.
     */
    private var sPackageLastUpdateTime: Long? = null

    /**
     * Returns the same provider class whatever widgetType is passed.
     */
    @JvmStatic
    fun getProviderClass(widgetType: WidgetType): Class<*> {
        return MWWidgetFixedSuitProvider::class.java
    }

    /**
     * Returns almost at once, because the real work runs later on the pool and the UI thread. The
     * try below therefore covers only the two database lookups and the hand-off; exceptions thrown
     * inside the asynchronous callbacks are outside it.
     */
    fun updateWidgetSuit(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, widgetType: WidgetType) {
        // Start time, carried into the render callback so the logged duration covers the whole
        // update.
        val t = System.currentTimeMillis()
        try {
            LogHelper.i(TAG, "updateWidget , appWidgetId[" + appWidgetId + "],开始")
            val widgetUseSet: WidgetUseSet? = DBDataManager.getInstance(context).widgetUseSetDao
                .findByWidgetId(appWidgetId.toLong())
            // A missing use-set or preset falls through to the empty layout at the end of the
            // method.
            if (widgetUseSet != null) {
                LogHelper.e(
                    TAG,
                    "id:" + appWidgetId + ",use:" + widgetUseSet.isShowedGuide
                )
                val widgetPreset: WidgetPreset? = DBDataManager.getInstance(context).widgetPresetDao
                    .findById(widgetUseSet.presetId)
                if (widgetPreset != null) {
                    getWidgetOptions(
                        appWidgetManager,
                        appWidgetId,
                        object : WidgetOptionsCallback {

                            private val capturedUseSet: WidgetUseSet = widgetUseSet
                            private val capturedPreset: WidgetPreset = widgetPreset
                            private val capturedContext = context
                            private val capturedWidgetType = widgetType
                            private val capturedStartTime = t

                            override fun onCallback(
                                appWidgetManager: AppWidgetManager,
                                appWidgetId: Int,
                                options: Bundle?
                            ) {
                                // A null options bundle is replaced by an empty one, so every
                                // saved value reads as null or 0, the first comparison fails and a
                                // full settings update runs.
                                val options = options ?: Bundle()
                                val last = options.getString(OPTION_KEY_WIDGET_IDS, null)
                                // Example: widget 42 showing preset 7 stores "42,7"; switching
                                // that widget to another preset changes the string and forces the
                                // settings branch.
                                val cur = "${appWidgetId},${capturedUseSet.presetId}"
                                options.putString(OPTION_KEY_WIDGET_IDS, cur)
                                LogHelper.i(TAG, "savedWidgetIds:$last newIds:$cur")

                                val lastUpdateTime =
                                    options.getLong(OPTION_KEY_PRESET_UPDATE_TIME, 0L)
                                val curUpdateTime = capturedPreset.updateTime.time
                                options.putLong(OPTION_KEY_PRESET_UPDATE_TIME, curUpdateTime)
                                LogHelper.i(TAG, "savedPresetUpdateTime:$lastUpdateTime newUpdateTime:$curUpdateTime")

                                val lastEnableTime =
                                    options.getLong(OPTION_KEY_ENABLE_TIME, 0L)
                                // Read once, so the enable time and the widget update time written
                                // below get the same value.
                                val curTime =
                                    System.currentTimeMillis()
                                LogHelper.i(TAG, "savedEnableTime:$lastEnableTime nowTime:$curTime")

                                val lastPkgTime =
                                    options.getLong(OPTION_KEY_PACKAGE_LAST_UPDATE_TIME, 0L)
                                val nowPkgTime = getPackageLastUpdateTime(capturedContext)
                                options.putLong(OPTION_KEY_PACKAGE_LAST_UPDATE_TIME, nowPkgTime)
                                LogHelper.i(TAG, "savedPkgLastUpdateTime:$lastPkgTime nowPkgUpdateTime:$nowPkgTime")

                                val lastUpdateLanguage =
                                    options.getString(OPTION_KEY_LAST_UPDATE_LANGUAGE, null)
                                val nowSystemLanguage = getSystemLanguageLabel()
                                options.putString(OPTION_KEY_LAST_UPDATE_LANGUAGE, nowSystemLanguage)
                                LogHelper.i(TAG, "savedLastUpdateLanguage:$lastUpdateLanguage nowSystemLanguage:$nowSystemLanguage")

                                // Time of the last redraw; it is compared by calendar day, not by
                                // elapsed hours.
                                val lastUpdateTime2 = options.getLong(OPTION_KEY_WIDGET_UPDATE_TIME, 0L)
                                val widget = SuitWidget.create(
                                    capturedPreset.widgetType,
                                    capturedPreset.style
                                )
                                // No widget implementation exists for this type and style, so
                                // nothing is pushed: neither views nor options.
                                if (widget == null) {
                                    return
                                }

                                // Defaults to -1 when never stored, so a first run never matches 0
                                // or 1 and counts as a guide update if the earlier checks pass.
                                val oldShowedGuide = options.getInt(OPTION_KEY_LAST_UPDATE_SHOWED_GUIDE, -1)
                                val newShowedGuide = if (capturedUseSet.isShowedGuide) 1 else 0

                                // Checks run in priority order: a changed id/preset pair or preset
                                // time, then package time or language, then a new day, then the
                                // guide flag. Only when all of these are unchanged is the widget
                                // asked whether to skip.
                                if (TextUtils.equals(last, cur)
                                    && lastUpdateTime == curUpdateTime) {
                                    if (lastPkgTime == nowPkgTime
                                        && TextUtils.equals(lastUpdateLanguage, nowSystemLanguage)) {
                                        if (isNotTodayUpdate(lastUpdateTime2)) {
                                            LogHelper.i(TAG, "Daily update")
                                        } else {
                                            if (oldShowedGuide != newShowedGuide) {
                                                LogHelper.i(TAG, "show guide update")
                                            } else {
                                                // When this returns true, the values put into the
                                                // bundle above are never saved back to the manager,
                                                // and the displayed views stay as they are.
                                                if (widget.ignoreUpdateIfNotChanged(capturedContext, capturedWidgetType, options, appWidgetId)) {
                                                    LogHelper.i(TAG, "ignore update if not changed.")
                                                    return
                                                }
                                                LogHelper.i(TAG, "Widget update")
                                            }
                                        }
                                    } else {
                                        LogHelper.i(TAG, "Package update")
                                    }
                                } else {
                                    // The enable time is reset only in this branch, that is, when
                                    // the id/preset pair or the preset update time changed.
                                    options.putLong(OPTION_KEY_ENABLE_TIME, curTime)
                                    LogHelper.i(TAG, "Widget Settings update")
                                }
                                // Every path that did not return reaches here. It records this
                                // redraw and the guide flag, lets the widget add its own keys,
                                // then saves the bundle so the next call compares against these
                                // values.
                                options.putLong(OPTION_KEY_WIDGET_UPDATE_TIME, curTime)
                                options.putInt(OPTION_KEY_LAST_UPDATE_SHOWED_GUIDE, newShowedGuide)
                                widget.updateWidgetOptions(capturedContext, capturedWidgetType, options)
                                appWidgetManager.updateAppWidgetOptions(appWidgetId, options)

                                val context = capturedContext
                                val preset = capturedPreset
                                val start = capturedStartTime
                                // Views are built on the pool rather than the UI thread that runs
                                // this callback.
                                ThreadPool.runOnPool {
                                    widget.applyRemotesViews(context, preset) { _, views ->
                                            LogHelper.i(TAG, "onFinishRemoteViews")
                                            // A null views result pushes nothing and leaves the
                                            // previous content showing, but the duration is still
                                            // logged.
                                            if (views != null) {
                                                // Until the guide is confirmed, the resize guide is
                                                // added on top of the widget, over the suit's own
                                                // click targets.
                                                if (newShowedGuide == 0) {
                                                    // Guide not confirmed yet: overlay the resize guide
                                                    views.addView(
                                                        R.id.mw_layout_root,
                                                        getGuideRemotes(context, appWidgetId)
                                                    )
                                                }
                                                // Sets the root click intent, which opens the app
                                                // for this preset, then pushes the views, including
                                                // the guide overlay if it was added.
                                                notifyWidgetUpdate(
                                                    appWidgetManager, appWidgetId,
                                                    getTargetPendingIntent(
                                                        context,
                                                        preset.id,
                                                        appWidgetId,
                                                        preset.widgetType
                                                    ), views
                                                )
                                            }
                                            val t1 = System.currentTimeMillis()
                                            val duration = t1 - start
                                            LogHelper.i(TAG, "widget update,widget[" + preset.widgetType + "],UI end with " + duration)
                                    }
                                }
                            }
                        }
                    )
                    return
                }
            }
        } catch (ignored: Exception) {
        }
        // Reached when the use-set or preset is missing or a lookup threw; the click intent then
        // carries preset id 0.
        ThreadPool.runOnUi {
            LogHelper.i(TAG, "Widget update empty layout")
            val emptyRemoteViews = RemoteViews(context.packageName, R.layout.mw_widget_layout_suit_empty)
            val pendingIntent = getTargetPendingIntent(context, 0L, appWidgetId, widgetType)
            emptyRemoteViews.setOnClickPendingIntent(R.id.mw_widget_empty, pendingIntent)

            notifyUpdate(appWidgetManager, appWidgetId, emptyRemoteViews)
        }
    }

    private fun getWidgetOptions(
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        onUiCallback: WidgetOptionsCallback?,
    ) {
        // Options are read on the pool, the callback runs on the UI thread
        ThreadPool.runOnPool {
            // The options read happens on the pool; its result is handed to the UI thread
            // unchanged, even when it is null.
            val bundle = appWidgetManager.getAppWidgetOptions(appWidgetId)
            // With a null callback, the options are read and then discarded.
            if (onUiCallback != null) {
                ThreadPool.runOnUi {
                    onUiCallback.onCallback(appWidgetManager, appWidgetId, bundle)
                }
            }
        }
    }

    /**
     * Compares formatted dates in the default time zone rather than a 24-hour span, so 23:59 and
     * 00:01 the next day count as different days. A saved time of 0 falls on a date decades back,
     * so it always differs from today.
     */
    private fun isNotTodayUpdate(savedTime: Long): Boolean {
        val savedDate = Date(savedTime)
        // A new formatter is built on each call rather than shared between calls.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val s = formatter.format(savedDate)
        val nowDate = Date()
        val n = formatter.format(nowDate)
        return !TextUtils.equals(s, n)
    }

    /**
     * If the package info cannot be read, 0 is cached, and that 0 is then returned for the rest of
     * the process.
     */
    private fun getPackageLastUpdateTime(context: Context): Long {
        if (sPackageLastUpdateTime == null) {
            var pi: PackageInfo? = null
            try {
                pi = context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (ignored: Exception) {
            }
            sPackageLastUpdateTime = pi?.lastUpdateTime ?: 0L
        }
        return sPackageLastUpdateTime!!
    }

    private fun getSystemLanguageLabel(): String {
        val locale = LanguageUtils.getLocale()
        // Example: language "en" with country "US" gives "en-US"; a null locale gives the empty
        // string, which is still compared like any other label.
        return if (locale == null) "" else locale.language + "-" + locale.country
    }

    /**
     * Null views push nothing; otherwise the intent is set on the root layout before the update.
     */
    private fun notifyWidgetUpdate(appWidgetManager: AppWidgetManager?, appWidgetId: Int, pendingIntent: PendingIntent?, views: RemoteViews?) {
        if (views != null) {
            views.setOnClickPendingIntent(R.id.mw_layout_root, pendingIntent)
            notifyUpdate(appWidgetManager, appWidgetId, views)
        }
    }

    /**
     * A null manager skips the update silently.
     */
    fun notifyUpdate(appWidgetManager: AppWidgetManager?, appWidgetId: Int, views: RemoteViews) {
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(appWidgetId, views)
            LogHelper.i(TAG, "notifyWidgetUpdate [${appWidgetId}] success")
        }
    }

    /**
     * With FLAG_UPDATE_CURRENT, a matching existing PendingIntent with the same request code keeps
     * its identity but has its extras replaced by these.
     */
    private fun getBroadcastPendingIntent(context: Context, requestCode: Int, action: String, extra: Bundle): PendingIntent {
        val intent = Intent(context, MWReceiver::class.java)
        intent.action = action
        intent.putExtras(extra)
        return PendingIntent.getBroadcast(context, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Uses the widget id as the request code, so each widget keeps its own PendingIntent, and a
     * later call for the same id replaces that widget's preset id and type extras.
     */
    fun getTargetPendingIntent(context: Context, presetId: Long,
                               appWidgetId: Int, widgetType: WidgetType): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(BaseActivity.EXTRA_FROM, BaseActivity.FROM_WIDGET)
        // The type is sent as its ordinal, so the receiving side must map it back by the same
        // ordering.
        intent.putExtra("widget_type", widgetType.ordinal)
        intent.putExtra("widget_id", appWidgetId)
        intent.putExtra(EXTRA_JUMP_TO, JUMP_TO_SUIT_USE_SET_PAGE)
        intent.putExtra(EXTRA_PARAMS, presetId)
        return PendingIntent.getActivity(context, appWidgetId,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }


    /**
     * The confirm button's broadcast uses the sum of the button id and the widget id as its
     * request code, so each widget gets a separate PendingIntent carrying its own widget id.
     */
    fun getGuideRemotes(context: Context, appWidgetId: Int): RemoteViews {
        val guideRemoteViews = RemoteViews(context.packageName, R.layout.suit_widget_resize_guide)
        guideRemoteViews.setOnClickPendingIntent(
            R.id.mw_guid_confirm_btn, getBroadcastPendingIntent(context,
                R.id.mw_guid_confirm_btn + appWidgetId,
                "suit_widget_guide_confirm",
                Bundle().apply { putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) })
        )
        return guideRemoteViews
    }

    /**
     * The base width is 95% of the shorter screen side. Example: a 1080x2340 screen gives 1026, so
     * SIZE_4X4 returns 1026x1026, SIZE_4X2 returns 1026x513, any other size returns 513x513, and a
     * null size returns 1026x1026.
     */
    fun getSize(context: Context?, widgetSize: WidgetSize?): Size {
        val screenSize: Point = DeviceUtil.getScreenSizePoint(context)
        var width = (min(screenSize.x, screenSize.y) * 0.95f).toInt()
        if (widgetSize == null) {
            return Size(width, width)
        }
        // The else branch halves width itself, so both the returned width and the height are half
        // the base.
        val height = when (widgetSize) {
            WidgetSize.SIZE_4X4 -> width
            WidgetSize.SIZE_4X2 -> width / 2
            else -> {
                width /= 2
                width
            }
        }
        return Size(width, height)
    }

    fun isSupportCreateAppWidget(context: Context?): Boolean {
        return DeviceModelManager.getModel().isSupportCreateAppWidget(context)
    }

    /**
     * Fits the size to the widget's current aspect ratio from its options. Example: min width 300
     * and min height 150 give a ratio of 2.0; on a 1080-wide short side that makes ratioSize 540.
     * SIZE_4X4 then gives 540x540, SIZE_4X2 gives 1080x540, and any other size gives 270x270.
     */
    fun getSize(context: Context?, widgetSize: WidgetSize, widgetId: Int): Size {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(widgetId)
        // Ratio of the widget's minimum width to its minimum height, both taken from the options
        // bundle.
        val d1 = (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * 1f / options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT))

        val scnSize = DeviceUtil.getScreenSizePoint(context)
        val ratioSize = (min(scnSize.x, scnSize.y) / d1).toInt()
        var width = min(scnSize.x, scnSize.y)
        val width1Dp = when (widgetSize) {
            WidgetSize.SIZE_4X4 -> {
                width = min(width, ratioSize)
                width
            }
            WidgetSize.SIZE_4X2 -> min(width / 2, ratioSize)
            else -> {
                width = min(width, ratioSize) / 2
                width
            }
        }
        // The second value returned is the height, taken from the when branch above.
        return Size(width, width1Dp)
    }

}
