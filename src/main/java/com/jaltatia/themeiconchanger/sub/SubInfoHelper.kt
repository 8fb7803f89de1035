/*
 * Coordinates Google Play subscriptions around the GpPaySysManager singleton. When the object is
 * first accessed, it registers one purchase result listener. That listener turns failures into
 * toasts, reports and a call to the optional OnSubResultListener, and hands successful purchases
 * to handleSubPurchase. The query and billing calls run in an activity's lifecycleScope, or in
 * mScope when only a context is given. serverCheckPurchase checks purchases against the server and
 * stores the combined status in GoogleAuthManage.
 */
package com.jaltatia.themeiconchanger.sub

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.Purchase
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.ui.MIToast
import com.jaltatia.themeiconchanger.google.GoogleAuthManage
import com.jaltatia.themeiconchanger.sub.bill.GpPaySysManager
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail
import com.jaltatia.themeiconchanger.sub.data.SubVipDetailInfoBean
import com.jaltatia.themeiconchanger.sub.report.SubReport
import com.jaltatia.themeiconchanger.tools.log.LogHelper

import app.subscription.PurchaseCheckJob

import d4.QueryPurchaseCallbackAdapter
import p4.HandleSubPurchaseCoroutine
import p4.PurchaseFlowCallbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

object SubInfoHelper {

    @JvmField
    val mScope = MainScope()

    private const val TAG = "GpPaySysManager_My"

    @JvmField
    val mPurchaseResultListener: GpPaySysManager.OnPurchaseResultListener =
        object : GpPaySysManager.OnPurchaseResultListener {
            override fun onResultFail(code: Int) {
                // Only codes 2, 3 and 4 get a specific message; every other code gets the generic
                // failure toast.
                when (code) {
                    2 -> MIToast.showShortToast(R.string.mi_subscribe_service_unavailable)
                    3 -> MIToast.showShortToast(R.string.mi_subscribe_no_google_service)
                    4 -> MIToast.showShortToast(R.string.mi_subscribe_sub_item_unavailable)
                    else -> MIToast.showShortToast(R.string.mi_subscribe_failed)
                }
                SubReport.reportSubItemPressError(code)
                // The subscription listener is told after the toast and the report; if none is
                // set, the failure ends here.
                mListener?.onSubFail()
            }

            override fun onResultSuc(list: MutableList<Purchase>) {
                // The application context is passed, so handleSubPurchase takes the mScope branch.
                // The finish callback is read from PurchaseFinishHolder when the result arrives,
                // not when the listener is registered.
                handleSubPurchase(
                    context = MyIconBaseApplication.getInstance(),
                    list = list,
                    onFinish = PurchaseFinishHolder.finishCallback,
                )
            }
        }

    init {
        // Runs on the first access to SubInfoHelper, so any call made through this object, such as
        // launchBillingFlow, already has the listener installed.
        GpPaySysManager.getInstance(MyIconBaseApplication.getInstance())
            .setOnPurchaseResultListener(mPurchaseResultListener)
    }

    private fun loadGpSubInfo(scope: CoroutineScope, callback: OnCallback) {
        scope.launch(block = LoadGpSubInfoCoroutine(callback))
    }

    private fun handleSubPurchase(
        context: Context,
        scope: CoroutineScope,
        list: List<Purchase>,
        onFinish: (() -> Unit)?,
    ) {
        scope.launch(block = HandleSubPurchaseCoroutine(context, list, onFinish))
    }

    fun handleSubPurchase(
        context: Context,
        list: List<Purchase>,
        onFinish: (() -> Unit)?
    ) {
        // An activity's lifecycleScope cancels the work when the activity is destroyed; any other
        // context, such as the application, uses mScope instead.
        if (context is AppCompatActivity) {
            handleSubPurchase(context, context.lifecycleScope, list, onFinish)
        } else {
            handleSubPurchase(context, mScope, list, onFinish)
        }
    }

    fun launchBillingFlow(
        act: AppCompatActivity,
        subInfo: BillingFlowDetail,
    ) = GpPaySysManager.getInstance(act)
        .launchBillingFlowV5(
            act,
            subInfo,
            act.lifecycleScope,
            PurchaseFlowCallbacks.callback
        )

    fun loadGpSubInfo(act: AppCompatActivity, callback: OnCallback) =
        loadGpSubInfo(act.lifecycleScope, callback)

    fun queryProduct(act: AppCompatActivity, skuIds: List<String>, callback: OnGpProductCallback) =
        GpPaySysManager.getInstance(act)
            .querySkuDetailsV5(
                skuIds,
                act.lifecycleScope,
                SkuDetailsSuccessAdapter(callback),
                SkuDetailsFailAdapter(callback)
            )

    /**
     * Both adapters wrap the same onResult and differ only in the second argument, 1 or 2.
     */
    fun queryPurchase(context: Context, onResult: (() -> Unit)? = null) =
        GpPaySysManager.getInstance(context).queryPurchaseV5(
            mScope,
            QueryPurchaseCallbackAdapter(onResult, 1),
            QueryPurchaseCallbackAdapter(onResult, 2),
        )

    fun queryPurchaseSub(act: AppCompatActivity, callback: OnGpPurchaseCallback) =
        GpPaySysManager.getInstance(act).queryPurchaseV5(
            act.lifecycleScope,
            PurchaseSuccessAdapter(callback),
            PurchaseFailAdapter(act, callback)
        )

    /**
     * Only one listener is held; setting a new one replaces the old, and null clears it.
     */
    // Read by PurchaseFinishHolder too, hence not private.
    internal var mListener: OnSubResultListener? = null

    fun setOnSubResultListener(listener: OnSubResultListener?) {
        mListener = listener
    }

    interface OnCallback {
        fun onFail()
        fun onSuc(value: List<SubVipDetailInfoBean>)
    }

    interface OnGpPurchaseCallback {
        fun onQueryFail(code: Int)
        fun onServerQueryResult(result: Boolean)
    }

    interface OnGpProductCallback {
        fun onFail()
        fun onSuc()
    }

    interface OnSubResultListener {
        fun onSubFail()
        fun onSubSuc()
    }

    /**
     * Purchases are checked one at a time on the IO dispatcher. A purchase counts as a success
     * only when the response JSON has ret equal to 200.
     */
    suspend fun serverCheckPurchase(lists: List<Purchase>): Boolean {
        var isSubscribed = GoogleAuthManage.getInstance().isSubscribed
        var lastPurchase: Purchase? = null
        var successCount = 0
        var failCount = 0
        for (purchase in lists) {
            val resultStr = withContext(Dispatchers.IO) {
                PurchaseCheckJob(
                    purchase, null
                ).invokeSuspend(Unit) as String?
            }
            // A null or empty response counts as neither a success nor a failure.
            if (!resultStr.isNullOrEmpty()) {
                var code: Int? = null
                try {
                    // If the JSON cannot be parsed or has no ret, code stays null, which counts as
                    // a failure and is reported as "null".
                    code = JSONObject(resultStr).getInt("ret")
                } catch (e: Exception) {
                }
                LogHelper.e(
                    TAG,
                    "sub-service-check-code:$code"
                )
                if (code == 200) {
                    successCount++
                    lastPurchase = purchase
                } else {
                    failCount++
                    SubReport.reportSubItemPressServerError(code.toString())
                }
            }
        }
        // With three purchases that all fail, the result is false; with one success and two
        // failures, it is true. With one failure and two empty responses, the earlier status is
        // kept. An empty list gives 0 == 0 and so false.
        isSubscribed = if (failCount == lists.size) {
            false
        } else if (successCount > 0) {
            true
        } else {
            isSubscribed
        }
        LogHelper.e(
            TAG,
            "sub-check-result:$isSubscribed"
        )
        // lastPurchase is the last purchase that returned 200, or null when none did.
        GoogleAuthManage.getInstance().setSubscribeStatus(isSubscribed, lastPurchase)
        return isSubscribed
    }
}
