package tasks

import app.offer.OfferIdFetchJob
import com.google.gson.Gson
import com.jaltatia.themeiconchanger.main.manager.DiscountInfoManager
import com.jaltatia.themeiconchanger.main.manager.OfferDetail
import com.jaltatia.themeiconchanger.main.manager.ProductOfferDetail
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Loads the discount offer: the server names the offer, its product details give the prices.
 * onFinish gets true once the details are in DiscountInfoManager, false otherwise.
 */
class LoadDetailTask(private val onFinish: ((Boolean) -> Unit)?) {
    suspend fun load() {
        // Runs on the IO dispatcher so the server call leaves the caller's thread free.
        val response = withContext(Dispatchers.IO) { OfferIdFetchJob(null).invokeSuspend(Unit) as String? }
        // A cancelled load changes nothing and reports nothing.
        if (!currentCoroutineContext().isActive) return
        LogHelper.e(DiscountInfoManager.TAG, "res:$response")
        // done reports mIsGetSuc, which SkuDetailSuccessCallback sets to true only once the offer
        // is found.
        val done: () -> Unit = { onFinish?.invoke(DiscountInfoManager.mIsGetSuc) }
        if (response == null) {
            // No answer from the server: the default offer is queried.
            DiscountInfoManager.querySkuDetail(DiscountInfoManager.DEFAULT_PRODUCT_INFO, done)
            return
        }
        // Malformed JSON counts as no offer: onFinish gets false and DiscountInfoManager is left
        // unchanged.
        val offer = try {
            Gson().fromJson(response, OfferDetail::class.java)
        } catch (e: Exception) {
            null
        }
        if (offer == null) {
            onFinish?.invoke(false)
            return
        }
        // Stored before the check, so a closed offer is recorded as closed too.
        DiscountInfoManager.mIsOpen = offer.isOpen
        if (offer.isOpen) {
            DiscountInfoManager.querySkuDetail(
                ProductOfferDetail(
                    BillingFlowDetail(offer.itemId, offer.basePlanId, offer.offerId),
                    offer.duration,
                    offer.durationUnit,
                    "",
                    "",
                ),
                done,
            )
        } else {
            // A closed offer has nothing to show.
            onFinish?.invoke(false)
        }
    }
}
