/*
 * Three identifiers naming one offer, exposed to Java as plain public fields.
 */
package com.jaltatia.themeiconchanger.sub.data

data class BillingFlowDetail(@JvmField val productId: String, @JvmField val basePlanId: String, @JvmField val offerId: String)
