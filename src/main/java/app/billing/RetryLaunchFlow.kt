/*
 * Runs as the success path of the product details query started by LaunchBillingTask. It looks up
 * the launch info again and starts the billing flow with the caller's result callback.
 */
package app.billing

import android.app.Activity
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import com.jaltatia.themeiconchanger.tools.log.LogHelper
class RetryLaunchFlow(
    private val manager: BillingManager,
    private val detail: BillingFlowDetail,
    private val activity: Activity,
    private val callback: ((Int) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        val launchBillingInfo = BillingManager.getLaunchBillingInfo(
            manager,
            detail.productId,
            detail.basePlanId,
            detail.offerId
        )
        // If the lookup still returns null, nothing is launched and the callback is never invoked.
        if (launchBillingInfo != null) {
            LogHelper.log("GpPaySysManager_My", "V5 - retry - query - product - suc")
            val channelCallback: ((Int) -> Unit)? = callback
            BillingManager.launchBillingFlow(
                manager,
                activity,
                launchBillingInfo.productDetails,
                launchBillingInfo.offerToken,
                channelCallback
            )
        }
    }
}
