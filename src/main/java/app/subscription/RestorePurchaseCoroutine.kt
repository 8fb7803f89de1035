/*
 * Awaits the purchase check, then shows a restore success toast and closes the subscription
 * screen, or shows a failure toast.
 */
package app.subscription

import app.callback3.AccountHelper
import app.util.AppUtils
import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.sub.SubVipActivity
import kotlinx.coroutines.CoroutineScope
import util2.Converters

class RestorePurchaseCoroutine(
    private val purchases: List<Purchase>,
    private val presenter: AccountHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        BillingManager.checkPurchases(this.purchases)
        // The toast shown depends on Converters.isSwitchOn(), not on the value that checkPurchases
        // returned.
        val switchOn_ = Converters.isSwitchOn()
        if (switchOn_) {
            // presenter.target must be a SubVipActivity here, or the cast throws.
            AppUtils.showToastRes(R.string.mi_restore_purchase_success)
            (this.presenter.target as SubVipActivity).finish()
        } else {
            AppUtils.showToastRes(R.string.mi_restore_purchase_failed)
        }
    }
}
