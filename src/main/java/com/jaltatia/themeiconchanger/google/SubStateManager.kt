/*
 * Forwards a VIP state check straight to SubInfoHelper.queryPurchase, passing the context and
 * optional callback unchanged.
 */
package com.jaltatia.themeiconchanger.google

import android.content.Context
import com.jaltatia.themeiconchanger.sub.SubInfoHelper

object SubStateManager {
    fun checkVipState(context: Context, onResult: (() -> Unit)?) {
        SubInfoHelper.queryPurchase(context, onResult)
    }
}
