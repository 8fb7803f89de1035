package wallpaper;

import refresh.api.RefreshLayout;
import refresh.listener.OnRefreshListener;

/**
 * A pull-to-refresh gesture requests the next page, and does nothing if a request is already
 * running.
 */
public final class WallpaperRefreshListener implements OnRefreshListener {

    public final WallpaperFragment fragment;

    public WallpaperRefreshListener(final WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        this.fragment.requestIfNeeded();
    }
}
