/*
 * Provides shared static helpers as companion members, plus an abstract kotlinx serialization
 * encoder base. The helpers find private storage directories through StoragePathManager and cache
 * the mounted primary and sdcard paths in its static fields. They also turn Retrofit responses
 * into strings or ServerDataException codes, read typed Cursor values, insert and verify
 * MediaStore rows, check and request permissions, validate themes before reading styled
 * attributes, manage packed chained hash tables, save and restore coroutine thread-context state,
 * and show toasts or log event bundles. The encoder part sends every element call through
 * onElementEncoded and then the matching single-value method; subclasses must supply Int, Byte,
 * Long and Short, while the other kinds throw SerializationException unless overridden.
 */
package app.util

import android.Manifest
import android.app.AppOpsManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener
import app.common.ImageUtils
import app.media.loader.ImageSource
import app.prefs.UserInfoPrefs
import app.settings.ClickHandler
import app.support.util.BatteryUtils
import app.theme.icon.UploadRequest
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import app.threading.BackgroundExecutor
import com.applovin.impl.adview.t_2
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.andpermission.activity.PermissionActivity
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException
import host.ContextHolder
import kotlinx.serialization.SerializationException
import kotlinx.coroutines.ThreadContextElement
import permissions.ActivityHost
import app.picker2.MultiTypeClickListener
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import manager.PermissionManager
import n6.e0_2
import n6.p0_2
import n6.y_2
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import permission.GrantedCallback
import callbacks.PermissionListener
import permission.PermissionRequester
import permission.ResultCallback
import media.MediaLoaderCallback
import media.MediaScanListener
import app.exceptions.ThreadState
import requests.PermissionRequest
import retrofit2.Response
import com.jaltatia.themeiconchanger.base.path.StoragePathManager
import com.jaltatia.themeiconchanger.base.ui.toast.ToastCompat
import kotlinx.serialization.SerializationStrategy
import ui.widget.AdDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import datastore.s_2
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.sql.Blob
import java.util.Arrays
import java.util.Comparator
import java.util.SortedSet

/**
 * The class is both the Encoder and the CompositeEncoder. beginStructure, beginCollection and
 * encodeInline all return this, so one instance writes nested structures, collections and inline
 * values into a single flat stream. endStructure does nothing, so no closing step is written
 * between levels.
 */
abstract class AppUtils : Encoder, CompositeEncoder {
    companion object {
        @JvmStatic
        fun buildMyIconDirs(dir: String): ArrayList<String> {
            val iconDir: String = "/MyICON$dir"
            val dirs = ArrayList<String>()
            val context = MyIconBaseApplication.getInstance()
            if (TextUtils.isEmpty(StoragePathManager.sExternalPrimaryPrivatePath)) {
                val tmpPrimaryDir = StoragePathManager.getEmulatedPrivatePath(context)
                if (StoragePathManager.isStorageMounted(tmpPrimaryDir)) {
                    StoragePathManager.sExternalPrimaryPrivatePath = tmpPrimaryDir
                } else {
                    StoragePathManager.sExternalPrimaryPrivatePath = null
                }
            }
            // Reads the static field into a local so that the null check and the append below see
            // the same value even if the field changes meanwhile.
            val primaryDir = arrayOf(StoragePathManager.sExternalPrimaryPrivatePath)[0]
            if (primaryDir != null) {
                dirs.add(primaryDir + iconDir)
            }
            if (TextUtils.isEmpty(StoragePathManager.sExternalSdcardPrivatePath)) {
                val tmpSecondaryDir = StoragePathManager.getExternalSdcardPrivatePath(context)
                if (StoragePathManager.isStorageMounted(tmpSecondaryDir)){
                    StoragePathManager.sExternalSdcardPrivatePath = tmpSecondaryDir
                } else {
                    StoragePathManager.sExternalSdcardPrivatePath = null
                }
            }
            val secondaryDir = arrayOf(StoragePathManager.sExternalSdcardPrivatePath)[0]
            if (secondaryDir != null) {
                dirs.add(secondaryDir + iconDir)
            }
            return dirs
        }

        @JvmStatic
        fun findMyIconFile(dir: String): String? {
            val root = getDownloadDirectory(true)
            if (root != null) {
                val iconDir = "$root/MyICON$dir"
                if (ImageUtils.ensureDirectory(iconDir)) {
                    return iconDir
                }
            }
            return null
        }

        /**
         * With a null callback nothing happens. A null response or body throws inside the try and
         * reaches onFail, and onFinish runs after either outcome.
         */
        @JvmStatic
        fun deliverResponse(response: Response<ResponseBody?>?, callback: IDaySignInfoListener?) {
            if (callback != null) {
                try {
                    val result = response!!.body()!!.string()
                    // An exception thrown by onSuccess itself is also caught, so a listener can
                    // receive onSuccess followed by onFail for the same response, and then
                    // onFinish.
                    callback.onSuccess(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onFail(e)
                } finally {
                    callback.onFinish()
                }
            }
        }

        @JvmStatic
        fun getCursorValue(cursor: Cursor, columnName: String, defaultValue: Any?): Any? {
            try {
                val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                val type = cursor.getType(columnIndex)
                // The getType codes 1 to 4 are Cursor's integer, float, string and blob types. A
                // null field (type 0) goes to the else branch and returns the default unchanged.
                when (type) {
                    1 -> {
                        if (defaultValue is Long) {
                            return cursor.getLong(columnIndex)
                        } else if (defaultValue is Int) {
                            return cursor.getInt(columnIndex)
                        }
                        // An integer column can still be read as Float or Double when the default
                        // asks for one; only Long and Int defaults are checked before that.
                        if (defaultValue is Float)
                            return cursor.getFloat(columnIndex)
                        else if (defaultValue is Double)
                            return cursor.getDouble(columnIndex)
                    }
                    2 -> {
                        if (defaultValue is Float)
                            return cursor.getFloat(columnIndex)
                        else if (defaultValue is Double)
                            return cursor.getDouble(columnIndex)
                    }
                    3 -> {
                        // A string column is converted to the default's type. For example, "12"
                        // with default 0 returns 12, while "abc" with default 0 hits
                        // NumberFormatException and returns 0.
                        val valueStr = cursor.getString(columnIndex)
                        try {
                            if (defaultValue is String) {
                                return valueStr
                            } else if (defaultValue is Long) {
                                return valueStr.toLong()
                            } else if (defaultValue is Int) {
                                return valueStr.toInt()
                            } else if (defaultValue is Double) {
                                return valueStr.toDouble()
                            } else if (defaultValue is Float) {
                                return valueStr.toFloat()
                            }
                        } catch (e: NumberFormatException) {
                            return defaultValue
                        }
                    }
                    // Blob columns reach the ByteArray check below, and so does any earlier branch
                    // that found no matching default type.
                    4 -> {}
                    else -> return defaultValue
                }
                if (defaultValue is ByteArray) {
                    return cursor.getBlob(columnIndex)
                }
                return defaultValue
            } catch (e: IllegalArgumentException) {
                return defaultValue
            }
        }

        @JvmStatic
        fun requestMediaPermission (activity: FragmentActivity, callback: MediaScanListener) {
            if (Build.VERSION.SDK_INT >= 34) {
                if (!hasSelectedMediaPermission(activity)) {
                    callback.onMediaLoaded(null)
                    return
                }
            } else {
                val granted = PermissionChecker.checkPermissions(activity, *getMediaPermissions())
                if (!granted) {
                    callback.onMediaLoaded(null)
                    return
                }
            }
            val args2 = Bundle()
            args2.putInt("bundle_type", 1)
            LoaderManager.getInstance(activity).initLoader(1, args2, UploadRequest(ImageSource(activity), MediaLoaderCallback(callback, activity, 2), 23))
        }

        @JvmStatic
        fun getMediaPermissions(): Array<String> {
            if (Build.VERSION.SDK_INT >= 34) {
                return arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                )
            }
            return if (Build.VERSION.SDK_INT == 33) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                if (Build.VERSION.SDK_INT <= 28) {
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
        }

        /**
         * Parses the response, and returns the result in the response. If there is an error, the wrong code and the wrong
         * message in the response are found.
         * @param responseType the response type
         * @param response the response
         * @throws ServerDataException error
         * @return 返回从服务器获取到的数据的response
         */
        @Throws(ServerDataException::class)
        @JvmStatic
        fun parseApiResponse(responseType: String?, response: Response<ResponseBody?>?): String? {
            // Every message starts with the response type, for example "favTheme >> the response
            // is null", so a logged failure shows which call produced it.
            val errorMessage = StringBuilder("$responseType >> ")
            // no response
            if (response == null) {
                val errorMsg = "the response is null"
                errorMessage.append(errorMsg)
                // Code 4099 marks a missing response, body or result. An HTTP failure uses the
                // HTTP status itself as the code, for example 404.
                throw newServerDataException(4099, errorMessage.toString(), null)
            } else if (response.code() != 200) {
                val errorMsg = "the response error, the state code is :" + response.code()
                val errorCode = response.code()
                errorMessage.append(errorMsg)
                throw newServerDataException(errorCode, errorMessage.toString(), null)
            }
            val responseBody = response.body()
            // request is successful, but the response is incorrect.
            if (responseBody == null) {
                val errorMessage_sub = "the response the responseBody is null"
                errorMessage.append(errorMessage_sub)
                throw newServerDataException(4099, errorMessage.toString(), null)
            } else {
                try {
                    // string() reads the whole body and consumes it, so it can be read only once.
                    // An IOException here becomes code 4096 with the cause kept in sourceError.
                    val originResponseStr = responseBody.string()
                    // The switch response is returned as is, without JSON parsing.
                    if ("switch" == responseType) {
                        return originResponseStr
                    }
                    val jsonObject = JSONObject(originResponseStr)
                    // getInt throws JSONException when "ret" is missing or not numeric, and the
                    // catch below turns that into code 4096.
                    val retCode = jsonObject.getInt("ret")
                    // For favTheme and cancelFavTheme, ret 9509 counts as success just like 200,
                    // and the caller gets the fixed string "success" instead of the result field.
                    if (("favTheme" == responseType || "cancelFavTheme" == responseType)
                        && (retCode == 200 || retCode == 9509)) {
                        return "success"
                    }
                    if (retCode != 200) {
                        errorMessage.append("the response server is error, the code is : ").append(
                            retCode.toString() + ""
                        )
                        // The server's ret becomes the exception code, so ret 500 gives errorCode
                        // 500. No cause is passed, so newServerDataException never overrides it
                        // here.
                        throw newServerDataException(retCode, errorMessage.toString(), null)
                    }
                    // A missing "result" key makes the indexing call throw JSONException, which
                    // ends as code 4096. An object or array result comes back re-serialized
                    // through toString.
                    val obj = jsonObject["result"]
                    if (obj == null) {
                        errorMessage.append("the response body, the result is null")
                        throw newServerDataException(4099, errorMessage.toString(), null)
                    }
                    return obj.toString()
                } catch (e: IOException) {
                    e.printStackTrace()
                    errorMessage.append("the response body to string IOException")
                    throw newServerDataException(4096, errorMessage.toString(), e)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    errorMessage.append("the response body to string JSONException")
                    throw newServerDataException(4096, errorMessage.toString(), e)
                }
            }
        }

        /**
         * Receive the data to string, then execute json parse.
         * @param response the response to string
         * @throws ServerDataException error
         * @return the config result
         */
        @Throws(ServerDataException::class)
        @JvmStatic
        fun parseConfigResponse(response: Response<ResponseBody?>?): String? {
            // Unlike parseApiResponse, messages carry no type prefix and there is no "ret" check.
            // Any 200 response whose JSON has a "config" key succeeds.
            val errorMessage = StringBuilder()
            // no response
            if (response == null) {
                val errorMsg = "the response is null"
                errorMessage.append(errorMsg)
                throw newServerDataException(4099, errorMessage.toString(), null)
            } else if (response.code() != 200) {
                val errorMsg = "the response error, the state code is :" + response.code()
                val errorCode = response.code()
                errorMessage.append(errorMsg)
                throw newServerDataException(errorCode, errorMessage.toString(), null)
            }
            val responseBody = response.body()
            // request is successful, but the response is incorrect.
            if (responseBody == null) {
                val errorMessage_sub = "the response the responseBody is null"
                errorMessage.append(errorMessage_sub)
                throw newServerDataException(4099, errorMessage.toString(), null)
            } else {
                try {
                    val originResponseStr = responseBody.string()
                    val jsonObject = JSONObject(originResponseStr)
                    // A missing "config" key throws JSONException from the indexing call and ends
                    // as code 4096. A body that is not a JSON object fails the same way one line
                    // earlier.
                    val obj = jsonObject["config"]
                    if (obj == null) {
                        errorMessage.append("the response body, the result is null")
                        throw newServerDataException(4099, errorMessage.toString(), null)
                    }
                    return obj.toString()
                } catch (e: IOException) {
                    e.printStackTrace()
                    errorMessage.append("the response body to string IOException")
                    throw newServerDataException(4096, errorMessage.toString(), e)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    errorMessage.append("the response body to string JSONException")
                    throw newServerDataException(4096, errorMessage.toString(), e)
                }
            }
        }


        @JvmStatic
        fun getDownloadDirectory(priorSecond: Boolean): String? {
            var dir: String? = null
            if (priorSecond) {
                val tmpSecondaryDir = StoragePathManager.getExternalSdcardPrivatePath(MyIconBaseApplication.getInstance())
                if (tmpSecondaryDir == null || !StoragePathManager.isStorageMounted(tmpSecondaryDir)) {
                    dir = null
                } else {
                    dir = tmpSecondaryDir
                    if ((!TextUtils.isEmpty(dir))) {
                        val file = File(dir)
                        var isWritable = file.exists() && file.isDirectory && file.canWrite()
                        if (isWritable) {
                            // The probe name uses the current time. If a file with that name
                            // exists, "1" is appended until the name is free, for example .tmpT,
                            // then .tmpT1, then .tmpT11. mkdirs succeeding shows the volume takes
                            // writes, and the probe is deleted right after.
                            var tmpFile = File(dir + File.separator + ".tmp" + System.currentTimeMillis())
                            while (tmpFile.exists()) {
                                tmpFile = File(tmpFile.absolutePath + "1")
                            }
                            if (tmpFile.mkdirs()) {
                                tmpFile.delete()
                            } else {
                                isWritable = false
                            }
                        }
                        if (!isWritable) {
                            dir = null
                        }
                    } else {
                        dir = null
                    }
                }
                if (!TextUtils.isEmpty(dir)) {
                    StoragePathManager.sExternalSdcardPrivatePath = dir
                }
                if (!TextUtils.isEmpty(dir)) {
                    return dir
                }
            }
            // The primary path is only checked as mounted. It gets no writability probe, unlike
            // the sdcard path.
            val tmpPrimaryDir = StoragePathManager.getEmulatedPrivatePath(MyIconBaseApplication.getInstance())
            if (StoragePathManager.isStorageMounted(tmpPrimaryDir)) {
                dir = tmpPrimaryDir
                StoragePathManager.sExternalPrimaryPrivatePath = dir
            }
            return dir
        }

        @JvmStatic
        fun insertMediaFile(imgUri: Uri, mimeType: String, relativeDir: String, fileDir: String, fileName: String): Uri? {
            var imagePath = fileName
            val resolver: ContentResolver = MyIconBaseApplication.getInstance().contentResolver
            val newImage = ContentValues()
            newImage.put(MediaStore.MediaColumns.DISPLAY_NAME, imagePath)
            newImage.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val realPath = relativeDir + "/MyICON/" + fileDir
            // On Q and later the location goes in RELATIVE_PATH. Earlier, the directory is created
            // on disk and the absolute file path goes in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                newImage.put(MediaStore.MediaColumns.RELATIVE_PATH, realPath)
                // IS_PENDING 0 makes the new row visible to other readers at once.
                newImage.put(MediaStore.MediaColumns.IS_PENDING, 0)
            } else {
                ImageUtils.ensureDirectory(Environment.getExternalStoragePublicDirectory(relativeDir).toString() + "/MyICON/" + fileDir)
                newImage.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(relativeDir).toString() + "/MyICON/" + fileDir + "/" + imagePath)
            }
            var uri = resolver.insert(imgUri, newImage)
            if (uri == null) {
                // A stale row can block the insert: drop it when its file is gone and insert again.
                val selection: String
                val args: Array<String>
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later the lookup matches RELATIVE_PATH by prefix and DISPLAY_NAME
                    // exactly. For example, realPath "Pictures/MyICON/a" matches any stored path
                    // starting with that text.
                    selection = MediaStore.MediaColumns.RELATIVE_PATH + " like ? and " + MediaStore.MediaColumns.DISPLAY_NAME + "=?"
                    args = arrayOf("$realPath%", fileName)
                } else {
                    selection = MediaStore.MediaColumns.DATA + " like ?"
                    // Before Q, DATA holds an absolute path, so it is matched by suffix against
                    // realPath/fileName with a leading wildcard.
                    args = arrayOf("%" + realPath + "/" + fileName)
                }
                try {
                    resolver.query(
                        imgUri,
                        arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA),
                        selection,
                        args,
                        null
                    ).use { imageCursor ->
                        val idIdx = imageCursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                        val nameIdx = imageCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        // Only the first matching row is examined. That row is deleted and the
                        // insert retried only when ImageUtils.fileExists reports its DATA path
                        // gone. A failure in the query, delete or retry is swallowed and leaves
                        // uri null.
                        if (imageCursor.moveToFirst()) {
                            val nameStr = imageCursor.getString(nameIdx)
                            if (!ImageUtils.fileExists(nameStr)) {
                                val rowId = imageCursor.getLong(idIdx)
                                val rowUri = ContentUris.withAppendedId(imgUri, rowId)
                                try {
                                    resolver.delete(rowUri, null, null)
                                    uri = resolver.insert(imgUri, newImage)
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            //下面这部分保证，确定写入没有问题，防止许多小概率的问题
            if (uri != null) {
                // existName starts as an empty string, so a failed or empty read-back counts as a
                // mismatch below and the new row is removed.
                var existName: String? = ""
                val resolverForInfo = MyIconBaseApplication.getInstance().contentResolver
                try {
                    resolverForInfo.query(
                        uri!!,
                        arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    ).use { imageCursor ->
                        if (imageCursor!!.moveToFirst()) {
                            // With "" as the default, getCursorValue returns the display name
                            // string, or "" when the column is absent.
                            existName = getCursorValue(
                                imageCursor,
                                MediaStore.MediaColumns.DISPLAY_NAME,
                                ""
                            ) as String?
                        }
                    }
                } catch (ignored: Exception) {
                }

                // A mismatch deletes the row just inserted and returns null. This delete is
                // outside any try, so an exception from the provider reaches the caller.
                if (!TextUtils.equals(existName, fileName)) {
                    resolver.delete(uri!!, null, null)
                    uri = null
                }
            }
            return uri
        }

        /**
         * Creates a [ServerDataException]; a timeout or an unknown host overrides the error code.
         *
         * @param code the error code
         * @param msg the error message
         * @param e the cause, if any
         */
        @JvmStatic
        fun newServerDataException (code: Int, msg: String?, e: Throwable?): ServerDataException {
            val expError = ServerDataException(code)
            if (e != null) {
                // Only the cause's own class is checked, not causes wrapped inside it. For
                // example, a SocketTimeoutException gives 4097 whatever code was passed, while a
                // plain IOException keeps the 4096 passed in.
                if (e is SocketTimeoutException) {
                    expError.errorCode = 4097
                } else if (e is UnknownHostException) {
                    expError.errorCode = 4098
                }
            }
            expError.errorMessage = msg
            expError.sourceError = e
            return expError
        }

        @JvmStatic
        fun hasSelectedMediaPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= 34) {
                PermissionChecker.checkPermissions(
                    context,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            } else {
                false
            }
        }

        @JvmStatic
        fun setHashCode(s: Set<*>): Int {
            var result = 0
            for (element in s) {
                result = result + (element?.hashCode() ?: 0)
            }
            return result
        }

        /**
         * Attributes that an AppCompat theme must define.
         */
        val appCompatThemeAttrs = intArrayOf(R.attr.colorPrimary)

        /**
         * Attributes that a Material Components theme must define.
         */
        val materialThemeAttrs = intArrayOf(R.attr.colorPrimaryVariant)

        /**
         * Checks that the theme and the TextAppearance attribute fit the component, then obtains
         * the styled attributes.
         *
         * @param context The context to obtain styled attributes from.
         * @param set The attribute set.
         * @param attrs The set of attributes to retrieve.
         * @param defStyleAttr An attribute in the current theme that contains a reference to a style
         * resource that supplies default values for the view. Can be 0 to not look for defaults.
         * @param defStyleRes A resource identifier of a style resource that supplies default values for
         * the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to not
         * look for defaults.
         * @param textAppearanceResId The text appearance attributes that should be checked for
         * inside the given attrs.
         */
        @JvmStatic
        fun obtainStyledAttributesChecked(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceResId: Int
        ): TypedArray {
            checkMaterialTheme(context, set, defStyleAttr, defStyleRes)
            checkTextAppearance(context, set, attrs, defStyleAttr, defStyleRes, *textAppearanceResId)
            // The caller owns the returned TypedArray and must recycle it. Both checks above
            // recycle their own arrays before this one is obtained, and either check may throw
            // IllegalArgumentException first.
            val a = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
            return a
        }

        /**
         * Checks that the theme being used is a descendant of `Theme.MaterialComponents`. This
         * is necessary for Material Components styles that inherit certain attrs from the theme.
         */
        @JvmStatic
        fun checkMaterialTheme(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
        ) {
            val a =
                context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
            val themeEnforcedValue = a.getBoolean(1, false)
            // The array is recycled right after the single read, so it is released before
            // checkThemeAttrs obtains another.
            a.recycle()
            if (themeEnforcedValue) {
                // If the theme has enforced Material Components styling, make sure it inherits from one of
                // the Materials Components themes. This is necessary to obtain default values for certain attrs.
                val value = TypedValue()
                val resolved = context.theme.resolveAttribute(R.attr.isMaterialTheme, value, true)
                // The Material attribute check runs when isMaterialTheme is unresolved or resolves
                // to boolean false. A true value skips it.
                if (!resolved || value.type == TypedValue.TYPE_INT_BOOLEAN && value.data == 0) {
                    checkThemeAttrs(
                        context,
                        materialThemeAttrs,
                        "Theme.MaterialComponents"
                    )
                }
            }
            // The AppCompat check runs on every call, even when enforcement is off. A theme
            // lacking colorPrimary throws IllegalArgumentException.
            checkThemeAttrs(context, appCompatThemeAttrs, "Theme.AppCompat")
        }

        /**
         * Checks that the theme being used defines all of the given attributes.
         * @param context Context used to get theme resources
         * @param resourceAttrs Attributes to check against for the detected theme
         * @param themeName Name of the theme that should be checked against
         */
        @JvmStatic
        fun checkThemeAttrs(context: Context, resourceAttrs: IntArray, themeName: String) {
            val a = context.obtainStyledAttributes(resourceAttrs)
            // The array is recycled exactly once on either path: inside the loop at the first
            // missing attribute, or after the loop when every attribute is present.
            var contained = true
            for (i in resourceAttrs.indices) {
                if (!a.hasValue(i)) {
                    contained = false
                    a.recycle()
                    break
                }
            }
            if (contained) {
                a.recycle()
            }
            // require throws IllegalArgumentException whose message names the expected theme
            // passed in themeName.
            require(contained) {
                (
                        "The style on this component requires your app theme to be "
                                + themeName
                        ) + " (or a descendant)."
            }
        }

        /**
         * Checks that the Material-specific TextAppearance attribute has been set for a component that
         * uses it.
         */
        @JvmStatic
        fun checkTextAppearance(
            context: Context, attrs: AttributeSet?, attrRes: IntArray, defStyleAttr: Int, defStyleRes: Int, vararg textAppearanceResId: Int
        ) {
            val a2 = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
            val checkTextAppearance = a2.getBoolean(2, false)
            // When the component doesn't ask for the check, the method returns early without any
            // further attribute lookups.
            if (!checkTextAppearance) {
                a2.recycle()
                return
            }
            var textAppearanceSet: Boolean
            // With explicit ids, each id is used as an index into the array built from attrRes and
            // must resolve to a resource. A single -1 fails the check. For example, ids [3]
            // require attrRes[3] to hold a resource reference.
            if (textAppearanceResId.isNotEmpty()) {
                // If TextAppearance resids were given, check each of them in the given attrs.
                val a = context.obtainStyledAttributes(attrs, attrRes, defStyleAttr, defStyleRes)
                textAppearanceSet = true
                for (id in textAppearanceResId) {
                    if (a.getResourceId(id, -1) == -1) {
                        textAppearanceSet = false
                        break
                    }
                }
                a.recycle()
            } else {
                // Without ids, index 0 of the ThemeEnforcement array must resolve to a resource.
                // That is why a2 stays open until after this branch.
                textAppearanceSet = a2.getResourceId(0, -1) != -1
            }
            a2.recycle()
            require(textAppearanceSet) {
                ("This component requires that you specify a valid TextAppearance attribute. Update your "
                        + "app theme to inherit from Theme.MaterialComponents (or a descendant)."
                        )
            }
        }

        @JvmStatic
        fun checkElementsNotNull(size: Int, elements: Array<Any?>) {
            // Only the first size slots are checked, and a size beyond the array length throws
            // ArrayIndexOutOfBoundsException. The message gives the first null index, for example
            // "at index 2".
            for (i in 0 until size) {
                if (elements[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        @JvmStatic
        fun checkNonnegative(value: Int, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun createHashArray(n: Int): Any {
            // Accepts 2, 4, 8 and so on up to 2^30. highestOneBit(n) equals n only for powers of
            // two, so 6 or 0 is rejected with IllegalArgumentException.
            require(n in 2..(1 shl 30) && Integer.highestOneBit(n) == n) { "must be power of 2 between 2^1 and 2^30: $n" }
            // The element width depends on n. Up to 256 slots use bytes and up to 65536 use
            // shorts; anything larger uses ints. For example, n=256 gives a ByteArray, n=512 a
            // ShortArray and n=131072 an IntArray.
            return when {
                n <= 1 shl Byte.SIZE_BITS -> ByteArray(n)
                n <= 1 shl Short.SIZE_BITS -> ShortArray(n)
                else -> IntArray(n)
            }
        }

        /**
         * Byte and short entries are masked to unsigned, so a stored 200 reads back as 200 rather
         * than -56. An arr that isn't a byte, short or int array throws ClassCastException.
         */
        @JvmStatic
        fun getPackedValue(index: Int, arr: Any): Int = when (arr) {
            is ByteArray -> arr[index].toInt() and 0xff
            is ShortArray -> arr[index].toInt() and 0xffff
            else -> (arr as IntArray)[index]
        }

        @JvmStatic
        fun setPackedValue(index: Int, value: Int, arr: Any) {
            when (arr) {
                is ByteArray -> arr[index] = value.toByte()
                is ShortArray -> arr[index] = value.toShort()
                else -> (arr as IntArray)[index] = value
            }
        }

        @JvmStatic
        fun smearedHashCode(key: Any?): Int {
            // A null key hashes as 0, and smearHash(0) is 0, so null always lands in bucket 0.
            return smearHash(key?.hashCode() ?: 0)
        }

        @JvmStatic
        fun smearHash(hash: Int): Int {
            // Scrambles the bits so that close hash codes spread over the table.
            var h = hash
            // Int multiplication wraps, so overflow is part of the mixing. Equal inputs always
            // give equal outputs.
            h *= -0x3361d2af
            h = h.rotateLeft(15)
            h *= 0x1b873593
            return h
        }

        @JvmStatic
        fun removeFromHashTable(
            key: Any?,
            value: Any?,
            mask: Int,
            hashTable: Any,
            nextPointers: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            val hash = smearedHashCode(key)
            // hash and mask picks the bucket; for example, hash 0x1234 with mask 0xF gives bucket
            // 4.
            val needle = hash and mask
            var nextTableIndex = getPackedValue(needle, hashTable)
            if (nextTableIndex == 0) {
                return -1
            }
            // The bits above mask act as a cheap filter before equals is called. With mask 0xF,
            // hash 0x1234 has the prefix 0x1230.
            val hashPrefix = mask.inv()
            val normalizedNeedle = hash and hashPrefix
            var lastCandidateIndex = -1
            while (true) {
                val nextCandidateIndex = nextTableIndex - 1
                val next = nextPointers[nextCandidateIndex]
                // values == null matches on the key alone. Otherwise key and value must both
                // match, so one key-value pair can be removed while others with the same key stay.
                if ((next and hashPrefix) == normalizedNeedle &&
                    java.util.Objects.equals(key, keys[nextCandidateIndex]) &&
                    (values == null || java.util.Objects.equals(value, values[nextCandidateIndex]))) {
                    // The removed entry's successor takes its place: in the bucket head if it was
                    // first, otherwise in the low bits of its predecessor, which keeps its own
                    // hash prefix.
                    val newNextIndex = next and mask
                    if (lastCandidateIndex == -1) {
                        setPackedValue(needle, newNextIndex, hashTable)
                    } else {
                        nextPointers[lastCandidateIndex] =
                            (nextPointers[lastCandidateIndex] and hashPrefix) or (newNextIndex and mask)
                    }
                    return nextCandidateIndex
                }
                // A 0 in the low bits ends the chain, so the loop stops with -1 after the last
                // candidate.
                nextTableIndex = next and mask
                if (nextTableIndex == 0) {
                    return -1
                }
                lastCandidateIndex = nextCandidateIndex
            }
        }


        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, iterable: Iterable<*>): Boolean {
            val requiredComparator: Comparator<*>? =
                when (iterable) {
                    is SortedSet<*> -> iterable.comparator() ?: e0_2.b
                    is p0_2 -> (iterable as y_2).f
                    else -> return false
                }
            return comparator == requiredComparator
        }

        @JvmStatic
        fun findPermission(context: Context, permission: String?): Boolean {
            if (permission == null) {
                throw IllegalArgumentException("permission is null")
            }

            // Below M, manifest permissions are granted at install time, so the runtime check is
            // skipped and counts as granted.
            val permissionCheck = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            val ret: Boolean
            if (!permissionCheck) {
                LogHelper.log("permchk", "Permission <$permission> is denied")

                ret = false
            } else {
                LogHelper.log("permchk", "Permission <$permission> is granted")

                val appOps = context
                    .getSystemService(Context.APP_OPS_SERVICE)

                // A null AppOps service throws NullPointerException here; this line sits outside
                // any try.
                val appOpsClass = appOps!!.javaClass
                val permCode = BatteryUtils.getOpCodeForPermission(permission)

                var noAppOpsResult = true
                if (permCode > 0) {
                    try {
                        // checkOp(int, int, String) is looked up by name. If it is missing, or the
                        // call fails, the exception is swallowed and noAppOpsResult stays true.
                        val checkOpNoThrowMethod = appOpsClass.getMethod(
                            "checkOp", *arrayOf(
                                Integer.TYPE,
                                Integer.TYPE,
                                String::class.java
                            )
                        )

                        // Outside an incoming binder call, getCallingUid returns this process's
                        // own uid.
                        val callingUid = Binder.getCallingUid()
                        val packageName = context.packageName
                        val opsCheckModeAllowed: Int = (
                                checkOpNoThrowMethod.invoke(
                                    appOps,
                                    permCode,
                                    callingUid,
                                    packageName
                                ) as Int
                                )

                        // Any mode other than MODE_ALLOWED denies.
                        noAppOpsResult = opsCheckModeAllowed == AppOpsManager.MODE_ALLOWED
                    } catch (ignore: Exception) {
                    }
                }

                if (!noAppOpsResult) {
                    LogHelper.log("permchk", "Permission <$permission> is denied by op manager")
                    ret = false
                } else {
                    LogHelper.log("permchk", "Permission <$permission> is granted by op manager")

                    // serviceResult starts true, so when the controller service or method can't be
                    // reached, the permission counts as granted.
                    var serviceResult = true
                    try {
                        val serviceManagerClass =
                            Class.forName("android.os.ServiceManager")

                        val getServiceMethod: Method =
                            serviceManagerClass.getMethod(
                                "getService",
                                String::class.java
                            )
                        val permissionService =
                            getServiceMethod.invoke(
                                serviceManagerClass,
                                "permission"
                            ) as IBinder

                        val stubClass =
                            Class.forName("android.os.IPermissionController\$Stub")

                        val asInterfaceMethod =
                            stubClass.getMethod(
                                "asInterface",
                                IBinder::class.java
                            )
                        val iperm =
                            asInterfaceMethod.invoke(stubClass, permissionService)

                        val iclass = iperm.javaClass
                        val method = iclass.getDeclaredMethod(
                            "checkPermission", *arrayOf(
                                String::class.java,
                                Integer.TYPE,
                                Integer.TYPE
                            )
                        )

                        // The controller is asked about this process's pid and uid; its Boolean
                        // answer alone decides the final result.
                        serviceResult = method.invoke(
                            iperm,
                            permission,
                            Process.myPid(),
                            Process.myUid()
                        ) as Boolean
                    } catch (ignore: Exception) {
                    }

                    if (!serviceResult) {
                        LogHelper.log("permchk", "Permission <$permission> is denied by permission controller")
                        ret = false
                    } else {
                        LogHelper.log("permchk", "Permission <$permission> is granted by permission controller")
                        ret = true
                    }
                }
            }
            return ret
        }

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            return collection.toTypedArray<Any?>()
        }

        @JvmStatic
        fun threadContextState(context: CoroutineContext): Any {
            return context.fold<Any?>(
                0,
                s_2.k
            )!!
        }

        @JvmStatic
        fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? { // => NO_THREAD_ELEMENTS | ThreadState | element state
            // A caller that already holds the state from threadContextState can pass it in to skip
            // a second fold.
            val state = oldState ?: threadContextState(context)
            // === compares identity with boxed 0. The JVM caches small Integer boxes, so a 0
            // produced by the fold matches here.
            if (state === 0) {
                return NO_THREAD_ELEMENTS
            } else if (state !is Int) {
                @Suppress("UNCHECKED_CAST")
                return (state as ThreadContextElement<Any?>).updateThreadContext(context)
            } else {
                // Any other Int goes into a new ThreadState together with the context, and the
                // fold with s_2.m fills it. restoreThreadContext later reads that ThreadState's
                // elements and values.
                return context.fold(ThreadState(context, state), s_2.m)
            }
        }

        @JvmStatic
        fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
            // NO_THREAD_ELEMENTS means prepareThreadContext found nothing, so there is nothing to
            // undo.
            if (oldState === NO_THREAD_ELEMENTS) {
                return // no elements to restore
            }
            // A value that isn't a ThreadState came from a single element. The fold with s_2.l
            // supplies that element, and a null fold result throws NullPointerException.
            if (oldState !is ThreadState) {
                val element = context.fold<Any?>(null, s_2.l)
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
                @Suppress("UNCHECKED_CAST")
                (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
                return
            }
            val elements = oldState.elements
            val lastIndex = elements.size - 1
            // Restores run in reverse order of the ThreadState arrays, so the last element updated
            // is undone first.
            for (index in lastIndex downTo 0) {
                @Suppress("UNCHECKED_CAST")
                (elements[index] as ThreadContextElement<Any?>).restoreThreadContext(context, oldState.values[index])
            }
        }

        /**
         * A unique sentinel compared by identity in restoreThreadContext. The suppressions allow
         * the internal Symbol class to be used from here.
         */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        val NO_THREAD_ELEMENTS: Any = kotlinx.coroutines.internal.Symbol("NO_THREAD_ELEMENTS")

        @JvmStatic
        fun openAppStore(context: Context) {
            val SCHEME_MARKET = "market://"
            val marketId = ""
            val stableUrl = SCHEME_MARKET + "details" + "?id=" + context.packageName

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stableUrl))
                // NEW_TASK lets the first intent start from a non-Activity context such as the
                // application.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (!TextUtils.isEmpty(marketId)) {
                    intent.setPackage(marketId)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                try {
                    val googlePlaySite = "https" + "://" + "play.google.com/store/apps/details"
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse("$googlePlaySite?id=" + context.packageName)
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    throw RuntimeException(e2.message)
                }
            }
        }

        @JvmStatic
        fun requestPermissions(context: Context, callback: ResultCallback, needToOpenSetting: Boolean, vararg names: String) {
            if (names.isEmpty()) {
                throw IllegalArgumentException("Please enter at least one permission.")
            }
            LogHelper.log("dypm", "requestPermission:" + Arrays.toString(names))
            BackgroundExecutor.execute(PermissionRequester(context, callback, needToOpenSetting, names))
        }

        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: Array<String>, callback: ResultCallback) {
            val contextHolder: ContextHolder = ActivityHost(context, 0)
            val lock = PermissionManager.lock
            val request = PermissionRequest(contextHolder)
            request.permissions = permissions
            request.callback = GrantedCallback(context, permissions, callback)
            request.deniedCallback = PermissionListener(true, permissions, context, callback)
            val launchContext = contextHolder.context
            val requestedPermissions = request.permissions
            PermissionActivity.pendingRequest = request
            val intent = Intent(launchContext, PermissionActivity::class.java)
            intent.putExtra("KEY_INPUT_OPERATION", 2)
            intent.putExtra("KEY_INPUT_PERMISSIONS", requestedPermissions)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            launchContext.startActivity(intent)
        }


        /**********************埋点****************************************/
        @JvmStatic
        fun reportEvent(bundle: Bundle) {
            // Every report helper below ends here. The bundle goes unchanged to
            // BatteryUtils.logBundleValues.
            val application = MyIconBaseApplication.getInstance()
            BatteryUtils.logBundleValues(bundle)
        }

        @JvmStatic
        fun reportSettingsEvent(bundle: Bundle) {
            // Follows the same path as reportEvent: the bundle is passed straight to
            // BatteryUtils.logBundleValues.
            val context = MyIconBaseApplication.getInstance()
            BatteryUtils.logBundleValues(bundle)
        }

        @JvmStatic
        fun reportEditEvent(bundle: Bundle) {
            // Follows the same path as reportEvent, and the bundle is not changed.
            val context = MyIconBaseApplication.getInstance()
            BatteryUtils.logBundleValues(bundle)
        }

        @JvmStatic
        fun reportShareEvent(bundle: Bundle) {
            // Follows the same path as reportEvent, and the bundle is not changed.
            val context = MyIconBaseApplication.getInstance()
            BatteryUtils.logBundleValues(bundle)
        }

        @JvmStatic
        fun reportInputDiyText(diy_text: String) {
            val pageEvent = Bundle()
            // The value gets an "on_" prefix; for example, text "hi" logs input_diy_text = on_hi.
            pageEvent.putString("input_diy_text", "on_$diy_text")
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun sendDiyIconPage(val_diy_icon: String) {
            val pageEvent = Bundle()
            // The value gets the same "on_" prefix; for example, "edit" logs diy_icon_page =
            // on_edit.
            pageEvent.putString("diy_icon_page", "on_" + val_diy_icon)
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun reportSelectDiyIconPatternColor(diy_color: String) {
            val pageEvent = Bundle()
            pageEvent.putString("select_diy_icon_pattern_color", "on_$diy_color")
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun reportSelectDiyIconPattern(pattern: String) {
            val pageEvent = Bundle()
            pageEvent.putString("select_diy_icon_pattern", "on_$pattern")
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun reportSelectDiyTextColor(diy_color: String) {
            val pageEvent = Bundle()
            pageEvent.putString("select_diy_text_color", "on_$diy_color")
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun reportLoadIconRequest(describe: String) {
            val pageEvent = Bundle()
            // The prefix here is home_page_; for example, describe "fail" logs load_icon_request =
            // home_page_fail.
            pageEvent.putString("load_icon_request", "home_page_$describe")
            reportEvent(pageEvent)
        }

        @JvmStatic
        fun showToastRes(description: Int) {
            val context = MyIconBaseApplication.getInstance()
            // Uses the application context, so it can be called without an Activity. description
            // is a string resource id resolved here.
            showToast(context, context.getString(description))
        }

        @JvmStatic
        fun showAppToast(description: String) {
            val context = MyIconBaseApplication.getInstance()
            showToast(context, description)
        }

        @JvmStatic
        fun showCenteredToast(context: Context, description: String) {
            // Inflates the shared custom toast layout with no parent. The toast shows for
            // LENGTH_SHORT, centered with zero offsets.
            val toastLayout = LayoutInflater.from(context).inflate(R.layout.mi_toast_layout, null)
            val toastMsg =
                toastLayout.findViewById<TextView>(R.id.mi_toast_msg)!!
            toastMsg.text = description
            // Initiate customtoast
            val toast = ToastCompat.makeText(context, toastLayout, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        @JvmStatic
        fun showToast(context: Context, description: String) {
            val toastLayout = LayoutInflater.from(context).inflate(R.layout.mi_toast_layout, null)
            val toastMsg =
                toastLayout.findViewById<TextView>(R.id.mi_toast_msg)!!
            toastMsg.text = description
            // Initiate customtoast
            val toast = ToastCompat.makeText(context, toastLayout, Toast.LENGTH_SHORT)
            // Same as showCenteredToast, except that it keeps the default toast gravity.
            toast.show()
        }

        @JvmStatic
        fun reportImportFailure(code: Int) {
            val bundle = Bundle()
            var des = "error_unknown"
            // Maps import error codes to names; for example, 8195 logs import_data_fail =
            // import_data_page_error_space_not_enough. Any code outside 8193 to 8196 logs
            // error_unknown.
            when(code) {
                8193 -> des = "error_no_images"
                8194 -> des = "error_pin"
                8195 -> des = "error_space_not_enough"
                8196 -> des = "error_not_find_the_file"
                else -> des = "error_unknown"
            }
            val fail_des = "import_data_page_$des"
            bundle.putString("import_data_fail", fail_des)
            reportEvent(bundle)
        }

        @JvmStatic
        fun showUserDataDialog(context: Context, nextCallback: Function0<*>?) {
            // Shows the data-use dialog only while the preference key_user_data_publish is false;
            // once it is true, nextCallback runs at once. The dialog can't be dismissed by back or
            // an outside touch, so it closes only through its close or allow buttons. nextCallback
            // goes only to the allow button's ClickHandler. The preference isn't written here.
            if (!UserInfoPrefs.getInstance(context).getBoolean("key_user_data_publish", false)) {
                val dialog =
                    AdDialog(context, 1)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                val layout = View.inflate(context, R.layout.mi_permission_guide_dialog, null)
                val message = layout.findViewById<TextView>(R.id.message)!!
                val authBtn = layout.findViewById<TextView>(R.id.allow_btn)!!
                message.text = context.getString(R.string.mi_install_app_info_warn)
                authBtn.text = context.getString(R.string.mi_install_app_info_auth)
                layout.findViewById<View>(R.id.close_btn)!!
                    .setOnClickListener(MultiTypeClickListener(14, context, dialog))
                authBtn.setOnClickListener(
                    ClickHandler(
                        context,
                        dialog,
                        nextCallback,
                        7
                    )
                )
                dialog.addContent(layout)
                dialog.show()
            } else if (nextCallback != null) {
                nextCallback.invoke()
            }
        }
    }

    override fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        // Every element method calls onElementEncoded with the descriptor and index first, then
        // writes the value, so a subclass override sees each position before its value.
        onElementEncoded(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        // The enum ordinal goes to encodeNonSerializable as an Int, which throws unless a subclass
        // overrides it.
        encodeNonSerializable(index)
    }

    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        // After the hook, the same encoder comes back, so the inline value is written by the next
        // encode call on this instance.
        onElementEncoded(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean {
        // Always true, so properties equal to their defaults are still encoded.
        return true
    }

    /**
     * Nothing closes a structure, in line with beginStructure returning this.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun encodeInline(descriptor: SerialDescriptor): Encoder {
        return this
    }

    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        onElementEncoded(descriptor, index)
        encodeFloat(value)
    }

    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder {
        // The collection size is ignored; elements follow in the same flat stream as any
        // structure.
        return beginStructure(descriptor)
    }

    open fun encodeNonSerializable(value: Any) {
        // The shared default for every unsupported kind. The message names the value's class and
        // this encoder's class.
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        onElementEncoded(descriptor, index)
        encodeDouble(value)
    }

    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder {
        return this
    }

    /**
     * The non-null mark writes nothing. Because encodeNull throws, a nullable value encodes only
     * when it is non-null or a subclass overrides encodeNull.
     */
    override fun encodeNotNullMark() {
    }

    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        onElementEncoded(descriptor, index)
        encodeChar(value)
    }

    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        onElementEncoded(descriptor, index)
        encodeString(value)
    }

    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        onElementEncoded(descriptor, index)
        encodeNullableSerializableValue(serializer, value)
    }

    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        onElementEncoded(descriptor, index)
        encodeShort(value)
    }

    /**
     * Empty by default, so an encoder that doesn't override it writes values without any position
     * information.
     */
    open fun onElementEncoded(descriptor: SerialDescriptor, index: Int) {}

    override fun encodeString(value: String) {
        // Strings, and the Boolean, Char, Float and Double methods below, all go to
        // encodeNonSerializable and throw by default.
        encodeNonSerializable(value)
    }


    override fun encodeBoolean(value: Boolean) {
        encodeNonSerializable(value)
    }

    override fun encodeChar(value: Char) {
        encodeNonSerializable(value)
    }

    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        onElementEncoded(descriptor, index)
        encodeByte(value)
    }

    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        onElementEncoded(descriptor, index)
        encodeBoolean(value)
    }

    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        onElementEncoded(descriptor, index)
        encodeInt(value)
    }

    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        // The serializer drives this encoder back through its encode methods; nested objects
        // re-enter through beginStructure, which returns this.
        serializer.serialize(this, value)
    }

    override fun encodeNull() {
        throw SerializationException("'null' is not supported by default")
    }

    override fun encodeDouble(value: Double) {
        encodeNonSerializable(value)
    }

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        onElementEncoded(descriptor, index)
        encodeLong(value)
    }

    override fun encodeFloat(value: Float) {
        encodeNonSerializable(value)
    }

    /**
     * The four integer widths are the only kinds a subclass must implement; every other kind
     * throws by default.
     */
    abstract override fun encodeInt(value: Int)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeShort(value: Short)

}
