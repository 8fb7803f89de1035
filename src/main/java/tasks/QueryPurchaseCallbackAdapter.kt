package tasks

import com.jaltatia.themeiconchanger.main.manager.DiscountInfoManager
import com.jaltatia.themeiconchanger.tools.log.LogHelper

/**
 * Failure side of a product-details query: logs the billing code and ends the wait through
 * onFinish, like the success side does.
 */
class QueryPurchaseCallbackAdapter(
    private val onFinish: () -> Unit,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // kind only labels the log line, telling the failed queries apart; onFinish runs either
        // way.
        LogHelper.e(DiscountInfoManager.TAG, "query-skuDetail-fail($kind): $code")
        onFinish.invoke()
    }
}
