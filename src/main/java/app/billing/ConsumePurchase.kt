package app.billing

import android.text.TextUtils
import callbacks.ConsumeCallback
import com.google.android.gms.internal.play_billing.zzb
import consume.ConsumeRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import r3.a0_2
import r3.a_2
import r3.d0_2

/**
 * Suspends until the consume result arrives, then returns it as the value passed to the callback's
 * onResult.
 */
class ConsumePurchase(
    private val manager: BillingManager,
    private val purchase: a_2,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val billingClient = manager.billingClient
        val purchaseToken = purchase.c
        // Throws IllegalArgumentException before any client call when the purchase has no token.
        requireNotNull(purchaseToken) { "Purchase token must be set" }
        val params = ConsumeRequest(0)
        params.purchaseToken = purchaseToken

        val deferred = CompletableDeferred<Any?>()
        val triggerResultListener = ConsumeCallback(deferred, 8)
        // Each failure branch reports its result to the callback right away, so the deferred is
        // always completed and the await below never waits forever.
        if (!billingClient.m()) {
            val billingResult = r3.f0_2.j
            billingClient.s(d0_2.a(2, 3, billingResult))
            triggerResultListener.onResult(billingResult)
        } else if (TextUtils.isEmpty(params.purchaseToken)) {
            zzb.zzk("BillingClient", "Please provide a valid purchase token.")
            val billingResult = r3.f0_2.g
            billingClient.s(d0_2.a(26, 3, billingResult))
            triggerResultListener.onResult(billingResult)
        } else if (!billingClient.t) {
            val billingResult = r3.f0_2.b
            billingClient.s(d0_2.a(27, 3, billingResult))
            triggerResultListener.onResult(billingResult)
        } else if (billingClient.r(
                a0_2(
                    billingClient,
                    params,
                    triggerResultListener,
                    3
                ), 30000L, androidx.appcompat.widget.j_2(billingClient, triggerResultListener, 12), billingClient.n()
            ) == null
        ) {
            val billingResult = billingClient.p()
            billingClient.s(d0_2.a(25, 3, billingResult))
            triggerResultListener.onResult(billingResult)
        }
        return deferred.await()
    }
}
