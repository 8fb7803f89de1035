/*
 * Pairs a user id with a bind flag; @Keep preserves it through code shrinking.
 */
package com.jaltatia.themeiconchanger.base.datapipe

import androidx.annotation.Keep

@Keep
data class DeviceUserInfo @JvmOverloads constructor(val userId: String = "", val bind: Boolean = false)
