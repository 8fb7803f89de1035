/*
 * Binds a device id to an account on the server and records a successful bind locally. run calls
 * requestBind on the IO dispatcher. It returns early if the caller's scope is no longer active.
 * When the JSON answer's "ret" field is 200, it stores the bind flag in DeviceInfoPrefs and logs a
 * user event. A failed request yields null and is only logged, and an answer that cannot be read
 * as JSON is dropped without a trace.
 */
package app.callback3

import android.content.Context
import android.os.Bundle
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.prefs.DeviceInfoPrefs
import app.support.util.BatteryUtils
import com.jaltatia.themeiconchanger.retrofit.ServerDataClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeviceBindCoroutine (private val context: Context, private val deviceId: String, private val openId: String )
{
        suspend fun run (scope: CoroutineScope) {
            val result = withContext(Dispatchers.IO) {
                requestBind(deviceId, openId)
            }
            // Skips all follow-up work when the caller's scope was cancelled while the request
            // ran, so nothing is stored.
            if (!scope.isActive) {
                return
            }
            LogHelper.d("DeviceIdManager", "bind - result:$result")
            result?.apply {
                try {
                    // A missing "ret" key, text that is not JSON, or any code other than 200
                    // leaves the stored bind state as it was.
                    val retCode  = JSONObject(result).getInt("ret")
                    if (retCode == 200) {
                        LogHelper.d("DeviceIdManager", "bind - suc")
                        // DeviceUserInfoCoroutine writes the same key from the server's bind
                        // field.
                        DeviceInfoPrefs.getInstance(context.applicationContext).putBoolean("mi_device_bind_state", true)
                        val params = Bundle()
                        // 绑定成功
                        params.putString("par_bind_suc", "")
                        BatteryUtils.logUserEvent(params)
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Asks the server to bind deviceId to the account openId; the raw answer text, or null
         * when the request fails or has no body.
         */
        private fun requestBind(deviceId: String, openId: String): String? {
            return try {
                ServerDataClient.getApi().deviceBindAccount(deviceId, openId).execute().body()?.string()
            } catch (e: Exception) {
                LogHelper.d("DeviceIdManager", "bind - fail:$e")
                null
            }
        }
}
