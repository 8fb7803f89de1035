package callback;

/**
 * Receives the outcome of a request: the response text on success, the cause on failure.
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(Throwable error);
}
