/*
 * Runs one of four no-argument bodies picked by kind, each reading the two values captured at
 * construction, whose meaning depends on kind and which are cast on use. It locates a preferences
 * DataStore file, or applies cached subscription offer prices to the current discount offer and
 * then runs an optional callback, or returns or builds an enum descriptor, or builds an enum
 * serial descriptor through a builder. The file-level Suppress lets it use internal
 * kotlinx.serialization classes such as EnumDescriptor and EnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package app.sessions

import android.content.Context

import app.offer.DiscountInfoManager
import com.jaltatia.themeiconchanger.main.manager.ProductOfferDetail

import app.billing.BillingManager
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import java.io.File

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

import datastore.r_2

// The kind selects which of the merged function bodies runs.
class StartupTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (() -> Any?) {

    /**
     * Any kind other than 0, 1 or 2 falls to the else branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val p = first as Context
                val q = second as androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
                // The file name is built by plain concatenation, so a name of "x" gives
                // "datastore/x.preferences_pb" under filesDir.
                return File(
                    p.applicationContext.filesDir,
                    "datastore/${q.name}.preferences_pb"
                )
            }
            1 -> {
                val tag = DiscountInfoManager.TAG
                LogHelper.log(tag, "query-skuDetail-end")
                // For kind 1, first must be a ProductOfferDetail and second a callback or null.
                val productOfferDetail = first as ProductOfferDetail
                val billingFlowDetail = productOfferDetail.billingFlowDetail
                val subsOfferDetails =
                    BillingManager.getInstance(MyIconBaseApplication.getInstance())
                        .productCache[billingFlowDetail.productId]
                val result =
                    if (subsOfferDetails != null && subsOfferDetails.offerMap != null) {
                        // The key is basePlanId followed directly by offerId, so "base" and
                        // "promo" give "basepromo"; result is null when the product is not cached,
                        // has no offerMap or lacks that key.
                        subsOfferDetails.offerMap!![
                            billingFlowDetail.basePlanId +
                                billingFlowDetail.offerId
                        ]
                    } else {
                        null
                    }
                LogHelper.log(tag, "result: $result")
                if (result != null) {
                    // The prices are written into this new object, so the input object keeps its
                    // own prices.
                    val copy =
                        ProductOfferDetail(
                            billingFlowDetail,
                            productOfferDetail.duration,
                            productOfferDetail.durationUnit,
                            productOfferDetail.offerPrice,
                            productOfferDetail.price
                        )
                    // A phase with recurrenceMode 2 sets offerPrice and every other phase sets
                    // price, so a later phase overwrites an earlier one; phases [mode 2 "1.00",
                    // mode 1 "5.00"] give offerPrice "1.00" and price "5.00".
                    for (pricingPhaseDetail in result.offerList) {
                        if (pricingPhaseDetail.recurrenceMode == 2) {
                            copy.offerPrice = pricingPhaseDetail.formattedPrice
                        } else {
                            copy.price = pricingPhaseDetail.formattedPrice
                        }
                    }
                    // currentOffer is replaced only when an offer was found; otherwise it keeps
                    // its earlier value.
                    DiscountInfoManager.currentOffer = copy
                    LogHelper.log(DiscountInfoManager.TAG, "CurProductInfo:${DiscountInfoManager.currentOffer}")
                }
                (second as (() -> Any?)?)?.invoke()
                return Unit
            }
            2 -> {
                val p = first as EnumSerializer<*>
                // A value already held in p.overriddenDescriptor is returned as is. Otherwise a new
                // EnumDescriptor is built, sized to p.values.size, with one entry per enum field,
                // each passed false. The new EnumDescriptor is not stored back into
                // p.overriddenDescriptor.
                return p.overriddenDescriptor
                    ?: EnumDescriptor(
                        second as String,
                        p.values.size
                    ).apply {
                        for (enumField in p.values) {
                            addElement(enumField.name, false)
                        }
                    }
            }
            else -> {
                // first is used as the serial name, and second is handed to r_2 together with 13
                // as the builder; no type-parameter descriptors are passed.
                return kotlinx.serialization.descriptors.buildSerialDescriptor(
                    first as String,
                    SerialKind.ENUM,
                    *arrayOf<SerialDescriptor>(),
                    builder = r_2(second as EnumSerializer<*>, 13)
                )
            }
        }
    }
}
