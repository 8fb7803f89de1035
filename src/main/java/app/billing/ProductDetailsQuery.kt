package app.billing

import com.google.android.gms.internal.play_billing.zzb
import handlers.WallpaperHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import r3.a0_2
import r3.d0_2
import v7.SignInCallback

/**
 * Suspends until the product details callback completes the deferred, then returns that result.
 */
class ProductDetailsQuery(
    private val manager: BillingManager,
    private val params: SignInCallback,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val billingClient = manager.billingClient
        val queryParams = r3.w_2(params)
        val deferred = CompletableDeferred<Any?>()
        val callback = WallpaperHandler(deferred, 8)
        // Every early failure completes the callback with an empty list, so the await below always
        // finishes.
        if (!billingClient.m()) {
            val billingResult = r3.f0_2.j
            billingClient.s(d0_2.a(2, 7, billingResult))
            callback.onResult(
                billingResult,
                ArrayList<Any?>()
            )
        } else if (!billingClient.x) {
            zzb.zzk("BillingClient", "Querying product details is not supported.")
            val billingResult = r3.f0_2.o
            billingClient.s(d0_2.a(20, 7, billingResult))
            callback.onResult(
                billingResult,
                ArrayList<Any?>()
            )
        } else if (billingClient.r(
                a0_2(
                    billingClient,
                    queryParams,
                    callback,
                    0
                ), 30000L, androidx.appcompat.widget.j_2(billingClient, callback, 10), billingClient.n()
            ) == null
        ) {
            val billingResult = billingClient.p()
            billingClient.s(d0_2.a(25, 7, billingResult))
            callback.onResult(
                billingResult,
                ArrayList<Any?>()
            )
        }
        return deferred.await()
    }
}
