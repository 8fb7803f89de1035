package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jaltatia.themeiconchanger.wallpaper.adapter.WallpaperAdapter;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.wallpaper.fragment.WallPaperFragment;

import java.util.List;

/**
 * Main-thread handlers of the app's screens; the id picks the owner.
 * <ul>
 * <li>4: WallPaperFragment's grid: the server callback and the local loader post their results
 * here, so the grid is only touched on the main thread. Messages: {@link #MSG_PAGE} a page from
 * the server (obj: the list of WallpaperBean, may be null), {@link #MSG_FAIL} the request failed,
 * {@link #MSG_FINISH} the request ended, {@link #MSG_LOCAL} the bundled wallpapers (obj: the
 * list). A destroyed fragment ignores them.</li>
 * </ul>
 */
public final class k_2 extends Handler {
    public static final int MSG_PAGE = 1;
    public static final int MSG_FAIL = 2;
    public static final int MSG_FINISH = 3;
    public static final int MSG_LOCAL = 4;

    public final Object target;
    public final int id;

    public k_2(Object target, int id) {
        // Bound to the main looper whatever thread creates it, so messages sent from worker
        // threads are handled on the UI thread.
        super(Looper.getMainLooper());
        this.target = target;
        this.id = id;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (id) {
            case 4: {
                WallPaperFragment fragment = (WallPaperFragment) target;
                // Checked before every message, so a late reply never touches a destroyed view.
                if (WallPaperFragment.isDestroyView(fragment)) {
                    return;
                }
                switch (msg.what) {
                    case MSG_PAGE: {
                        List<WallpaperBean> page = (List<WallpaperBean>) msg.obj;
                        int pageIndex = WallPaperFragment.getPage(fragment);
                        // Page 1 replaces the grid's data; later pages are appended to it.
                        if (pageIndex == 1) {
                            WallPaperFragment.dispatchRefreshData(fragment, page);
                        } else {
                            // Later pages are appended; the list's ad slots follow on from the last one.
                            if (page != null && !page.isEmpty()) {
                                WallpaperAdapter adapter = WallPaperFragment.getWallpaperAdapter(fragment);
                                adapter.addAllData(page);
                            }
                            // Called even for an empty page, so the load-more indicator always
                            // stops.
                            fragment.finishLoadMore();
                        }
                        // The next request asks for the following page only when this one brought data.
                        if (page != null && !page.isEmpty()) {
                            WallPaperFragment.setPage(fragment, pageIndex + 1);
                        }
                        return;
                    }
                    case MSG_FAIL:
                        // Only the first page falls back: the local category loads its bundled
                        // wallpapers, the others show the network error.
                        WallPaperFragment.dispatchLoadLocalData(fragment);
                        return;
                    case MSG_FINISH:
                        WallPaperFragment.clearLoadMoreFlag(fragment);
                        // Clears the load-more flag so another request can start, and hides the
                        // loading view.
                        WallPaperFragment.getLoadingView(fragment).setVisibility(View.GONE);
                        return;
                    case MSG_LOCAL:
                        // Local mode is turned on before the bundled list replaces the grid.
                        WallPaperFragment.enableLocalData(fragment);
                        WallPaperFragment.dispatchRefreshData(fragment, (List) msg.obj);
                        return;
                    default:
                        return;
                }
            }
            default:
                return;
        }
    }
}
