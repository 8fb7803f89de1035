/*
 * Adapts a Retrofit call that adds or removes a favourite theme to an IFavListener. The kind set
 * at construction picks the endpoint name used in parsing and in error messages: 0 means
 * cancelFavTheme and any other value means favTheme. Every outcome is reported to the listener as
 * onFail or onSuccess, then one onFinish: a network failure, a refused response and a success
 * alike.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavThemeCallbackAdapter implements Callback {

    /**
     * 0 selects the cancel path. Every other value, including negatives, falls to the favTheme
     * path.
     */
    public final int kind;

    public final IFavListener callback;

    /**
     * The theme id is handed back unchanged to onSuccess and is not checked for null.
     */
    public final String value;

    public FavThemeCallbackAdapter(IFavListener favThemeCallback, String themeId, int kind) {
        this.kind = kind;
        this.callback = favThemeCallback;
        this.value = themeId;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Network failures become ServerDataException with code 4096 and are always followed by
        // onFinish.
        switch (this.kind) {
            case 0:
                this.callback.onFail(AppUtils.newServerDataException(4096, "cancelFavTheme is throwable", th));
                this.callback.onFinish();
                return;
            default:
                this.callback.onFail(AppUtils.newServerDataException(4096, "favTheme is throwable", th));
                this.callback.onFinish();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                // onSuccess receives the theme id, not the body; parseApiResponse only decides success or
                // ServerDataException.
                try {
                    AppUtils.parseApiResponse("cancelFavTheme", response);
                    this.callback.onSuccess(this.value);
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    // Runs even if onSuccess or onFail throws, so the listener still gets its
                    // closing call. The thrown exception then propagates out of onResponse.
                    this.callback.onFinish();
                }
                return;
            default:
                try {
                    AppUtils.parseApiResponse("favTheme", response);
                    this.callback.onSuccess(this.value);
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
        }
    }
}
