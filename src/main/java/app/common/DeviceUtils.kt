/*
 * Provides device and UI helpers from a companion: dp-to-pixel conversion, hiding the soft
 * keyboard, display sizes with a fixed override when isMix2 is true, the app version code,
 * drawable loading with fallbacks, and SavedStateHandle creation from CreationExtras. It also owns
 * a per-install device id. getUdid checks the in-memory value, then the copy saved in UuidPrefs,
 * and only then builds a new id from ANDROID_ID or a random UUID and saves it. Shared mutable
 * state is udid, the cached model check in mix2Device, and vectorDrawablesEnabled, which
 * permanently turns off AppCompat drawable loading once it fails with NoClassDefFoundError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.prefs.UuidPrefs
import app.store.ItemStore
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.MyICONConfig
import com.applovin.impl.adview.t_2
import com.jaltatia.themeiconchanger.sub.data.UserInfo
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.savedstate.SavedStateRegistryOwner
import java.util.Locale
import java.util.UUID

abstract class DeviceUtils {

    companion object {
        var counter = 0
        /**
         * Null until isMix2 is first read, then holds its cached answer.
         */
        var mix2Device: Boolean? = null

        /**
         * Read outside the lock in getUdid. Volatile ensures that a value assigned under the lock
         * is seen by other threads.
         */
        @JvmField
        @Volatile
        var udid: String? = null

        /** Height hidden by the system bars alone (no keyboard up), kept by SearchActivity. */
        @JvmField
        var sDecorViewDelta = 0

        /**
         * Scales by the display density and rounds to the nearest pixel; for example, 10dp at
         * density 2.625 gives 26.25, returned as 26.
         */
        @JvmStatic
        fun dpToPx(context: Context, f: Float): Int {
            return Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    f,
                    context.resources.displayMetrics
                )
            )
        }

        /**
         * hideSoftInputFromWindow needs a view's window token. When nothing has focus, a zero-size
         * EditText tagged keyboardTagView is found or added to the decor view, then focused, to
         * supply one. The tag lets later calls reuse that view instead of adding another.
         */
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val activityWindow = activity.window
            var currentFocus = activityWindow.currentFocus
            if (currentFocus == null) {
                val decorView = activityWindow.decorView
                currentFocus = decorView.findViewWithTag("keyboardTagView")
                if (currentFocus == null) {
                    currentFocus = EditText(activityWindow.context)
                    currentFocus.setTag("keyboardTagView")
                    (decorView as ViewGroup).addView(currentFocus, 0, 0)
                }
                currentFocus.requestFocus()
            }
            val inputMethodManager =
                MyIconBaseApplication.getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }

        /**
         * getSize can leave out space taken by system decorations. getRealDisplaySize below
         * reports the full physical size.
         */
        @JvmStatic
        fun getDisplaySize(context: Context): Point {
            val display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val point = Point()
            display.getSize(point)
            return point
        }

        /**
         * Goes through the application context, so the result does not depend on the window of the
         * context passed in.
         */
        @JvmStatic
        fun getDisplayWidth(context: Context): Int {
            val displayMetrics = DisplayMetrics()
            val realDisplay = (context.applicationContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            realDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

        @JvmStatic
        fun getDisplayHeight(context: Context): Int {
            val displayMetrics = DisplayMetrics()
            val realDisplay = (context.applicationContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            realDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

        /**
         * Uses the full physical metrics. In portrait (height greater than width) with isMix2
         * true, the result is 2160 whatever was measured; for example, 1080x2030 gives 2160. In
         * landscape, or on other models, the measured height is returned.
         */
        @JvmStatic
        fun getRealHeight(context: Context): Int {
            val displayMetrics = DisplayMetrics()
            val realDisplay = (context.applicationContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            realDisplay.getRealMetrics(displayMetrics)
            return if (displayMetrics.heightPixels > displayMetrics.widthPixels && isMix2) 2160 else displayMetrics.heightPixels
        }

        /**
         * With isMix2 true, the longer side is forced to 2160, and y takes it when the sides are
         * equal; for example, 2030x1080 becomes 2160x1080. Unlike getRealHeight, landscape is
         * adjusted too.
         */
        @JvmStatic
        fun getRealDisplaySize(context: Context): Point {
            val display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val point = Point()
            display.getRealSize(point)
            if (isMix2) {
                if (point.x > point.y) {
                    point.x = 2160
                } else {
                    point.y = 2160
                }
            }
            return point
        }

        /**
         * Computed on first read from Build.MODEL, then served from mix2Device. The read is
         * unsynchronized, so two threads may both compute it, but they store the same result.
         */
        @JvmStatic
        val isMix2: Boolean
            get() {
                if (mix2Device == null) {
                    mix2Device = Build.MODEL.lowercase(Locale.getDefault()) == "mix 2"
                }
                return mix2Device!!
            }

        /**
         * Appends 32 hex digits, a UUID with dashes removed, to the StringBuilder that t_2.g
         * returns for str. An empty str2 gives a random UUID, so each call yields a new id.
         * Otherwise a name-based UUID of str2's bytes is used, so the same str2 always gives the
         * same digits. The result replaces udid and overwrites any id saved under K_UDID.
         */
        @JvmStatic
        fun generateUdid(str: String, str2: String): String {
            val sb: StringBuilder
            var uuid: String
            if (str2 == "") {
                sb = t_2.g(str)
                uuid =
                    UUID.randomUUID().toString().replace("-", "")
                sb.append(uuid)
                uuid = sb.toString()
            } else {
                sb = t_2.g(str)
                uuid = UUID.nameUUIDFromBytes(str2.toByteArray())
                    .toString()
                    .replace("-", "")
                sb.append(uuid)
                uuid = sb.toString()
            }
            udid = uuid
            UuidPrefs.getInstance(MyIconBaseApplication.getInstance()).putString("K_UDID", udid)
            return uuid
        }

        @JvmStatic
        val userInfo: UserInfo?
            get() {
                return MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).userInfo
            }

        /**
         * Returns versionCode as a string, for example "57". It returns "-1" when the application
         * instance is null, the package is not found, or a NullPointerException occurs.
         */
        @JvmStatic
        val appVersionCode: String
            get() {
                val context: Context? = MyIconBaseApplication.getInstance()
                return if (context != null) {
                    try {
                        val packageName = context.packageName
                        val info = context.packageManager.getPackageInfo(packageName, 0)
                        (info?.versionCode ?: "-1").toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        "-1"
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        "-1"
                    }
                } else "-1"
            }

        /**
         * While vectorDrawablesEnabled holds, loads through AppCompatResources with context2,
         * wrapped in theme when one is given. A NoClassDefFoundError or a
         * Resources.NotFoundException falls through to ResourcesCompat, using the given theme or
         * context2's own. context is used only in the package comparison. context2 must be
         * non-null on every path, or the !! throws.
         */
        @JvmStatic
        fun getDrawableCompat(
            context: Context,
            context2: Context?,
            i: Int,
            theme: Resources.Theme?
        ): Drawable? {
            try {
                if (vectorDrawablesEnabled) {
                    var context3 = context2
                    if (theme != null) {
                        context3 = ContextThemeWrapper(context2, theme)
                    }
                    return AppCompatResources.getDrawable(context3!!, i)
                }
            } catch (e: NoClassDefFoundError) {
                vectorDrawablesEnabled = false
            } catch (e: IllegalStateException) {
                // If the drawable belongs to this app's own package the error is rethrown; only
                // other packages fall back to ContextCompat.
                if (context.packageName == context2!!.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(context2, i)
            } catch (e: Resources.NotFoundException) {
            }

            val theme2: Resources.Theme =
                if (theme != null) theme else context2!!.theme
            val resources: Resources = context2!!.resources
            return ResourcesCompat.getDrawable(resources, i, theme2)
        }

        /**
         * Starts true and is only ever set to false, by getDrawableCompat.
         */
        @Volatile
        var vectorDrawablesEnabled = true

        /**
         * The unlocked check skips locking once udid is set. The second check, under the
         * DeviceUtils class lock, lets only one racing thread create the id.
         */
        @JvmStatic
        fun getUdid(): String? {
            if (udid == null) {
                synchronized(
                    DeviceUtils::class.java,
                    { if (udid == null) udid = this@Companion.createUdid() })
            }
            return udid
        }

        /**
         * A saved id wins, so the id stays stable across launches. Otherwise a usable ANDROID_ID
         * gives an id with argument "2", and anything else gives a random one with "9".
         * generateUdid saves either result, so the next launch takes the saved-id path.
         */
        private fun createUdid(): String? {
            val localUdid = UuidPrefs
                .getInstance(MyIconBaseApplication.getInstance())
                .getString("K_UDID", null)
            if (localUdid != null) {
                udid = localUdid
                return udid
            }
            try {
                var did = Settings.Secure.getString(
                    MyIconBaseApplication.getInstance().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // This ANDROID_ID value is treated like a missing one.
                if ("9774d56d682e549c" == did || did == null) {
                    did = ""
                }
                if (!TextUtils.isEmpty(did)) {
                    return generateUdid("2", did)
                }
            } catch (e: Exception) {
            }
            // Reached when ANDROID_ID is unusable or anything in the try block threw, including
            // generateUdid itself.
            return generateUdid("9", "")
        }

        val easingNames = arrayOf("standard", "accelerate", "decelerate", "linear")
        /**
         * Each key is a separate anonymous object compared by identity. createSavedStateHandle
         * finds a value only if the extras were filled using these exact objects.
         */
        val savedStateOwnerKey = object : CreationExtras.Key<Any> {}
        val viewModelStoreOwnerKey = object : CreationExtras.Key<Any> {}
        val defaultArgsKey = object : CreationExtras.Key<Any> {}
        val noDecision: Any
        val helper: AppHelper

        /**
         * The extras must hold a SavedStateRegistryOwner, a ViewModelStoreOwner and a
         * VIEW_MODEL_KEY string, or IllegalArgumentException is thrown; default args are optional.
         * The registry must already hold SavedStateHandlesProvider, or IllegalStateException is
         * thrown. Handles are kept per key, so repeat calls with one key return the same handle.
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun createSavedStateHandle(extras: CreationExtras): SavedStateHandle {
            val savedStateOwner: SavedStateRegistryOwner = (extras.map[savedStateOwnerKey]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")) as SavedStateRegistryOwner
            val viewModelStoreOwner1: ViewModelStoreOwner = (extras.map[viewModelStoreOwnerKey]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")) as ViewModelStoreOwner
            val bundle: Bundle? = extras.map[defaultArgsKey] as Bundle?
            val key1: String = (extras.map[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`")) as String
            val obj2 = savedStateOwner.savedStateRegistry.getSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider") as? SavedStateHandlesProvider
                ?: throw IllegalStateException("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
            val handles = getSavedStateHandlesVM(viewModelStoreOwner1).handles
            var handle: SavedStateHandle? = handles[key1] as SavedStateHandle?
            return if (handle == null) {
                val classes = SavedStateHandle.ACCEPTABLE_CLASSES
                // The restore runs before restoredState is read, so the saved bundle for this key
                // can be taken from it.
                obj2.performRestore()
                val bundle2: Bundle? = obj2.restoredState?.getBundle(key1)
                // Removing the entry hands its saved state to one handle only. For example, with
                // entries a and b, asking for a leaves only b behind.
                obj2.restoredState?.remove(key1)
                val v: BaseBundle? = obj2.restoredState
                var i = 0
                // Once every entry has been consumed, restoredState is set to null. In the
                // example, asking next for b empties it and clears it.
                if (v != null && v.isEmpty) {
                    i = 1
                }
                if (i != 0) {
                    obj2.restoredState = null
                }
                // createHandle uses the restored bundle, or the default args when nothing was
                // restored. The handle is stored so later calls reuse it.
                handle = SavedStateHandle.createHandle(bundle2, bundle)
                handles[key1] = handle
                handle
            } else {
                handle
            }
        }

        /**
         * The factory's single initializer builds SavedStateHandlesVM, and it runs only on the
         * first request. The fixed key returns the same instance for a given store owner for as
         * long as its ViewModelStore keeps it.
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
        @JvmStatic
        fun getSavedStateHandlesVM(viewModelStoreOwner: ViewModelStoreOwner): SavedStateHandlesVM {
            val builder: ItemStore = ItemStore(0)
            builder.items.add(ViewModelInitializer(SavedStateHandlesVM::class.java) { SavedStateHandlesVM() })
            val factory2: InitializerViewModelFactory = InitializerViewModelFactory(*(builder.items as ArrayList<ViewModelInitializer<*>>).toTypedArray())
            val vmq: ViewModelProvider = ViewModelProvider(viewModelStoreOwner, factory2)
            return vmq.get(
                "androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
        }

        init {
            noDecision = @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") kotlinx.coroutines.internal.Symbol("NO_DECISION")

            helper = AppHelper()
        }
    }


}
