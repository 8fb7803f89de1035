package com.jaltatia.themeiconchanger.search.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages one search result row: when the row is scrolled to its end and stops, the next page of
 * the row's type is asked from the search screen's load-more listener, until pageCount pages are
 * loaded. Pages are counted from 1, the page the row came with.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The page size of the server's search paging.
     */
    private static final int PAGE_SIZE = 10;

    private final SearchAdapter.RecViewHolder holder;
    private final int pageCount;
    private int currentPage = 1;

    public LoadMoreScrollListener(SearchAdapter.RecViewHolder holder, int pageCount) {
        this.holder = holder;
        this.pageCount = pageCount;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Waiting for the idle state means one fling asks for at most one page.
        // canScrollHorizontally(1) false means the row has reached its right end.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.canScrollHorizontally(1)) {
            return;
        }
        // A pageCount of 1 or less means the row never asks for more. Example: with pageCount 3,
        // pages 2 and 3 are asked for, and then the row stops.
        if (currentPage >= pageCount) {
            return;
        }
        // The row sits in the outer list, whose adapter holds the listener.
        if (!(holder.itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView.Adapter outer = ((RecyclerView) holder.itemView.getParent()).getAdapter();
        if (!(outer instanceof SearchAdapter)) {
            return;
        }
        // Without a listener the page is not counted, so the next stop at the end tries again.
        SearchAdapter.IOnSearchLoadMoreListener listener = SearchAdapter.getListener((SearchAdapter) outer);
        if (listener != null) {
            // The page is counted before the request and is never taken back, so this listener
            // does not ask for a page again after it fails.
            currentPage++;
            listener.loadMore(holder.type, currentPage, PAGE_SIZE);
        }
    }
}
