package com.vungle.ads.internal.task

import android.content.Context
import com.vungle.ads.q1_2

/**
 * Looks the service up in the service locator when invoked.
 */
class b_2(private val context: Context) : () -> kf.b_2 {
    override fun invoke(): kf.b_2 {
        // The lookup happens on each invoke rather than at construction, so the service is fetched
        // only when first needed.
        return q1_2.getInstance(context).getService(kf.b_2::class.java)
    }
}
