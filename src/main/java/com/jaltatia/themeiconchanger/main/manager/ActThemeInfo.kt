/*
 * Describes one theme by id, name, product code, archive URL, icon count, preview images and
 * charge flag, all held as strings.
 */
package com.jaltatia.themeiconchanger.main.manager

import androidx.annotation.Keep

@Keep
data class ActThemeInfo @JvmOverloads constructor(
    val id: String?="",
    val themeName: String?="",
    val productCode: String="",
    val zipUrl:String?="",
    val iconCount: String? = "",
    val previewLauncherUrl: String? = "",
    val previewWallpaper: String? = "",
    val isCharge : String? ="",
    val lockScreenWallpaper : String? =""
)
