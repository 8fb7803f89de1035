package adstate;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Full-screen ad state of the process: whether one is on screen and the ads already shown in the
 * current round. A new round starts when the splash screen starts or is about to show its ad.
 */
public final class AdShowCache {
    public static volatile boolean showing;
    /**
     * Single calls are synchronized. Iterating still requires holding the set's lock.
     */
    public static final Set<String> shownAdIds = Collections.synchronizedSet(new HashSet<>());

    private AdShowCache() {
    }
}
