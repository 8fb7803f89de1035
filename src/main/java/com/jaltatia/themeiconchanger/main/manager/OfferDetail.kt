/*
 * Describes a billing offer by item, base plan and offer ids, duration with unit, free days and an
 * open flag.
 */
package com.jaltatia.themeiconchanger.main.manager

import androidx.annotation.Keep

@Keep
data class OfferDetail(
    val itemId: String,
    val basePlanId: String,
    val offerId: String,
    val type: String,
    val duration: Int,
    val durationUnit: String,
    val freeDays: String,
    val isOpen: Boolean
)
