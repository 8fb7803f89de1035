/*
 * Adapts a Retrofit call that fetches a list of themes to an IFavDatasListener, passing the raw
 * body string from AppUtils.parseApiResponse to onSuccess. Kind 0 parses under the name
 * getFavThemes and any other kind under getReceiverThemes. Network failures carry the getFavThemes
 * message for both kinds. Each path reports one outcome and then onFinish.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.base.datapipe.IFavDatasListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavThemesCallbackAdapter implements Callback {

    /**
     * Only 0 is told apart. Any other value selects the getReceiverThemes parsing name.
     */
    public final int kind;

    /**
     * Called on every path without a null check, so it must be non-null.
     */
    public final IFavDatasListener callback;

    public FavThemesCallbackAdapter(IFavDatasListener favThemesCallback, int kind) {
        this.kind = kind;
        this.callback = favThemesCallback;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Both kinds report failure with the same message and code 4096, then onFinish.
        switch (this.kind) {
            case 0:
                this.callback.onFail(AppUtils.newServerDataException(4096, "getFavThemes is throwable", th));
                this.callback.onFinish();
                return;
            default:
                this.callback.onFail(AppUtils.newServerDataException(4096, "getFavThemes is throwable", th));
                this.callback.onFinish();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                try {
                    // The body string from parseApiResponse is passed straight to onSuccess.
                    this.callback.onSuccess(AppUtils.parseApiResponse("getFavThemes", response));
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    // onFinish runs after success or error, exactly once per response.
                    this.callback.onFinish();
                }
                return;
            default:
                try {
                    // A ServerDataException from parsing skips onSuccess. An exception thrown by
                    // onSuccess itself is not caught here, so it leaves onResponse after onFinish
                    // runs.
                    this.callback.onSuccess(AppUtils.parseApiResponse("getReceiverThemes", response));
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
        }
    }
}
