package com.jaltatia.themeiconchanger.widget.retrofit.request.general;

import com.jaltatia.themeiconchanger.widget.retrofit.base.StatusCodeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback that GeneralRequest.execute enqueues: a 200 response with a body goes to
 * the request's success handler, anything else to notifyRequestFailed.
 */
final class RequestCallback<T> implements Callback<T> {

    private final GeneralRequest<T> mRequest;

    RequestCallback(GeneralRequest<T> request) {
        mRequest = request;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any code other than CODE_SUCCESS fails with its status and message, including other 2xx
        // codes.
        if (response.code() != GeneralRequest.GeneralCallback.CODE_SUCCESS) {
            mRequest.notifyRequestFailed(response.code(), GeneralRequest.CODE_NOT_200_ERROR + response.message());
            return;
        }
        T body = response.body();
        // A success status with no body still counts as a failure.
        if (body == null) {
            mRequest.notifyRequestFailed(GeneralRequest.GeneralCallback.CODE_FAILED_BODY_NULL, GeneralRequest.NULL_BODY_ERROR);
            return;
        }
        GeneralRequest.onRequestSuccess(mRequest, body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A non-2xx answer reaches here as the StatusCodeException thrown by RequestClient's
        // interceptor, so its HTTP status is passed on; other failures are local ones.
        int code = t instanceof StatusCodeException
                ? ((StatusCodeException) t).getStatusCode()
                : GeneralRequest.GeneralCallback.CODE_FAILED_REQUEST;
        // A throwable without a message falls back to ERROR_UNKNOWN, so the failure text is never
        // null.
        String message = t.getMessage();
        mRequest.notifyRequestFailed(code, message != null ? message : GeneralRequest.ERROR_UNKNOWN);
    }
}
