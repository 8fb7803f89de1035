package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IThemeListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a theme page; index (the category the page was asked for) goes with every
 * call so listeners can skip pages they did not request. onFinish always follows onSuccess or
 * onFail.
 */
public final class ThemeCallback implements Callback<ResponseBody> {

    public final IThemeListener listener;
    public final int index;

    public ThemeCallback(IThemeListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Without a listener the response is dropped.
        if (listener == null) {
            return;
        }
        try {
            // index goes with every call, so a listener can skip pages it did not ask for. A
            // rejected reply skips onSuccess and goes to onFail.
            listener.onSuccess(index, ServerDataHelper.getResponseData("getThemes", response));
        } catch (ServerDataException e) {
            listener.onFail(index, e);
        } finally {
            // Runs in every case, including an unchecked exception from onSuccess.
            listener.onFinish(index);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // The network failure also carries index, so it is matched to its page.
        listener.onFail(index, ServerDataHelper.createNetworkException("getThemes is throwable", t));
        listener.onFinish(index);
    }
}
