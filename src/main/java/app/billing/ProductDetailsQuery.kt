package app.billing

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the product details callback completes, then returns that ProductDetailsResult.
 */
class ProductDetailsQuery(
    private val manager: BillingManager,
    private val params: QueryProductDetailsParams,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Every early failure (client not ready, details not supported) completes with an empty
        // list, so the call always finishes.
        return manager.billingClient.queryProductDetails(params)
    }
}
