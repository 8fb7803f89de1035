/*
 * Executor whose worker threads share one queue and use the queue's monitor both for locking and
 * for wait/notify. The constructor starts maxThreads workers at once. execute can add workers up
 * to a fixed ceiling of six, and workers above maxThreads retire themselves once the queue is
 * empty.
 */
package app.threading;

import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public final class ThreadPool implements Executor {
    public static int instanceCount;
    public final int maxThreads;
    public final Queue<Runnable> taskQueue;
    public final Thread[] threads;
    public int threadCount;
    public int poolId;

    public ThreadPool(LinkedBlockingQueue<Runnable> queue, int maxThreads) {
        this.poolId = 0;
        this.taskQueue = queue;
        this.maxThreads = maxThreads;

        // Each pool takes the next number from the static counter, which appears in its workers'
        // thread names.
        int poolId = instanceCount;
        this.poolId = poolId;
        instanceCount = poolId + 1;

        // The array always has six slots, so maxThreads must be at most 6 or the loop runs past
        // its end.
        threads = new Thread[6];
        for (int i = 0; i < maxThreads; i++) {
            threads[i] = new WorkerThread(this, poolId, i, 2);
            threads[i].start();
        }
        threadCount = maxThreads;
    }

    @Override
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }

        synchronized (taskQueue) {
            int aliveCount = threadCount;
            // A worker is added only while fewer than six are alive, and only when none are alive
            // or tasks are already waiting.
            if (aliveCount < 6 && (aliveCount == 0 || taskQueue.size() > 0)) {
                threads[threadCount] = new WorkerThread(this, poolId, threadCount, 2);
                threads[threadCount].start();
                threadCount++;
            }

            taskQueue.add(task);
            // notify wakes at most one waiting worker for the newly queued task.
            taskQueue.notify();
        }
    }
}
