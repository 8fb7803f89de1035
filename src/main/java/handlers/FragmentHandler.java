package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jaltatia.themeiconchanger.wallpaper.adapter.WallpaperAdapter;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.wallpaper.fragment.WallPaperFragment;

import java.util.List;

import wallpaper.WallpaperFragment;

/**
 * Main-thread handler of a wallpaper grid: the server callback and the local loader post their
 * results here, so the grid is only touched on the main thread. The kind picks the fragment.
 * <ul>
 * <li>4: WallPaperFragment.</li>
 * <li>5: wallpaper.WallpaperFragment.</li>
 * </ul>
 * Messages: {@link #MSG_PAGE} a page from the server (obj: the list of WallpaperBean, may be
 * null), {@link #MSG_FAIL} the request failed, {@link #MSG_FINISH} the request ended,
 * {@link #MSG_LOCAL} the bundled wallpapers (obj: the list). A destroyed fragment ignores them.
 */
public final class FragmentHandler extends Handler {
    public static final int MSG_PAGE = 1;
    public static final int MSG_FAIL = 2;
    public static final int MSG_FINISH = 3;
    public static final int MSG_LOCAL = 4;

    public final Object target;
    public final int kind;

    public FragmentHandler(Object target, int kind) {
        super(Looper.getMainLooper());
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 4: {
                WallPaperFragment fragment = (WallPaperFragment) target;
                if (WallPaperFragment.isDestroyView(fragment)) {
                    return;
                }
                switch (msg.what) {
                    case MSG_PAGE: {
                        List<WallpaperBean> page = (List<WallpaperBean>) msg.obj;
                        int pageIndex = WallPaperFragment.getPage(fragment);
                        if (pageIndex == 1) {
                            WallPaperFragment.dispatchRefreshData(fragment, page);
                        } else {
                            // Later pages are appended; the list's ad slots follow on from the last one.
                            if (page != null && !page.isEmpty()) {
                                WallpaperAdapter adapter = WallPaperFragment.getWallpaperAdapter(fragment);
                                adapter.addAllData(page);
                            }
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
                        WallPaperFragment.getLoadingView(fragment).setVisibility(View.GONE);
                        return;
                    case MSG_LOCAL:
                        WallPaperFragment.enableLocalData(fragment);
                        WallPaperFragment.dispatchRefreshData(fragment, (List) msg.obj);
                        return;
                    default:
                        return;
                }
            }
            case 5: {
                WallpaperFragment fragment = (WallpaperFragment) target;
                if (fragment.destroyed) {
                    return;
                }
                switch (msg.what) {
                    case MSG_PAGE: {
                        List page = (List) msg.obj;
                        if (fragment.page == 1) {
                            fragment.wallpapers.clear();
                        }
                        if (page != null && !page.isEmpty()) {
                            fragment.wallpapers.addAll(page);
                            fragment.page++;
                        }
                        fragment.adapter.setWallpapers(fragment.wallpapers);
                        fragment.finishRefresh();
                        return;
                    }
                    case MSG_FAIL:
                        WallpaperFragment.refreshWallpapers(fragment);
                        return;
                    case MSG_FINISH:
                        fragment.requesting = false;
                        fragment.loadingView.setVisibility(View.GONE);
                        return;
                    case MSG_LOCAL:
                        fragment.finishRefresh();
                        fragment.wallpapers.clear();
                        fragment.wallpapers.addAll((List) msg.obj);
                        fragment.adapter.setWallpapers(fragment.wallpapers);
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
