package com.jaltatia.themeiconchanger.theme.data;

import androidx.annotation.NonNull;

import app.common.ImageUtils;

import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a theme pack download (ThemeInfoManager.startDownload). The zip is written into the
 * theme pack save folder on the pool, unpacked beside itself when asked, and the path (the zip,
 * or the unpacked folder) goes to the listener on the UI thread. A failed request, an error
 * status, an empty body, or a failed write or unzip goes to onFailure.
 */
class ThemePackDownloadCallback implements Callback<ResponseBody> {
    /**
     * The callback keeps no state beyond these four values, so each download needs its own
     * instance.
     */
    private final ThemeInfoManager mManager;
    private final ThemeInfoManager.DownloadListener mListener;
    private final String mUrl;
    private final boolean mNeedUnZip;

    ThemePackDownloadCallback(ThemeInfoManager manager, ThemeInfoManager.DownloadListener listener, String url, boolean needUnZip) {
        mManager = manager;
        mListener = listener;
        mUrl = url;
        mNeedUnZip = needUnZip;
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            // An error status goes to the listener without the body being read.
            fail(new RuntimeException("code:" + response.code() + ",msg:" + response.message()));
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            fail(new RuntimeException("response.body is null"));
            return;
        }
        // The body is copied on the pool rather than in this callback, so the download does not
        // hold up the thread that delivers responses.
        InputStream stream = body.byteStream();
        ThreadPool.runOnPool(() -> save(stream));
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        // The cause is wrapped so the listener always receives an Exception, whatever Throwable
        // the call failed with.
        fail(new RuntimeException(t));
    }

    private void save(InputStream stream) {
        try {
            String fileName = ThemeInfoManager.stripFileName(mUrl, new String[0]);
            String zipPath = ThemeInfoManager.joinFilePath(mManager, MIPathManager.ThemePack.downloadSaveDir(), fileName);
            File zipFile = new File(zipPath);
            ImageUtils.copyStreamToFile(stream, zipFile);
            String path = mNeedUnZip ? mManager.unZip(zipFile) : zipFile.getAbsolutePath();
            // With a null listener the pack is still saved and unpacked, but nobody is told.
            if (mListener != null) {
                ThreadPool.runOnUi(() -> ThemeInfoManager.notifyDownloadSuccess(mListener, path));
            }
        } catch (Exception e) {
            // Failures are posted to the UI thread like success, so the listener hears on one
            // thread either way.
            ThreadPool.runOnUi(() -> fail(e));
        }
    }

    private void fail(Exception e) {
        if (mListener != null) {
            mListener.onFailure(e);
        }
    }
}
