package d4

import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.google.GoogleAuthManage
import com.jaltatia.themeiconchanger.sub.SubInfoHelper
import kotlinx.coroutines.launch

/**
 * Ends a purchase refresh. Kind 1 takes the failure code of the purchase query, any other kind the
 * acknowledged purchases; onResult runs last either way.
 */
class QueryPurchaseCallbackAdapter(
    private val onResult: (() -> Unit)?,
    private val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                // On a failed query the stored subscription status is cleared.
                GoogleAuthManage.getInstance().setSubscribeStatus(false, null)
                // onResult may be null. The status is cleared either way.
                onResult?.invoke()
            }
            else -> {
                // The purchases are checked with the server on SubInfoHelper's scope, which
                // outlives the screen that asked.
                SubInfoHelper.mScope.launch {
                    // For kinds other than 1, value must be a List<Purchase>, or the cast fails
                    // inside the coroutine.
                    SubInfoHelper.serverCheckPurchase(value as List<Purchase>)
                    // Runs only after serverCheckPurchase returns. If the check throws, onResult
                    // is not called.
                    onResult?.invoke()
                }
            }
        }
    }
}
