package app.me

import adjust.init.AdjustCore
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import org.json.JSONObject
import x7.o0_2

/**
 * Behaviour of most methods depends on type, so one class serves several roles chosen by that
 * code.
 */
open class e0_2(var type: Int) : x4.a_2, g4.a_2,
    h4.d_2, c4.c_2, i4.n_2, l4.l_2, l4.a0_2, c4.n_2, p4.c_2,
    p4.i_2, x4.c_2, OnSessionTrackingFailedListener,
    OnEventTrackingFailedListener, i5.b_2, g7.c_2 {

    /**
     * Variants 25 to 29 keep their own value; any other variant becomes 24, and dummy is ignored.
     */
    constructor(variant: Int, dummy: Int) : this(
        when (variant) {
            25 -> 25
            26 -> 26
            27 -> 27
            28 -> 28
            29 -> 29
            else -> 24 // fallback
        }
    )

    constructor() : this(20)

    override fun w(options: c4.k_2) = 1

    override fun b() = InputStream::class.java

    override fun a(d: p4.d_2) {}

    /**
     * Returns false instead of throwing when writing the data to the file fails.
     */
    override fun c(data: Any, file: File, options: c4.k_2): Boolean {
        return when (type) {
            3 -> {
                val buffer = data as ByteBuffer
                var success = true

                try {
                    w4.c_2.b(buffer, file)
                } catch (e: IOException) {
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e)
                    }
                    success = false
                }
                success
            }

            else -> {
                val drawable = (data as g0_2<*>).get() as n4.c_2
                var success = true

                try {
                    val gifState = drawable.b.a
                    // A read-only view is written so the shared buffer's contents cannot be
                    // changed by the write.
                    val byteBuffer = (gifState.a as a4.e_2).d.asReadOnlyBuffer()
                    w4.c_2.b(byteBuffer, file)
                } catch (e: IOException) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
                    }
                    success = false
                }

                success
            }
        }
    }

    override fun d(bitmap: Bitmap, target: f4.c_2) {}

    override fun e(d: p4.d_2) {
        d.onStart()
    }

    override fun f(): Any {
        return f0_2()
    }

    override fun g(options: c4.g_2): File? {
        return null
    }

    /**
     * Type 16 creates a new single-thread executor on each call, 17 returns a shared instance, and
     * anything else a new object.
     */
    override fun get(): Any {
        when (type) {
            16 -> {
                val userCallbackExecutor = Executors.newSingleThreadExecutor()
                return u2.b_2(userCallbackExecutor, 1)
            }

            17 -> {
                return m5.m_2.f
            }

            else -> {
                return o5.b_2(1)
            }
        }
    }

    override fun h(options: c4.g_2, `object`: k_2) {}

    override fun i() {}

    override fun j(file: File): Any {
        return FileInputStream(file)
    }

    override fun k(retriever: MediaMetadataRetriever, data: Any) {
        when (type) {
            // Type 6 reads from a byte buffer; all other types expect a ParcelFileDescriptor and
            // fail with a cast error otherwise.
            6 -> retriever.setDataSource(l4.z_2(data as ByteBuffer))
            else -> {
                val fd = (data as ParcelFileDescriptor).fileDescriptor
                retriever.setDataSource(fd)
            }
        }
    }

    override fun m(data: Any) {
        (data as InputStream).close()
    }

    fun q(e: Throwable) {
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", e)
        }
    }

    companion object {
        @JvmStatic
        fun n(
            layout: TabLayout,
            tab: View?
        ): RectF {
            // A missing tab yields an empty rectangle, all zeros.
            if (tab == null) {
                return RectF()
            }

            if (!layout.D && tab is i6.k_2) {
                // Calculates the content bounds.
                val contentWidth = tab.contentWidth
                val contentHeight = tab.contentHeight
                // The content width is widened to at least 24 units converted through a7.g_2.d.
                var minRequiredTabWidth = a7.g_2.d(tab.context, 24).toInt()

                if (minRequiredTabWidth < contentWidth) {
                    minRequiredTabWidth = contentWidth
                }

                // These values are the tab centre and half extents, and the bounds are built
                // around that centre.
                val left = (tab.left + tab.right) / 2
                val top = (tab.top + tab.bottom) / 2
                val right = minRequiredTabWidth / 2
                val bottom = contentHeight / 2

                return RectF(
                    (left - right).toFloat(), (top - bottom).toFloat(),
                    (left + right).toFloat(), (left / 2 + top).toFloat()
                )
            }

            return RectF(
                tab.left.toFloat(), tab.top.toFloat(),
                tab.right.toFloat(), tab.bottom.toFloat()
            )
        }

        @JvmStatic
        fun p(): o0_2 {
            val app = p6.g_2.b()
            app.a()

            return app.d.a(o0_2::class.java) as o0_2
        }
    }

    open fun r(
        layout: TabLayout,
        view1: View?,
        view2: View?,
        fraction: Float,
        indicatorDrawable: Drawable
    ) {
        // Calculate the bounds for the first and second tabs.
        val tab1Bounds = n(layout, view1)
        val tab2Bounds = n(layout, view2)

        // Only the horizontal edges are used; the drawable keeps its current top and bottom.
        val tab1Left = tab1Bounds.left.toInt()
        val tab1Right = tab1Bounds.right.toInt()
        val tab2Left = tab2Bounds.left.toInt()
        val tab2Right = tab2Bounds.right.toInt()

        val interpolator: LinearInterpolator = s5.a_2.a

        // Animate the indicator between the two tabs over the specified fraction.
        val startLeft = tab1Left
        val endLeft = tab2Left
        val startRight = tab1Right
        val endRight = tab2Right

        // Calculate the new bounds for the indicator.
        val newLeft = startLeft + Math.round((endLeft - startLeft) * fraction)
        val newTop = indicatorDrawable.bounds.top
        val newRight = startRight + Math.round(fraction * (endRight - startRight))
        val newBottom = indicatorDrawable.bounds.bottom

        // Set the new bounds for the indicator.
        indicatorDrawable.setBounds(newLeft, newTop, newRight, newBottom)
    }

    suspend fun o(installations: r7.d_2): x7.t_2 {
        // Each value stays empty if its lookup fails, so the result is always built, possibly with
        // blank fields.
        var authToken = ""
        var installationId = ""
        try {
            val task = (installations as r7.c_2).f()
            val result = t9.b_2.n(task)
            authToken = result.a
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
        }

        try {
            val task = (installations as r7.c_2).d()
            val result = t9.b_2.n(task)
            installationId = result as String
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }

        return x7.t_2(installationId, authToken)


    }

    override fun l(utils: e0_2, json: JSONObject): g7.a_2 {

        val settingsVersion = json.optInt("settings_version", 0)
        // The default cache duration is in seconds, which is why it is multiplied by 1000 further
        // down.
        val cacheDuration = json.optInt("cache_duration", 60 * 60 /* one hour */)
        val onDemandUploadRatePerMinute: Double = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        val onDemandBackoffBase: Double = json.optDouble("on_demand_backoff_base", 1.2);
        val onDemandBackoffStepDurationSeconds: Int =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val sessionData = if (json.has("session")) {
            val sessionSettings = json.getJSONObject("session")
            val maxCustomExceptionEvents = sessionSettings.optInt("max_custom_exception_events", 8)

            p0.x_2(maxCustomExceptionEvents, 4, 2)
        } else {
            // Or use a default data
            val defaultSession = JSONObject().optInt("max_custom_exception_events", 8)
            p0.x_2(defaultSession, 4, 2)
        }

        // Unlike the other fields, features is required; getJSONObject throws JSONException when
        // it is absent.
        val features = json.getJSONObject("features")
        val featureCollectReports = features.optBoolean("collect_reports", true)
        val featureCollectAnrs = features.optBoolean("collect_anrs", false)
        val featureCollectBuildIds = features.optBoolean("collect_build_ids", false)
        val usageTrackingSettings = l_2(
            featureCollectReports, featureCollectAnrs,
            featureCollectBuildIds
        )

        val expiresAtMillis: Long
        val expiresAtSecs = cacheDuration.toLong()
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at")
        } else {
            // Since no expires at, use cache duration to derive initial expires at.
            expiresAtMillis = (expiresAtSecs * 1000) + System.currentTimeMillis()
        }
        return g7.a_2(
            expiresAtMillis,
            sessionData,
            usageTrackingSettings,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds,
        )
    }


    override fun onFinishedEventTrackingFailed(informationPacket: AdjustEventFailure?) {
        Log.e("Adjust_Sdk", "adjust onFinishedEventTrackingFailed $informationPacket")
        try {
            val tokenCallbacks = AdjustCore.eventCallbacks
            // The non-null assertion throws on a null packet, and the catch below swallows that
            // error.
            if (tokenCallbacks.containsKey(informationPacket!!.eventToken)) {
                // The callback is removed so it runs at most once per event token.
                val callback = tokenCallbacks.remove(informationPacket.eventToken)
                com.applovin.impl.adview.t_2.p(callback)
                val json: JSONObject? = informationPacket.jsonResponse
                json?.optString("error")
            }
        } catch (e: Exception) {
        }
    }

    override fun onFinishedSessionTrackingFailed(informationPacket: AdjustSessionFailure?) {
        Log.e("Adjust_Sdk", "adjust onFinishedSessionTrackingFailed $informationPacket")
    }
}
