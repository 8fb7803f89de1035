/*
 * Groups a list of ActThemeInfo entries under an id, with start and end times kept as strings.
 */
package com.jaltatia.themeiconchanger.main.manager

import androidx.annotation.Keep

@Keep
data class RalriTixInfo @JvmOverloads constructor(
    val id: String ="",
    val startTime:String ="",
    val endTime: String ="",
    val themeList:List <ActThemeInfo> = ArrayList()
)
