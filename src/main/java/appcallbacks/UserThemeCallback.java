package appcallbacks;

import com.jaltatia.themeiconchanger.base.datapipe.IUserThemeListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the user-themes request (kind 1, the only one there is). Every call to the
 * listener carries tag, the value the request was made with, so a listener can tell its pages
 * apart; onFinish always follows onSuccess or onFail.
 */
public final class UserThemeCallback implements Callback<ResponseBody> {

    public final int kind;
    public final IUserThemeListener listener;
    public final String tag;

    public UserThemeCallback(int kind, IUserThemeListener listener, String tag) {
        this.kind = kind;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Without a listener the response is dropped and none of the listener calls happen.
        if (listener == null) {
            return;
        }
        try {
            // A reply getResponseData rejects throws ServerDataException, so onSuccess is skipped
            // and onFail gets it. An unchecked exception from onSuccess is not caught, but finally
            // still sends onFinish first.
            listener.onSuccess(tag, ServerDataHelper.getResponseData("getUserThemes", response));
        } catch (ServerDataException e) {
            listener.onFail(tag, e);
        } finally {
            listener.onFinish(tag);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // The transport error is wrapped as a network exception named after the request.
        listener.onFail(tag, ServerDataHelper.createNetworkException("getUserThemes is throwable", t));
        listener.onFinish(tag);
    }
}
