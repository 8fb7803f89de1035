/*
 * Holds a LongSparseArray that maps long keys to values; the constructor creates it empty.
 */
package advert.config;

import android.util.LongSparseArray;

public final class LongKeyCache {
    public static volatile LongKeyCache instance;

    public LongSparseArray entries = null;

    public LongKeyCache() {
        entries = new LongSparseArray();
    }

}
