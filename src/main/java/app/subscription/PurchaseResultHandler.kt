/*
 * Adapts one billing result to the restore callback: mode 0 clears the stored subscription state
 * and calls back at once, while other modes check the received purchases in BillingManager.scope
 * and call back afterwards.
 */
package app.subscription

import androidx.activity.c_2
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import subscription.SubscriptionManager

class PurchaseResultHandler(private val callback: c_2?, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (p1 as Number).toInt()
                SubscriptionManager.getInstance().saveSubState(false, null as Purchase?)
                this.callback?.invoke()
            }
            else -> {
                p1 as List<Purchase>
                BillingManager.scope.launch {
                    BillingManager.checkPurchases(p1)
                    this@PurchaseResultHandler.callback?.invoke()
                }
            }
        }
    }
}
