/*
 * Hands out integer keys for DIYIconPackage objects, storing each one in the shared SparseArray of
 * the single static instance under the key it returns.
 */
package app.callback2;

import android.util.SparseArray;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;

public final class CallbackRegistry {
    public static final CallbackRegistry instance = new CallbackRegistry();
    public final SparseArray<DIYIconPackage> callbacks = new SparseArray<>();
    public int nextKey = 0;

    public final int getDrawableFromClearProcess(DIYIconPackage callback) {
        // Wrap the key counter around before it overflows
        if (nextKey == Integer.MAX_VALUE) {
            nextKey = 0;
        }
        // Post-increment returns the current value, so the first key is 0; after a wrap, a reused
        // key replaces whatever object is still stored under it.
        int key = nextKey++;
        callbacks.put(key, callback);
        return key;
    }
}
