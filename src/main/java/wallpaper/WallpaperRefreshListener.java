package wallpaper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * A pull-up load-more gesture requests the next page, and does nothing if a request is already
 * running.
 */
public final class WallpaperRefreshListener implements OnLoadMoreListener {

    public final WallpaperFragment fragment;

    public WallpaperRefreshListener(final WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(final RefreshLayout refreshLayout) {
        this.fragment.requestIfNeeded();
    }
}
