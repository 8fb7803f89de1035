package app.billing

import com.google.android.gms.internal.play_billing.zzai
import com.jaltatia.themeiconchanger.sub.data.PricingPhaseDetail
import com.jaltatia.themeiconchanger.sub.data.ProductInfo
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import products.ProductBuilder
import r3.n_2
import r3.o_2
import r3.p_2
import r3.q_2
import r3.v
import v7.SignInCallback
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

class ProductDetailsLoader(
    private val productType: String?,
    private val productIds: List<String>,
    private val manager: BillingManager,
    private val onError: ((Int) -> Unit)?,
    private val onSuccess: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val type = productType

        LogHelper.log("GpPaySysManager_My", "queryProductDetails V5- type : $type")
        // Any invalid id or type throws before the query, so a bad id fails the whole request.
        val list = ArrayList<v>(productIds.map { productId ->
            val builder = ProductBuilder()
            builder.productId = productId
            builder.productType = type
            // The "first_party" type is rejected here for every product.
            if ("first_party" == type) {
                throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
            }
            if (builder.productId == null) {
                throw IllegalArgumentException("Product id must be provided.")
            }
            if (builder.productType == null) {
                throw IllegalArgumentException("Product type must be provided.")
            }
            v(builder)
        })

        val params = SignInCallback()
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        // "play_pass_subs" is left out of the type check, so it may be mixed with one other type.
        val hashSet = HashSet<Any?>()
        for (product in list) {
            if ("play_pass_subs" != product.b) hashSet.add(product.b)
        }
        if (hashSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        params.productList = zzai.zzj(list)

        // The query runs on the IO dispatcher; its result is cast to q_2, and a different type
        // throws ClassCastException.
        val productDetailsResult = withContext(Dispatchers.IO, ProductDetailsQuery(manager, params)) as q_2
        val resultUnit = productDetailsResult.a
        val code = resultUnit.a
        LogHelper.log("GpPaySysManager_My", "query-product-result-code V5: $code")
        val errorCallback = onError
        when (code) {
            0 -> {
                // A missing details list is treated as empty, which then leads to the -20 path
                // when the cache is still empty.
                val detailsList: List<p_2> = (productDetailsResult.b as List<p_2>?) ?: emptyList()
                detailsList.forEach { details ->
                    val newDetail = ProductInfo(details)
                    val result: Iterable<o_2> = (details.h as Iterable<o_2>?) ?: emptyList()
                    result.forEach { subDetail ->
                        val pricingPhaseList = subDetail.d.a as List<n_2>
                        val list2 = CopyOnWriteArrayList<PricingPhaseDetail>()
                        pricingPhaseList.forEach { pricingPhase ->
                            val pricingPhaseDetail = PricingPhaseDetail(
                                pricingPhase.c,
                                pricingPhase.b,
                                pricingPhase.e,
                                pricingPhase.a,
                                pricingPhase.d,
                                pricingPhase.f
                            )
                            list2.add(pricingPhaseDetail)
                        }
                        val subsOfferDetails = SubsOfferDetails(
                            subDetail.a,
                            subDetail.b ?: "",
                            subDetail.c,
                            list2,
                            subDetail.e
                        )
                        LogHelper.log("GpPaySysManager_My", subsOfferDetails.toString())
                        // The key joins basePlanId and offerId with no separator, e.g. "monthly" +
                        // "trial" gives "monthlytrial"; a later offer with the same key replaces
                        // the earlier one.
                        newDetail.offerMap[subsOfferDetails.basePlanId + subsOfferDetails.offerId] =
                            subsOfferDetails
                    }
                    // Entries are keyed by details.c, so a repeated key replaces the earlier
                    // entry.
                    manager.productCache[details.c] = newDetail
                }
                LogHelper.log(
                    "GpPaySysManager_My",
                    "query-product-result V5: ${manager.productCache.size}"
                )
                // The check covers the whole cache, not just this query, so other cached products
                // also count as success.
                if (manager.productCache.isEmpty()) {
                    // -20 is this loader's own code for an empty cache after a successful query.
                    if (scope.isActive && errorCallback != null) {
                        errorCallback.invoke(-20)
                    }
                } else {
                    // Callbacks run only while the scope is still active, so no UI callback fires
                    // after cancellation.
                    if (scope.isActive) {
                        onSuccess?.invoke()
                    }
                }
            }
            else -> {
                LogHelper.log(
                    "GpPaySysManager_My",
                    "queryProduct - V5 - fail - code : $code, ${resultUnit.b}"
                )
                if (scope.isActive && errorCallback != null) {
                    errorCallback.invoke(code)
                }
            }
        }
    }
}
