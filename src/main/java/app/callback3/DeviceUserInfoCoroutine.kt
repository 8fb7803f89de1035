/*
 * Fetches the server's user record for a device and stores its user id and bind flag in
 * DeviceInfoPrefs. It then passes both to the optional callback. If the signed-in user has an
 * openId and the device is not yet bound, it runs DeviceBindCoroutine inside a child
 * coroutineScope, so binding finishes before run returns. The request runs on Dispatchers.IO, and
 * any failure yields null, which ends run with nothing stored and no callback. A null context
 * falls back to the application instance.
 */
package app.callback3

import android.content.Context
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import app.prefs.DeviceInfoPrefs
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.MyICONConfig
import com.google.gson.Gson
import com.jaltatia.themeiconchanger.base.datapipe.DeviceUserInfo
import com.jaltatia.themeiconchanger.retrofit.ServerDataClient
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class DeviceUserInfoCoroutine(private val deviceId: String, private val context: Context?, private val callback: ((String, Boolean) -> Unit)?)
{
    suspend fun run (scope: CoroutineScope)  {
        val result = withContext(Dispatchers.IO) {
            requestUserInfo(deviceId)
        }
        if (!scope.isActive) {
            return
        }
        LogHelper.d("DeviceIdManager", "res:$result")
        result?.apply {
            // Unlike the bind step, parse errors are not caught here and propagate out of run.
            val deviceUserInfo: DeviceUserInfo = Gson().fromJson(result, DeviceUserInfo::class.java)
            LogHelper.d("DeviceIdManager", "DeviceUserInfo: $deviceUserInfo")
            val prefs = MyICONConfig.getInstance(MyIconBaseApplication.getInstance())
            val userInfo = prefs.getUserInfo()
            LogHelper.d("DeviceIdManager", "openId:" + userInfo?.openId)
            val realContext = context?.applicationContext ?: MyIconBaseApplication.getInstance()
            DeviceInfoPrefs.getInstance(realContext).putString("mi_device_user_id", deviceUserInfo.userId)
            DeviceInfoPrefs.getInstance(realContext).putBoolean("mi_device_bind_state", deviceUserInfo.bind)
            // The callback fires before any bind attempt, so it reports the server's state as
            // fetched, not the result of binding.
            callback?.invoke(deviceUserInfo.userId, deviceUserInfo.bind)
            // Without a signed-in openId there is no account to bind to; prefs and callback are
            // already handled by this point.
            if (userInfo?.openId.isNullOrEmpty()) {
                return
            }
            if (!deviceUserInfo.bind) {
                // 未绑定, 开始绑定
                LogHelper.d("DeviceIdManager", "bind - start")
                coroutineScope {
                    // userInfo cannot be null here, because the null-safe isNullOrEmpty check
                    // above returned false.
                    DeviceBindCoroutine(context ?: MyIconBaseApplication.getInstance(), deviceId, userInfo!!.openId).run(this)
                }
            }
        }
    }

    /**
     * The user the server keeps for deviceId, as the JSON text of the answer's result, or null
     * when the request or the answer fails.
     */
    private fun requestUserInfo(deviceId: String): String? {
        return try {
            // Exceptions thrown by the call or by parseApiResponse land in the catch and become
            // null.
            AppUtils.parseApiResponse("getDeviceId", ServerDataClient.getApi().getDeviceId(deviceId).execute())
        } catch (e: Exception) {
            LogHelper.d("DeviceIdManager", "res - fail:$e")
            null
        }
    }
}
