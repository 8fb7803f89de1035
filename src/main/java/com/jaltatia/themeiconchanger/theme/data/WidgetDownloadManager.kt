package com.jaltatia.themeiconchanger.theme.data

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.jaltatia.themeiconchanger.tools.FileHelper
import com.jaltatia.themeiconchanger.tools.log.LogHelper

import kotlinx.coroutines.CoroutineExceptionHandler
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
            withContext(Dispatchers.IO) {
                ImageFilePathFetcher(imageUrl)
            }
        } catch (e: Exception) {
            // Any failure yields an empty path instead of throwing.
            LogHelper.e(TAG, "getImageFilePath - fail", e)
            ""
        }
    }

    fun downloadImages(
        activity: AppCompatActivity?,
        imageUrls: List<String>?,
        listener: ThemeInfoManager.DownloadListener?
    ) {
        // A full sdcard fails at once with a null error, before any running job is cancelled.
        if (FileHelper.isSdcardFull()) {
            listener?.onFailure(null)
            return
        }

        // Only one batch runs at a time: starting a new download cancels the previous job, so its
        // listener may never hear back.
        mJob?.cancel()
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            activity?.lifecycleScope?.launch {
                DownloadFailureNotifier(listener)
            }
        }
        // The job is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed; with a null activity nothing is launched and the listener is not called.
        mJob = activity?.lifecycleScope?.launch(exceptionHandler) {
            ImagesDownloader(listener, imageUrls)
        }
    }
}
