package com.vungle.ads.internal.task

import android.content.Context
import com.vungle.ads.internal.network.y_2
import com.vungle.ads.q1_2

/**
 * Looks the network service up in the service locator when invoked.
 */
class n_2(private val context: Context) : () -> y_2 {
    override fun invoke(): y_2 {
        // Resolved lazily on each call instead of being held from construction.
        return q1_2.getInstance(context).getService(y_2::class.java)
    }
}
