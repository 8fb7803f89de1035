package app.theme.widget;

import fenrolio.WallpaperSetListener;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final LoadCallback target;
    public final String path;

    public CallbackRunnable(LoadCallback loadCallback, String str, int i) {
        this.kind = i;
        this.target = loadCallback;
        this.path = str;
    }

    /**
     * Both kinds pass the path to onSuccess. The target must be a WallpaperSetListener, or the
     * cast throws ClassCastException.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((WallpaperSetListener) this.target).onSuccess(this.path);
                return;
            default:
                ((WallpaperSetListener) this.target).onSuccess(this.path);
                return;
        }
    }
}
