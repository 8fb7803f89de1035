package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs once billing is connected: queries the purchases of one product type in the given scope,
 * then hands the purchased ones that are (or now get) acknowledged to onSuccess, or the response
 * code to onFail.
 */
class SubscriptionLaunch(
    private val productType: String,
    private val scope: CoroutineScope,
    private val onFail: (Int) -> Unit,
    private val manager: BillingManager,
    private val onSuccess: ((List<Purchase>) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()
            // The query runs on the IO dispatcher. The coroutine then resumes in scope's own
            // context to read the result.
            val purchasesResult = withContext(Dispatchers.IO, PurchasesQuery(manager, params)) as PurchasesResult
            val code = purchasesResult.billingResult.responseCode
            LogHelper.log("GpPaySysManager_My", "queryPurchase - code : $code")
            // 0 is the billing library's OK code; any other code goes to onFail. A null onSuccess
            // simply drops the list.
            if (code == 0) {
                onSuccess?.invoke(manager.acknowledgeUnackedPurchases(purchasesResult.purchasesList))
            } else {
                onFail(code)
            }
        }
    }
}
