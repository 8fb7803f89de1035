package callback;

/**
 * Told whether a direct report reached the server (NextConfigCallback kind 0), so the caller can
 * decide to send it again.
 */
public interface RetryPolicy {
    /**
     * success is false when the report did not reach the server.
     */
    void onResult(boolean success);
}
