package app.subscription

import android.content.Context
import app.billing.BillingManager

class ProductLoader(
    private val context: Context,
    private val products: List<String>,
    private val onComplete: (() -> Unit)?
) {

    suspend fun load() {
        val billing = BillingManager.getInstance(context)
        // Purchases are acknowledged before checkPurchases sees them; onComplete runs only if
        // neither call throws.
        val list = billing.acknowledgeUnackedPurchases(products)
        SubscriptionManager.checkPurchases(list)
        onComplete?.invoke()
    }
}
