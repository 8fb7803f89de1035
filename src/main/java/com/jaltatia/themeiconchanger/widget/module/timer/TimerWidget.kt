/*
 * Shows a count-down or count-up timer widget. setCountTime and setTimeUnit keep their state in a
 * TimerCountTime and push its number and unit text into the text slots, while the color, shadow
 * and size setters pass the same styling to the timer's own text ids. During apply, the
 * Timer_Time_MineCenter style splits the number into one inflated frame per character.
 * applyReplaceView then draws each registered source view into a bitmap and shows it in its paired
 * ImageView. ignoreUpdateIfNotChanged uses one unit of the chosen TimeUnit as the minimum gap
 * between refreshes.
 */
package com.jaltatia.themeiconchanger.widget.module.timer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.Keep
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.BitmapUtils
import com.jaltatia.themeiconchanger.tools.CountTimeUtils
import com.jaltatia.themeiconchanger.tools.LanguageUtils
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.widget.BaseWidget
import com.jaltatia.themeiconchanger.widget.WidgetSize
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.edit.color.GradientColor
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer
import app.widget.util.TextScaleTable
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

@Keep
class TimerWidget : BaseWidget() {

    companion object {
        private const val TAG = "TimerWidget"
    }

    @Keep
    class TimerCountTime {
        var countDown: Boolean = true

        var countTime: Date = Date()

        var startTime: DateEntity = DateEntity.now()

        var endTime: DateEntity = DateEntity.now()

        var timeUnit = TimeUnit.DAYS

        /**
         * Total span from start to end in the stored unit, worked out by CountTimeUtils together
         * with the direction flag.
         */
        val allCountTime: Int
            get() {
                return CountTimeUtils.getTimeDifferenceInt(
                    countDown,
                    startTime.getDateTime(),
                    endTime.getDateTime(),
                    this.timeUnit
                )
            }

        /**
         * Span from the start to the current moment in the stored unit.
         */
        val pastCountTime: Int
            get() {
                return CountTimeUtils.getTimeDifferenceInt(
                    countDown,
                    startTime.getDateTime(),
                    Date(),
                    this.timeUnit
                )
            }

        /**
         * Time left from now until the end, in the unit passed in rather than the stored one.
         */
        fun getLastCountDownTime(timeUnit: TimeUnit): Int {
            return CountTimeUtils.getTimeDifferenceInt(
                countDown,
                Date(),
                endTime.getDateTime(),
                timeUnit
            )
        }

        fun getTimeUnit(timeUnit: TimeUnit, isPlural: Boolean): String {
            // When LanguageUtils.isChina() is false, a space is put before the unit text so it
            // stands apart from the number; otherwise the text is used as returned.
            val words = !LanguageUtils.isChina()
            return CountTimeUtils.getTimeUnitText(
                MyIconBaseApplication.getInstance(), isPlural, timeUnit
            ).run {
                if (words) " $this" else this
            }
        }

        val countTime_2: String
            get() {
                // In both directions this reads the fixed target date set by setCountTime: the end
                // for a countdown and the start for a count-up.
                if (countDown) {
                    return CountTimeUtils.getCountTimeText(
                        true, endTime.getDateTime(), this.timeUnit
                    )
                } else {
                    return CountTimeUtils.getCountTimeText(
                        false, startTime.getDateTime(), this.timeUnit
                    )
                }
            }

        val timeUnit_2: String
            get() {
                val words = !LanguageUtils.isChina()
                return CountTimeUtils.getTimeUnitText(
                    MyIconBaseApplication.getInstance(),
                    countDown,
                    if (countDown) endTime.getDateTime() else startTime.getDateTime(),
                    this.timeUnit
                ).run { if (words) " $this" else this }
            }
    }

    /**
     * Stays null until setCountTime, setTimeUnit or applySplitTimeText creates it; while it is
     * null, ignoreUpdateIfNotChanged never skips an update.
     */
    private var countTime: TimerCountTime? = null

    /**
     * Built on first use by setAddView and keyed by view id; each list keeps every view added for
     * that id, in order, duplicates included.
     */
    private var viewsMap: MutableMap<Int, MutableList<View>>? = null

    /**
     * Maps an ImageView id to the id of the view that is drawn into it; applyReplaceView reads it.
     * Calling setReplace again with the same id replaces the earlier target.
     */
    private var needReplaceMap: MutableMap<Int, Int>? = null

    init {
        // Registers the placeholder image to receive a bitmap of the count-time text view.
        setReplace(R.id.mw_count_time_placeholder, R.id.mw_count_time)
    }

    fun setAddView(@IdRes viewId: Int, view: View) {
        if (viewsMap == null) {
            viewsMap = HashMap()
        }
        // The local val lets Kotlin treat the mutable property as non-null for the rest of the
        // method.
        val map = viewsMap ?: return
        var viewsList = map[viewId]
        if (viewsList == null) {
            viewsList = ArrayList()
        }
        viewsList.add(view)
        map[viewId] = viewsList
    }

    fun setReplace(@IdRes viewId: Int, @IdRes replaceId: Int) {
        if (needReplaceMap == null) {
            needReplaceMap = HashMap()
        }
        needReplaceMap?.set(viewId, replaceId)
    }

    /**
     * 是否有足够的时间，间隔，不再更新widget
     * @return true - 忽略更新
     * */
    override fun ignoreUpdateIfNotChanged(context: Context, widgetOptions: Bundle): Boolean {
        // getLong returns 0 when the key is absent, so the gap becomes the whole current epoch
        // time, far more than one unit, and the update goes ahead.
        val savedUpdateTime = widgetOptions.getLong("widget_update_time")
        val nowTime = System.currentTimeMillis()
        LogHelper.i(
            TAG, "savedWidgetUpdateTime:$savedUpdateTime nowTime:$nowTime"
        )
        // The interval is one unit in milliseconds; for example, DAYS gives 86,400,000.
        val theTime = this.countTime?.let {
            it.timeUnit.toMillis(1)
        } ?: return false
        // Example: saved 1,000,000, now 1,060,000, unit MINUTES (60,000). The gap of 60,000 is not
        // below 60,000, so the update runs. A saved time later than now fails the first test and
        // also updates.
        if (nowTime > savedUpdateTime && (nowTime - savedUpdateTime) < theTime) {
            return true
        }
        return false
    }

    fun setCountTime(countDown: Boolean, date: Date) {
        // Created on first use with the defaults: count-down, now-to-now, DAYS.
        if (this.countTime == null) {
            this.countTime = TimerCountTime()
        }
        this.countTime?.let {
            it.countDown = countDown
            it.countTime = date
            // A countdown runs from now to the date, a count-up from the date to now.
            it.startTime = if (countDown) DateEntity.now() else DateEntity.target(date)
            it.endTime = if (countDown) DateEntity.target(date) else DateEntity.now()
            // Both texts are pushed at once, so the number and its unit always reflect the same
            // direction and dates.
            setTextText(R.id.mw_count_time, it.countTime_2)
            setTextText(R.id.mw_time_unit, it.timeUnit_2)
        }
    }

    fun setTimeUnit(timeUnit: TimeUnit) {
        if (this.countTime == null) {
            this.countTime = TimerCountTime()
        }
        this.countTime?.let {
            it.timeUnit = timeUnit
            setTextText(R.id.mw_count_time, it.countTime_2)
            setTextText(R.id.mw_time_unit, it.timeUnit_2)
        }
    }


    /**
     * The generic text is also written to the mw_text id.
     */
    override fun setTextText(text: String) {
        super.setTextText(text)
        setTextText(R.id.mw_text, text)
    }

    override fun setTextColor(color: GradientColor) {
        super.setTextColor(color)
        setTextColor(R.id.mw_count_time_item, color)
        setTextColor(R.id.mw_count_time, color)
        setTextColor(R.id.mw_time_unit, color)
    }

    override fun setTextShadow(shadowLayer: ShadowLayer) {
        super.setTextShadow(shadowLayer)
        setTextShadow(R.id.mw_count_time, shadowLayer)
        setTextShadow(R.id.mw_time_unit, shadowLayer)
        setTextShadow(R.id.mw_count_time_item, shadowLayer)
    }

    override fun applyTextText(vararg views: View) {
        super.applyTextText(*views)
    }

    override fun applyTextShadow(vararg views: View) {
        // The replacement runs after the shadow is applied, so the drawn bitmaps include it.
        // Because applySplitTimeText calls this for each character frame, the replacement also
        // runs on every frame.
        super.applyTextShadow(*views)
        applyReplaceView(*views)
    }

    /**
     * 先重置文本配置、再设置文本信息
     * */
    override fun applyBefore(view: View, size: WidgetSize) {
        super.applyBefore(view, size)
        // One scale, taken from the style and the widget size, serves both the whole count text
        // and the per-character items.
        val textSize = TextScaleTable.getTextScale(style, size)
        setTextSize(R.id.mw_count_time, textSize)
        setTextSize(R.id.mw_count_time_item, textSize)//MIN_CENTER
    }

    /**
     * 先设置文本信息、再应用图片替换替换
     * */
    override fun applyAfter(view: View, size: WidgetSize) {
        super.applyAfter(view, size)
        applySplitTimeText(view, size)
        applyReplaceView(view)
    }

    private fun applySplitTimeText(view: View?, widgetSize: WidgetSize) {
        if (view == null) {
            return
        }
        // Only this style splits the text; for any other style the container is left untouched.
        if (style == WidgetLayout.Timer_Time_MineCenter) {
            // A default is created so an unset timer still produces text, computed as a count-down
            // to the current time.
            if (this.countTime == null) {
                this.countTime = TimerCountTime()
            }
            val countTimeText = countTime?.countTime_2 ?: return
            val container = view.findViewById<View>(R.id.mw_count_time_container)
            if (container !is ViewGroup ||
                TextUtils.isEmpty(countTimeText)
            ) {
                return
            }
            // Cleared first, so repeated applies do not stack old frames.
            container.removeAllViews()
            // Each character gets its own frame; for example, "125" gives three frames showing
            // "1", "2" and "5", each with its color, typeface and shadow applied.
            val characters = countTimeText.toCharArray()
            for (it in characters) {
                val frame = LayoutInflater.from(MyIconBaseApplication.getInstance())
                    .inflate(R.layout.mw_timer_min_center_text, null)
                if (frame != null) {
                    applyTextColor(frame)
                    applyTextTypeface(frame)
                    applyTextShadow(frame)
                    val child = frame.findViewById<TextView>(R.id.mw_count_time_item)
                    if (child != null) {
                        // The size is set directly on the fresh child, because these frames are
                        // created after applyBefore has run.
                        child.setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            TextScaleTable.getTextScale(style, widgetSize)
                        )
                        child.text = it.toString()
                    }
                    container.addView(frame, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
            }
        }
    }

    private fun applyReplaceView(vararg root: View?) {
        // Returns at once for an empty vararg; null entries are skipped below.
        root.takeIf { it.isNotEmpty() } ?: return
        for (views in root) {
            views ?: continue
            needReplaceMap?.forEach { (viewId, replaceViewId) ->
                try {
                    val imageView = views.findViewById<View>(viewId)
                    val replaceView = views.findViewById<View>(replaceViewId)
                    // Only pairs where both views exist and the placeholder is an ImageView are
                    // handled.
                    if (imageView != null && replaceView != null && imageView is ImageView) {
                        replaceView.visibility = View.VISIBLE
                        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the
                        // bitmap takes the view's natural content size.
                        replaceView.measure(0, 0)
                        val bitmap = replaceView.measuredWidth.let { w ->
                            replaceView.measuredHeight.let { h ->
                                BitmapUtils.convertViewToBitmapScale(replaceView, w, h)
                            }
                        }
                        imageView.setImageBitmap(bitmap)
                        // INVISIBLE rather than GONE keeps the source view's space in the layout
                        // while only the bitmap copy is seen.
                        replaceView.visibility = View.INVISIBLE
                        imageView.visibility = View.VISIBLE
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Each of the three views is split using its own fixed widget size.
     */
    private fun applySplitTimeText(view0: View?, view1: View?, view2: View?) {
        applySplitTimeText(view0, WidgetSize.SIZE_2X2)
        applySplitTimeText(view1, WidgetSize.SIZE_4X2)
        applySplitTimeText(view2, WidgetSize.SIZE_4X4)
    }

    /**
     * Runs the same order as applyAfter, splitting and then replacing, for the 2x2, 4x2 and 4x4
     * views together.
     */
    fun applyOther(view2x2: View, view4x2: View, view4x4: View) {
        applySplitTimeText(view2x2, view4x2, view4x4)
        applyReplaceView(view2x2, view4x2, view4x4)
    }
}
