/*
 * Pairs a Play Billing ProductDetails with the offer token chosen for it.
 */
package com.jaltatia.themeiconchanger.sub.data

import com.android.billingclient.api.ProductDetails

data class LaunchBillingInfo (
                                @JvmField val productDetails: ProductDetails,
                                @JvmField val offerToken:String)
