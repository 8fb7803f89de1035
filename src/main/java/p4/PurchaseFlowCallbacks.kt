package p4

import com.jaltatia.themeiconchanger.sub.SubInfoHelper

/**
 * Callbacks shared by every billing flow that SubInfoHelper launches.
 */
object PurchaseFlowCallbacks {
    /**
     * A flow that could not start is reported like a failed purchase: the toast for its code, the
     * report, and the result listener's onSubFail.
     */
    @JvmField
    val callback: (Int) -> Unit = { code -> SubInfoHelper.mPurchaseResultListener.onResultFail(code) }
}
