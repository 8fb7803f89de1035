package com.jaltatia.themeiconchanger.base.datapipe

import android.content.Context
import app.callback3.DeviceBindCoroutine
import app.callback3.DeviceUserInfoCoroutine
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object DeviceIdManager {

    const val TAG = "DeviceIdManager"
    suspend fun bindAccount(context: Context, deviceId: String, openId: String) {
        // Waits for bindAccountBlock and any children it starts before returning to the caller.
        coroutineScope {
            bindAccountBlock(context, deviceId, openId)
        }
    }

    /**
     * One scope for the whole object and never cancelled, so launched binds outlive whatever
     * screen started them.
     */
    private val mScope = MainScope()
    fun launchBind(context: Context, deviceId: String, openId: String) {
        mScope.launch {
            bindDeviceAccount(context, deviceId, openId)
        }
    }

    /**
     * 获取本地设备 ID，并在协程中继续异步处理；callback 可为空
     */
    @JvmOverloads
    fun getDeviceId(context: Context?, callback: ((String, Boolean) -> Unit)? = null) {
        val localId = DeviceUtil.getUniqueDeviceId()

        // Swallows any failure thrown while fetching, so an error in fetchDeviceId never reaches
        // MainScope's default handler and is never reported.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
            }
        }

        // Runs on the main dispatcher of the shared mScope; the local ID is read synchronously
        // first and handed to fetchDeviceId.
        mScope.launch(exceptionHandler) {
            fetchDeviceId(localId, context, callback)
        }
    }

    /**
     * Binds deviceId to the account openId on the server; runs in the caller's scope, so a
     * cancelled caller drops the result.
     */
    private suspend fun CoroutineScope.bindAccountBlock(context: Context, deviceId: String, openId: String) {
        DeviceBindCoroutine(context, deviceId, openId).run(this)
    }

    private suspend fun CoroutineScope.bindDeviceAccount(context: Context, deviceId: String, openId: String) {
        DeviceBindCoroutine(context, deviceId, openId).run(this)
    }

    /**
     * Asks the server for the user bound to localId, stores it, reports it to callback and binds
     * the signed-in account when the device is not bound yet.
     */
    private suspend fun CoroutineScope.fetchDeviceId(localId: String, context: Context?, callback: ((String, Boolean) -> Unit)?) {
        DeviceUserInfoCoroutine(localId, context, callback).run(this)
    }
}
