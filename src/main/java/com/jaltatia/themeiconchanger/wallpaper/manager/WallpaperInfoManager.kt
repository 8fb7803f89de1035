/*
 * Finds out whether a wallpaper image is already on disk and, if not, downloads it with Retrofit
 * and writes it out. downloadWallpaper picks one of three sources: a local path copied by
 * CopyFileStreamCoroutine, a cached copy, or a network stream passed to CopyStreamCoroutine or
 * StreamSaveJob. The cached copy is looked for in the app's external "lock" folder on API 29 and
 * later, and in the wallpaper save dir below that. Existence checks go through getDownloadedPath
 * and isFileExists, which try File.exists before a content-resolver probe on API 29 and later.
 * downloadNormal, saveWithUri and parseOnlinePath are suspend helpers that run inside a caller's
 * coroutine and report back through the same listener.
 */
package com.jaltatia.themeiconchanger.wallpaper.manager

import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.retrofit.DownloadClient
import com.jaltatia.themeiconchanger.tools.FileHelper
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.wallpaper.ResultListener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import wallpaper.download.CopyFileStreamCoroutine
import wallpaper.download.CopyStreamCoroutine
import wallpaper.download.SetWallpaperLauncher
import wallpaper.download.StreamSaveJob
import wallpaper.download.UrlWallpaperSaver
import wallpaper.download.WriteFileCoroutine

/**
 * Locates, downloads and stores wallpaper images across API levels, reporting results through
 * DownloadListener (the detail screen's ResultListener).
 *
 * The coroutine bodies of wallpaper.download are Java suspend lambdas (a Function2 of the scope
 * and the continuation); they are run here as launch blocks.
 */
object WallpaperInfoManager {
    const val TAG = "WallpaperInfoManager"
    /**
     * 检测目标壁纸文件是否下载过，用于快速反馈给用户
     * @param url WallpaperInfo 的 网络URL
     */
    @Throws(Exception::class)
    fun checkDownloaded(url: String): Boolean {
        // True when getDownloadedPath finds a file named from url in
        // FileHelper.getWallpaperSaveDir(); this only checks and never downloads.
        return checkFileDownloaded(url)
    }
    /**
     * 检测图片文件是否被系统删除了
     * @param filePath 文件的绝对路径
     * @return 文件是否被系统删除了。true = 存在，false = 不存在
     */
    fun isFileExists(filePath: String): Boolean {
        // A path that File cannot see may still be readable through the content resolver on API 29
        // and later, so a miss here falls through to that check instead of ending the search.
        val file = File(filePath)
        if (file.exists()) {
            return true
        }

        // 兼容Android Q
        return isFileExistsApi29(filePath)
    }

    /**
     * 下载时，处理各个api版本的下载过程
     * @param url
     * @param downloadListener
     */
    fun downloadWallpaper(
        activity: AppCompatActivity,
        url: String,
        downloadListener: DownloadListener?
    ) {
        // onStart is the first callback, sent before any source is chosen.
        downloadListener?.onStart()
        // This lookup only feeds the log line; the branch below API 29 repeats it to decide.
        LogHelper.e(TAG, "isDownload:" + checkDownloaded(url))
        // Any url lacking the substring "http" is treated as a file path: "/sdcard/a.jpg" takes
        // this branch, while a url starting with "https" contains "http" and goes on below.
        if (!url.contains("http")) {
            // 本地图片
            LogHelper.e(TAG, "download-local:$url")
            val savedFile = File(url)
            // FileInputStream throws FileNotFoundException here, outside any try, when the path
            // does not exist; the exception leaves downloadWallpaper after onStart has already
            // fired.
            val inputStream = FileInputStream(savedFile)
            // The listener is cast to ResultListener to match the coroutine body's parameter, so a
            // non-null listener that is not also a ResultListener makes this cast throw.
            activity.lifecycleScope.launch(block = CopyFileStreamCoroutine(url, inputStream, downloadListener as ResultListener?, null) as suspend CoroutineScope.() -> Unit)
            return
        }

        LogHelper.e(TAG, "download-net:$url")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取我们app的私有目录
            val externalFilesDir = activity.getExternalFilesDir("lock")
            if (externalFilesDir != null) {
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs()
                }

                // 检查
                val fileName = FileHelper.getLowerCaseFileName(url)
                LogHelper.e(TAG, "file_suffix:$fileName")
                val file1 = File(externalFilesDir, fileName)
                if (file1.exists()) {
                    // 发现已经有了
                    LogHelper.e(TAG, "file - self - already")
                    val inputStream = FileInputStream(file1)
                    activity.lifecycleScope.launch(block = WriteFileCoroutine(url, file1, inputStream, downloadListener as ResultListener?, null) as suspend CoroutineScope.() -> Unit)
                    return
                }
            }
        } else {
            // 老版本走提前下载好的图片
            val downloaded = checkDownloaded(url)
            // Below API 29, a hit in the wallpaper save dir goes straight to UrlWallpaperSaver;
            // its cast has no "?", so a listener must be supplied on this path.
            if (downloaded) {
                activity.lifecycleScope.launch { UrlWallpaperSaver(url, downloadListener as ResultListener) }
                return
            }
        }

        // 第一步：网络下载
        LogHelper.e(TAG, "file - download")
        val api = DownloadClient.getApi()
        val download = api.download(url)
        // enqueue is asynchronous, so downloadWallpaper returns before any bytes arrive; Retrofit
        // on Android delivers these callbacks on the main thread, where lifecycleScope.launch can
        // be called directly.
        download.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A response that arrives after the screen is gone is dropped without any callback
                // to the listener.
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                try {
                    val inputStream = response.body()?.byteStream()
                    // Retrofit gives a null body for non-2xx responses, which is reported as
                    // IllegalAccessException("download-fail").
                    if (null != inputStream) {
                        // 从流中下载并保存文件
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveExternalFile(activity, url, inputStream, downloadListener)
                        } else {
                            activity.lifecycleScope.launch(block = StreamSaveJob(url, inputStream, downloadListener as ResultListener?, null) as suspend CoroutineScope.() -> Unit)
                        }
                    } else {
                        downloadListener?.onFailure(IllegalAccessException("download-fail"))
                    }
                } catch (e: Exception) {
                    downloadListener?.onFailure(e)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                downloadListener?.onFailure(t as Exception)
            }
        })
    }

    /**
     * 检测该url是否已下载
     *
     * @param url 下载状态查询
     */
    private fun checkFileDownloaded(url: String): Boolean {
        return null != getDownloadedPath(url)
    }

    /**
     * 检测磁盘上是否存在该内容的缓存
     */
    private fun getDownloadedPath(url: String): String? {
        // An empty file name or an empty save dir makes the overload below return null, which
        // reads as not downloaded.
        val fileName: String = FileHelper.getFileNameSuffix(url)
        val dir: String = FileHelper.getWallpaperSaveDir()
        return getDownloadedPath(dir, fileName)
    }

    internal suspend fun downloadNormal(
        url: String,
        externalFilePath: String,
        inputStream: InputStream,
        downloadListener: DownloadListener?
    ) {
        // coroutineScope gives the early exits below a return@coroutineScope label and makes this
        // function suspend until the copy finishes.
        coroutineScope {
            val nameFile = File(externalFilePath)
            // InputStream.transferTo exists only on T (API 33) and later, so older versions copy by
            // hand in 2048-byte chunks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(nameFile)
                    // Only FileNotFoundException is caught, so an IOException from transferTo
                    // leaves the function after finally has closed both streams, and no listener
                    // callback is made.
                    inputStream.transferTo(outputStream)
                } catch (e1: FileNotFoundException) {
                    e1.printStackTrace()
                    downloadListener?.onFailure(e1)
                    return@coroutineScope
                } finally {
                    outputStream?.close()
                    inputStream.close()
                }
            } else {
                var fout: RandomAccessFile? = null
                val buffer = ByteArray(2048)
                fout = try {
                    // Mode "rw" creates the file if it is missing; FileNotFoundException here
                    // means the path cannot be opened at all, for example when its parent folder
                    // is missing.
                    RandomAccessFile(nameFile, "rw")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    downloadListener?.onFailure(e)
                    return@coroutineScope
                }
                try {
                    var data: Int
                    // read returns the byte count, or -1 at end of stream; a final read of 500
                    // bytes writes only buffer[0 until 500], not the whole 2048.
                    while (inputStream.read(buffer).also { data = it } != -1) {
                        fout!!.write(buffer, 0, data)
                    }
                } catch (e: IOException) {
                    downloadListener?.onFailure(e)
                    return@coroutineScope
                } finally {
                    try {
                        fout?.close()
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
            // A String argument resolves to onSuccess(filePath: Any), not the Uri overload;
            // success is sent only after the copy and the closes are done.
            downloadListener?.onSuccess(externalFilePath)
            try {
                // The stream was already closed in finally; an IOException from closing it again
                // is ignored.
                inputStream.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 在页面的生命周期协程中保存下载流
     */
    internal fun saveExternalFile(
        activity: AppCompatActivity,
        url: String,
        inputStream: InputStream,
        downloadListener: DownloadListener?
    ) {
        // Starts CopyStreamCoroutine in the activity's lifecycle scope and returns at once; the
        // stream is handed over and is not closed here.
        activity.lifecycleScope.launch(block = CopyStreamCoroutine(activity, url, downloadListener as ResultListener?, inputStream, null) as suspend CoroutineScope.() -> Unit)
    }

    internal suspend fun saveWithUri(
        url: String,
        externalFilePath: String,
        destUri: Uri,
        inputStream: InputStream,
        downloadListener: DownloadListener?
    ) {
        coroutineScope {
            // openOutputStream may throw FileNotFoundException, which is not caught here; a null
            // return instead falls back to writing externalFilePath through downloadNormal.
            val outputStream = MyIconBaseApplication.getInstance()
                .contentResolver.openOutputStream(destUri)
            if (null != outputStream) {
                // use closes only the output stream; the input is closed separately after
                // onSuccess(destUri), which resolves to the Uri overload.
                outputStream.use {
                    inputStream.copyTo(outputStream)
                }
                downloadListener?.onSuccess(destUri)
                try {
                    inputStream.close()
                } catch (e: IOException) {
                }
            } else {
                downloadNormal(url, externalFilePath, inputStream, downloadListener)
            }
        }
    }

    private fun getDownloadedPath(dir: String?, fileName: String?): String? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        if (TextUtils.isEmpty(dir)) {
            return null
        }
        // Example: dir "/a/b" with "x.jpg" gives "/a/b/x.jpg", and dir "/a/b/" gives the same,
        // since no second separator is added.
        val realPath = (if (dir!!.endsWith("/")) dir + fileName else dir + File.separator
                + fileName)
        return if (checkFileExists(realPath)) {
            realPath
        } else null
    }

    private fun checkFileExists(filePath: String?): Boolean {
        return if (TextUtils.isEmpty(filePath)) {
            false
        } else isFileExists(filePath!!)
    }

    /**
     * api29 判断文件是否存在
     *
     * @param filePath 文件绝对路径
     * @return 是否存在
     */
    private fun isFileExistsApi29(filePath: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var fd: AssetFileDescriptor? = null
            try {
                // The path is parsed as a URI and opened read-only; only FileNotFoundException is
                // caught, so any other exception from openAssetFileDescriptor propagates up
                // through isFileExists.
                val uri = Uri.parse(filePath)
                fd = MyIconBaseApplication.getInstance().contentResolver.openAssetFileDescriptor(
                    uri,
                    "r"
                )
                if (fd == null) {
                    return false
                }
            } catch (e: FileNotFoundException) {
                return false
            } finally {
                try {
                    // The descriptor is opened only to prove the content is readable, so it is
                    // closed right away; a failed close does not change the true result.
                    fd?.close()
                } catch (e: IOException) {
                }
            }
            return true
        }
        return false
    }

    /**
     * Progress callbacks for a download. The two onSuccess overloads are chosen by static type: a
     * Uri goes to onSuccess(fileUri), and a String path goes to onSuccess(filePath).
     */
    interface DownloadListener {
        fun onStart()
        fun onSuccess(filePath: Any)
        fun onFailure(e: Exception?)

        fun onSuccess(fileUri: Uri)
    }

    /**
     * Sets the saved image as home or lock wallpaper on the main thread; a null filePath means the
     * gallery copy named after url.
     */
    internal suspend fun parseOnlinePath(
        url: String,
        filePath: String?,
        downloadListener: DownloadListener?
    ) {
        // SetWallpaperLauncher is cast to a suspend receiver function and invoked with this scope,
        // so parseOnlinePath returns only after it, and any child coroutines it starts in this
        // scope, have finished.
        coroutineScope {
            (SetWallpaperLauncher(downloadListener as ResultListener?, filePath, url, null) as suspend CoroutineScope.() -> Any?)(this)
        }
    }
}
