package appdata;

import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback shared by the string endpoints that report to an IVoucherListener; kind picks
 * the endpoint: 0 voucher list, 1 material, 2 voucher exchange, 3 tip list, 4 search, 5 more
 * themes, 6 more icons. Kind 2 hands on the raw body; the others only the "result" part of a
 * successful ("ret" 200) reply. An exception thrown by onSuccess is reported through onFail, and
 * onFinish always comes last.
 */
public final class RetryClickListener implements Callback<ResponseBody> {

    /**
     * Order must match the kind numbers: TAGS[kind] names the endpoint.
     */
    private static final String[] TAGS = {
            "getVoucher", "getMaterial", "voucherMater", "getTipList", "search", "loadThemeMore", "loadIconMore"
    };

    public final IVoucherListener listener;
    public final int kind;

    public RetryClickListener(IVoucherListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    private String tag() {
        // kind must be 0 to 6, or indexing throws. In onResponse that exception is caught and sent
        // to onFail; in onFailure it propagates.
        return TAGS[kind];
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Without a listener the response is dropped.
        if (listener == null) {
            return;
        }
        try {
            String data;
            if (kind == 2) {
                ResponseBody body = response.body();
                if (body == null) {
                    // A missing body becomes a ServerDataException with code 4099, so it reaches
                    // onFail like other errors.
                    ServerDataException e = new ServerDataException(4099);
                    e.setErrorMsg(tag() + " >> the response the responseBody is null");
                    throw e;
                }
                // string() reads the whole body; it cannot be read a second time.
                data = body.string();
                LogHelper.d("voucher", "result:" + data);
            } else {
                // Every kind except 2 goes through the "ret" check and gets only "result".
                data = ServerDataHelper.getResponseData(tag(), response);
            }
            listener.onSuccess(data);
        } catch (Exception e) {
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
        // The same tag as onResponse names the failed endpoint.
        listener.onFail(ServerDataHelper.createNetworkException(tag() + " is throwable", t));
        listener.onFinish();
    }
}
