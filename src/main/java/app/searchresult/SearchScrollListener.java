package app.searchresult;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.search.adapter.SearchAdapter;

/**
 * Pages one search result group of MultiTypeAdapter type 5: when the inner list is scrolled to its
 * end and stops, the next page of the group's type is asked from the adapter's owner, when that
 * owner takes load-more requests, until pageCount pages are loaded. Pages count from 1, the page
 * the group came with.
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The page size of the server's search paging.
     */
    private static final int PAGE_SIZE = 10;

    private final SearchHolder holder;
    private final int pageCount;
    private int currentPage = 1;

    public SearchScrollListener(SearchHolder holder, int pageCount) {
        this.holder = holder;
        this.pageCount = pageCount;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only once scrolling has stopped and the list can no longer move toward its end.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollHorizontally(1)) {
            return;
        }
        // Stops at pageCount: with pageCount 3, pages 2 and 3 are requested, then nothing more.
        if (currentPage >= pageCount) {
            return;
        }
        Object owner = holder.adapter.owner;
        if (owner instanceof SearchAdapter.IOnSearchLoadMoreListener) {
            // Raised only when a request is sent, so an owner that takes no requests leaves the
            // page count unchanged.
            currentPage++;
            ((SearchAdapter.IOnSearchLoadMoreListener) owner).loadMore(holder.type, currentPage, PAGE_SIZE);
        }
    }
}
