package app.subscription;

/**
 * Told when a purchase flow has finished, so whoever started it can drop its busy state.
 * BillingManager holds one at a time.
 */
public interface Callback2 {

    /**
     * Called once the flow ends, whatever its outcome.
     */
    void handle();
}
