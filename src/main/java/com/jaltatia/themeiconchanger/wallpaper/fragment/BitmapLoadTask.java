package com.jaltatia.themeiconchanger.wallpaper.fragment;

import android.os.Handler;

import com.jaltatia.themeiconchanger.wallpaper.LocalDataManager;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.widget.render.CollageLayoutController;

import java.util.List;

import androidx.appcompat.app.k_2;
import wallpaper.WallpaperFragment;

/**
 * Background loads of the app; the id picks the owner and what runs.
 * <ul>
 * <li>0: WallPaperFragment's local category: the bundled static wallpapers are copied out of
 * the assets when not there yet, listed, and handed to the fragment's handler.</li>
 * <li>2: the same for wallpaper.WallpaperFragment: the list is filled on its handler's thread, which
 * (EventHandler mode 5) then shows it.</li>
 * <li>1: CollageLayoutController's photo load: the selected photos are opened (retrying at a
 * smaller scale while memory runs short), then the result code goes back to the controller on
 * its handler's thread.</li>
 * </ul>
 */
public final class BitmapLoadTask extends Thread {
    private final Object target;
    /**
     * Unknown ids do nothing.
     */
    private final int id;

    public BitmapLoadTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0:
            case 2: {
                // The assets are copied only when needed; later runs only list them.
                if (LocalDataManager.isNeedCopy(LocalDataManager.TYPE_STATIC)) {
                    LocalDataManager.copyAssetsToLocal(LocalDataManager.TYPE_STATIC);
                }
                List<WallpaperBean> wallpapers = LocalDataManager.getLocalWallpaper(LocalDataManager.TYPE_STATIC);
                if (id == 0) {
                    Handler handler = WallPaperFragment.getHandler((WallPaperFragment) target);
                    handler.sendMessage(handler.obtainMessage(k_2.MSG_LOCAL, wallpapers));
                } else {
                    WallpaperFragment fragment = (WallpaperFragment) target;
                    // The list is refilled on the handler's thread, not on this one, and the show
                    // message follows in the same posted block.
                    fragment.handler.post(() -> {
                        fragment.wallpapers.clear();
                        fragment.wallpapers.addAll(wallpapers);
                        fragment.handler.sendEmptyMessage(0);
                    });
                }
                break;
            }
            case 1: {
                CollageLayoutController controller = (CollageLayoutController) target;
                // Runs on this background thread; the result reaches the controller only through
                // its handler.
                int result = CollageLayoutController.runInitialBitmaps(controller);
                Handler handler = CollageLayoutController.getHandler(controller);
                // With no handler, the result is dropped.
                if (handler != null) {
                    handler.post(() -> controller.afterOpenImage(result));
                }
                break;
            }
            default:
                break;
        }
    }
}
