package app.widget.util

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.b0_2

val meteredState: b0_2<Boolean> = b0_2()

/**
 * A null context reports false, and that value is still published to meteredState.
 */
fun isMeteredNetwork(context: Context?): Boolean {
    var state = false
    if (context != null) {
        state = (context.getSystemService("connectivity") as ConnectivityManager).isActiveNetworkMetered()
    }
    meteredState.k(state)
    return state
}
