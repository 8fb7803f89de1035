/*
 * Holds icon packages in a process-wide map keyed by rising int handles, so main-thread code can
 * store a package with enqueue and later take it back, once, with the returned handle.
 */
package com.jaltatia.themeiconchanger.diy.generate;

import android.util.SparseArray;

import androidx.annotation.MainThread;

import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;

public class DIYIconGenerateQueue {
    private SparseArray<DIYIconPackage> mIconPackQueue = new SparseArray<>();
    private static DIYIconGenerateQueue sInstance = new DIYIconGenerateQueue();

    public static DIYIconGenerateQueue getInstance() {
        return sInstance;
    }

    private int mIndex = 0;

    @MainThread
    public DIYIconPackage dequeue(int index) {
        DIYIconPackage iconPack = mIconPackQueue.get(index);
        mIconPackQueue.remove(index);
        return iconPack;
    }

    @MainThread
    public int enqueue(DIYIconPackage iconPack) {
        // Restarts handles at 0 so the post-increment never overflows into negatives.
        if (mIndex == Integer.MAX_VALUE) {
            mIndex = 0;
        }
        int index = mIndex ++;
        mIconPackQueue.put(index, iconPack);
        return index;
    }
}
