/*
 * Provides one lazily created shared instance that holds a concurrent map. getInstance re-checks
 * null under a lock on the class, so first callers that race still get the same object.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

public final class SharedCache {

    public final ConcurrentHashMap map = new ConcurrentHashMap();

    public static volatile SharedCache instance;

    public static SharedCache getInstance() {
        if (instance == null) {
            synchronized (SharedCache.class) {
                if (instance == null) {
                    instance = new SharedCache();
                }
            }
        }
        return instance;
    }

}
