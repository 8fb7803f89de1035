package androidx.recyclerview.widget;

import java.util.ArrayList;

import ads.RecyclerNativeAdManager;
import app.iconpicker.IconPackDetailView;
import app.picker.CategoryFragment;

/**
 * Scroll listeners of the app; the id picks the owner and what a scroll does.
 * <ul>
 * <li>1: the list of a RecyclerNativeAdManager: it learns the scroll state, and when the list
 * comes to rest the ad positions asked for while it moved are loaded.</li>
 * <li>2: the grid of an app.picker.CategoryFragment: scrolling down to its last row loads the
 * next page, one request at a time, until the last page is in.</li>
 * <li>3: the icon list of an IconPackDetailView: the page indicator follows the scroll
 * position.</li>
 * <li>4: a HomeTemplatesListView: it keeps the list's last scroll state.</li>
 * </ul>
 */
public final class n_2 extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int id;

    public n_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (id) {
            case 1: {
                RecyclerNativeAdManager manager = (RecyclerNativeAdManager) target;
                int previous = manager.state;
                // Stored first: loadAdOnScrollIdle loads only while the state is idle.
                manager.state = newState;
                // Loads run only on the change into the resting state from another state; repeated
                // resting reports do nothing.
                if (previous != RecyclerNativeAdManager.initialState
                        && newState == RecyclerNativeAdManager.initialState) {
                    // The loop walks a copy, because loadAdOnScrollIdle can change
                    // pendingPositions while it runs.
                    for (Object position : new ArrayList(manager.pendingPositions)) {
                        manager.loadAdOnScrollIdle((Integer) position);
                    }
                }
                return;
            }
            case 4:
                ((com.jaltatia.themeiconchanger.widget.HomeTemplatesListView) target).lastScrollState = newState;
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (id) {
            case 2: {
                CategoryFragment fragment = (CategoryFragment) target;
                // Only downward scrolls count. There is no second request while one is loading,
                // and none once currentPage has reached totalPages, for example page 5 of 5.
                if (dy <= 0 || fragment.loading || fragment.currentPage >= fragment.totalPages) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Other layout managers never trigger paging.
                if (!(layoutManager instanceof GridLayoutManager)) {
                    return;
                }
                // With 40 items the last row is reached when position 39 (40 - 1) is visible.
                if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    // loading is set before the call so later scroll events do not ask again; it
                    // must be cleared elsewhere, or paging stops.
                    fragment.loading = true;
                    fragment.loadNextPage();
                }
                return;
            }
            case 3:
                ((IconPackDetailView) target).updateIndicator();
                return;
            default:
                return;
        }
    }
}
