/*
 * Node that pairs a posted payload with its Subscription and links to further nodes through next.
 * A shared static pool lets nodes be reused instead of allocated.
 */
package app.bus;

import java.util.ArrayList;

public final class RecyclablePost {
    public static final ArrayList<RecyclablePost> pool = new ArrayList<RecyclablePost>();
    public RecyclablePost next;
    public Object payload;
    public Subscription subscription;

    public RecyclablePost(Object payload, Subscription subscription) {
        this.payload = payload;
        this.subscription = subscription;
    }

    /**
     * Takes the last pooled node under the pool's lock and overwrites all three fields, clearing
     * next so no stale link survives. An empty pool falls back to a fresh node built outside the
     * lock.
     */
    public static RecyclablePost obtain(Object payload, Subscription subscription) {
        ArrayList<RecyclablePost> pool = RecyclablePost.pool;
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                RecyclablePost recyclablePost = pool.remove(size - 1);
                recyclablePost.payload = payload;
                recyclablePost.subscription = subscription;
                recyclablePost.next = null;
                return recyclablePost;
            }
        }
        return new RecyclablePost(payload, subscription);
    }
}
