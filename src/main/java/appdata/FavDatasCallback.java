/*
 * Turns the outcome of a theme-id list request into listener calls: a readable reply passes on
 * what getResponseData extracts under the kind's tag, while a rejected reply or transport error
 * goes to onFail.
 */
package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IFavDatasListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the theme-id lists: kind 0 the user's favourite themes, kind 1 the themes
 * the user has received. onFinish always follows onSuccess or onFail.
 */
public final class FavDatasCallback implements Callback<ResponseBody> {

    public final IFavDatasListener listener;
    public final int kind;

    public FavDatasCallback(IFavDatasListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    /**
     * Kind 0 maps to the favourites tag; any other value, not only 1, maps to the received-themes
     * tag.
     */
    private String tag() {
        return kind == 0 ? "getFavThemes" : "getReceiverThemes";
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // With no listener the outcome is dropped, and onFinish is not called either.
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess(ServerDataHelper.getResponseData(tag(), response));
        } catch (ServerDataException e) {
            listener.onFail(e);
        } finally {
            // Runs even when onSuccess throws something other than ServerDataException; that
            // exception then still propagates.
            listener.onFinish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // For kind 0 the message reads "getFavThemes is throwable", built together with t.
        listener.onFail(ServerDataHelper.createNetworkException(tag() + " is throwable", t));
        listener.onFinish();
    }
}
