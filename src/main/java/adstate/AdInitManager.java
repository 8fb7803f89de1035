package adstate;

/**
 * Whether the ad SDK has finished initializing; the splash screen waits for it before it tries
 * the app-open ad.
 */
public final class AdInitManager {
    /**
     * Volatile, as the double-checked locking in getInstance requires.
     */
    private static volatile AdInitManager instance;

    /**
     * Set by whoever completes the ad SDK initialization.
     */
    public volatile boolean initFinished;

    /**
     * Made lazily; every caller gets the same instance and the same initFinished flag.
     */
    public static AdInitManager getInstance() {
        if (instance == null) {
            synchronized (AdInitManager.class) {
                if (instance == null) {
                    instance = new AdInitManager();
                }
            }
        }
        return instance;
    }
}
