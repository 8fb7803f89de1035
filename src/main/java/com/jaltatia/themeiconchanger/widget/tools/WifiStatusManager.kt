/*
 * Tracks whether Wi-Fi is switched on and publishes that state through one shared LiveData. The
 * value is pushed from three places: a direct query in isWifiEnable, a successful direct switch in
 * setWifiEnable, and the nested receiver when a state-change broadcast arrives. observerWifiEnable
 * attaches a caller and then queries at once, so a new observer gets a current value before any
 * broadcast. Live updates need registerWifiReceiver first and unregisterWifiReceiver with the same
 * context afterwards, since one static receiver field is shared by every caller.
 */
package com.jaltatia.themeiconchanger.widget.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import kotlin.jvm.JvmStatic

object WifiStatusManager {
    /**
     * Every write goes through postValue, so it may come from any thread; observers get the value
     * on the main thread, and posts made in quick succession may reach them as only the last one.
     */
    private val wifiEnableLiveData = MutableLiveData<Boolean>()

    /**
     * Null until registerWifiReceiver first runs and again after unregisterWifiReceiver;
     * unregistering needs this same instance.
     */
    private var mReceive: BroadcastReceiver? = null
    const val TAG = "WifiStatusManager"

    /**
     * 获取Wifi开关状态
     */
    @JvmStatic
    fun isWifiEnable(context: Context?): Boolean {
        // A null context counts as Wi-Fi off, and that false is still posted to observers.
        val res = if (context == null) false else {
            // From API 23 the typed lookup is used; the !! throws if no WifiManager is returned.
            val wifiManager: WifiManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(WifiManager::class.java)!!
            } else {
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            }
            wifiManager.isWifiEnabled
        }
        // Each query also pushes its result to observers, not just to the caller.
        wifiEnableLiveData.postValue(res)
        return res
    }

    /**
     * 监听Wifi开关状态
     */
    @JvmStatic
    fun observerWifiEnable(context: Context?, owner: LifecycleOwner?, observer: Observer<Boolean>) {
        // Without an owner the observer stays attached until the caller removes it.
        if (owner == null) {
            wifiEnableLiveData.observeForever(observer)
        } else {
            wifiEnableLiveData.observe(owner, observer)
        }
        isWifiEnable(context)
    }

    /**
     * 打开wifi设置面板
     */
    @JvmStatic
    fun openWifiSettingPanel(context: Context?) {
        context ?: return
        // Any exception from startActivity is swallowed, so a panel that cannot be opened fails
        // silently.
        try {
            context.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        } catch (e: Exception) {
        }
    }

    /**
     * 注册wifi广播接收器
     */
    @JvmStatic
    fun registerWifiReceiver(context: Context?) {
        // Created once and kept in the field so unregisterWifiReceiver can later find it.
        if (mReceive == null) {
            mReceive = WifiStateBroadcastReceive()
        }
        //获取Wifi开关状态
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        // With a null context nothing is registered, though the receiver object is still created
        // and stored.
        context?.registerReceiver(mReceive, intentFilter)
    }

    /**
     * 设置WIFI开关
     * Android Q之后(10及更高)运行的应用无法再直接设置WIFI开关
     * @return true 直接打开设置成功  false 直接打开设置失败(引导用户请求跳转页面手动打开)
     */
    @JvmStatic
    fun setWifiEnable(context: Context?, enable: Boolean): Boolean {
        return if (context == null) false else {
            val wifiManager: WifiManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.getSystemService(WifiManager::class.java)!!
            } else {
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            }
            try {
                // Below Q the switch is set directly; on a refused request the Wi-Fi settings page is
                // opened as a fallback. From Q on the panel is always opened and false returned.
                val result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val flag = wifiManager.setWifiEnabled(enable)
                    if (flag) {
                        // Observers are updated at once instead of waiting for the state-change
                        // broadcast.
                        wifiEnableLiveData.postValue(enable)
                    } else {
                        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                    flag
                } else {
                    openWifiSettingPanel(context)
                    false
                }
                result ?: false
            } catch (e: Exception) {
                // Any exception during the switch or the fallback activity start yields false.
                false
            }
        }
    }

    /**
     * 注销wifi广播接收器
     */
    @JvmStatic
    fun unregisterWifiReceiver(context: Context?) {
        // Does nothing if no receiver was created; with a null context the unregister call is
        // skipped, but the field is still cleared.
        mReceive?.let {
            context?.unregisterReceiver(it)
            mReceive = null
        }
    }

    class WifiStateBroadcastReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Only ENABLED and DISABLED change the LiveData; the two transitional states are only
            // logged.
            when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                WifiManager.WIFI_STATE_ENABLING -> {
                    LogHelper.i(TAG, "onReceive: Wifi正在打开...")
                }
                WifiManager.WIFI_STATE_ENABLED -> {
                    wifiEnableLiveData.postValue(true)
                    LogHelper.i(TAG, "onReceive: Wifi已打开")
                }
                WifiManager.WIFI_STATE_DISABLING -> {
                    LogHelper.i(TAG, "onReceive: Wifi正在关闭...")
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    wifiEnableLiveData.postValue(false)
                    LogHelper.i(TAG, "onReceive: Wifi已关闭")
                }
            }
        }
    }
}
