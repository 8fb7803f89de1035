package com.jaltatia.themeiconchanger.theme.data;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to one image download of a widget batch (ThemeInfoManager.downloadImgs): the body is
 * saved as a widget image on the pool, and a failed request or an empty body goes to the
 * listener's onFailure.
 */
class ImageDownloadCallback implements Callback<ResponseBody> {
    private final ThemeInfoManager mManager;
    private final String mUrl;
    private final ThemeInfoManager.DownloadListener mListener;

    ImageDownloadCallback(ThemeInfoManager manager, String url, ThemeInfoManager.DownloadListener listener) {
        mManager = manager;
        mUrl = url;
        mListener = listener;
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // Retrofit gives a null body for a non-2xx reply, so an HTTP error ends up here with its
        // code and message.
        if (body == null) {
            if (mListener != null) {
                mListener.onFailure(new RuntimeException("code:" + response.code() + ",msg:" + response.message()));
            }
            return;
        }
        // The stream is read by startStreamParse, not on this callback.
        ThemeInfoManager.startStreamParse(mManager, mUrl, body.byteStream(), mListener);
    }

    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        if (mListener != null) {
            // The wrapper keeps the original throwable as its cause.
            mListener.onFailure(new RuntimeException(t));
        }
    }
}
