/*
 * Worker loop for ThreadPool. It sets its own thread priority, then repeatedly takes a task from
 * the pool's queue under the queue's monitor and runs it outside that lock. When the queue is
 * empty and the pool has more live workers than maxThreads, the worker removes itself by moving
 * the last array entry into its slot, lowering threadCount and exiting. Otherwise it waits on the
 * queue until execute or another worker calls notify.
 */
package app.threading;

import java.util.Queue;

import app.bundle.BundleFactory;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.themeicon.DebugFlags;

public final class WorkerThread extends Thread {
    public final ThreadPool pool;
    public final int index;
    public final int priority;

    public WorkerThread(ThreadPool pool, int poolId, int index, int priority) {
        // The thread name is built from the pool id, the priority and this worker's index.
        super(BundleFactory.buildString("worker-", poolId, "-", priority, "-").append(index).toString());
        this.pool = pool;
        this.index = index;
        this.priority = priority;
    }

    @Override
    public void run() {
        try {
            // A setPriority failure is swallowed unless DebugFlags.enabled is set. In that case it
            // is logged and rethrown, which ends this thread.
            Thread.currentThread().setPriority(priority);
        } catch (Throwable t) {
            if (DebugFlags.enabled) {
                LogHelper.error("DynamicThreadPool$Worker", t.toString());
                throw t;
            }
        }

        Runnable task;
        // The loop ends only through the surplus-worker exit below.
        while (true) {
            task = null;

            Queue<Runnable> queue = pool.taskQueue;
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    task = queue.poll();
                } else {
                    int aliveCount = pool.threadCount;
                    // Only surplus workers retire; the pool keeps maxThreads workers even when
                    // idle.
                    if (aliveCount > pool.maxThreads) {
                        pool.threads[index] = pool.threads[aliveCount - 1];
                        pool.threads[aliveCount - 1] = null;
                        pool.threadCount--;

                        // Passes the wakeup on, so another waiting worker can check for surplus or
                        // new work.
                        queue.notify();
                        return;
                    }

                    try {
                        queue.wait();
                    } catch (InterruptedException ignored) {
                        // Interrupts are ignored; the loop checks the queue again.
                    }
                }
            }

            // task.run is called after the monitor is released, so other workers can take tasks
            // while this one runs.
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable ignored) {
                    // Executor-safe: task exceptions are swallowed by the worker thread.
                }
            }
        }
    }

}
