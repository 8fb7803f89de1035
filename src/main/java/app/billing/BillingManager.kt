/*
 * Wraps one Play Billing client per process and routes product queries, purchase launches and
 * acknowledgements through it. Every operation that needs the service goes through connectAndRun,
 * which runs the task at once when the client is ready, or first starts a connection and then runs
 * the task or a failure callback. Subscription paths report -2 without connecting when a ready
 * client lacks subscription support. Launch data is read from productCache, keyed by product id,
 * so getLaunchBillingInfo returns null until that cache holds the product.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.x0_2
import app.imageimport.CallbackAdapter
import app.sessions2.ScopeConfig
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.sub.data.LaunchBillingInfo
import com.jaltatia.themeiconchanger.sub.data.ProductInfo
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class BillingManager(context: Context) {
   @JvmField
   var scope: x0_2? = null

   @JvmField
   val billingClient: BillingClient

   init {
      val listener = CallbackAdapter(this, 14)

      // Pending purchases for one-time products must be turned on, or building the client fails.
      val params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()

      billingClient = BillingClient.newBuilder(context.applicationContext)
         .setListener(listener)
         .enablePendingPurchases(params)
         .build()
   }

   @JvmField
   val mainHandler = Handler(Looper.getMainLooper())

   /**
    * Concurrent map, so it can be read and written from different threads. Each ProductInfo's
    * offerMap is keyed either by base plan id alone or by base plan id with offer id appended.
    */
   @JvmField
   val productCache = ConcurrentHashMap<String, ProductInfo>()

   /**
    * Keeps only purchases in the PURCHASED state that end up acknowledged, either already or
    * through a successful call made here. Pending purchases and failed acknowledgements are
    * dropped. Calls run one after another in list order. Example: [purchased and acknowledged,
    * pending, purchased and unacknowledged with OK reply] gives two results.
    */
   suspend fun acknowledgeUnackedPurchases(purchases: List<Purchase>): List<Purchase> {
      val ackPurchases = ArrayList<Purchase>()

      for (purchase in purchases) {
         // A pending purchase is skipped
         if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
               val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                  .setPurchaseToken(purchase.purchaseToken)

               val result = withContext(
                  Dispatchers.IO,
                  ConsumePurchase(this, acknowledgePurchaseParams),
               ) as BillingResult
               // 0 is BillingResponseCode.OK; any other code leaves this purchase out of the
               // returned list.
               if (result.responseCode == 0) {
                  ackPurchases.add(purchase)
               }
               // Skips the add below, so an acknowledged purchase is not added twice.
               continue
            }
            ackPurchases.add(purchase)
         }
      }

      LogHelper.d("GpPaySysManager_My", "queryPurchase - result - size : ${ackPurchases.size}")

      return ackPurchases
   }

   /**
    * A null product list becomes empty. The -2 reply happens only when the client is already
    * connected; a disconnected client skips this check and the query runs after connecting.
    */
   fun querySkuDetailsAsync(
      products: List<String>?,
      scope: CoroutineScope,
      onComplete: (() -> Unit)?,
      onResult: ((Int) -> Unit)?,
      type: String?,
   ) {
      if (type == "subs" && billingClient.isReady && !isSubscriptionSupported) {
         LogHelper.d("GpPaySysManager_My", "querySkuDetails - isNotSupportSub")
         onResult?.invoke(-2)
         return
      }
      connectAndRun(
         LaunchBillingTask(this, products.orEmpty(), scope, onComplete, onResult, type),
         FailureCallback(3, onResult),
      )
   }

   fun connectAndRun(
      task: () -> Unit,
      onFailure: FailureCallback,
   ) {
      if (billingClient.isReady) {
         LogHelper.d("GpPaySysManager_My", "connect - isReady")
         // The task runs on the caller's thread here, but on the main thread after a fresh
         // connection, so a task must not rely on either thread.
         task()
         return
      }

      // Starts the billing service connection; the listener hands the setup result to the main
      // thread, running the task on success and onFailure with the response code otherwise.
      billingClient.startConnection(PurchaseResultListener(this, task, onFailure))
   }

   /**
    * A disconnected client answers with a non-OK code, so this reads false. That is why callers
    * also test isReady, so that a missing connection is not taken for missing support.
    */
   val isSubscriptionSupported: Boolean
      get() = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == 0

   companion object {
      @JvmField
      val defaults = ScopeConfig(17, 0)

      @Volatile
      @JvmField
      var instance: BillingManager? = null

      /**
       * Double-checked locking on the volatile field, so only one client is built per process; the
       * client keeps the application context, never the Activity passed here.
       */
      @JvmStatic
      fun getInstance(context: Context): BillingManager {
         return instance ?: synchronized(this) {
            instance ?: BillingManager(context).also { instance = it }
         }
      }

      @JvmStatic
      fun launchBillingFlow(
         billingManager: BillingManager,
         activity: Activity,
         productDetails: ProductDetails,
         offerToken: String?,
         onBillingResult: ((Int) -> Unit)?,
      ) {
         // The flow is built for exactly one product, with at most one offer token.
         val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
         paramsBuilder.setProductDetails(productDetails)
         // An empty or null token is rejected (IllegalArgumentException) even for one-time
         // products.
         paramsBuilder.setOfferToken(offerToken ?: "")
         val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(paramsBuilder.build()))
            .build()

         // Success only means the purchase screen was started; the purchase outcome arrives
         // later through the purchases listener set in init.
         val result = billingManager.billingClient.launchBillingFlow(activity, billingFlowParams)

         LogHelper.d("GpPaySysManager_My", "launchBillingFlow V5 - result - code : ${result.responseCode}")

         val responseCode = result.responseCode
         // Only failures reach onBillingResult here. On OK it is not called, and the result comes
         // later through the purchases listener.
         if (responseCode != 0) {
            onBillingResult?.invoke(responseCode)
         }
      }

      @JvmStatic
      fun getLaunchBillingInfo(
         billingManager: BillingManager,
         productId: String,
         basePlanId: String,
         offerId: String,
      ): LaunchBillingInfo? {
         // The combined key is tried before the base plan alone. Example: basePlanId "monthly" and
         // offerId "intro" look up "monthlyintro", then "monthly". The method returns null when
         // the product is not cached or neither key matches.
         val productInfo = billingManager.productCache.get(productId)
         val productOfferInfo: SubsOfferDetails? =
            productInfo?.offerMap?.get(basePlanId + offerId)
               ?: productInfo?.offerMap?.get(basePlanId)

         LogHelper.d("GpPaySysManager_My", "launch-billing-flow-query-product:" + productOfferInfo)

         if (productOfferInfo != null) {
            // productInfo cannot be null here, since productOfferInfo was read through it.
            val productDetails = productInfo!!.productDetails
            val offerToken = productOfferInfo.offerToken
            return LaunchBillingInfo(productDetails, offerToken)
         }

         return null
      }

      @JvmStatic
      fun ensureSubsSupported(
         billingManager: BillingManager,
         scope: CoroutineScope,
         onResult: (Int) -> Unit,
         onError: ((List<Purchase>) -> Unit)?,
      ) {
         // Uses the same support gate as querySkuDetailsAsync. Otherwise it connects if needed and
         // runs the subscription task, with connection failures reported through onResult.
         if ("subs" == "subs" && billingManager.billingClient.isReady && !billingManager.isSubscriptionSupported) {
            // Subscriptions are not supported by the connected client
            onResult.invoke(-2)
         } else {
            billingManager.connectAndRun(
               SubscriptionLaunch("subs", scope, onResult, billingManager, onError),
               FailureCallback(2, onResult),
            )
         }
      }
   }
}
