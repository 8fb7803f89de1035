/*
 * Static entry points that send Runnables either to the main-thread Handler or to the shared
 * ThreadPool. Each method drops the task without error while its target field is still null, so
 * mainHandler and sharedPool must be assigned before any work is submitted.
 */
package app.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class BackgroundExecutor {
    public static ThreadPool sharedPool;
    public static Handler mainHandler = null;
    public static HandlerThread handlerThread = null;

    static {
        new ScheduledThreadPoolExecutor(1);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        Handler handler = mainHandler;
        // Unlike post, this method passes a null Runnable through to the handler.
        if (handler == null) return;
        handler.postDelayed(r, delayMs);
    }

    public static void post(Runnable task) {
        Handler handler = mainHandler;
        if (handler == null || task == null) return;
        // Always queued on the main thread, even when called from it.
        handler.post(task);
    }

    public static void execute(Runnable task) {
        ThreadPool pool = sharedPool;
        if (pool == null) return;
        pool.execute(task);
    }

    public static void runOnMain(Runnable task) {
        Handler handler = mainHandler;
        if (handler == null || task == null) return;
        // Runs the task inline when the caller is already on the main looper's thread. Otherwise
        // it is queued on mainHandler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
