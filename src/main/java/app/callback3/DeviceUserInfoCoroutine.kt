package app.callback3

import android.content.Context
import app.log.Logger
import app.prefs.DeviceInfoPrefs
import app.themeicon.MyIconBaseApplication
import app.themeicon.UserInfoPrefs
import com.google.gson.Gson
import com.jaltatia.themeiconchanger.base.datapipe.DeviceUserInfo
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
        Logger.d("DeviceIdManager", "res:$result")
        result?.apply {
            // Malformed JSON throws out of run here, since this parse has no catch.
            val deviceUserInfo: DeviceUserInfo = Gson().fromJson(result, DeviceUserInfo::class.java)
            Logger.d("DeviceIdManager", "DeviceUserInfo: $deviceUserInfo")
            val prefs = UserInfoPrefs.getInstance(MyIconBaseApplication.getInstance())
            val userInfo = prefs.getUserInfo()
            Logger.d("DeviceIdManager", "openId:" + userInfo?.openId)
            val realContext = context?.applicationContext ?: MyIconBaseApplication.getInstance()
            DeviceInfoPrefs.getInstance(realContext).putString("mi_device_user_id", deviceUserInfo.userId)
            DeviceInfoPrefs.getInstance(realContext).putBoolean("mi_device_bind_state", deviceUserInfo.bind)
            // The id and bind flag are saved and reported before the open id check, so the
            // callback also fires with no logged-in user.
            callback?.invoke(deviceUserInfo.userId, deviceUserInfo.bind)
            // Binding needs the user's open id; without one, stop after saving.
            if (userInfo?.openId.isNullOrEmpty()) {
                return
            }
            if (!deviceUserInfo.bind) {
                // 未绑定, 开始绑定
                Logger.d("DeviceIdManager", "bind - start")
                // Suspends until binding finishes and passes this scope, so the bind step sees
                // this cancellation. userInfo is non-null here because the check above returned
                // otherwise.
                coroutineScope {
                    DeviceBindCoroutine(context ?: MyIconBaseApplication.getInstance(), deviceId, userInfo!!.openId).run(this)
                }
            }
        }
    }
}
