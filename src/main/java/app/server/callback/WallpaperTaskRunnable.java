/*
 * Calls onFinish on a WallpaperHandler when run, so completion of a wallpaper request can be
 * posted as a task.
 */
package app.server.callback;

import request.WallpaperHandler;

public final class WallpaperTaskRunnable implements Runnable {

    /**
     * WallpaperCallbackAdapter passes 0 after success, 1 after a parse error and 2 when something
     * else was thrown. Every branch makes the same onFinish call.
     */
    public final int kind;

    public final WallpaperHandler target;

    public WallpaperTaskRunnable(WallpaperHandler handler, long timestamp, int kind) {
        this.kind = kind;
        this.target = handler;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                target.onFinish();
                return;
            case 1:
                target.onFinish();
                return;
            default:
                target.onFinish();
                return;
        }
    }
}
