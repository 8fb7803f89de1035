package app.shared.core.widget.notify;

/**
 * Process-wide record of whether WidgetNotifyService is running in the foreground: set when the
 * service is started and cleared when it is destroyed.
 */
public final class ForegroundState {

    private static volatile ForegroundState instance;

    /**
     * Volatile so a change made on the service's thread is seen by readers on other threads.
     */
    public volatile boolean foreground;

    private ForegroundState() {
    }

    public static ForegroundState getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance. Because instance is volatile, no reader gets a half-built object.
        if (instance == null) {
            synchronized (ForegroundState.class) {
                if (instance == null) {
                    instance = new ForegroundState();
                }
            }
        }
        return instance;
    }
}
