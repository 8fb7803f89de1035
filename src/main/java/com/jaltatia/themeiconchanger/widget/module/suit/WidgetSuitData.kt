/*
 * Describes a widget suit: its style code, wallpaper URLs, VIP flag, member shapes and sort
 * weight, read from JSON through Gson field names and passed between components as a Parcelable.
 * The style number decides two things. getWidgetStyle picks the fixed layout, and widgetType picks
 * the suit family. Neither is stored, so changing `style` changes both. writeToParcel fixes the
 * byte order. The creator in the companion builds instances through CreatorFactory, so any reader
 * has to consume fields in that same order.
 */
package com.jaltatia.themeiconchanger.widget.module.suit

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonField

import app.common.ImageUtils

import app.widget.template.WidgetLayout
import com.jaltatia.themeiconchanger.widget.WidgetType

import parcel.CreatorFactory

@Keep
open class WidgetSuitData(
    @JsonField("style") var style: Int = Style.STYLE1,
    @JsonField("wallpaperUrl") var wallpaperUrl: String? = null,
    @JsonField("wallpaperPreUrl") var wallpagerPreUrl: String? = null,
    @JsonField("vipWidget") var vipWidget: Int = 0,
    @JsonField("list") var widgetList: List<WidgetSuitShape>? = null,
    @JsonField("orderWeight") var orderWeight: Int = 0,
) : Parcelable {
    object Style {
        const val STYLE1 = 1
        const val STYLE2 = 2
        const val STYLE3 = 3
        const val STYLE4 = 4
        const val STYLE5 = 5
        const val STYLE6 = 6
        const val STYLE7 = 7
        const val STYLE8 = 8
        const val STYLE9 = 9
        const val STYLE10 = 10
        const val STYLE11 = 11
        const val STYLE12 = 12
        const val STYLE13 = 13
        const val STYLE14 = 14
    }

    fun getName(): String = ImageUtils.fileNameWithoutExtension(wallpaperUrl)

    /**
     * Styles 4 through 14 map in sequence onto SUIT_FIXED_1 through SUIT_FIXED_11, so style 9
     * gives SUIT_FIXED_6. Styles 1 to 3 and any unknown code all fall to SUIT_FIXED_1.
     */
    fun getWidgetStyle() = when (style) {
        Style.STYLE4 -> WidgetLayout.SUIT_FIXED_1
        Style.STYLE5 -> WidgetLayout.SUIT_FIXED_2
        Style.STYLE6 -> WidgetLayout.SUIT_FIXED_3
        Style.STYLE7 -> WidgetLayout.SUIT_FIXED_4
        Style.STYLE8 -> WidgetLayout.SUIT_FIXED_5
        Style.STYLE9 -> WidgetLayout.SUIT_FIXED_6
        Style.STYLE10 -> WidgetLayout.SUIT_FIXED_7
        Style.STYLE11 -> WidgetLayout.SUIT_FIXED_8
        Style.STYLE12 -> WidgetLayout.SUIT_FIXED_9
        Style.STYLE13 -> WidgetLayout.SUIT_FIXED_10
        Style.STYLE14 -> WidgetLayout.SUIT_FIXED_11
        // 默认值，后面是固定的样式
        else -> WidgetLayout.SUIT_FIXED_1
    }

    /**
     * Only styles 1, 2 and 3 are Suit_IOS. Every other value, including codes outside 1 to 14,
     * counts as Suit_FIXED.
     */
    val widgetType get() = when (style) {
        Style.STYLE1, Style.STYLE2, Style.STYLE3 -> WidgetType.Suit_IOS
        else -> WidgetType.Suit_FIXED
    }

    /**
     * The class is open, so a suit is an ad exactly when its runtime type is AdWidgetSuit or a
     * subclass of it.
     */
    fun isAd() = this is AdWidgetSuit

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(style)
        out.writeString(wallpaperUrl)
        out.writeString(wallpagerPreUrl)
        out.writeInt(vipWidget)
        // A flag (0 or 1) comes first so that a null list and an empty list stay apart. For a
        // list, the flag is followed by its size and then each shape in order.
        if (widgetList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(widgetList!!.size)
            widgetList!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        // orderWeight is written last. Adding a field before it shifts every later read.
        out.writeInt(orderWeight)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WidgetSuitData> = CreatorFactory(15)
    }

}
