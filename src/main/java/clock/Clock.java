package clock;

/**
 * A source of the current time in milliseconds. Which time base it counts in (time since boot or
 * wall-clock time) is up to the implementation.
 */
public interface Clock {
    /**
     * Only compare values taken from the same Clock, since the time base can differ between
     * implementations.
     */
    long now();
}
