/*
 * Holds one pricing phase. Amounts are in micros, so a getPriceAmountMicros of 1990000 means 1.99
 * in priceCurrencyCode.
 */
package com.jaltatia.themeiconchanger.sub.data

data class PricingPhaseDetail (
@JvmField val priceCurrencyCode: String ,
@JvmField val getPriceAmountMicros: Long,
@JvmField val billingCycleCount: Int ,
@JvmField val formattedPrice: String,
@JvmField val billingPeriod: String ,
@JvmField val recurrenceMode: Int
)
