/*
 * Holds one record: an Int id plus totalFee, duration and durationUnit strings.
 */
package com.jaltatia.themeiconchanger.base.ui

import androidx.annotation.Keep

@Keep
data class WeChatProductInfo(
    val id: Int,
    val totalFee: String,
    val duration: String,
    val durationUnit: String
)
