package com.jaltatia.themeiconchanger.sub

import app.subscription.OrderFetchJob
import com.jaltatia.themeiconchanger.sub.data.SubVipInfoBean
import com.jaltatia.themeiconchanger.tools.JsonFormat
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Loads the subscription plans from the server and reports exactly one outcome, unless the scope
 * was cancelled meanwhile. Failure covers no response, a parse error, a ret other than "200" and an
 * empty plan list.
 */
class LoadGpSubInfoCoroutine(private val callback: SubInfoHelper.OnCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The request runs on the IO dispatcher; parsing and the callback run back on the caller's
        // dispatcher.
        val result = withContext(Dispatchers.IO) { OrderFetchJob(null).invokeSuspend(Unit) as String? }
        // A cancelled scope gets neither onSuc nor onFail.
        if (!scope.isActive) return
        LogHelper.e("GpPaySysManager_My", "result:$result")
        val plans = try {
            result?.let { JsonFormat.fromJson(it, SubVipInfoBean::class.java) }
                ?.takeIf { it.ret == "200" }
                ?.result
        } catch (e: Exception) {
            // A parse error counts as a failure instead of escaping the coroutine.
            null
        }
        if (plans.isNullOrEmpty()) {
            callback.onFail()
        } else {
            callback.onSuc(plans)
        }
    }
}
