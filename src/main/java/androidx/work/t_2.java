package androidx.work;

import com.google.common.base.s0_2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's helper under WorkManager's package; b is the id its callers give it.
 * <ul>
 * <li>0, 1: Retrofit callback of the sign popup switch whose outcome is only logged: 0 after the
 * popup was closed (suspension off), 1 after a logout (suspension on again). These are the same
 * requests s0_2 reports under its ids 0 and 1, so it logs them.</li>
 * <li>7, 9: the clock ForegroundStateNotifier (7) and UserActivityTracker (9) read the time from;
 * both read the wall clock.</li>
 * </ul>
 */
public final class t_2 implements Callback<ResponseBody> {
    public final int b;

    public t_2(int b) {
        this.b = b;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only ids 0 and 1 go on to s0_2; for any other id, such as 7 or 9, the response is
        // dropped.
        if (b == 0 || b == 1) {
            new s0_2(b).onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Same ids as onResponse; each call builds its own s0_2 with this id.
        if (b == 0 || b == 1) {
            new s0_2(b).onFailure(call, t);
        }
    }
}
