package callback;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeDataDownloadListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a data-pipe json download (kind 0, the only one there is): hands the body
 * to the listener under the category name it was asked for, or the failure. A null listener drops
 * the outcome.
 */
public final class JsonDownloadCallback implements Callback<ResponseBody> {

    public final int kind;
    public final DataPipeDataDownloadListener listener;
    public final String name;

    public JsonDownloadCallback(int kind, DataPipeDataDownloadListener listener, String name) {
        this.kind = kind;
        this.listener = listener;
        this.name = name;
    }

    /**
     * Both a bad status and a read error reach the listener as failures under the same name.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (listener == null) {
            return;
        }
        ResponseBody body = response.body();
        // A non-2xx status or a missing body counts as failure. For example, a 404 gives "…the
        // state code is :404".
        if (!response.isSuccessful() || body == null) {
            listener.downloadJsonFail(name, new IOException("download json failed, the state code is :" + response.code()));
            return;
        }
        try {
            // string() reads the whole body into memory. An IOException while reading becomes a
            // failure, not a crash.
            listener.downloadJsonSuccess(name, body.string());
        } catch (IOException e) {
            listener.downloadJsonFail(name, e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // A Throwable that is not an Exception (an Error) is wrapped, so the listener always gets
        // an Exception.
        listener.downloadJsonFail(name, t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
