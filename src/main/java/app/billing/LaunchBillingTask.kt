/*
 * Starts one of two billing actions, and which one depends on the public constructor that built
 * the task. Kind 0 launches a purchase flow for one product offer, and kind 1 reloads product
 * details for a list of ids. Both constructors pack their differing arguments into payload and
 * target, and invoke casts them back according to kind. A purchase launch uses launch info when
 * the manager returns it. Otherwise it queries the product first, with a RetryLaunchFlow as the
 * success path and a kind-0 FailureCallback as the failure path.
 */
package app.billing

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.jaltatia.themeiconchanger.tools.log.LogHelper
class LaunchBillingTask private constructor(
    private val kind: Int,
    private val manager: BillingManager,
    private val scope: CoroutineScope,
    private val callback: ((Int) -> Unit)?,
    private val productType: String?,
    private val payload: Any?,
    private val target: Any?,
) : () -> Unit {

    /**
     * Kind 0: the detail becomes the payload and the activity becomes the target.
     */
    constructor(
        manager: BillingManager,
        detail: BillingFlowDetail,
        activity: Activity,
        callback: ((Int) -> Unit)?,
        scope: LifecycleCoroutineScope,
        productType: String?,
    ) : this(0, manager, scope, callback, productType, detail, activity)

    /**
     * Kind 1: the product ids become the payload and the success callback becomes the target.
     */
    constructor(
        manager: BillingManager,
        productIds: List<String>,
        scope: CoroutineScope,
        onSuccess: (() -> Unit)?,
        callback: ((Int) -> Unit)?,
        productType: String?,
    ) : this(1, manager, scope, callback, productType, productIds, onSuccess)

    override fun invoke() {
        when (kind) {
            0 -> {
                val detail = payload as BillingFlowDetail
                // A null result sends the call into the query branch below instead of launching at
                // once.
                val launchBillingInfo = BillingManager.getLaunchBillingInfo(
                    manager,
                    detail.productId,
                    detail.basePlanId,
                    detail.offerId
                )
                LogHelper.log("GpPaySysManager_My", "v5 - BillingFlow :$launchBillingInfo")
                val resultCallback = callback
                if (launchBillingInfo != null) {
                    val activity = target as Activity
                    LogHelper.log("GpPaySysManager_My", "v5 - start - BillingFlow")
                    BillingManager.launchBillingFlow(
                        manager,
                        activity,
                        launchBillingInfo.productDetails,
                        launchBillingInfo.offerToken,
                        resultCallback
                    )
                } else {
                    // Product details are not cached yet: query them, then retry the launch
                    manager.querySkuDetailsAsync(
                        listOf(detail.productId),
                        scope,
                        RetryLaunchFlow(manager, detail, target as Activity, resultCallback),
                        FailureCallback(0, resultCallback)::invoke,
                        productType
                    )
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = payload as List<String>
                @Suppress("UNCHECKED_CAST")
                val onSuccess = target as (() -> Unit)?
                list.forEach { manager.productCache.remove(it) }
                // Entries for these ids are removed from productCache first, so an id the new
                // query does not return has no stale entry left behind. The loader then runs in
                // the given scope.
                scope.launch(block = ProductDetailsLoader(productType, list, manager, callback, onSuccess))
            }
        }
    }
}
