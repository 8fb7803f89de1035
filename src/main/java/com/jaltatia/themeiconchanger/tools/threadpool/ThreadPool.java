/*
 * Static holder for the app's threads: a UI-thread Handler, one worker HandlerThread with its
 * Handler, a dynamic pool, and a one-thread scheduled executor. startup must run on the main
 * thread before the post and run methods do anything; until then they silently drop tasks. The
 * scheduled executor is created at class load, so scheduling works without startup. shutdown only
 * quits the worker thread, leaving the pools and handlers in place.
 */
package com.jaltatia.themeiconchanger.tools.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.threading.BackgroundExecutor;

/**
 * 主要如下:
 * 1. android ui线程, 需要setup/shutdown
 * <p>
 * 2. Dynamic 线程多少能动态增长, 适用于一般任务
 * <p>
 * 3. 单线程, 用于队列任务
 */
public class ThreadPool {

    private static final boolean DEBUG = false;
    /**
     * CPU 核心数目
     */
    public static int CPU_CORES = 1;
    private static app.threading.ThreadPool sDynamicPool;
    /**
     * One thread serves every scheduled task, so a long-running task delays all the others.
     */
    private static ScheduledThreadPoolExecutor scheduledPool = new ScheduledThreadPoolExecutor(1);
    private static Handler sUiHandler = null;

    // worker 线程
    private static HandlerThread sHandlerThread = null;
    private static Handler sWorkerHandler = null;

    public static void ensureNonUiThread() throws IllegalStateException {
        if (isUiThread()) {
            throw new IllegalStateException("ensureNonUiThread: thread check failed");
        }
    }

    public static void ensureUiThread() throws IllegalStateException {
        if (!isUiThread()) {
            throw new IllegalStateException("ensureUiThread: thread check failed");
        }
    }

    public static Executor getPoolExecutor() {
        return sDynamicPool;
    }

    public static Handler getWorkerHandler() {
        return sWorkerHandler;
    }


    public static Looper getWorkerLooper() {
        // Throws NullPointerException if called before startup.
        return sHandlerThread.getLooper();
    }

    public static boolean isUiThread() {
        Looper looper = Looper.myLooper();
        // On a thread without a Looper, myLooper is null and the equals check returns false.
        return Looper.getMainLooper().equals(looper);
    }


    public static void postOnUiDelayed(Runnable task, long delay) {
        if (null == sUiHandler) {
            return;
        }
        sUiHandler.postDelayed(task, delay);
    }


    public static void postOnWorkerDelayed(Runnable task, int delay) {
        if (null == sWorkerHandler) {
            return;
        }
        sWorkerHandler.postDelayed(task, delay);
    }


    public static void removeTaskOnUi(Runnable task) {
        if (null == sUiHandler) {
            return;
        }
        sUiHandler.removeCallbacks(task);
    }


    public static void runOnPool(Runnable task) {
        if (null == sDynamicPool) {
            return;
        }
        sDynamicPool.execute(task);
    }

    public static void runOnUi(Runnable task) {
        if (null == sUiHandler || null == task) {
            return;
        }
        // On the main thread the task runs synchronously, before any messages already queued on
        // the UI handler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            sUiHandler.post(task);
        }
    }

    public static void runOnWorker(Runnable task) {
        if (null == sWorkerHandler) {
            return;
        }
        sWorkerHandler.post(task);

    }

    /**
     * Uses scheduledPool directly; it exists from class load, so no startup is needed.
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        return scheduledPool.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        if (null == scheduledPool) {
            return null;
        }
        return scheduledPool.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }

    public static void shutdown() {
        // Throws if startup never ran. After quitting, sWorkerHandler is still set, so runOnWorker
        // keeps posting to a looper that no longer runs tasks.
        sHandlerThread.quit();
    }


    public static void startup() {
        // Both Handler() below and the UI handler's role depend on this running on the main
        // looper.
        ensureUiThread();

        // At least two threads are kept alive: CPU_CORES 1 gives 2, and CPU_CORES 4 gives 4.
        int keepAliveThreads = Math.max(2, CPU_CORES);
        int maxThreads = CPU_CORES * 4 + 2;
        // The dynamic pool is app.threading.ThreadPool: it keeps keepAliveThreads workers and grows to
        // its fixed limit of 6 (maxThreads with CPU_CORES 1), its workers at priority 2.
        sDynamicPool = new app.threading.ThreadPool(new LinkedBlockingQueue<Runnable>(), keepAliveThreads);
        // The no-arg Handler binds to the calling thread's Looper, which the check above
        // guarantees is the main one.
        sUiHandler = new Handler();

        sHandlerThread = new HandlerThread("internal");
        // Java thread priority 4, one below Thread.NORM_PRIORITY, so the worker yields slightly to
        // normal-priority threads.
        sHandlerThread.setPriority(4);
        sHandlerThread.start();
        // getLooper blocks until the started thread has prepared its Looper, so this handler is
        // valid immediately.
        sWorkerHandler = new Handler(sHandlerThread.getLooper());

        // BackgroundExecutor drops every task until its pool and handler are set, and nothing
        // else starts it; it gets its own pool and shares the UI handler.
        BackgroundExecutor.sharedPool = new app.threading.ThreadPool(new LinkedBlockingQueue<Runnable>(), keepAliveThreads);
        BackgroundExecutor.mainHandler = sUiHandler;
    }


}
