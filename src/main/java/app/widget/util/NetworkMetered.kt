/*
 * Checks whether the active network is metered and publishes the answer through meteredState.
 */
package app.widget.util

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData

val meteredState: MutableLiveData<Boolean> = MutableLiveData()

fun isMeteredNetwork(context: Context?): Boolean {
    var state = false
    if (context != null) {
        state = (context.getSystemService("connectivity") as ConnectivityManager).isActiveNetworkMetered()
    }
    // postValue can be called from any thread. A null context still posts false.
    meteredState.postValue(state)
    return state
}
