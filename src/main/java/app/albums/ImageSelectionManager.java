/*
 * Process-wide singleton holding the selected items and album lists, plus a fixed-size thread pool
 * for background work. getInstance creates the one instance lazily on first call. The constructor
 * also assigns the static executor and queue.
 */
package app.albums;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageSelectionManager {
    
    public static ThreadPoolExecutor executor;
    public static ImageSelectionManager instance;
    public static LinkedBlockingQueue taskQueue;
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList albums = new ArrayList();
    public int pendingCount = 0;
    
    public ImageSelectionManager() {
        int processors = Runtime.getRuntime().availableProcessors();
        // One core is left free: 8 processors give 7 threads, and a single processor still gets 1.
        int threadCount = processors > 1 ? processors - 1 : 1;
        taskQueue = new LinkedBlockingQueue();
        // Core and maximum sizes are equal, so the pool stays at threadCount threads, and extra
        // tasks wait in the unbounded queue.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 1L, TimeUnit.SECONDS, taskQueue);
    }
    
    public static synchronized ImageSelectionManager getInstance() {
        
        // The instance is built only on the first call, and later calls return that same object.
        if (instance == null) {
            synchronized (ImageSelectionManager.class) {
                if (instance == null) {
                    instance = new ImageSelectionManager();
                }
            }
        }

        return instance;
    }

    public final int getSize() {
        return selectedItems.size();
    }
    
}
