package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the acknowledge result arrives, then returns that BillingResult.
 */
class ConsumePurchase(
    private val manager: BillingManager,
    private val purchase: AcknowledgePurchaseParams.Builder,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Throws IllegalArgumentException before any client call when the purchase has no token.
        val params = purchase.build()
        // A client that is not ready answers at once with its failure result, so the call never
        // waits forever.
        return manager.billingClient.acknowledgePurchase(params)
    }
}
