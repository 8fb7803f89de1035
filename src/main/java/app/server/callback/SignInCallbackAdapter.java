package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import app.task.DispatchTask;

import com.jaltatia.themeiconchanger.base.datapipe.IDaySignInfoListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for sign-in requests. Kinds 0 to 2 report directly and tolerate a null
 * callback; any other kind handles day sign-in info through tasks posted to the main thread.
 */
public final class SignInCallbackAdapter implements Callback {

    public final int kind;

    public final IDaySignInfoListener callback;

    public SignInCallbackAdapter(IDaySignInfoListener signInCallback, int kind) {
        this.kind = kind;
        this.callback = signInCallback;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        IDaySignInfoListener signInCallback;
        // For kinds 0 to 2 a null callback silently drops the failure and onFinish.
        switch (this.kind) {
            case 0:
                IDaySignInfoListener signInCallback2 = this.callback;
                if (signInCallback2 != null) {
                    signInCallback2.onFail(th);
                    this.callback.onFinish();
                    return;
                }
                return;
            case 1:
                IDaySignInfoListener signInCallback3 = this.callback;
                if (signInCallback3 != null) {
                    signInCallback3.onFail(th);
                    this.callback.onFinish();
                    return;
                }
                return;
            case 2:
                IDaySignInfoListener signInCallback4 = this.callback;
                if (signInCallback4 != null) {
                    signInCallback4.onFail(th);
                    this.callback.onFinish();
                    return;
                }
                return;
            default:
                // The default kind wraps the throwable with code 4096 and posts it to the main
                // thread as a failure task rather than calling the callback here.
                ServerDataException signInError = AppUtils.newServerDataException(4096, "getDaySignInfo is throwable", th);
                signInCallback = this.callback;
                BackgroundExecutor.post(new FailureTask(signInCallback, signInError, 0));
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        IDaySignInfoListener signInCallback;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 delegate the whole response, including error handling, to
                // deliverResponse.
                AppUtils.deliverResponse(response, this.callback);
                return;
            case 1:
                AppUtils.deliverResponse(response, this.callback);
                return;
            case 2:
                AppUtils.deliverResponse(response, this.callback);
                return;
            default:
                // the completion task's variant records how the response ended
                boolean failed = false;
                try {
                    try {
                        String result = AppUtils.parseApiResponse("getDaySignInfo", response);
                        signInCallback = this.callback;
                        // A successful body is dispatched as task 22 with the callback and the
                        // result string.
                        BackgroundExecutor.post(new DispatchTask(22, signInCallback, result));
                    } catch (ServerDataException e) {
                        // A parse failure is dispatched as failure variant 1 and marks the
                        // exchange as failed.
                        BackgroundExecutor.post(new FailureTask(this.callback, e, 1));
                        failed = true;
                    }
                } catch (Throwable th) {
                    // On an unexpected throwable, completion variant 2 is still queued before
                    // rethrowing so the callback is closed.
                    BackgroundExecutor.post(new SignInTask(this.callback, 2));
                    throw th;
                }
                // Completion variant 0 follows success, variant 1 follows a ServerDataException.
                BackgroundExecutor.post(new SignInTask(this.callback, failed ? 1 : 0));
                return;
        }
    }
}
