/*
 * Builds a dialog, or performs the whole save of a widget suit, depending on mode. Mode 1 returns
 * a loading WaitDialog, and mode 0 returns a VideoLockDialog for the suit's style. Any other mode
 * starts the wallpaper step in the background and stores the suit as a preset. It then adds a
 * widget through WidgetManagerHelper and sends a local "suit_save_action" broadcast. The save path
 * and SaveSuccessRunnable share two BooleanRef flags so that the success toast waits for both
 * steps.
 */
package app.widget.suit2

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.Toast
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity
import com.jaltatia.themeiconchanger.widget.db.DBDataManager
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra
import com.jaltatia.themeiconchanger.widget.tools.MWWidgetFixedSuitProvider
import app.common.WaitDialog
import app.threading.BackgroundExecutor
import app.widget.model.WidgetConfig
import com.jaltatia.themeiconchanger.widget.WidgetSize
import com.jaltatia.themeiconchanger.widget.WidgetType
import app.unlock.dialog.VideoLockDialog
import helper.WidgetManagerHelper
import kotlin.jvm.internal.Ref
import java.io.Serializable

class SuitDetailAction(
    val activity: WidgetSuitDetailActivity,
    val mode: Int
) : () -> Any {

    /**
     * The returned value is either a dialog for modes 0 and 1 or Unit once a save has finished.
     */
    override fun invoke(): Any {
        when (mode) {
            1 -> {
                return WaitDialog(activity, activity.getString(R.string.mi_loading))
            }
            0 -> {
                return VideoLockDialog(activity, activity.widgetSuitData.getWidgetStyle().name, activity.flagCount)
            }
            else -> {
                val wallpaperSuccess = Ref.BooleanRef()
                val saveSuccess = Ref.BooleanRef()
                // The wallpaper work runs at the same time as the database work below, and its
                // result comes back through wallpaperSuccess.
                BackgroundExecutor.execute(SaveSuccessRunnable(wallpaperSuccess, activity, saveSuccess, 0))
                var widgetConfig: WidgetConfig? = null
                val size = WidgetSize.SIZE_4X4
                // A presetId of zero or less means no stored config, so the lookup is skipped.
                if (activity.presetId > 0) {
                    widgetConfig = DBDataManager.getInstance(activity).presetDao().getById(activity.presetId)
                }
                // Because && binds tighter than ||, a fresh config is built when none was found or
                // when its frequency is neither Suit_FIXED nor Suit_IOS.
                if (widgetConfig == null || widgetConfig.frequency != WidgetType.Suit_FIXED && widgetConfig.frequency != WidgetType.Suit_IOS) {
                    widgetConfig = WidgetConfig()
                    widgetConfig.frequency = activity.pageMode
                    widgetConfig.layoutType = activity.widgetSuitData.getWidgetStyle()
                    widgetConfig.showTitle = activity.widgetSuitData.vipWidget > 0
                    val extra = WidgetExtra()
                    extra.widgetSuitData = activity.widgetSuitData
                    widgetConfig.extra = extra
                    // The value returned by upsertPreset becomes the new config's widgetId.
                    widgetConfig.widgetId = DBDataManager.getInstance(activity).upsertPreset(widgetConfig)
                    // Reading pageMode fails if it has not been initialized
                    activity.pageMode
                    WidgetManagerHelper.addWidget(
                        activity,
                        widgetConfig,
                        size,
                        MWWidgetFixedSuitProvider::class.java
                    )

                } else {
                    // An existing suit config is saved again and keeps its stored widgetId.
                    DBDataManager.getInstance(activity).upsertPreset(widgetConfig)
                    val widgetId = widgetConfig.widgetId
                    // The usages stored for this preset are grouped by frequency, and each
                    // startTime is converted to an Int id. For example, usages (A, 3), (A, 5) and
                    // (B, 7) give A→[3, 5] and B→[7].
                    val widgetTimers = DBDataManager.getInstance(activity).useSettingDao().getUsagesByPreset(widgetId)
                    val words = HashMap<WidgetType, ArrayList<Int>>()
                    if (!widgetTimers.isEmpty()) {
                        for (widgetTimer in widgetTimers) {
                            var time = words[widgetTimer.frequency]
                            if (time == null) {
                                time = ArrayList()
                            }
                            time.add(widgetTimer.startTime.toInt())
                            words[widgetTimer.frequency] = time
                        }
                    }
                    // One reset broadcast is sent per frequency group, so the example above sends
                    // two broadcasts.
                    for ((_, value) in words) {
                        val intent = Intent(activity, MWWidgetFixedSuitProvider::class.java)
                        intent.action = "android.my_appwidget.action.APPWIDGET_RESET"
                        // The ids travel as a Serializable array of Int, selected by the cast.
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, value.toTypedArray() as Serializable)
                        activity.sendBroadcast(intent)
                    }

                    // Reading pageMode fails if it has not been initialized
                    activity.pageMode
                    WidgetManagerHelper.addWidget(
                        activity,
                        widgetConfig,
                        size,
                        MWWidgetFixedSuitProvider::class.java
                    )
                }
                // This broadcast goes only to receivers inside this process.
                val intent = Intent("suit_save_action")
                LocalBroadcastManager.getInstance(MyIconBaseApplication.getInstance()).sendBroadcast(intent)
                // This flag is set so that SaveSuccessRunnable can show the toast if the wallpaper
                // step finishes later.
                saveSuccess.element = true
                if (wallpaperSuccess.element) {
                    Toast.makeText(activity, R.string.mw_save_to_preset_success, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
        }
    }
}
