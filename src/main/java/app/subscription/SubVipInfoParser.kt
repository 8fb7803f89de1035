/*
 * Fetches a result string on the IO dispatcher through OrderFetchJob. If the calling scope is
 * still active, it parses the string as a SubVipInfoBean and reports the outcome to the callback.
 * Only a ret of "200" with a non-empty result reaches onSubVipDetailsLoaded. A null string, a
 * parse exception, any other ret, or a null or empty result each lead to onSubVipLoadFailed.
 */
package app.subscription

import com.jaltatia.themeiconchanger.tools.JsonFormat
import app.wrapper.CancelCollectCallback
import com.jaltatia.themeiconchanger.sub.data.SubVipInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.jaltatia.themeiconchanger.tools.log.LogHelper
class SubVipInfoParser(private val callback: CancelCollectCallback) {

    /**
     * This is a CoroutineScope extension, so isActive reads the caller's scope, and it must be
     * invoked within that scope.
     */
    suspend fun CoroutineScope.parse() {
        val result = withContext(Dispatchers.IO) { OrderFetchJob(null).invokeSuspend(Unit) as String? }
        // If the scope was cancelled during the fetch, neither callback runs.
        if (isActive) {
            LogHelper.debug("GpPaySysManager_My", "result:$result")
            if (result != null) {
                // Exceptions thrown by fromJson or by either callback land in the catch and count
                // as a failure.
                try {
                    val subVipInfoBean =
                        JsonFormat.fromJson(result, SubVipInfoBean::class.java)
                    if (subVipInfoBean.ret == "200") {
                        if (subVipInfoBean.result == null || subVipInfoBean.result.isEmpty()) {
                            callback.onSubVipLoadFailed()
                        } else {
                            callback.onSubVipDetailsLoaded(subVipInfoBean.result)
                        }
                    } else {
                        callback.onSubVipLoadFailed()
                    }
                } catch (e: Exception) {
                    callback.onSubVipLoadFailed()
                }
            } else {
                callback.onSubVipLoadFailed()
            }
        }
    }
}
