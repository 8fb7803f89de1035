/*
 * Two separate uses share one running flag. The static scheduleOnce lets one call through per
 * window: it posts a delayed runnable 500 ms later and returns true to calls made while running is
 * set. dispatch hands a Resource to the Handler as message 1, or recycles it at once.
 */
package app.collage.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.e_2;

import app.util.HandlerCallback;
import com.bumptech.glide.load.engine.Resource;

// 限制调度器
public final class ThrottledDispatcher {

    public static ThrottledDispatcher instance;
    // 正在运行
    public boolean running;
    // Handler
    public final Handler handler;

    /**
     * Mode 1 builds a main-Looper Handler with a HandlerCallback; any other mode uses a Handler
     * bound to the constructing thread's Looper.
     */
    public ThrottledDispatcher(int mode) {
        if (mode != 1) {
            this.running = false;
            this.handler = new Handler();
            return;
        }
        this.handler = new Handler(Looper.getMainLooper(), new HandlerCallback());
    }

    // 500 毫秒内只调度一次，返回调用前是否已在运行
    public static synchronized boolean scheduleOnce() {
        if (instance == null) {
            instance = new ThrottledDispatcher(0);
        }
        ThrottledDispatcher dispatcher = instance;
        boolean running = dispatcher.running;
        if (!running) {
            dispatcher.running = true;
            e_2 runnable = new e_2(dispatcher, 25);
            dispatcher.handler.postDelayed(runnable, 500L);
        }
        return running;
    }

    // =====================
    // 进行线程调度
    // =====================
    // 调度对象， force 为 true 时交给 Handler 处理
    public synchronized void dispatch(Resource response, boolean force) {
        if (force || this.running) {
            // 通过 Handler 延后处理
            this.handler.obtainMessage(1, response)
                    .sendToTarget();
        } else {
            // 未在运行时直接处理
            this.running = true;
            // running stays true during recycle, so a dispatch that re-enters from it on this
            // thread is queued to the Handler instead of nesting.
            response.recycle();
            this.running = false;
        }
    }
}
