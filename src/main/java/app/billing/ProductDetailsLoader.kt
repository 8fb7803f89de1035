/*
 * Asks the billing client for details of a list of products of one type and copies the answer into
 * the manager's productCache as ProductInfo objects. Each subscription offer becomes a
 * SubsOfferDetails holding its pricing phases, stored in the product's offerMap. The query runs
 * through ProductDetailsQuery on the IO dispatcher. The outcome goes to onSuccess or onError, but
 * only while the calling scope is still active.
 */
package app.billing

import com.jaltatia.themeiconchanger.sub.data.PricingPhaseDetail
import com.jaltatia.themeiconchanger.sub.data.ProductInfo
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.ArrayList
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
        // requireNotNull runs inside the map lambda. A null productType therefore throws
        // IllegalArgumentException only when productIds has at least one entry, and an empty list
        // skips the check.
        val list = ArrayList<QueryProductDetailsParams.Product>(productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(requireNotNull(type) { "Product type must be provided." })
                .build()
        })

        // An empty list, or products of more than one type ("play_pass_subs" aside), is rejected
        // here.
        val params = QueryProductDetailsParams.newBuilder().setProductList(list).build()

        // The query runs on the IO dispatcher; its result is cast to ProductDetailsResult, and a
        // different type throws ClassCastException.
        val productDetailsResult = withContext(Dispatchers.IO, ProductDetailsQuery(manager, params)) as ProductDetailsResult
        val resultUnit = productDetailsResult.billingResult
        val code = resultUnit.responseCode
        LogHelper.log("GpPaySysManager_My", "query-product-result-code V5: $code")
        val errorCallback = onError
        // 0 is the billing library's OK response code; every other code takes the error branch.
        when (code) {
            0 -> {
                // A null details list is treated as empty, so this query then adds nothing to the
                // cache.
                val detailsList: List<ProductDetails> = productDetailsResult.productDetailsList ?: emptyList()
                detailsList.forEach { details ->
                    val newDetail = ProductInfo(details)
                    // A null offer list, as for products without subscription offers, leaves
                    // offerMap empty for that product.
                    val result: Iterable<ProductDetails.SubscriptionOfferDetails> =
                        details.subscriptionOfferDetails ?: emptyList()
                    result.forEach { subDetail ->
                        val pricingPhaseList = subDetail.pricingPhases.pricingPhaseList
                        val list2 = CopyOnWriteArrayList<PricingPhaseDetail>()
                        pricingPhaseList.forEach { pricingPhase ->
                            val pricingPhaseDetail = PricingPhaseDetail(
                                pricingPhase.priceCurrencyCode,
                                pricingPhase.priceAmountMicros,
                                pricingPhase.billingCycleCount,
                                pricingPhase.formattedPrice,
                                pricingPhase.billingPeriod,
                                pricingPhase.recurrenceMode
                            )
                            list2.add(pricingPhaseDetail)
                        }
                        // A missing offerId becomes an empty string, so a bare base plan still
                        // gets a usable key of its own.
                        val subsOfferDetails = SubsOfferDetails(
                            subDetail.basePlanId,
                            subDetail.offerId ?: "",
                            subDetail.offerToken,
                            list2,
                            subDetail.offerTags
                        )
                        LogHelper.log("GpPaySysManager_My", subsOfferDetails.toString())
                        // The key joins basePlanId and offerId with no separator. For example,
                        // base plan "monthly" with offer "trial" gives "monthlytrial", and with no
                        // offer it gives just "monthly".
                        newDetail.offerMap[subsOfferDetails.basePlanId + subsOfferDetails.offerId] =
                            subsOfferDetails
                    }
                    // Entries are keyed by the product id, so a repeated key replaces the earlier
                    // entry.
                    manager.productCache[details.productId] = newDetail
                }
                LogHelper.log(
                    "GpPaySysManager_My",
                    "query-product-result V5: ${manager.productCache.size}"
                )
                // The check covers the whole productCache, so entries from earlier queries count
                // too. Only when nothing is cached at all does onError receive the fixed code -20.
                if (manager.productCache.isEmpty()) {
                    // Once the scope is no longer active, neither callback runs.
                    if (scope.isActive && errorCallback != null) {
                        errorCallback.invoke(-20)
                    }
                } else {
                    if (scope.isActive) {
                        onSuccess?.invoke()
                    }
                }
            }
            else -> {
                // The billing result's debug message is logged next to the code, and onError
                // receives the response code unchanged.
                LogHelper.log(
                    "GpPaySysManager_My",
                    "queryProduct - V5 - fail - code : $code, ${resultUnit.debugMessage}"
                )
                if (scope.isActive && errorCallback != null) {
                    errorCallback.invoke(code)
                }
            }
        }
    }
}
