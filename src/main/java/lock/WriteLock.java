package lock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The disk-cache write lock of one key: the lock and how many threads currently want it. The
 * holder that maps keys to these (ProductDetailsParamsBuilder kind 11) drops an entry when the
 * count reaches 0 and gives it back to its pool.
 */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    /**
     * A plain int: changes to it need outside synchronisation to be seen by other threads.
     */
    public int interestedThreads;
}
