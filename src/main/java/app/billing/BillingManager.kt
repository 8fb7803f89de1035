package app.billing

import a0.BundleFactory
import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.x0_2
import adjust.init.BillingFlowParamsBuilder
import cc.ProductDetailsParamsBuilder
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.applovin.impl.adview.t_2
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzfz
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzgd
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgg
import com.google.android.gms.internal.play_billing.zzgk
import com.google.android.gms.internal.play_billing.zzgz
import com.google.android.gms.internal.play_billing.zzhb
import com.jaltatia.themeiconchanger.sub.data.LaunchBillingInfo
import com.jaltatia.themeiconchanger.sub.data.ProductInfo
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.task.SubscriptionUpdateParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import r3.a0_2
import r3.a_2
import r3.b0_2
import r3.b_2
import r3.c0_2
import r3.d0_2
import r3.d_2
import r3.f0_2
import r3.f_2
import r3.g_2
import r3.h_2
import r3.j_2
import r3.l_2
import r3.p_2
import r3.u_2
import app.imageimport.ListenerDispatcher
import app.sessions2.ScopeConfig
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class BillingManager(context: Context) {
   @JvmField
   var scope: x0_2? = null

   @JvmField
   val billingClient: d_2

   init {
      val listener = ListenerDispatcher(this, 14)

      // Pending purchases for one-time products
      val pendingParamsBuilder = l_2()
      pendingParamsBuilder.a = true
      // Only the b field of the configured builder is passed on here, so the a flag set above
      // reaches the params only if the l_2 constructor carries it across.
      val params = l_2(pendingParamsBuilder.b)

      val applicationContext = context.applicationContext
      val builder = b_2(applicationContext)
      builder.c = listener
      builder.a = params
      if (applicationContext == null) {
         throw IllegalArgumentException("Please provide a valid Context.")
      }
      if (builder.c == null) {
         throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
      }
      // The builder must have pending purchases turned on for one-time products, which is set
      // above, or construction fails.
      if (builder.a == null || !builder.a.a) {
         throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
      }
      billingClient = if (builder.c != null) {
         d_2(builder.a, applicationContext, builder.c)
      } else {
         d_2(builder.a, applicationContext)
      }
   }

   @JvmField
   val mainHandler = Handler(Looper.getMainLooper())

   @JvmField
   val productCache = ConcurrentHashMap<String, ProductInfo>()

   suspend fun acknowledgeUnackedPurchases(purchases: List<Purchase>): List<Purchase> {
      val ackPurchases = ArrayList<Purchase>()

      for (purchase in purchases) {
         // purchaseState 4 is a pending purchase, which is skipped
         if ((if (purchase.c.optInt("purchaseState", 1) != 4) 1 else 2) == 1) {
            val purchaseJson: JSONObject = purchase.c
            // A missing "acknowledged" field defaults to true, so such a purchase is kept without
            // any acknowledge call.
            if (!purchaseJson.optBoolean("acknowledged", true)) {
               val acknowledgePurchaseParams = a_2(0)
               acknowledgePurchaseParams.c =
                  purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))

               // The acknowledge call runs on the IO dispatcher, so this suspend function can be
               // called from the main thread.
               val result = withContext(
                  Dispatchers.IO,
                  ConsumePurchase(this, acknowledgePurchaseParams, null),
               )
               // The purchase is kept only when the acknowledge call returns code 0; any other
               // code drops it from the result without raising an error.
               if (result.a == 0) {
                  ackPurchases.add(purchase)
               }
               // This skips the add below, so a purchase that was just acknowledged is never added
               // twice.
               continue
            }
            ackPurchases.add(purchase)
         }
      }

      LogHelper.d("GpPaySysManager_My", "queryPurchase - result - size : ${ackPurchases.size}")

      return ackPurchases
   }

   fun querySkuDetailsAsync(
      products: List<String>?,
      scope: CoroutineScope,
      onComplete: (() -> Unit)?,
      onResult: ((Int) -> Unit)?,
      type: String,
   ) {
      // The support check runs only when the client is already ready. Before a connection exists,
      // the query goes ahead and the check is left to the connected path.
      if (type == "subs" && billingClient.m() && !isSubscriptionSupported) {
         LogHelper.d("GpPaySysManager_My", "querySkuDetails - isNotSupportSub")
         // -2 is passed to the caller instead of a billing response code, so callers must treat it
         // apart from the library's own codes.
         onResult?.invoke(-2)
         return
      }
      connectAndRun(
         LaunchBillingTask(this, products, scope, onComplete, onResult, type),
         FailureCallback(3, onResult),
      )
   }

   fun connectAndRun(
      task: () -> Unit,
      onFailure: FailureCallback,
   ) {
      // When the client is ready, the task runs at once on the caller's thread and onFailure is
      // never used.
      if (billingClient.m()) {
         LogHelper.d("GpPaySysManager_My", "connect - isReady")
         task()
         return
      }

      val client = billingClient
      val startConnectionListener = PurchaseResultListener(this, task, onFailure)
      // Starts the billing service connection
      if (client.m()) {
         zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.")
         client.t(d0_2.b(6))
         startConnectionListener.a(f0_2.i)
         return
      } else if (client.i == 1) {
         zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.")
         val d = f0_2.d
         client.s(d0_2.a(37, 6, d))
         startConnectionListener.a(d)
         return
      } else if (client.i == 3) {
         zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
         val j = f0_2.j
         client.s(d0_2.a(38, 6, j))
         startConnectionListener.a(j)
         return
      } else {
         // The state is set to 1 before binding, so a call that arrives during the bind takes the
         // in-progress branch above.
         client.i = 1
         zzb.zzj("BillingClient", "Starting in-app billing setup.")
         client.p = c0_2(client, startConnectionListener)
         val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
         intent.setPackage("com.android.vending")
         val services: List<ResolveInfo>? = client.m.packageManager.queryIntentServices(intent, 0)
         // The error code stays 1 only when a service is found but its serviceInfo is null.
         var errorCode = 1
         if (services != null && !services.isEmpty()) {
            // Only the first resolved service is used, and it must belong to the Play Store
            // package. Any other package yields error 40.
            val serviceInfo: ServiceInfo? = services[0].serviceInfo
            if (serviceInfo != null) {
               val packageName = serviceInfo.packageName
               val className = serviceInfo.name
               if ("com.android.vending" == packageName && className != null) {
                  val component = ComponentName(packageName, className)
                  val explicitServiceIntent = Intent(intent)
                  explicitServiceIntent.component = component
                  explicitServiceIntent.putExtra("playBillingLibraryVersion", client.j)
                  // When the bind succeeds, this method returns with no result. The outcome
                  // reaches the listener later through the connection object set above.
                  if (client.m.bindService(explicitServiceIntent, client.p, 1)) {
                     zzb.zzj("BillingClient", "Service was bonded successfully.")
                     return
                  }

                  zzb.zzk("BillingClient", "Connection to Billing service is blocked.")
                  errorCode = 39
               } else {
                  zzb.zzk("BillingClient", "The device doesn't have valid Play Store.")
                  errorCode = 40
               }
            }
         } else {
            errorCode = 41
         }

         // Every bind failure goes back to state 0, so a later call can try the connection again
         // from the start.
         client.i = 0
         zzb.zzj("BillingClient", "Billing service unavailable on device.")
         val c = f0_2.c
         client.s(d0_2.a(errorCode, 6, c))
         startConnectionListener.a(c)
      }
   }

   /**
    * The getter does more than read a flag: every call logs a payload through the client. When the
    * client is not ready, it returns false and does not connect.
    */
   val isSubscriptionSupported: Boolean
      get() {
         val client = billingClient
         val result: j_2
         if (!client.m()) {
            result = f0_2.j
            if (result.a != 0) {
               client.s(d0_2.a(2, 5, result))
            } else {
               client.t(d0_2.b(5))
            }
         } else {
            // client.q decides the answer, so the result depends on the features of the connected
            // service.
            result = if (client.q) f0_2.i else f0_2.l

            if (result.a != 0) {
               var payload: zzga? = null
               try {
                  val payloadBuilder: zzfz = zzga.zzy()
                  val resultBuilder: zzgg = zzgk.zzy()
                  resultBuilder.zzn(result.a)
                  resultBuilder.zzm(result.b)
                  resultBuilder.zzo(9)
                  payloadBuilder.zzl(resultBuilder)
                  payloadBuilder.zzn(5)
                  val typeBuilder: zzgz = zzhb.zzy()
                  typeBuilder.zzl(2)
                  payloadBuilder.zzm(typeBuilder.zzf() as zzhb)
                  payload = payloadBuilder.zzf() as zzga
               } catch (e: Exception) {
                  zzb.zzl("BillingLogger", "Unable to create logging payload", e)
               }
               client.s(payload)
            } else {
               var payload: zzge? = null
               try {
                  val payloadBuilder: zzgd = zzge.zzy()
                  payloadBuilder.zzm(5)
                  val typeBuilder: zzgz = zzhb.zzy()
                  typeBuilder.zzl(2)
                  payloadBuilder.zzl(typeBuilder.zzf() as zzhb)
                  payload = payloadBuilder.zzf() as zzge
               } catch (e: Exception) {
                  zzb.zzl("BillingLogger", "Unable to create logging payload", e)
               }
               client.t(payload)
            }
         }

         // Code 0 is the only success value, so any other code means not supported.
         return result.a == 0
      }

   companion object {
      @JvmField
      val defaults = ScopeConfig(17, 0)

      @Volatile
      @JvmField
      var instance: BillingManager? = null

      @JvmStatic
      fun launchBillingFlow(
         billingManager: BillingManager,
         activity: Activity,
         productDetails: p_2,
         offerToken: String?,
         onBillingResult: ((Int) -> Unit)?,
      ) {
         val paramsBuilder = ProductDetailsParamsBuilder()
         paramsBuilder.productDetails = productDetails
         // The default offer token is set first, but line 307 always overwrites it with the token
         // passed in.
         if (productDetails.a() != null) {
            val defaultOfferToken = productDetails.a().a
            if (defaultOfferToken != null) {
               paramsBuilder.offerToken = defaultOfferToken
            }
         }
         // An empty or null token is rejected even for one-time products, although the library
         // check below requires a token only for subscriptions.
         if (TextUtils.isEmpty(offerToken)) {
            throw IllegalArgumentException("offerToken can not be empty")
         }
         paramsBuilder.offerToken = offerToken
         zzaa.zzc(
            paramsBuilder.productDetails as p_2?,
            "ProductDetails is required for constructing ProductDetailsParams.",
         )
         // A non-null h on the product details triggers the subscription rule that the offer token
         // must be present.
         if ((paramsBuilder.productDetails as p_2).h != null) {
            zzaa.zzc(
               paramsBuilder.offerToken as String?,
               "offerToken is required for constructing ProductDetailsParams for subscriptions.",
            )
         }
         val paramsList = listOf(g_2(paramsBuilder))

         val productDetailsParamsList = f_2()
         productDetailsParamsList.a = ArrayList(paramsList)
         val hasProducts = !productDetailsParamsList.a.isEmpty()
         if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
         }
         val firstParams = productDetailsParamsList.a[0] as g_2
         // Index 0 is the reference entry. Every other entry must have the same product type
         // unless it is "play_pass_subs".
         for (i in 0 until productDetailsParamsList.a.size) {
            val params = productDetailsParamsList.a[i] as g_2?
               ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            if (i != 0) {
               val details = params.a
               if (details.d != firstParams.a.d && details.d != "play_pass_subs") {
                  throw IllegalArgumentException("All products should have same ProductType.")
               }
            }
         }
         val packageName = firstParams.a.b.optString("packageName")
         for (params in productDetailsParamsList.a as ArrayList<g_2>) {
            // The package name check is skipped whenever the first entry or the current entry is
            // "play_pass_subs".
            if (firstParams.a.d != "play_pass_subs" && params.a.d != "play_pass_subs"
               && packageName != params.a.b.optString("packageName")
            ) {
               throw IllegalArgumentException("All products must have the same package name.")
            }
         }

         val billingFlowParams = BillingFlowParamsBuilder(null)
         billingFlowParams.hasPackageName = hasProducts &&
            !(productDetailsParamsList.a[0] as g_2).a.b.optString("packageName").isEmpty()
         billingFlowParams.accountId = null
         billingFlowParams.profileId = null
         val updateSource: h_2 = productDetailsParamsList.b
         // The second operand is always empty, so this is true exactly when updateSource.c is not
         // empty.
         val hasOldPurchase = !(TextUtils.isEmpty(updateSource.c) && TextUtils.isEmpty(null))
         val externalTransactionId = updateSource.d as String?
         val hasExternalTransactionId = !TextUtils.isEmpty(externalTransactionId)
         // An old purchase token and an original external transaction id cannot both be given.
         if (hasOldPurchase && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
         }
         // When updateSource.a is true, neither value is needed, which is the case for a new
         // purchase rather than a replacement.
         if (!updateSource.a && !hasOldPurchase && !hasExternalTransactionId) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
         }
         val subscriptionUpdateParams = SubscriptionUpdateParams(0)
         subscriptionUpdateParams.oldPurchaseToken = updateSource.c
         subscriptionUpdateParams.replacementMode = updateSource.b
         subscriptionUpdateParams.originalTransactionId = externalTransactionId
         billingFlowParams.updateParams = subscriptionUpdateParams
         billingFlowParams.skuDetails = ArrayList<Any?>()
         billingFlowParams.offerPersonalized = false
         val productParamsSource = productDetailsParamsList.a
         billingFlowParams.productParams =
            if (productParamsSource != null) zzai.zzj(productParamsSource) else zzai.zzk()

         val client = billingManager.billingClient
         val result: j_2 = run launch@{
            // A missing listener path goes to the result at line 614 and does not call client.o,
            // unlike the failures inside this branch.
            if (client.l != null && (client.l.c as u_2?) != null) {
               if (!client.m()) {
                  val disconnected = f0_2.j
                  client.s(d0_2.a(2, 2, disconnected))
                  client.o(disconnected)
                  return@launch disconnected
               }
               val skuDetailsList = ArrayList<Any?>()
               skuDetailsList.addAll(billingFlowParams.skuDetails as ArrayList<*>)
               val productParams = billingFlowParams.productParams as zzai<*>
               t_2.p(zzan.zza(skuDetailsList, null))
               val firstProductParams = zzan.zza(productParams, null) as g_2
               val firstDetails = firstProductParams.a
               val productId = firstDetails.c
               val productType = firstDetails.d
               if (productType == "subs" && !client.q) {
                  zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                  val unsupported = f0_2.l
                  client.s(d0_2.a(9, 2, unsupported))
                  client.o(unsupported)
                  return@launch unsupported
               }
               // Any field that differs from its default counts as an extra parameter, and that is
               // refused on clients without s. hasPackageName alone is enough to trip this.
               val hasExtraParams = !(billingFlowParams.accountId == null && billingFlowParams.profileId == null
                  && (billingFlowParams.updateParams as SubscriptionUpdateParams).originalTransactionId as String? == null
                  && (billingFlowParams.updateParams as SubscriptionUpdateParams).replacementMode == 0
                  && !billingFlowParams.hasPackageName && !billingFlowParams.offerPersonalized)
               if (hasExtraParams && !client.s) {
                  zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                  val unsupported = f0_2.f
                  client.s(d0_2.a(18, 2, unsupported))
                  client.o(unsupported)
                  return@launch unsupported
               } else if (skuDetailsList.size > 1 && !client.w) {
                  zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                  val unsupported = f0_2.m
                  client.s(d0_2.a(19, 2, unsupported))
                  client.o(unsupported)
                  return@launch unsupported
               } else if (!productParams.isEmpty() && !client.x) {
                  zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                  val unsupported = f0_2.o
                  client.s(d0_2.a(20, 2, unsupported))
                  client.o(unsupported)
                  return@launch unsupported
               }

               // 78 and 80 are the log codes used when the buy call yields no bundle. A non-null
               // bundle with an error code is logged as 23 instead.
               val future: Future<*>?
               val errorCode: Int
               if (client.s) {
                  val pendingPurchasesEnabled = client.t
                  val subsPendingSupported = client.y
                  val pendingParams = client.B
                  val oneTimePending = pendingParams.a
                  val subsPending = pendingParams.b
                  val alternativeBilling = client.C
                  val bundle = BundleFactory.create("playBillingLibraryVersion", client.j)
                  val updateParams = billingFlowParams.updateParams
                  // Replacement mode 0 is treated as unset and is left out of the bundle.
                  if ((updateParams as SubscriptionUpdateParams).replacementMode != 0) {
                     bundle.putInt("prorationMode", updateParams.replacementMode)
                  }
                  if (!TextUtils.isEmpty(billingFlowParams.accountId)) {
                     bundle.putString("accountId", billingFlowParams.accountId)
                  }
                  if (!TextUtils.isEmpty(billingFlowParams.profileId)) {
                     bundle.putString("obfuscatedProfileId", billingFlowParams.profileId)
                  }
                  if (billingFlowParams.offerPersonalized) {
                     bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                  }
                  if (!TextUtils.isEmpty(null)) {
                     bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
                  }
                  if (!TextUtils.isEmpty(updateParams.oldPurchaseToken as String?)) {
                     bundle.putString("oldSkuPurchaseToken", updateParams.oldPurchaseToken as String?)
                  }
                  if (!TextUtils.isEmpty(null)) {
                     bundle.putString("oldSkuPurchaseId", null)
                  }
                  if (!TextUtils.isEmpty(updateParams.originalTransactionId as String?)) {
                     bundle.putString("originalExternalTransactionId", updateParams.originalTransactionId as String?)
                  }
                  if (!TextUtils.isEmpty(null)) {
                     bundle.putString("paymentsPurchaseParams", null)
                  }
                  // Each pending purchase flag is sent only when the client setting and the
                  // matching pending parameter are both true.
                  if (pendingPurchasesEnabled && oneTimePending) {
                     bundle.putBoolean("enablePendingPurchases", true)
                  }
                  if (subsPendingSupported && subsPending) {
                     bundle.putBoolean("enablePendingPurchaseForSubscriptions", true)
                  }
                  if (alternativeBilling) {
                     bundle.putBoolean("enableAlternativeBilling", true)
                  }
                  if (!skuDetailsList.isEmpty()) {
                     val skuDetailsTokens = ArrayList<String>()
                     val iterator = skuDetailsList.iterator()
                     if (iterator.hasNext()) {
                        t_2.p(iterator.next())
                        throw NullPointerException()
                     }
                     if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                     }
                     if (skuDetailsList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                        if (1 < skuDetailsList.size) {
                           t_2.p(skuDetailsList[1])
                           throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                     }
                  } else {
                     // This branch runs only when skuDetailsList is empty. For one product, the
                     // capacity is 0 and the additional lists stay empty.
                     val additionalSkus = ArrayList<String>(productParams.size - 1)
                     val additionalSkuTypes = ArrayList<String>(productParams.size - 1)
                     val skuDetailsTokens = ArrayList<String>()
                     val offerTokens = ArrayList<String>()
                     val serializedDocIds = ArrayList<String>()
                     for (index in 0 until productParams.size) {
                        val params = productParams[index] as g_2
                        val details = params.a
                        if (!details.f.isEmpty()) {
                           skuDetailsTokens.add(details.f)
                        }
                        // Offer tokens are added for every entry, including index 0, so
                        // SKU_OFFER_ID_TOKEN_LIST always lines up with the product order.
                        offerTokens.add(params.b)
                        if (!TextUtils.isEmpty(details.g)) {
                           serializedDocIds.add(details.g)
                        }
                        // Index 0 is the main product. Only the later entries go into
                        // additionalSkus and additionalSkuTypes.
                        if (index > 0) {
                           additionalSkus.add((productParams[index] as g_2).a.c)
                           additionalSkuTypes.add((productParams[index] as g_2).a.d)
                        }
                     }
                     bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                     if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                     }
                     if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                     }
                     if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                     }
                  }
                  // An offer token list needs client support u. Without it, the flow stops before
                  // any service call.
                  if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.u) {
                     val unsupported = f0_2.n
                     client.s(d0_2.a(21, 2, unsupported))
                     client.o(unsupported)
                     return@launch unsupported
                  }
                  val hasSkuPackageName: Boolean
                  if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                     bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"))
                     hasSkuPackageName = true
                  } else {
                     hasSkuPackageName = false
                  }
                  if (!TextUtils.isEmpty(null)) {
                     bundle.putString("accountName", null)
                  }
                  val intent = activity.intent
                  if (intent == null) {
                     zzb.zzk("BillingClient", "Activity's intent is null.")
                  } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                     val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                     bundle.putString("proxyPackage", proxyPackage)
                     try {
                        bundle.putString(
                           "proxyPackageVersion",
                           client.m.packageManager.getPackageInfo(proxyPackage!!, 0).versionName,
                        )
                     } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                     }
                  }
                  // Buy intent API version depends on the client's supported features
                  val apiVersion = if (client.x && !productParams.isEmpty()) {
                     17
                  } else if (client.v && hasSkuPackageName) {
                     15
                  } else if (client.t) {
                     9
                  } else {
                     6
                  }
                  // The task gets 5000 ms here, and get() below waits up to another 5000 ms.
                  future = client.r(
                     b0_2(client, apiVersion, productId, productType, billingFlowParams, bundle),
                     5000L,
                     null,
                     client.k,
                  )
                  errorCode = 78
               } else {
                  future = client.r(a0_2(client, productId, productType, 2), 5000L, null, client.k)
                  errorCode = 80
               }

               try {
                  // A null future means the task could not be submitted, and this is reported with
                  // log code 25.
                  if (future == null) {
                     val disconnected = f0_2.j
                     client.s(d0_2.a(25, 2, disconnected))
                     client.o(disconnected)
                     return@launch disconnected
                  }
                  val buyBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                  val responseCode = zzb.zzb(buyBundle, "BillingClient")
                  val debugMessage = zzb.zzg(buyBundle, "BillingClient")
                  if (responseCode != 0) {
                     zzb.zzk("BillingClient", "Unable to buy item, Error response code: $responseCode")
                     val failure = f0_2.a(responseCode, debugMessage)
                     client.s(d0_2.a(if (buyBundle != null) 23 else errorCode, 2, failure))
                     client.o(failure)
                     return@launch failure
                  }
                  // The PendingIntent from the buy bundle is started through ProxyBillingActivity,
                  // so the purchase result comes back through the listener set in init and not
                  // through this method.
                  val proxyIntent = Intent(activity, ProxyBillingActivity::class.java)
                  proxyIntent.putExtra("BUY_INTENT", buyBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                  activity.startActivity(proxyIntent)
               } catch (e: TimeoutException) {
                  zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                  val timeout = f0_2.k
                  client.s(d0_2.a(4, 2, timeout))
                  client.o(timeout)
                  return@launch timeout
               } catch (e: CancellationException) {
                  zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                  val timeout = f0_2.k
                  client.s(d0_2.a(4, 2, timeout))
                  client.o(timeout)
                  return@launch timeout
               } catch (e: Exception) {
                  zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                  val disconnected = f0_2.j
                  client.s(d0_2.a(5, 2, disconnected))
                  client.o(disconnected)
                  return@launch disconnected
               }
               // Success only means the purchase screen was started; the purchase outcome arrives
               // later through the purchases listener.
               f0_2.i
            } else {
               val notReady = f0_2.q
               client.s(d0_2.a(12, 2, notReady))
               notReady
            }
         }

         LogHelper.d("GpPaySysManager_My", "launchBillingFlow V5 - result - code : ${result.a}")

         val responseCode = result.a
         // The callback runs only on failure. Success is never reported here.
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
         val productInfo = billingManager.productCache.get(productId)
         // The lookup tries basePlanId followed by offerId first. If nothing matches, it falls
         // back to the base plan alone, for example "monthly" when "monthlyintro" is missing.
         val productOfferInfo: SubsOfferDetails? =
            productInfo?.offerMap?.get(basePlanId + offerId)
               ?: productInfo?.offerMap?.get(basePlanId)

         LogHelper.d("GpPaySysManager_My", "launch-billing-flow-query-product:" + productOfferInfo)

         // Null is returned when the product is not cached yet or when no offer matches, so
         // callers must query the details first.
         if (productOfferInfo != null) {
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
         onError: ((Int) -> Unit)?,
      ) {
         // The first operand is always true, so only the ready and support checks decide the
         // result.
         if ("subs" == "subs" && billingManager.billingClient.m() && !billingManager.isSubscriptionSupported) {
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
