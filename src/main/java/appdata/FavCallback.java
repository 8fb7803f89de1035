package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of favouriting a theme: kind 0 cancels the favourite, kind 1 adds it. The body
 * only decides success or failure; onSuccess receives the theme id the request was for. onFinish
 * always follows onSuccess or onFail.
 */
public final class FavCallback implements Callback<ResponseBody> {

    public final IFavListener listener;
    public final String themeId;
    public final int kind;

    public FavCallback(IFavListener listener, String themeId, int kind) {
        this.listener = listener;
        this.themeId = themeId;
        this.kind = kind;
    }

    /**
     * The tags ServerDataHelper.getResponseData knows: both accept server codes 200 and 9509.
     */
    private String tag() {
        // Any kind other than 0 is the add request.
        return kind == 0 ? "cancelFavTheme" : "favTheme";
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Without a listener the response is dropped.
        if (listener == null) {
            return;
        }
        try {
            // The returned data is discarded; only whether this throws matters. On success the
            // listener gets the theme id instead.
            ServerDataHelper.getResponseData(tag(), response);
            listener.onSuccess(themeId);
        } catch (ServerDataException e) {
            listener.onFail(e);
        } finally {
            listener.onFinish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // The name follows kind, so cancel and add failures are told apart.
        listener.onFail(ServerDataHelper.createNetworkException(tag() + " is throwable", t));
        listener.onFinish();
    }
}
