package app.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.webkit.WebView
import android.widget.Toast
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.t0_2
import androidx.lifecycle.w0_2
import com.jaltatia.themeiconchanger.R
import encoderconfig.EncoderConfig
import encoding.EncoderBuilder
import logencoders.AppEncoder
import logencoders.BatchEncoder
import logencoders.ClientEncoder
import logencoders.DefaultEncoder
import logencoders.ErrorEncoder
import logencoders.EventEncoder
import logencoders.GroupEncoder
import logencoders.RootModel
import logmodels.AppModel
import logmodels.BatchModel
import logmodels.ClientModel
import logmodels.ErrorModel
import logmodels.EventModel
import logmodels.GroupModel
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import parsing.CacheKey
import parsing.ScaleUtils
import registrars.EncoderRegistrar
import scaling.Scalable
import serializers.Serializer
import storage.CollectScope
import storage.FeatureSource
import storage.Producer
import tasks.FailureTask
import viewmodel.ViewModelExtras
import webcompat.WebViewFactory
import java.security.MessageDigest
import java.util.Stack

open class AppHelper() : FeatureSource, w0_2, WebViewFactory, CacheKey, FailureTask, EncoderRegistrar {

    constructor(type: Int, newConfig: Configuration, flag: Boolean) : this()

    override fun <T : t0_2> b(modelClass: Class<T>): T {
        // 假设所有 ViewModel 都有无参构造函数
        return try {
            // Relies on a public or accessible no-argument constructor; any ViewModel class
            // without one fails here and is rewrapped below.
            modelClass.getDeclaredConstructor().newInstance() // 创建实例
        } catch (e: NoSuchMethodException) {
            // All three reflection failures become the same RuntimeException so callers handle one
            // type, with the original kept as the cause.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    /**
     * Corruption is never recovered here; the exception propagates to whoever reads the store.
     */
    override fun handleCorruption(exception: CorruptionException): Any? {

        throw exception

    }

    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {

        // These boundary methods are not expected to be reached; throwing makes any early or eager
        // call fail loudly instead of returning null.
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * The extras are ignored, so creation behaves exactly like the no-extras path.
     */
    override fun <T : t0_2> d(modelClass: Class<T>, extras: ViewModelExtras): T {

        return b(modelClass)
    }

    override fun updateDigest(
        bytes: ByteArray?,
        value: Any?,
        digest: MessageDigest?
    ) {
        // Nothing is added to the digest.
    }

    /**
     * Returns the shared empty array, so no feature is ever reported as supported.
     */
    override fun getFeatureNames(): Array<String> {

        return emptyStrings
    }

    override fun getStatics(): StaticsBoundaryInterface? {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {

        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    fun registerEncoders(builder: EncoderBuilder) {
        // The cast throws ClassCastException if the builder is any EncoderBuilder that is not an
        // EncoderConfig.
        val config = builder as EncoderConfig
        config.registerEncoder(RootModel::class.java, DefaultEncoder.INSTANCE)
        config.registerEncoder(AppModel::class.java, AppEncoder.INSTANCE)
        config.registerEncoder(GroupModel::class.java, GroupEncoder.INSTANCE)
        config.registerEncoder(EventModel::class.java, EventEncoder.INSTANCE)
        config.registerEncoder(ClientModel::class.java, ClientEncoder.INSTANCE)
        config.registerEncoder(BatchModel::class.java, BatchEncoder.INSTANCE)
        config.registerEncoder(ErrorModel::class.java, ErrorEncoder.INSTANCE)
    }

    override fun scaleValue(
        reader: Scalable,
        scale: Float
    ): Any? {

        // Rounds to the nearest whole number, e.g. a measure of 10 at scale 1.25 gives 12.5, which
        // rounds to 13.
        return Math.round(ScaleUtils.measure(reader) * scale)
    }

    companion object {
        val defaultHelper: AppHelper
        val alternateHelper: AppHelper
        val emptyStrings: Array<String>
        val spareHelper: AppHelper
        val reserveHelper: AppHelper
        var stack: Stack<Any>? = null

        val firstSerializer: Serializer
        val secondSerializer: Serializer
        @Volatile
        var instance: AppHelper? = null
        var sharedInstance: AppHelper? = null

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
        suspend fun invokeAll(
            helper: AppHelper,
            list: List<Any?>,
            producer: Producer<Any?>
        ) {
            val cleanups = ArrayList<suspend () -> Any?>()
            // The producer fills the cleanups list; only actions it adds are run, in the order
            // they were added.
            producer.produce(CollectScope(list, cleanups, null))
            var th: Throwable? = null
            // Every cleanup runs even after one fails, so a single failure does not skip the rest.
            for (cleanup in cleanups) {
                try {
                    cleanup()
                } catch (th2: Throwable) {
                    if (th == null) {
                        // The first failure is the one thrown; later failures are attached to it
                        // as suppressed exceptions.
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

        @JvmStatic
        fun startActivitySafely(
            activity: Activity,
            intent: Intent,
            i: Int
        ) {
            try {
                // Only ActivityNotFoundException is caught; other failures from the launch still
                // propagate.
                activity.startActivityForResult(intent, i)
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
                // Only camera-capture and content-picking intents show a toast; for any other
                // action the failure is just logged.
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
