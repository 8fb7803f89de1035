package app.billing

import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import app.common.TaggedDelegate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import r3.a0_2
import r3.d0_2
import r3.x_2

/**
 * Suspends until the purchases callback completes the deferred, then returns that result.
 */
class PurchasesQuery(
    private val manager: BillingManager,
    private val params: x_2,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val billingClient = manager.billingClient
        val deferred = CompletableDeferred<Any?>()
        val callback = TaggedDelegate(deferred, 8)
        val productType = params.b
        // Each early failure completes the callback with an empty list from zzai.zzk(), so the
        // await always returns.
        if (!billingClient.m()) {
            val billingResult = r3.f0_2.j
            billingClient.s(d0_2.a(2, 9, billingResult))
            callback.onResult(
                billingResult,
                zzai.zzk()
            )
        } else if (TextUtils.isEmpty(productType)) {
            zzb.zzk("BillingClient", "Please provide a valid product type.")
            val billingResult = r3.f0_2.e
            billingClient.s(d0_2.a(50, 9, billingResult))
            callback.onResult(
                billingResult,
                zzai.zzk()
            )
        } else if (billingClient.r(
                a0_2(
                    billingClient,
                    productType,
                    callback,
                    1
                ),
                30000L,
                androidx.appcompat.widget.j_2(billingClient, callback, 9),
                billingClient.n()
            ) == null
        ) {
            val billingResult = billingClient.p()
            billingClient.s(d0_2.a(25, 9, billingResult))
            callback.onResult(billingResult, zzai.zzk())
        }
        return deferred.await()
    }
}
