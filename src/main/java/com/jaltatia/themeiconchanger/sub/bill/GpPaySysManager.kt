/*
 * Wraps one Google Play BillingClient for fetching product details, starting a purchase and
 * listing owned purchases, all reached through one shared instance. Each public call first checks
 * subscription support, but only when the client is already connected. It then passes its work to
 * onConnPlay, which runs it at once or after the client connects. Product details land in
 * mProductMap, and queryProduct reads offers back from it. Purchase results from the Play dialog
 * reach the single registered OnPurchaseResultListener rather than the caller's callbacks.
 */
package com.jaltatia.themeiconchanger.sub.bill

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import com.jaltatia.themeiconchanger.sub.data.LaunchBillingInfo
import com.jaltatia.themeiconchanger.sub.data.PricingPhaseDetail
import com.jaltatia.themeiconchanger.sub.data.ProductInfo
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GpPaySysManager private constructor(context: Context) {

    companion object {

        const val TAG = "GpPaySysManager_My"
        @Volatile
        private var instance: GpPaySysManager? = null
        /**
         * Uses double-checked locking on the companion so only one instance is built; the context
         * matters only on the first call, and later contexts are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): GpPaySysManager {
            return instance ?: run {
                synchronized(this) {
                    instance ?: GpPaySysManager(context).also {
                        instance = it
                    }
                }
            }
        }

        private const val BILLING_TYPE_SUBS = "subs"
        private const val BILLING_TYPE_INAPP = "inapp"

    }


    /**
     * Pending purchases are enabled for one-time products only; the BillingClient builder needs
     * this set before build().
     */
    private val mPendingPurchasesParams: PendingPurchasesParams = PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts().build()

    //支付结果
    private val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            LogHelper.e(
                TAG,
                "purchasesUpdatedListener code - ${billingResult.responseCode} "
            )
            LogHelper.e(
                TAG,
                "mListener  - $mListener "
            )
            // An OK result with a null list becomes QUERY_PURCHASE_EMPTY, and any non-OK code,
            // including a user cancel, is passed through; with no listener set, the result is
            // dropped.
            if (billingResult.responseCode == ResCode.OK) {
                val listener = mListener
                if (list != null && listener != null) {
                    listener.onResultSuc(list)
                } else {
                    listener?.onResultFail(ResCode.QUERY_PURCHASE_EMPTY)
                }
            } else {
                mListener?.onResultFail(billingResult.responseCode)
            }
        }



    /**
     * Asks the client on every read; callers read it only when isReady is true, since the check is
     * not meaningful on an unconnected client.
     */
    private val isSupportedSub: Boolean
        get() = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == ResCode.OK

    /**
     * Built from the application context so that this long-lived instance does not hold an
     * Activity.
     */
    private val mBillingClient: BillingClient = BillingClient.newBuilder(
        context.applicationContext
    ).setListener(purchasesUpdatedListener).enablePendingPurchases(
        mPendingPurchasesParams
    ).build()

    /**
     * Connection results are posted here so onConnPlay's callbacks run on the main thread.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Only one listener is kept, so each call to the setter replaces the one before.
     */
    private var mListener: OnPurchaseResultListener? = null


    fun setOnPurchaseResultListener(
        listener: OnPurchaseResultListener?
    ) {
        mListener = listener
    }



    interface OnPurchaseResultListener {
        fun onResultSuc(pList: MutableList<Purchase>)
        fun onResultFail(code: Int)
    }

    /**
     * Keyed by productId; queryGpSkuDetailsV5 writes it and queryProduct reads it, and the getter
     * returns this live map rather than a copy.
     */
    private val mProductMap: ConcurrentHashMap<String, ProductInfo> = ConcurrentHashMap()

    fun getProductDetail(): ConcurrentHashMap<String, ProductInfo> {
        return mProductMap
    }

    /**
     * Returns null when the product is not cached or neither key matches; for example, basePlanId
     * "monthly" with offerId "trial" tries "monthlytrial", then "monthly".
     */
    fun queryProduct(productId: String, basePlanId: String, offerId: String) : LaunchBillingInfo? {
        val productInfo = mProductMap[productId]
        // an offer is looked up by base plan plus offer id first, then by the base plan alone
        val offerDetails = productInfo?.offerMap?.get(basePlanId + offerId) ?:
                productInfo?.offerMap?.get(basePlanId)
        LogHelper.e(TAG, "launch-billing-flow-query-product:$offerDetails")
        // The !! holds because a non-null offerDetails could only come from a non-null
        // productInfo.
        return offerDetails?.let { it ->
            LaunchBillingInfo(
                productInfo!!.productDetails,
                it.offerToken,
            )
        }
    }

    /**
     * Queries owned purchases of the given type, then runs them through handleSubPurchase, so
     * onSuc receives only purchased items that are acknowledged or were just acknowledged.
     */
    fun queryPurchaseV5(
        scope : CoroutineScope,
        onFail: ((code: Int) -> Unit)? = null,
        onSuc: ((pList: List<Purchase>) -> Unit)? = null,
        type: String = BillingClient.ProductType.SUBS
    ) {
        if (type == BILLING_TYPE_SUBS && mBillingClient.isReady && !isSupportedSub) {
            onFail?.invoke(ResCode.FEATURE_NOT_SUPPORTED)
            return
        }
        val block = {
            scope.launch {
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
                val purchasesResult = mBillingClient.queryPurchasesAsync(params)
                if (purchasesResult.billingResult.responseCode == ResCode.OK) {
                    onSuc?.invoke(handleSubPurchase(purchasesResult.purchasesList))
                } else {
                    onFail?.invoke(purchasesResult.billingResult.responseCode)
                }
            }
            Unit
        }
        onConnPlay(block, { code -> onFail?.invoke(code) })
    }

    /**
     * Refreshes this one product's details first, then picks the offer from the cache, so a stale
     * or missing entry cannot be used to launch.
     */
    fun launchBillingFlowV5(
        activity: Activity,
        subInfo: BillingFlowDetail,
        scope: CoroutineScope,
        onFail: ((code: Int) -> Unit)? = null,
        type: String = BILLING_TYPE_SUBS
    ) {
        if (type == BILLING_TYPE_SUBS && mBillingClient.isReady && !isSupportedSub) {
            LogHelper.e(TAG, "launchBillingFlow - v5 - isNotSupportSub")
            onFail?.invoke(ResCode.FEATURE_NOT_SUPPORTED)
            return
        }
        val block = {
            queryGpSkuDetailsV5(
                listOf(subInfo.productId),
                scope,
                {
                    val info = queryProduct(subInfo.productId, subInfo.basePlanId, subInfo.offerId)
                    if (info != null) {
                        launchBillingFlowV5(activity, info.productDetails, info.offerToken, onFail)
                    } else {
                        onFail?.invoke(ResCode.QUERY_SKU_DETAIL_EMPTY)
                    }
                },
                onFail,
                type,
            )
        }
        onConnPlay(block, { code -> onFail?.invoke(code) })
    }

    /**
     * Each id is removed from the cache before the query, so on failure queryProduct finds nothing
     * rather than old data; onSuc runs once, after every returned product is stored.
     */
    private fun queryGpSkuDetailsV5(
        skuIds: List<String>,
        scope : CoroutineScope,
        onSuc: (() -> Unit)? = null,
        onFail: ((code: Int) -> Unit)? = null,
        type: String = BILLING_TYPE_SUBS
    ) {
        skuIds.forEach {
            mProductMap.remove(it)
        }
        scope.launch {
            val productList = skuIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(type)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            val detailsResult = mBillingClient.queryProductDetails(params)
            val detailsList = detailsResult.productDetailsList
            // A non-OK response and an empty list both report QUERY_SKU_DETAIL_EMPTY, so the
            // billing response code itself is not passed on.
            if (detailsResult.billingResult.responseCode == ResCode.OK && !detailsList.isNullOrEmpty()) {
                detailsList.forEach { details ->
                    val productInfo = ProductInfo(details)
                    val offerMap = productInfo.offerMap
                    // Keys join basePlanId and offerId, with a null offerId read as "", so a base
                    // plan with no offer is stored under its basePlanId alone. Products with no
                    // subscription offers get no entries here.
                    details.subscriptionOfferDetails?.forEach { offer ->
                        offerMap[offer.basePlanId + (offer.offerId ?: "")] = SubsOfferDetails(
                            offer.basePlanId,
                            offer.offerId ?: "",
                            offer.offerToken,
                            offer.pricingPhases.pricingPhaseList.map {
                                PricingPhaseDetail(it.priceCurrencyCode, it.priceAmountMicros, it.billingCycleCount,
                                    it.formattedPrice, it.billingPeriod, it.recurrenceMode)
                            },
                            offer.offerTags
                        )
                    }
                    // The product is put in the map only after its offers are filled, so a reader
                    // never sees a partly built offerMap.
                    mProductMap[details.productId] = productInfo
                }
                onSuc?.invoke()
            } else {
                onFail?.invoke(ResCode.QUERY_SKU_DETAIL_EMPTY)
            }
        }
    }

    /**
     * Public form of queryGpSkuDetailsV5: it adds the subscription-support check and makes sure
     * the client is connected.
     */
    fun querySkuDetailsV5(
        skuIds: List<String>,
        scope : CoroutineScope,
        onSuc: (() -> Unit)? = null,
        onFail: ((code: Int) -> Unit)? = null,
        type: String = BILLING_TYPE_SUBS
    ) {
        if (type == BILLING_TYPE_SUBS && mBillingClient.isReady && !isSupportedSub) {
            LogHelper.e(TAG, "querySkuDetails - isNotSupportSub")
            onFail?.invoke(ResCode.FEATURE_NOT_SUPPORTED)
            return
        }
        val block = {
            queryGpSkuDetailsV5(
                skuIds,
                scope,
                onSuc,
                onFail,
                type,
            )
        }
        onConnPlay(block, { code -> onFail?.invoke(code) })
    }


    /**
     * onFail covers only a launch that fails at once; the purchase outcome arrives later through
     * purchasesUpdatedListener and mListener.
     */
    fun launchBillingFlowV5(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        onFail: ((code: Int) -> Unit)?
    ) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                // Get the offerToken of the selected offer
                .setOfferToken(offerToken)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        val result = mBillingClient.launchBillingFlow(
            activity,
            billingFlowParams
        )
        LogHelper.e(
            TAG,
            "launchBillingFlow V5 - result - code : ${result.responseCode}"
        )
        if (result.responseCode != ResCode.OK) {
            onFail?.invoke(result.responseCode)
        }
    }

    /**
     * Keeps only PURCHASED items, so pending ones are dropped. Unacknowledged items are
     * acknowledged one by one, each awaited in turn, and an item whose acknowledgement fails is
     * left out of the result.
     */
    suspend fun handleSubPurchase(purchaseList: List<Purchase>): List<Purchase> {
        val resultList = arrayListOf<Purchase>()
        purchaseList.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!it.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(it.purchaseToken)
                    val billingResult = withContext(Dispatchers.IO) {
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                    if (billingResult.responseCode == ResCode.OK) {
                        resultList.add(it)
                    }
                } else {
                    resultList.add(it)
                }
            }
        }
        LogHelper.e(
            TAG,
            "queryPurchase - result - size : ${resultList.size}"
        )
        return resultList
    }

    /**
     * When the client is ready, onSuc runs on the caller's thread; otherwise the client connects
     * first and the result is handled on the main thread.
     */
    private fun onConnPlay(
        onSuc: (() -> Unit)? = null,
        onFail: ((code: Int) -> Unit)? = null
    ) {
        if (mBillingClient.isReady) {
            LogHelper.e(TAG, "connect - isReady")
            onSuc?.invoke()
        } else {
            mBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    mHandler.post {
                        if (billingResult.responseCode == ResCode.OK) {
                            LogHelper.e(TAG, "connect - ok")
                            onSuc?.invoke()
                        } else {
                            onFail?.invoke(billingResult.responseCode)
                            LogHelper.e(
                                TAG, "connect - fail - code : ${billingResult.responseCode}"
                            )
                        }
                    }
                }

                // A disconnect is only logged; a new connection is started only when a later call
                // finds the client not ready.
                override fun onBillingServiceDisconnected() {
                    LogHelper.e(TAG, "onBillingServiceDisconnected")
                }
            })
        }
    }


}
