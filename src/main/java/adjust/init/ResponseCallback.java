package adjust.init;

import org.json.JSONObject;

/**
 * Outcome of one HttpRequestTask, delivered on the task's handler thread: the parsed JSON body of
 * a 200 answer, or the status code and a message when the request failed.
 */
public interface ResponseCallback {
    void onSuccess(JSONObject response);

    /**
     * An errorCode of -1 means no HTTP status was received (see FailureRunnable).
     */
    void onError(int errorCode, String errorMessage);
}
