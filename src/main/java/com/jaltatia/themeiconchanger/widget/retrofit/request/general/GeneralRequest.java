/*
 * Base for one-shot network requests: a subclass supplies the Retrofit Call through getCall, and
 * execute() enqueues it. Results come back through onRequestSuccess or notifyRequestFailed, which
 * forward them to the optional GeneralCallback. mIsRequesting is set when execute() starts and
 * cleared after either outcome has been delivered.
 */
package com.jaltatia.themeiconchanger.widget.retrofit.request.general;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import retrofit2.Call;

public abstract class GeneralRequest<Response> {

    private final GeneralCallback<Response> mCallback;

    private static final String TAG = "GeneralRequest";

    /**
     * Receives the outcome of a request; onSuccess gets a non-null result.
     */
    public interface GeneralCallback<N> {

        String CODE_NOT_200_ERROR = "code is not 200:";
        String RESULT_NULL_ERROR = "result is null:";
        String NULL_BODY_ERROR = "body is null";
        String ERROR_UNKNOWN = "Unknown";

        int CODE_SUCCESS = 200;

        /**
         * Negative codes mark failures found on the client, keeping them apart from real HTTP
         * status codes such as 200.
         */
        int CODE_FAILED_BODY_NULL = -998;
        int CODE_FAILED_REQUEST = -999;
        int CODE_FAILED_RESULT_NULL = -997;

        void onSuccess(@NonNull N t);

        void onFailed(int code, String error);
    }

    public static final String CODE_NOT_200_ERROR = "code is not 200:";
    public static final String RESULT_NULL_ERROR = "result is null:";
    public static final String NULL_BODY_ERROR = "body is null";
    public static final String ERROR_UNKNOWN = "Unknown";

    public abstract Call<Response> getCall();

    /**
     * True from execute() until a success or failure has been delivered; it lets callers skip
     * starting a request while one is in flight.
     */
    private boolean mIsRequesting = false;

    public GeneralRequest(@Nullable GeneralCallback<Response> callback) {
        mCallback = callback;
    }

    // Lets the enqueued callback deliver a successful result to the private handler.
    public static void onRequestSuccess(GeneralRequest request, Object response) {
        request.notifyRequestSuccess(response);
    }

    public boolean isRequesting() {
        return mIsRequesting;
    }

    /**
     * Logs before notifying, and clears the flag only after the callback returns, so the callback
     * still sees isRequesting() as true.
     */
    public void notifyRequestFailed(int code, @NonNull String error) {
        LogHelper.e(TAG, code + "-" + error);
        GeneralCallback<Response> callback = mCallback;
        if (callback != null) {
            callback.onFailed(code, error);
        }
        mIsRequesting = false;
    }

    private void notifyRequestSuccess(Response response) {
        GeneralCallback<Response> callback = mCallback;
        if (callback != null) {
            callback.onSuccess(response);
        }
        mIsRequesting = false;
    }

    /**
     * The flag is set before getCall, so it stays true even if building or enqueueing the call
     * throws. The Call is returned so the caller can keep it.
     */
    public Call<Response> execute() {
        mIsRequesting = true;
        Call<Response> call = getCall();
        call.enqueue(new RequestCallback(this));
        return call;
    }

}
