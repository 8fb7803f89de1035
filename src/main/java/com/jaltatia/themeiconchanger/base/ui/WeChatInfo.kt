/*
 * Pairs an Int ret with a list of WeChatProductInfo records.
 */
package com.jaltatia.themeiconchanger.base.ui

import androidx.annotation.Keep

@Keep
data class WeChatInfo(
    val ret: Int,
    val result: List<WeChatProductInfo>
)
