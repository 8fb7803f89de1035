/*
 * Base class for the fixed widget combinations. A subclass fills shapeMap, which pairs each
 * container view id with a shape. The base class then renders that map in one of two forms: as
 * RemoteViews for a home-screen widget, or as an inflated View inside the app. getRemoteViews
 * calls initRemotes, which sizes a placeholder, inserts each shape's RemoteViews and then wraps
 * the result in a container layout. getView inflates the style's layout and calls initViews, which
 * does the same work with real views. createFixedSuit maps a WidgetLayout value to its subclass.
 */
package com.jaltatia.themeiconchanger.widget.module.suit.suitpackage

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.annotation.MainThread
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.module.suit.shape.BaseShape
import com.jaltatia.themeiconchanger.widget.tools.BatterUtils
import com.telnerex.magicwidgets.tools.AppInfoManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * 固定组合的基类，所有的固定组合继承此类
 */
abstract class BaseFixedSuit(widgetStyle: WidgetLayout) {
    /**
     * Set at construction. Its layout id is the one inflated or used for RemoteViews, and its size
     * gives the width-to-height ratio used by every placeholder.
     */
    val widgetStyle: WidgetLayout

    //布局配置 Key 为布局id, Value 是组合中布局id对应的shape
    val shapeMap: Map<Int, BaseShape> by lazy {
        // The map is built on first access, so the overridden initShapeMap runs after the subclass
        // is fully constructed rather than while the base class is still being built.
        val parseObjMap = HashMap<Int, BaseShape>()
        initShapeMap(parseObjMap)
        parseObjMap
    }

    init {
        this.widgetStyle = widgetStyle
    }

    /**
     * Subclasses put one entry per container view id. A later put with the same id replaces the
     * earlier shape.
     */
    abstract fun initShapeMap(map: HashMap<Int, BaseShape>)

    /**
     * Joins today's date in yyyy-MM-dd form, a hyphen and the battery level, so the string changes
     * whenever the day or the battery level changes.
     */
    open fun getConfigString(context: Context): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + "-" + BatterUtils.getBatteryLevel(
            context
        )
    }

    fun getPendingIntent(
        context: Context,
        requestCode: Int,
        pkg: String
    ): PendingIntent? {
        // NEW_TASK is needed because the launch starts outside an activity. CLEAR_TASK clears any
        // existing task of the target app before it starts.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.component = AppInfoManager.getAppComponentName(context, pkg)
        // The request code keeps the PendingIntents of different buttons apart. UPDATE_CURRENT
        // refreshes a matching PendingIntent, and IMMUTABLE stops the receiver from altering the
        // intent.
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 服务于AppWidget 获取组合的RemoteViews
     */
    fun getRemoteViews(context: Context): RemoteViews {
        // This inner layout of the style is filled by initRemotes, including any click handlers a
        // subclass adds, before it is wrapped.
        val remoteViews = RemoteViews(context.packageName, widgetStyle.layout)
        //初始化shape
        initRemotes(context, remoteViews)
        //等比缩放WidgetFixedSuit组合布局
        val screen = DeviceUtil.getScreenSizePoint(context)
        // Example: a 1080x2340 screen gives 1080 * 0.85 = 918.0. With a size of 21 by 10, height =
        // 918 * 10 / 21 + 1 ≈ 438.1, which is truncated to 438 below. The multiplication happens
        // on a Float first, so the division is not integer division.
        val width = min(screen.x, screen.y) * WIDTH_PERCENT
        val height = width * widgetStyle.size.height / widgetStyle.size.width + 1
        val wrapperRemoteViews =
            RemoteViews(context.packageName, R.layout.widget_suit_fixed_layout)
        // This empty, alpha-only bitmap has fully transparent content; only its pixel size
        // matters, since it gives the pixel image the computed aspect ratio.
        val previewBmp = Bitmap.createBitmap(
            width.toInt(),
            height.toInt(),
            Bitmap.Config.ALPHA_8
        )
        // Clearing the container first keeps repeated builds from stacking copies of the inner
        // layout.
        wrapperRemoteViews.removeAllViews(R.id.mw_suit_container)
        wrapperRemoteViews.addView(R.id.mw_suit_container, remoteViews)
        //以下是占位布局
        wrapperRemoteViews.setImageViewBitmap(R.id.mw_pixel_image, previewBmp)
        return wrapperRemoteViews
    }

    /**
     * Sizes the placeholder text view in pixels, then fills every container from shapeMap.
     * Subclasses call super first and add their click handlers afterwards.
     */
    open fun initRemotes(context: Context, remoteViews: RemoteViews) {
        if (widgetStyle.size != null) {
            // Uses the same width and height formula as getRemoteViews. The placeholder text
            // view's width and height are then set by method name through RemoteViews, which fixes
            // the layout's aspect ratio.
            val screen = DeviceUtil.getScreenSizePoint(context)
            val width = min(screen.x, screen.y) * WIDTH_PERCENT
            val height = width * widgetStyle.size.height / widgetStyle.size.width + 1

            //以下是占位布局
            // 利用占位控件的setWidth和setHeight来确定宽高比
            remoteViews.setInt(R.id.mw_bg_txt_place, "setWidth", width.toInt())
            remoteViews.setInt(R.id.mw_bg_txt_place, "setHeight", height.toInt())
        }

        /********** 以下是组合 ****************/
        for ((viewId, value) in shapeMap) {
            val shape = value
            // Clearing before adding prevents duplicate shape views when the same RemoteViews is
            // filled again. HashMap gives no fixed order, but each shape goes into its own
            // container, so order does not matter.
            remoteViews.removeAllViews(viewId)
            remoteViews.addView(viewId, shape.getRemoteViews(context))
        }
    }

    /**
     * Inflates without attaching, so parent only supplies layout params. A viewWidth of 0 or less
     * defers placeholder sizing until the view has been laid out.
     */
    @MainThread
    fun getView(context: Context, parent: ViewGroup? = null, viewWidth: Int = 0): View {

        val layoutId = widgetStyle.layout
        val view = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
        initViews(view, viewWidth)

        return view
    }

    /**
     * Runs the same steps as initRemotes, but for real views: placeholder sizing first, then each
     * shape's view into its container.
     */
    open fun initViews(view: View, viewWidth: Int) {
        if (widgetStyle.size != null) {
            // The background placeholder bitmap uses the raw size values as pixel dimensions, for
            // example 21 by 10, so only their ratio reaches the ImageView.
            val width = widgetStyle.size.width
            val height = widgetStyle.size.height
            //以下是占位布局
            val bgPlace: Bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ALPHA_8
            )
            val bg_place_img = view.findViewById<ImageView>(R.id.mw_bg_place)
            if (bg_place_img != null) {
                bg_place_img.setImageBitmap(bgPlace)
            }
            if (viewWidth <= 0) {
                // Before layout the view's width is unknown, so sizing runs in a posted task once
                // the view has been measured.
                view.post {
                    initViewsAfterLayout(view, this)
                }
            } else {
                // Example: viewWidth 1000 gives 850.0. With a size of 21 by 10, the height is 850
                // * 10 / 21 + 1 ≈ 405.8, which is truncated to 405.
                val width = viewWidth * WIDTH_PERCENT
                val height = width * widgetStyle.size.height / widgetStyle.size.width + 1
                val txt_place = view.findViewById<TextView>(R.id.mw_bg_txt_place)
                if (txt_place != null) {
                    // The layout params are changed in place. setWidth and setHeight below also
                    // set the text view's own size.
                    val lp = txt_place.layoutParams
                    if (lp != null) {
                        lp.width = width.toInt()
                    }
                    val lp1 = txt_place.layoutParams
                    if (lp1 != null) {
                        lp1.height = height.toInt()
                    }
                    txt_place.width = width.toInt()
                    txt_place.height = height.toInt()
                }
            }
        }
        /********** 以下是组合 ****************/
        for ((viewId, value) in shapeMap) {
            val resId = viewId
            val shape = value
            // Any id in shapeMap that has no matching container in this layout is skipped.
            val shape_container: ViewGroup? = view.findViewById(resId)
            if (shape_container != null) {
                shape_container.removeAllViews()
                val shapeContent = shape.getView(shape_container.context, shape_container)
                // A child that is already attached to another parent cannot be added again, so its
                // existing parent gives it up first.
                val p = shapeContent.parent
                if (p != null) {
                    if (p is ViewGroup) {
                        p.removeView(shapeContent)
                    }
                }
                shape_container.addView(shapeContent)
            }
        }
    }

    companion object {
        /**
         * These package names are passed by subclasses to getPendingIntent so that a button can
         * launch an app.
         */
        const val PKG_NAME_SMS = "com.android.mms"
        const val PKG_NAME_PHONE = "com.android.dialer"
        const val PKG_NAME_CAMERA = "com.android.camera2"
        const val PKG_NAME_SETTING = "com.android.settings"
        /**
         * The share of the available width the combination takes; every sizing path uses it.
         */
        const val WIDTH_PERCENT = 0.85f
        const val WH_RATIO_A = 21

        /**
         * Returns the subclass for each of the eleven SUIT_FIXED values, and null for null or any
         * other style.
         */
        fun createFixedSuit(widgetStyle: WidgetLayout?): BaseFixedSuit? {
            var _target: BaseFixedSuit? = null
            when (widgetStyle) {
                WidgetLayout.SUIT_FIXED_1 -> {
                    _target = WidgetFixedSuit1()
                }

                WidgetLayout.SUIT_FIXED_2 -> {
                    _target = WidgetFixedSuit2()
                }

                WidgetLayout.SUIT_FIXED_3 -> {
                    _target = WidgetFixedSuit3()
                }

                WidgetLayout.SUIT_FIXED_4 -> {
                    _target = WidgetFixedSuit4()
                }

                WidgetLayout.SUIT_FIXED_5 -> {
                    _target = WidgetFixedSuit5()
                }

                WidgetLayout.SUIT_FIXED_6 -> {
                    _target = WidgetFixedSuit6()
                }

                WidgetLayout.SUIT_FIXED_7 -> {
                    _target = WidgetFixedSuit7()
                }

                WidgetLayout.SUIT_FIXED_8 -> {
                    _target = WidgetFixedSuit8()
                }

                WidgetLayout.SUIT_FIXED_9 -> {
                    _target = WidgetFixedSuit9()
                }

                WidgetLayout.SUIT_FIXED_10 -> {
                    _target = WidgetFixedSuit10()
                }

                WidgetLayout.SUIT_FIXED_11 -> {
                    _target = WidgetFixedSuit11()
                }
                else -> {}
            }
            return _target
        }

        private fun initViewsAfterLayout(view: View, widgetFixedSuit: BaseFixedSuit) {
            // Runs after layout, so view.width is the measured width. A view that is still 0 wide
            // yields a width of 0 and a height of 1.
            val width = view.width * WIDTH_PERCENT
            val height =
                width * widgetFixedSuit.widgetStyle.size.height / widgetFixedSuit.widgetStyle.size.width + 1
            val txt_place = view.findViewById<TextView>(R.id.mw_bg_txt_place)
            if (txt_place != null) {
                val lp = txt_place.layoutParams
                if (lp != null) {
                    lp.width = width.toInt()
                }
                val lp1 = txt_place.layoutParams
                if (lp1 != null) {
                    lp1.height = height.toInt()
                }
                txt_place.width = width.toInt()
                txt_place.height = height.toInt()
            }
        }
    }
}
