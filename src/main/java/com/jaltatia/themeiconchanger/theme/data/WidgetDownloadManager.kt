package com.jaltatia.themeiconchanger.theme.data

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.jaltatia.themeiconchanger.tools.FileHelper
import com.jaltatia.themeiconchanger.tools.log.LogHelper

import app.theme.widget.CoroutineErrorHandler
import app.theme.widget.LoadCallback
import app.theme.widget.SaveImagesCoroutine
import app.theme.widget.WidgetFileDownloadCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WidgetDownloadManager {

    private const val TAG = "WidgetDownloadManager"

    // download
    private var mJob: Job? = null
    val imagePaths = mutableListOf<String>()

    suspend fun getImageFilePath(imageUrl: String): String {
        return try {
            withContext(Dispatchers.IO, WidgetFileDownloadCoroutine(imageUrl, null) as suspend CoroutineScope.() -> String)
        } catch (e: Exception) {
            // Any failure yields an empty path instead of throwing.
            LogHelper.e(TAG, "getImageFilePath - fail", e)
            ""
        }
    }

    fun downloadImages(
        activity: AppCompatActivity?,
        imageUrls: List<String>?,
        listener: LoadCallback?
    ) {
        // A full sdcard fails at once with a null error, before any running job is cancelled.
        if (FileHelper.isSdcardFull()) {
            listener?.onFailure()
            return
        }

        // Only one batch runs at a time: starting a new download cancels the previous job, so its
        // listener may never hear back.
        mJob?.cancel()
        // An uncaught failure is reported to the listener on the activity's scope.
        val exceptionHandler = CoroutineErrorHandler(activity, listener)
        // The job is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed; with a null activity nothing is launched and the listener is not called.
        mJob = activity?.lifecycleScope?.launch(exceptionHandler) {
            ImagesDownloader(listener, imageUrls)
        }
    }

    /**
     * Downloads the urls one after another into imagePaths, skipping any that give no file, then
     * saves what was downloaded as image presets on the IO dispatcher; SaveImagesCoroutine reports
     * the outcome to the listener on the main thread.
     */
    private suspend fun ImagesDownloader(listener: LoadCallback?, imageUrls: List<String>?) {
        // The paths of an earlier batch are dropped, so only this batch is saved.
        imagePaths.clear()
        imageUrls?.forEach { url ->
            val path = getImageFilePath(url)
            if (path.isNotEmpty()) {
                imagePaths.add(path)
            }
        }
        withContext(Dispatchers.IO, SaveImagesCoroutine(listener, null) as suspend CoroutineScope.() -> Unit)
    }
}
