package request;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.k_2;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.base.datapipe.IWallPaperListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallPaper;
import com.jaltatia.themeiconchanger.wallpaper.fragment.WallPaperFragment;

import java.util.List;

import wallpaper.WallpaperFragment;

/**
 * Server callback of one wallpaper page request; the kind picks the grid that asked. The page is
 * parsed here and the grid is updated through the fragment's handler, so the callback may arrive
 * on any thread.
 * <ul>
 * <li>8: WallPaperFragment: the results go to its k_2 handler as messages.</li>
 * <li>24: wallpaper.WallpaperFragment: a page is added to the fragment's list and its handler
 * (EventHandler mode 5) shows the list; failure and the end run on the handler's thread.</li>
 * </ul>
 */
public final class WallpaperHandler implements IWallPaperListener {
    public final Object owner;
    public final int kind;

    public WallpaperHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * data is the page object of the server ("curPage", "pageSize", "totalSize", "seed", "data");
     * an unreadable page counts as an empty one.
     */
    @Override
    public void onSuccess(long categoryId, String data) {
        WallPaper page = null;
        // Gson throws on malformed JSON; the error is logged and the page counts as empty, so the
        // grid still gets its message.
        try {
            page = new Gson().fromJson(data, WallPaper.class);
        } catch (Exception e) {
            LogHelper.logError("WallpaperHandler", "wallpaper page of category " + categoryId, e);
        }
        // null when the page could not be read or has no data list.
        List wallpapers = page == null ? null : page.getData();
        switch (kind) {
            case 8: {
                Handler handler = WallPaperFragment.getHandler((WallPaperFragment) owner);
                handler.sendMessage(handler.obtainMessage(k_2.MSG_PAGE, wallpapers));
                return;
            }
            default: {
                WallpaperFragment fragment = (WallpaperFragment) owner;
                // The list and the page counter are changed only on the handler's thread, never on
                // the callback's.
                fragment.handler.post(() -> {
                    // Page 1 replaces the list rather than adding to it, so a refresh does not
                    // repeat entries.
                    if (fragment.page == 1) {
                        fragment.wallpapers.clear();
                    }
                    // The next request asks for the following page only when this one brought data.
                    if (wallpapers != null && !wallpapers.isEmpty()) {
                        fragment.wallpapers.addAll(wallpapers);
                        fragment.page++;
                    }
                    // Sent for an empty page too, so a cleared first page is still redrawn.
                    fragment.handler.sendEmptyMessage(0);
                });
                return;
            }
        }
    }

    @Override
    public void onFail(long categoryId, ServerDataException e) {
        switch (kind) {
            case 8: {
                Handler handler = WallPaperFragment.getHandler((WallPaperFragment) owner);
                handler.sendMessage(handler.obtainMessage(k_2.MSG_FAIL));
                return;
            }
            default: {
                WallpaperFragment fragment = (WallpaperFragment) owner;
                fragment.handler.post(() -> {
                    // A post can run after the fragment is destroyed, so the refresh is skipped
                    // then.
                    if (!fragment.destroyed) {
                        WallpaperFragment.refreshWallpapers(fragment);
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onFinish(long categoryId) {
        // Both forms of onFinish end the same way.
        onFinish();
    }

    public void onFinish() {
        switch (kind) {
            case 8: {
                Handler handler = WallPaperFragment.getHandler((WallPaperFragment) owner);
                handler.sendMessage(handler.obtainMessage(k_2.MSG_FINISH));
                return;
            }
            default: {
                WallpaperFragment fragment = (WallpaperFragment) owner;
                fragment.handler.post(() -> {
                    // Posted like the page, so on the same handler it runs after a page posted
                    // earlier.
                    fragment.requesting = false;
                    fragment.loadingView.setVisibility(View.GONE);
                });
                return;
            }
        }
    }
}
