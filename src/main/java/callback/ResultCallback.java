package callback;

/**
 * Receives the outcome of a request: the response text on success, the cause on failure. A
 * listener that only registers itself for pending lists (FragmentTabHolder in ItemCache) answers
 * neither, hence the empty defaults.
 */
public interface ResultCallback {
    /**
     * Empty bodies let an implementation override only the outcome it cares about.
     */
    default void onSuccess(String result) {
    }

    default void onFailure(Throwable error) {
    }
}
