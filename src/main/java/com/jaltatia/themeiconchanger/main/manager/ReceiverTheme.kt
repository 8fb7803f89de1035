/*
 * Every field defaults to empty, so an instance can be built with no arguments, and @Keep stops
 * shrinkers from removing or renaming it.
 */
package com.jaltatia.themeiconchanger.main.manager

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ReceiverTheme(
    val openId: String = "",
    val deviceId: String = "",
    val activityId: String = "",
    val productCode: ArrayList<String> = ArrayList()
)
