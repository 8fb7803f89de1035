/*
 * Resolves who the caller is from stored user info, then starts RalriTixCheck to collect a theme
 * or RalriTixParser to load activity info. When the user has no openId, the device id goes in
 * openId and openOriginId stays empty; otherwise the stored openId goes in openOriginId.
 * collectTheme runs on a shared main scope and replaces its previous job, which cancelJob can also
 * stop. launchActInfo runs on the activity's lifecycle scope instead.
 */
package com.jaltatia.themeiconchanger.main.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaltatia.themeiconchanger.MyICONConfig
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import app.offer.RalriTixCheck
import app.offer.RalriTixParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object RalriTixManager {

    const val TAG = "RalriTixManager"
    private val mScope: CoroutineScope = MainScope()
    private var mJob: Job? = null


    fun collectTheme(context: Context, productCode: String, actId: String, onFail: () -> Unit, onSuc: () -> Unit) {
        val myIconConfig = MyICONConfig.getInstance(context.applicationContext)
        val userInfo = myIconConfig.getUserInfo()
        // Only one of the two ids gets a value: the device id when openId is null or empty,
        // otherwise the stored openId below.
        val openId = if (userInfo?.openId.isNullOrEmpty()) DeviceUtil.getUniqueDeviceId() else ""
        // The elvis fallback is needed because the compiler cannot smart-cast userInfo through the
        // isNullOrEmpty check.
        val openOriginId = if (userInfo?.openId.isNullOrEmpty()) "" else userInfo?.openId ?: ""
        val productIds = ArrayList<String>().apply {
            add(productCode)
        }
        val collectTheme = ReceiverTheme(openOriginId, openId, actId, productIds)
        // A new collect cancels one still running, so only the latest request's job is kept.
        mJob?.cancel()
        mJob = mScope.launch {
            RalriTixCheck(onFail, collectTheme, onSuc).check()
        }
    }

    @JvmStatic
    fun launchActInfo(act: AppCompatActivity, onFail: () -> Unit, onSuc: (actInfo: RalriTixInfo) -> Unit) {
        val myIconConfig = MyICONConfig.getInstance(act.applicationContext)
        val userInfo = myIconConfig.getUserInfo()
        val openId = if (userInfo?.openId.isNullOrEmpty()) DeviceUtil.getUniqueDeviceId() else ""
        val openOriginId = if (userInfo?.openId.isNullOrEmpty()) "" else userInfo?.openId ?: ""
        // This job is cancelled when the activity is destroyed and is not stored in mJob, so
        // cancelJob does not touch it.
        act.lifecycleScope.launch {
            RalriTixParser(onFail, onSuc, openId, openOriginId).parse()
        }
    }

    /**
     * Affects only the job started by collectTheme.
     */
    fun cancelJob() {
        mJob?.cancel()
    }


}
