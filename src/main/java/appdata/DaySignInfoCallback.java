package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the sign-in family of requests. Kinds 0 (check popup), 1 (check sign
 * dialog) and 2 (user info) hand the raw body to the listener; kind 3 (day sign info) first checks
 * the server's "ret" code and passes only the "result" part. A null listener drops the outcome.
 */
public final class DaySignInfoCallback implements Callback<ResponseBody> {

    public final IDaySignInfoListener listener;
    public final int kind;

    public DaySignInfoCallback(IDaySignInfoListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Kinds 0 to 2 pass the listener to notifySuccess as it is, null included. The null check
        // below guards kind 3 only.
        if (kind != 3) {
            ServerDataHelper.notifySuccess(response, listener);
            return;
        }
        if (listener == null) {
            return;
        }
        try {
            listener.onSuccess(ServerDataHelper.getResponseData("getDaySignInfo", response));
        } catch (Exception e) {
            listener.onFail(e);
        } finally {
            listener.onFinish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Same split as onResponse: only kind 3 wraps the failure itself.
        if (kind != 3) {
            ServerDataHelper.notifyFailure(t, listener);
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onFail(ServerDataHelper.createNetworkException("getDaySignInfo is throwable", t));
        listener.onFinish();
    }
}
