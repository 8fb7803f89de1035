/*
 * Gathers several library-facing roles in one class: a reflection-based ViewModel factory, a
 * WebView provider factory, and a Glide option cache-key updater. The WebView factory reports no
 * features, and its other six provider methods throw. It also bridges into libraries: it rethrows
 * DataStore corruption, registers the transport library's log encoders, scales Lottie integers,
 * runs DataStore migrations, and starts activities with a toast when none can handle the intent.
 * Both create overloads end in the same no-argument reflection path. Shared state lives only in
 * the companion, whose helpers and serializers are built once, when the class is first
 * initialized.
 */
package app.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.webkit.WebView
import android.widget.Toast
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.webkit.internal.WebViewProviderFactory
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.bumptech.glide.load.Option
import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder
import com.google.firebase.encoders.config.EncoderConfig
import com.jaltatia.themeiconchanger.R
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import serializers.Serializer
import java.security.MessageDigest
import java.util.Stack

open class AppHelper() : ViewModelProvider.Factory, WebViewProviderFactory, Option.CacheKeyUpdater<Any> {

    /**
     * Ignores all three arguments and delegates to the no-argument constructor, so instances built
     * either way are identical.
     */
    constructor(type: Int, newConfig: Configuration, flag: Boolean) : this()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // 假设所有 ViewModel 都有无参构造函数
        return try {
            // getDeclaredConstructor also finds a private constructor, but newInstance then fails
            // with IllegalAccessException because setAccessible is never called. A constructor
            // that itself throws surfaces as InvocationTargetException, which no catch clause here
            // handles.
            modelClass.getDeclaredConstructor().newInstance() // 创建实例
        } catch (e: NoSuchMethodException) {
            // Each reflective failure is rethrown as a RuntimeException that names the class and
            // keeps the original as its cause.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /**
     * Never returns a value: the caller receives the same CorruptionException it passed in.
     */
    fun handleCorruption(exception: CorruptionException): Any? {

        throw exception

    }

    /**
     * Throws UnsupportedOperationException rather than returning null, so misuse fails at the call
     * site.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * The extras are dropped, so neither a SavedStateHandle nor default arguments can reach the
     * new ViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        return create(modelClass)
    }

    /**
     * Because of this, requests that differ only in this option's value share one Glide cache key.
     */
    override fun update(
        bytes: ByteArray,
        value: Any,
        digest: MessageDigest
    ) {
        // Nothing is added to the digest.
    }

    /**
     * Returns the single shared empty array from the companion, so no array is allocated per call.
     */
    override fun getWebViewFeatures(): Array<String> {

        return emptyStrings
    }

    override fun getStatics(): StaticsBoundaryInterface? {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getTracingController(): TracingControllerBoundaryInterface {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getProxyController(): ProxyControllerBoundaryInterface {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    fun registerEncoders(builder: Any) {
        // The cast throws ClassCastException if the builder is not an EncoderConfig. The log
        // request models and their encoders are the transport library's own, registered by it.
        val config = builder as EncoderConfig<*>
        AutoBatchedLogRequestEncoder.CONFIG.configure(config)
    }

    fun scaleValue(
        reader: JsonReader,
        scale: Float
    ): Any? {

        // Rounds to the nearest whole number, e.g. a measure of 10 at scale 1.25 gives 12.5, which
        // rounds to 13 (Lottie's own integer parser does it).
        return IntegerParser.INSTANCE.parse(reader, scale)
    }

    /**
     * Companion properties initialize in source order. stack, instance and sharedInstance start as
     * null, and the vals get their values in the init block below.
     */
    companion object {
        val defaultHelper: AppHelper
        val alternateHelper: AppHelper
        val emptyStrings: Array<String>
        val spareHelper: AppHelper
        val reserveHelper: AppHelper
        @JvmField
        var stack: Stack<Any>? = null

        val firstSerializer: Serializer
        val secondSerializer: Serializer
        @JvmField
        @Volatile
        var instance: AppHelper? = null
        var sharedInstance: AppHelper? = null

        /**
         * Creates four distinct AppHelper instances and two serializers, numbered 0 and 1. The
         * helpers behave the same but differ by identity.
         */
        init {
            defaultHelper = AppHelper()
            alternateHelper = AppHelper()
            emptyStrings = arrayOf()
            spareHelper = AppHelper()
            firstSerializer = Serializer(0)
            secondSerializer = Serializer(1)
            reserveHelper = AppHelper()
        }

        // Runs every collected cleanup action; failures are combined into one thrown exception.
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
        suspend fun invokeAll(
            helper: AppHelper,
            list: List<Any?>,
            producer: androidx.datastore.core.InitializerApi<Any?>
        ) {
            val cleanups = ArrayList<suspend () -> Any?>()
            // The library's migration initializer runs the migrations through the producer and
            // then their cleanups itself, so the cleanups list here stays empty.
            @Suppress("UNCHECKED_CAST")
            androidx.datastore.core.DataMigrationInitializer.getInitializer(list as List<androidx.datastore.core.DataMigration<Any?>>).invoke(producer)
            // The first failure becomes the thrown exception, and each later one is attached with
            // addSuppressed, so later cleanups still run after an earlier one fails. If the
            // migration initializer itself throws, that exception propagates before this loop is
            // reached.
            var th: Throwable? = null
            for (cleanup in cleanups) {
                try {
                    cleanup()
                } catch (th2: Throwable) {
                    if (th == null) {
                        th = th2
                    } else {
                        th.addSuppressed(th2)
                    }
                }
            }
            if (th != null) {
                throw th
            }
        }

        /**
         * Starts the activity with request code i. Only ActivityNotFoundException is caught;
         * anything else propagates to the caller.
         */
        @JvmStatic
        fun startActivitySafely(
            activity: Activity,
            intent: Intent,
            i: Int
        ) {
            try {
                activity.startActivityForResult(intent, i)
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
                // These strings equal MediaStore.ACTION_IMAGE_CAPTURE and
                // Intent.ACTION_GET_CONTENT. Any other action, including null, fails silently
                // after the stack trace is printed.
                when (intent.action) {
                    "android.media.action.IMAGE_CAPTURE" -> {
                        Toast.makeText(activity, R.string.start_fail_image_capture, Toast.LENGTH_SHORT).show()
                        return
                    }
                    "android.intent.action.GET_CONTENT" -> {
                        Toast.makeText(activity, R.string.start_fail_get_content, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }
        }
    }
}
