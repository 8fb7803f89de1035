/*
 * Checks, launches and restores subscription purchases through the shared billing client wrapper,
 * and records the outcome with SubscriptionManager. launchBillingFlow and restorePurchases each
 * get the wrapper for their context and hand it a task along with result callbacks. The restore
 * path reaches checkPurchases through PurchaseResultHandler. checkPurchases verifies each purchase
 * off the main thread, merges the outcomes with the previously stored state and saves the merged
 * result.
 */
package app.subscription

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.c_2
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.x0_2
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.support.util.BatteryUtils
import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import subscription.SubscriptionManager

object BillingManager {

    private const val SUB_TYPE = "subs"

    var callback: Callback2? = null

    /**
     * PurchaseResultHandler runs checkPurchases in this scope, which dispatches on the main
     * thread, so each check switches to IO itself.
     */
    val scope: CoroutineScope = MainScope()

    val observer: x0_2 = x0_2()

    /**
     * Runs on first access to this object, so the wrapper already holds observer before any method
     * here runs.
     */
    init {
        // Hands the shared observer to the billing client wrapper.
        app.billing.BillingManager.getInstance(MyIconBaseApplication.getInstance()).scope = observer
    }

    /**
     * Returns the merged subscription state and saves it along with the last purchase that passed
     * the check. Example: with three purchases, two checks returning empty text and one returning
     * ret 500 give failed 1 and success 0, so the stored state is kept.
     */
    suspend fun checkPurchases(purchases: List<Purchase>): Boolean {
        SubscriptionManager.getInstance()
        var isSubscribed = SubscriptionManager.isSubscribed()
        var summary: Purchase? = null as Purchase?
        var failed = 0
        var success = 0
        for (purchase in purchases) {
            // Purchases are checked one after another on the IO dispatcher; a null or empty result
            // counts as neither a success nor a failure.
            val result = withContext(Dispatchers.IO) { PurchaseCheckJob(purchase, null).invokeSuspend(Unit) } as String?
            if (result?.isNotEmpty() == true) {
                val ret = try {
                    JSONObject(result).getInt("ret")
                } catch (e: Exception) {
                    null as Int?
                }
                LogHelper.log("GpPaySysManager_My", "sub-service-check-code:" + ret)
                // A non-200 code counts as a failure and is logged as a subscribe event carrying
                // the code, and so does text that is not JSON with an integer ret.
                if (ret == null || ret != 200) {
                    failed++
                    var str = ret.toString()
                    val bundle = Bundle()
                    if (TextUtils.isEmpty(str)) {
                        str = "-1"
                    }
                    bundle.putString("params_sub_error_server", "server_check_error_code_$str")
                    BatteryUtils.logSubscribeEvent(bundle)
                } else {
                    success++
                    summary = purchase
                }
            }
        }
        // A server-verified purchase wins; if every check failed the state is cleared.
        if (failed == purchases.size) {
            isSubscribed = false
        }
        if (success > 0) {
            isSubscribed = true
        }
        LogHelper.log("GpPaySysManager_My", "sub-check-result:" + isSubscribed)
        SubscriptionManager.getInstance().saveSubState(isSubscribed, summary)
        return isSubscribed
    }

    @JvmStatic
    fun launchBillingFlow(act: AppCompatActivity, subInfo: BillingFlowDetail) {
        val billingManager = app.billing.BillingManager.getInstance(act)
        val observer = IntResultLambda
        val coroutineScope = act.lifecycleScope
        // When the client is ready but lacks subscription support, -2 goes straight to the
        // observer and no flow starts; a client that is not ready skips this test.
        if (SUB_TYPE == "subs" && billingManager.billingClient.isReady) {
            val isSupportSub = billingManager.isSubscriptionSupported
            if (!isSupportSub) {
                LogHelper.log("GpPaySysManager_My", "launchBillingFlow - v5 - isNotSupportSub")
                observer.invoke(-2)
                return
            }
        }
        // The launch task gets the activity's lifecycleScope, which ties its coroutine work to
        // that activity; failures reach the same observer through FailureCallback with code 1.
        billingManager.connectAndRun(app.billing.LaunchBillingTask(billingManager, subInfo, act, observer, coroutineScope, SUB_TYPE), app.billing.FailureCallback(1, observer))
    }

    @JvmStatic
    fun restorePurchases(context: Context, callback: c_2?) {
        val billingManager = app.billing.BillingManager.getInstance(context)
        // The mode 0 handler clears the stored state and the mode 1 handler runs checkPurchases on
        // the purchases it receives; both then invoke callback.
        app.billing.BillingManager.ensureSubsSupported(billingManager, scope, PurchaseResultHandler(callback, 0), PurchaseResultHandler(callback, 1))
    }
}
