/*
 * Sets the suit's wallpaper off the main thread and then reports back on the main thread, as two
 * steps chosen by mode. Its two flags are shared with the save path in SuitDetailAction, and
 * whichever side finds the other's flag already set shows the success toast.
 */
package app.widget.suit2

import android.widget.Toast
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity
import app.threading.BackgroundExecutor
import kotlin.jvm.internal.Ref
import app.support.util.BatteryUtils

class SaveSuccessRunnable(
    val wallpaperSuccess: Ref.BooleanRef,
    val activity: WidgetSuitDetailActivity,
    val saveSuccess: Ref.BooleanRef,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            1 -> {
                // Mode 1 runs on the main thread once the wallpaper step has finished.
                wallpaperSuccess.element = true
                val stateFlag = WidgetSuitDetailActivity.DEFAULT_FLAG
                // The toast appears here only if the preset save has already set its flag.
                if (saveSuccess.element) {
                    Toast.makeText(activity, R.string.mw_save_to_preset_success, Toast.LENGTH_SHORT).show()
                }
            }

            0 -> {
                // Mode 0 is the background step, and it stores the setWallpaper result before
                // handing off to mode 1.
                wallpaperSuccess.element = BatteryUtils.setWallpaper(activity, activity.widgetSuitData.wallpaperUrl)
                BackgroundExecutor.runOnMain(SaveSuccessRunnable(wallpaperSuccess, activity, saveSuccess, 1))

            }
        }
    }

}
