package p4

import android.content.Context
import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.sub.SubInfoHelper
import com.jaltatia.themeiconchanger.sub.bill.GpPaySysManager
import kotlinx.coroutines.CoroutineScope

/**
 * Acknowledges the purchased items of a purchase result, has the kept ones checked with the
 * server, then runs onFinish.
 */
class HandleSubPurchaseCoroutine(
    private val context: Context,
    private val list: List<Purchase>,
    private val onFinish: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the purchases handleSubPurchase returns go on to the server check.
        val purchases = GpPaySysManager.getInstance(context).handleSubPurchase(list)
        SubInfoHelper.serverCheckPurchase(purchases)
        // Runs after the server check and is skipped when either step throws; a null onFinish does
        // nothing.
        onFinish?.invoke()
    }
}
