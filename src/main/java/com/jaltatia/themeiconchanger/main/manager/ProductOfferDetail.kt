/*
 * Pairs the billing identifiers of one offer with its duration, given as a count plus a unit, and
 * two prices that stay writable after construction.
 */
package com.jaltatia.themeiconchanger.main.manager

import androidx.annotation.Keep
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail

@Keep
data class ProductOfferDetail(
    val billingFlowDetail: BillingFlowDetail,
    val duration: Int,
    val durationUnit: String,
    var offerPrice: String,
    var price: String
)
