/*
 * Passes the given purchases to the app.billing BillingManager, checks the returned list, then
 * runs the optional completion callback.
 */
package app.subscription

import android.content.Context
import app.billing.BillingManager
import com.android.billingclient.api.Purchase

class ProductLoader(
    private val context: Context,
    private val products: List<Purchase>,
    private val onComplete: (() -> Unit)?
) {

    suspend fun load() {
        val billing = BillingManager.getInstance(context)
        val list = billing.acknowledgeUnackedPurchases(products)
        // The qualified name is needed because the imported BillingManager is the app.billing one.
        app.subscription.BillingManager.checkPurchases(list)
        // With a null onComplete, load simply ends after the check.
        onComplete?.invoke()
    }
}
