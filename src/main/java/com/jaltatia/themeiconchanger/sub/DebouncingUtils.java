/*
 * Rate-limits actions per string key on the elapsed-realtime clock. isValid returns true and
 * stores an expiry of now plus the duration when the key has no entry or its entry has expired;
 * otherwise it returns false. One static concurrent map holds every key's expiry.
 */
package com.jaltatia.themeiconchanger.sub;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DebouncingUtils {
    private static final Map<String, Long> KEY_MILLIS_MAP = new ConcurrentHashMap<>();
    private static final int CACHE_SIZE = 64;

    /**
     * Only purges once the map holds 64 or more entries, and then removes every entry whose expiry
     * has passed.
     */
    private static void clearIfNecessary(long currentMillis) {
        if (KEY_MILLIS_MAP.size() < CACHE_SIZE)
            return;
        Iterator<Map.Entry<String, Long>> iterator = KEY_MILLIS_MAP.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, Long> entry = iterator.next();
            Long millis = entry.getValue();
            if(currentMillis >= millis){
                iterator.remove();
            }
        }
    }

    public static boolean isValid(@NonNull String key, long durationMillis) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        clearIfNecessary(currentTimeMillis);

        Long cacheTime = KEY_MILLIS_MAP.get(key);
        if (cacheTime == null || currentTimeMillis >= cacheTime) {
            // Example: now 5000 ms, duration 1000 ms stores 6000, so calls before 6000 return
            // false.
            KEY_MILLIS_MAP.put(key, currentTimeMillis + durationMillis);
            return true;
        }
        return false;
    }
}
