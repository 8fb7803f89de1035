package com.jaltatia.themeiconchanger.icon.data;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.tools.ExceptionUtil;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.List;
import java.util.Set;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the zip download of one icon pack started by IconPackageManager. The zip is unpacked
 * on a pool thread into the pack's download folder; success goes through the manager's
 * dispatchDownloadSuccess. On any failure the pack goes back to the Cloud state, so it can be
 * downloaded again, and every listener waiting on it is told once and dropped.
 */
public class IconPackDownloadCallback implements Callback<ResponseBody> {
    private static final String TAG = "ipma";

    private final IconPackageManager mManager;
    private final IconPackageInfo mIconPackageInfo;

    public IconPackDownloadCallback(IconPackageManager manager, IconPackageInfo iconPackageInfo) {
        mManager = manager;
        mIconPackageInfo = iconPackageInfo;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // Retrofit gives no body for an unsuccessful response, so such a response takes the
        // failure path too.
        if (body == null) {
            onFailure(call, new RuntimeException("download body is null"));
            return;
        }
        String savedPath = IconPackageManager.getSavedFilePath(mManager.getIconPackageFileName(mIconPackageInfo));
        if (TextUtils.isEmpty(savedPath)) {
            String msg = "path to save is null";
            LogHelper.e(TAG, msg);
            dispatchFail(new ExceptionUtil.DownloadFailedException(msg));
            return;
        }
        // Unpacking reads the whole stream, so it runs off the main thread.
        ThreadPool.runOnPool(() -> unZip(body, savedPath));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        dispatchFail(new ExceptionUtil.DownloadFailedException(t.getMessage(), t));
    }

    /**
     * Runs on a pool thread.
     */
    private void unZip(ResponseBody body, String savedPath) {
        try {
            List<IconItem> iconList = mManager.unZipIconPack(body.byteStream(), savedPath);
            // A null list means the unpacking failed.
            if (iconList == null) {
                dispatchFail(new ExceptionUtil.UnZipFailedException("UnZip file error"));
            } else {
                mManager.dispatchDownloadSuccess(mIconPackageInfo, iconList);
            }
        } finally {
            // The body is closed whether unpacking succeeds, fails or throws, which releases the
            // connection.
            body.close();
        }
    }

    private void dispatchFail(Exception e) {
        // The manager's lists and listener sets are touched only on the UI thread.
        ThreadPool.runOnUi(() -> handleFail(e));
    }

    private void handleFail(Exception e) {
        // The state is reset before the listeners run, so they already see the pack as
        // downloadable.
        mIconPackageInfo.state = DownloadState.Cloud;
        Set<IconPackageManager.IconPackDownloadListener> listeners = mManager.mDownloadListenerList.get(mIconPackageInfo.id);
        if (listeners != null) {
            for (IconPackageManager.IconPackDownloadListener listener : listeners) {
                listener.onFail(mIconPackageInfo.id, e);
            }
            // The set is cleared after every listener has been told, so each hears of this failure
            // once. The set itself stays in the map.
            listeners.clear();
        }
    }
}
