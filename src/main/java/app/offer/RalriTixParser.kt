/*
 * Fetches activity data for actId and actType on the IO dispatcher and turns its result field into
 * a RalriTixInfo for onResult. A null or empty response, a ret other than 200, a missing or empty
 * result, or any exception while parsing each leads to onError. Nothing is called if the coroutine
 * was cancelled during the fetch.
 */
package app.offer

import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.google.gson.Gson
import com.jaltatia.themeiconchanger.main.manager.RalriTixInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RalriTixParser(
    private val onError: () -> Unit,
    private val onResult: (RalriTixInfo) -> Unit,
    private val actId: String,
    private val actType: String,
) {
    suspend fun parse() {
        val response = withContext(Dispatchers.IO) { ThemeDataFetchJob(actId, actType, null).invokeSuspend(Unit) as String? }
        if (!currentCoroutineContext().isActive) return

        if (response.isNullOrEmpty()) {
            LogHelper.log("RalriTixManager", "response - empty")
            onError.invoke()
            return
        }

        try {
            val obj = JSONObject(response)
            if (obj.getInt("ret") == 200) {
                // Checking has first logs the missing case. Without it, get would throw
                // JSONException, which would still reach onError through the catch, just without
                // this log line.
                if (!obj.has("result")) {
                    LogHelper.log("RalriTixManager", "result - empty")
                    onError.invoke()
                    return
                }

                val result = obj.get("result")
                if (result == null) {
                    onError.invoke()
                } else {
                    // "result" may be an object or a string. Its text form is handed to Gson,
                    // which parses it again into RalriTixInfo.
                    val resultStr: String = result.toString()
                    // A JSON null result turns into the text "null", so it passes this check. Gson
                    // then returns null for it, the non-null declaration throws, and the catch
                    // calls onError.
                    if (resultStr.isEmpty()) {
                        onError.invoke()
                    } else {
                        LogHelper.log("RalriTixManager", "delay - parse - data: $resultStr")
                        val info: RalriTixInfo = Gson().fromJson(resultStr, RalriTixInfo::class.java)
                        LogHelper.log("RalriTixManager", "result: $info")
                        onResult.invoke(info)
                    }
                }
            } else {
                LogHelper.log("RalriTixManager", "ret - not - 200")
                onError.invoke()
            }
        } catch (_: Exception) {
            onError.invoke()
        }
    }
}
