/*
 * Reacts to a failed wallpaper load through the handler's owner, which is cast to
 * WallpaperFragment. While that fragment is not destroyed, it is asked to refresh its wallpapers.
 * Other kinds also finish the handler.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import request.WallpaperHandler;

import wallpaper.WallpaperFragment;

public final class WallpaperErrorRunnable implements Runnable {

    public final int kind;

    public final WallpaperHandler target;

    public WallpaperErrorRunnable(WallpaperHandler handler, long timestamp, ServerDataException error, int kind) {
        this.kind = kind;
        this.target = handler;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                WallpaperHandler handler = this.target;
                // owner must be a WallpaperFragment or the cast throws ClassCastException. The
                // destroyed check skips the refresh for a torn-down fragment.
                if (!((WallpaperFragment) handler.owner).destroyed) {
                    WallpaperFragment.refreshWallpapers((WallpaperFragment) handler.owner);
                    return;
                }
                return;
            default:
                WallpaperHandler handler2 = this.target;
                if (!((WallpaperFragment) handler2.owner).destroyed) {
                    WallpaperFragment.refreshWallpapers((WallpaperFragment) handler2.owner);
                }
                // onFinish runs even when the fragment is destroyed, so the handler is still
                // closed on this path.
                this.target.onFinish();
                return;
        }
    }
}
