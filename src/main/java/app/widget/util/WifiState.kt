/*
 * Reports whether Wi-Fi is switched on and publishes the answer through wifiState.
 */
package app.widget.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.MutableLiveData

val wifiState: MutableLiveData<Boolean> = MutableLiveData()

fun isWifiEnabled(context: Context?): Boolean {
    var state = false
    if (context != null) {
        val wifi: WifiManager?
        if (Build.VERSION.SDK_INT >= 23) {
            wifi = context.getSystemService(WifiManager::class.java)
        } else {
            wifi = context.getSystemService("wifi") as WifiManager
        }
        // If the manager is missing, the result is false.
        state = wifi?.isWifiEnabled ?: false
    }
    // postValue delivers the value on the main thread, and every call publishes a value.
    wifiState.postValue(state)
    return state
}
