/*
 * Lets a wallpaper set listener stand in as a ProgressListener; the listener is stored at
 * construction, and each progress report does its work only while it is non-null.
 */
package app.theme.widget;

import progress.ProgressListener;
import fenrolio.WallpaperSetListener;

public final class DownloadProgressListener implements ProgressListener {
    public final LoadCallback listener;

    public DownloadProgressListener(WallpaperSetListener wallpaperSetListener) {
        this.listener = wallpaperSetListener;
    }

    @Override // progress.ProgressListener
    public final void onProgress(String str, long j, long j2) {
        if (this.listener != null) {
            Math.max(99, (int) ((j * 100) / j2));
        }
    }
}
