/*
 * A mutable holder whose every field is a public, nullable Java field left null until it is
 * assigned. It mirrors the values of a Play Billing SkuDetails product.
 */
package com.jaltatia.themeiconchanger.sub.data

import androidx.annotation.Keep
import com.android.billingclient.api.SkuDetails

@Keep
class SkuInfo {

    companion object {
        fun create(skuDetail :SkuDetails): SkuInfo {
            throw NullPointerException()
        }
    }

    /**
     * Nothing is set on construction, so callers must allow for null in each field.
     */
    @JvmField var sku :String?  = null
    @JvmField var type:String? = null
    @JvmField var iconUrl:String? = null
    @JvmField var description:String? = null
    @JvmField var title:String? = null
    @JvmField var subscriptionPeriod:String? = null
    @JvmField var freeTrialPeriod:String? = null
    @JvmField var introductoryPrice:String? = null
    /**
     * Every field ending in Micros counts millionths of the currency unit, so 990000 means 0.99.
     */
    @JvmField var introductoryPriceAmountMicros:Long? = null
    @JvmField var introductoryPricePeriod:String? = null
    @JvmField var introductoryPriceCycles:Int? = null
    @JvmField var originalPrice:String? = null
    @JvmField var originalPriceAmountMicros:Long? = null
    @JvmField var price:String? = null
    @JvmField var priceAmountMicros:Long? = null
    @JvmField var priceCurrencyCode:String? = null
    @JvmField var originalJson:String? = null
}
