/*
 * Keeps the current discount subscription offer and manages loading its details and showing a
 * discount dialog. loadDetail returns at once when mIsGetSuc is set; otherwise it cancels any
 * earlier job and runs LoadDetailTask on the shared main scope. querySkuDetail asks
 * GpPaySysManager about the offer's single product id and passes onFinish to both its success and
 * failure callbacks. showDiscountDialog keeps at most one showing DiscountDialog, and
 * dismissDiscountDialog closes that same instance.
 */
package com.jaltatia.themeiconchanger.main.manager

import android.annotation.SuppressLint
import android.app.Activity
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.base.config.DeviceInfoConfig
import com.jaltatia.themeiconchanger.base.ui.DiscountDialog
import com.jaltatia.themeiconchanger.sub.bill.GpPaySysManager
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import tasks.LoadDetailTask
import tasks.QueryPurchaseCallbackAdapter
import tasks.SkuDetailSuccessCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object DiscountInfoManager {
    private const val DEFAULT_BASE_PLAN_ID = "1wk"
    private const val DEFAULT_OFFER_ID = "1wkpromotion"
    private const val DEFAULT_PRODUCT_ID = "1week_sub_myicon_promotion"

    /**
     * MainScope dispatches on the main thread, and nothing here cancels this scope, so its jobs
     * are bounded only by mJob handling.
     */
    private val mScope: CoroutineScope = MainScope()
    /**
     * Holds the latest loadDetail job so that a new call can cancel the previous one.
     */
    private var mJob: Job? = null
    @JvmField
    val TAG = "DiscountInfoManager"
    @JvmField
    val DEFAULT_PRODUCT_INFO = ProductOfferDetail(
            BillingFlowDetail(
                    DEFAULT_PRODUCT_ID,
                    DEFAULT_BASE_PLAN_ID,
                    DEFAULT_OFFER_ID),
            1, "WEEK", "0.99USD", "3.99USD"
    )
    @JvmField
    var mCurProductInfo: ProductOfferDetail = DEFAULT_PRODUCT_INFO
    @JvmField
    var mIsGetSuc = false
    @JvmField
    var mIsOpen = true
    /**
     * The static field keeps the dialog, and with it its Activity, alive until it is replaced.
     */
    @SuppressLint("StaticFieldLeak")
    private var discountDialog: DiscountDialog? = null

    /**
     * 这个方法用来查询订阅详细
     */
    fun querySkuDetail(productOfferDetail: ProductOfferDetail, onFinish: () -> Unit) {
        // Only one product id is queried, so the result can only describe this offer's product.
        GpPaySysManager.getInstance(MyIconBaseApplication.getInstance()).querySkuDetailsV5(listOf(productOfferDetail.billingFlowDetail.productId), mScope, SkuDetailSuccessCallback(productOfferDetail, onFinish), QueryPurchaseCallbackAdapter(onFinish, 0))
    }

    fun dismissDiscountDialog() {
        // Copies the var property to a local so the smart cast after the null-safe check holds.
        val discountDialog = this.discountDialog
        if (discountDialog?.isShowing == true) {
            discountDialog.dismiss()
        }
    }

    fun showDiscountDialog(act: Activity) {
        // A dialog cannot be attached to a finishing or destroyed Activity, so the call does
        // nothing for one.
        if (act.isDestroyed || act.isFinishing) {
            return
        }
        val deviceInfoConfig = DeviceInfoConfig.getInstance(act)
        val isOpen = deviceInfoConfig.getOfferDialogState()
        // Both flags must agree: for example, mIsOpen true with getOfferDialogState() true shows
        // nothing.
        if (mIsOpen && !isOpen) {
            // Prevents stacking a second dialog; a dismissed one is simply replaced by a new
            // instance.
            if (discountDialog?.isShowing == true) {
                return
            }
            val newInstance = DiscountDialog(act)
            discountDialog = newInstance
            newInstance.show()
        }
    }

    /**
     * JvmOverloads gives Java callers a no-argument form, where onFinish is null.
     */
    @JvmOverloads
    fun loadDetail(onFinish: ((Boolean) -> Unit)? = null) {
        // Once details were fetched successfully, callers get onFinish(true) at once with no new query.
        if (mIsGetSuc) {
            onFinish?.invoke(true)
            return
        }
        // Any earlier load still tracked is cancelled first, so mJob only ever refers to the
        // newest load.
        mJob?.cancel()
        mJob = mScope.launch {
            LoadDetailTask(onFinish).load()
        }
    }
}
