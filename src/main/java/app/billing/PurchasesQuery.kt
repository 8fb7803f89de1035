package app.billing

import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the purchases callback completes, then returns that PurchasesResult.
 */
class PurchasesQuery(
    private val manager: BillingManager,
    private val params: QueryPurchasesParams,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Each early failure (client not ready, empty product type) completes with an empty list,
        // so the call always returns.
        return manager.billingClient.queryPurchasesAsync(params)
    }
}
