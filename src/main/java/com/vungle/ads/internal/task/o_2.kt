package com.vungle.ads.internal.task

import android.content.Context
import com.vungle.ads.internal.executor.a_2
import com.vungle.ads.q1_2

/**
 * Looks the executor service up in the service locator when invoked.
 */
class o_2(private val context: Context) : () -> a_2 {
    override fun invoke(): a_2 {
        // Fetched from the locator at call time, not captured when this object is built.
        return q1_2.getInstance(context).getService(a_2::class.java)
    }
}
