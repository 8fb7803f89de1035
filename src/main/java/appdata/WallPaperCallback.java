/*
 * Passes a wallpaper page reply to the listener, tagging every call with the category id fixed at
 * construction, and reads replies under the getWallPaper tag.
 */
package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a wallpaper page; categoryId echoes the request so concurrent category
 * loads can be told apart. onFinish always follows onSuccess or onFail.
 */
public final class WallPaperCallback implements Callback<ResponseBody> {

    public final IWallPaperListener listener;
    public final long categoryId;

    public WallPaperCallback(IWallPaperListener listener, long categoryId) {
        this.listener = listener;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null listener drops the result; no onFinish follows.
        if (listener == null) {
            return;
        }
        try {
            // Only a ServerDataException, from getResponseData or from the listener's onSuccess,
            // becomes onFail; any other exception propagates after onFinish runs.
            listener.onSuccess(categoryId, ServerDataHelper.getResponseData("getWallPaper", response));
        } catch (ServerDataException e) {
            listener.onFail(categoryId, e);
        } finally {
            listener.onFinish(categoryId);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // A transport failure such as a timeout reaches the listener as a network exception built
        // from t, with the message "getWallPaper is throwable".
        listener.onFail(categoryId, ServerDataHelper.createNetworkException("getWallPaper is throwable", t));
        listener.onFinish(categoryId);
    }
}
