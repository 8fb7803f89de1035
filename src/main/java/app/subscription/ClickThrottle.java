/*
 * A shared static map from a click key to the elapsed-realtime time until which repeat clicks are
 * ignored.
 */
package app.subscription;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClickThrottle {
    public static final ConcurrentHashMap clickTimes = new ConcurrentHashMap();
}
