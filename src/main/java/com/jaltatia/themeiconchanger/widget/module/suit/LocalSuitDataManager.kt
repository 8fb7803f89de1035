/*
 * Builds and holds an in-memory catalogue of eleven wallpaper suits, filled once by init() and
 * read through localList. Each entry gets a preview and full wallpaper URL (the same file for
 * both), a style number, a fixed-size flag derived from its style and an empty widget list.
 * Callers must call init() before reading localList, or they get an empty list.
 */
package com.jaltatia.themeiconchanger.widget.module.suit

object LocalSuitDataManager {

    /**
     * Backing store in insertion order: styles 14, 10, 12, 11, 9, 8, 6, 4, 5, 7, 13.
     */
    private val suitList: MutableList<WidgetSuitData> by lazy {
        ArrayList()
    }

    /**
     * Returns a fresh copy on each read, so callers cannot mutate the catalogue, and a copy taken
     * before init() stays empty.
     */
    val localList: List<WidgetSuitData>
        get() = suitList.toList()

    /**
     * Idempotent: once any entry exists, later calls return at once and never add duplicates.
     */
    fun init() {
        if (suitList.isNotEmpty()) {
            return
        }
        WidgetSuitData().apply {
            // Joins BASE_URL_PATH with SUIT_WALLPAPER_PATH and "/lukygirl.png"; only this entry
            // uses the constant, the others spell the same path inline, so changing
            // SUIT_WALLPAPER_PATH moves only this one.
            wallpagerPreUrl =
                "${BASE_URL_PATH}$SUIT_WALLPAPER_PATH/lukygirl.png"
            wallpaperUrl =
                "${BASE_URL_PATH}$SUIT_WALLPAPER_PATH/lukygirl.png"
            style = 14
            // Computed after style is assigned in this block, so getWidgetStyle() sees the new
            // style; the Boolean fixedSize is stored as 1 or 0.
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas.jpeg"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas.jpeg"
            style = 10
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            // Only this entry and the style 12 entry set orderWeight to 1; the rest keep the class
            // default.
            orderWeight = 1
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas_red.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas_red.png"
            style = 12
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            orderWeight = 1
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas_green.jpeg"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/Christmas_green.jpeg"
            style = 11
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/yuhangyuan.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/yuhangyuan.png"
            style = 9
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/mathematics.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/mathematics.png"
            style = 8
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/xiaobaimao.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/xiaobaimao.png"
            style = 6
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/keai.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/keai.png"
            style = 4
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/dafanglian.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/dafanglian.png"
            style = 5
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/xiaoxiongtang.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/xiaoxiongtang.png"
            style = 7
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
        WidgetSuitData().apply {
            wallpagerPreUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/douyamei.png"
            wallpaperUrl =
                "${BASE_URL_PATH}/widgets/Widget_set/wallpaper/douyamei.png"
            style = 13
            vipWidget = if (getWidgetStyle().fixedSize) 1 else 0
            widgetList = emptyList()
            suitList.add(this)
        }
    }

    /**
     * Prefix of every wallpaper URL built in init().
     */
    private const val BASE_URL_PATH = "https://cdn.example"

    private const val ASSETS_PATH_PREFIX = "file:///android_asset/"

    private const val SUIT_WALLPAPER_PATH = "/widgets/Widget_set/wallpaper"

}
