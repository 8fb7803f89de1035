/*
 * Fetches offer settings on the IO dispatcher, then updates DiscountInfoManager's shared flags on
 * the caller's context and asks it to query an offer. A parsed response sets enabled from the
 * server. Only when enabled does it mark the data loaded and query the offer it describes. A null
 * response clears isLoaded and queries the default week offer instead. onFailure is not called
 * here; it is passed on to queryOffer.
 */
package app.offer

import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.google.gson.Gson
import com.jaltatia.themeiconchanger.main.manager.OfferDetail
import com.jaltatia.themeiconchanger.main.manager.ProductOfferDetail
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class OfferDetailLoader(private val onFailure: () -> Unit) {
    suspend fun load() {
        val response = withContext(Dispatchers.IO) { OfferIdFetchJob(null).invokeSuspend(Unit) as String? }
        // If the coroutine was cancelled during the fetch, DiscountInfoManager is left untouched.
        if (!currentCoroutineContext().isActive) return
        LogHelper.log(DiscountInfoManager.TAG, "res:$response")
        val callback = onFailure
        if (response != null) {
            val offer = Gson().fromJson(response, OfferDetail::class.java)
            DiscountInfoManager.enabled = offer.isOpen
            // When the server turns the offer off, no query runs and isLoaded keeps its earlier
            // value.
            if (DiscountInfoManager.enabled) {
                DiscountInfoManager.isLoaded = true
                DiscountInfoManager.queryOffer(
                    ProductOfferDetail(
                        BillingFlowDetail(offer.itemId, offer.basePlanId, offer.offerId),
                        offer.duration,
                        offer.durationUnit,
                        "",
                        "",
                    ),
                    callback,
                )
            }
        } else {
            // No response: fall back to the default offer
            DiscountInfoManager.isLoaded = false
            DiscountInfoManager.queryOffer(DiscountInfoManager.weekOffer, callback)
        }
    }
}
