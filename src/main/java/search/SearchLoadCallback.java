/*
 * Handles the reply to a paged search request for one section of SearchActivity's result list and
 * hands the parsed items to that section's nested adapter. Mode 0 parses the JSON as a
 * ThemePackageBean for a SearchThemeAdapter; any other mode parses an IconListBean for a
 * SearchIconAdapter. onFinish then resets the activity's busy flag for that mode, and onFail does
 * nothing.
 */
package search;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;

import com.jaltatia.themeiconchanger.icon.data.IconListBean;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.search.adapter.SearchAdapter;
import com.jaltatia.themeiconchanger.search.adapter.SearchIconAdapter;
import com.jaltatia.themeiconchanger.search.adapter.SearchThemeAdapter;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;

import java.util.ArrayList;
import java.util.List;

public final class SearchLoadCallback implements IVoucherListener {
    public final SearchActivity activity;
    /**
     * Adapter position of the outer row whose nested RecyclerView shows this section.
     */
    public final int position;
    /**
     * 0 selects the theme section; any other value selects the icon section.
     */
    public final int mode;

    public SearchLoadCallback(SearchActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onFinish() {
        // Runs when the request is over, whatever its outcome. Mode 0 clears hasLoaded; other
        // modes clear isRequesting.
        switch (mode) {
            case 0:
                activity.hasLoaded = false;
                break;
            default:
                activity.isRequesting = false;
                break;
        }

    }

    @Override
    public final void onSuccess(String result) {
        switch (mode) {
            case 0:
                ThemePackageBean themePackageBean = new Gson().fromJson(result, ThemePackageBean.class);
                int n = SearchActivity.DEFAULT_ID;
                // The page number is stored before the UI update, so it advances even when the row
                // is not on screen.
                activity.searchPage = themePackageBean.getCurPage();
                RecyclerView.ViewHolder holder = activity.searchRecycler.findViewHolderForAdapterPosition(this.position);
                // findViewHolderForAdapterPosition returns null when the row is not laid out; then
                // nothing from this reply is shown.
                if (holder != null) {
                    RecyclerView.Adapter<?> innerAdapter = ((SearchAdapter.RecViewHolder) holder).recyclerView.getAdapter();
                    // The instanceof check skips the update if the row's nested adapter is not the
                    // theme kind.
                    if (innerAdapter instanceof SearchThemeAdapter) {
                        // A null list leaves the items and notifications untouched; otherwise
                        // only the appended range is notified.
                        ((SearchThemeAdapter) innerAdapter).updateList(themePackageBean.getThemeInfoList());
                    }
                }
                break;
            default:
                IconListBean iconListBean = new Gson().fromJson(result, IconListBean.class);
                int n2 = SearchActivity.DEFAULT_ID;
                // Icon replies track their page in tipPage, separate from searchPage for themes.
                activity.tipPage = iconListBean.getCurPage();
                RecyclerView.ViewHolder holder2 = activity.searchRecycler.findViewHolderForAdapterPosition(this.position);
                if (holder2 != null) {
                    RecyclerView.Adapter<?> innerAdapter2 = ((SearchAdapter.RecViewHolder) holder2).recyclerView.getAdapter();
                    // Only a SearchIconAdapter takes icon packages; any other nested adapter is
                    // left alone.
                    if (innerAdapter2 instanceof SearchIconAdapter) {
                        ((SearchIconAdapter) innerAdapter2).updateList(iconListBean.getIconPackages());
                    }
                }
                break;
        }
    }

    /**
     * Errors are ignored; the flags are cleared in onFinish.
     */
    @Override
    public final void onFail(Exception exception) {
    }
}
