package categorypicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;

/**
 * Loads the next page of a CategoryFragment when the grid is scrolled down to its last row, one
 * request at a time, until the last page is in.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryFragment fragment;

    public CategoryScrollListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward or idle scrolls and a pending request are ignored, which keeps one request in
        // flight.
        if (dy <= 0 || CategoryFragment.isLoadingMore(fragment)) {
            return;
        }
        // Paging stops once the current page reaches the total.
        if (CategoryFragment.getCurPage(fragment) >= CategoryFragment.getTotalPages(fragment)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 30 items, the request fires when position 29 becomes visible.
        if (lastVisible >= layoutManager.getItemCount() - 1) {
            // The flag is set before the request, so scroll events that arrive meanwhile do not
            // request again. Clearing it is left to the fragment.
            CategoryFragment.setLoadingMore(fragment, true);
            CategoryFragment.requestMore(fragment);
        }
    }
}
