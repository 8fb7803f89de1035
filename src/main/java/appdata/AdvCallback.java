package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IAdvListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the ad-attribute request. Kind 0 passes on the "config" part of the body
 * (the ad attributes); kind 1 is the same request read as the feature switch config, passed on as
 * the whole body. onFinish always follows onSuccess or onFail.
 */
public final class AdvCallback implements Callback<ResponseBody> {

    public final IAdvListener listener;
    public final int kind;

    public AdvCallback(IAdvListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Without a listener neither outcome is reported.
        if (listener == null) {
            return;
        }
        try {
            String data;
            // Kind 0 reads the ad attributes. Any other kind is read as the switch request, not
            // only 1.
            if (kind == 0) {
                // parseAdResponse throws the checked ServerDataException without declaring it.
                data = ServerDataHelper.parseAdResponse(response);
            } else {
                data = ServerDataHelper.getResponseData("switch", response);
            }
            listener.onSuccess(data);
        } catch (ServerDataException e) {
            // Also catches the one parseAdResponse throws undeclared.
            listener.onFail(e);
        } finally {
            // Runs after onSuccess or onFail, and also before an unchecked exception from
            // onSuccess leaves.
            listener.onFinish();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener == null) {
            return;
        }
        // The name must follow the same kind split as onResponse, so network errors name the right
        // request.
        String tag = kind == 0 ? "getAdvAttribute" : "switch";
        listener.onFail(ServerDataHelper.createNetworkException(tag + " is throwable", t));
        listener.onFinish();
    }
}
