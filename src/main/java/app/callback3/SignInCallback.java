package app.callback3;

/**
 * Callback of a request whose reply arrives already parsed: onStart when it is sent, then either
 * onSuccess with the parsed result object or onError with a message.
 */
public interface SignInCallback {
    void onStart();

    void onError(String message);

    /**
     * result arrives already parsed; its type depends on the request.
     */
    void onSuccess(Object result);
}
