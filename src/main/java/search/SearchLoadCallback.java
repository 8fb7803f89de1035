package search;

import androidx.recyclerview.widget.RecyclerView;

import json.JsonUtil;
import network.RequestCallback;

import com.jaltatia.themeiconchanger.icon.data.IconListBean;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;

import java.util.ArrayList;
import java.util.List;

import searchlist.IconPackAdapter;
import searchlist.SearchSectionHolder;
import searchlist.ThemeAdapter;

/**
 * Appends one more page to a single search section. Mode 0 adds themes; any other mode adds icon
 * packs.
 */
public final class SearchLoadCallback implements RequestCallback {
    public final SearchActivity activity;
    public final int position;
    public final int mode;

    public SearchLoadCallback(SearchActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onStart() {
        // Runs at request start. Mode 0 clears hasLoaded; other modes clear isRequesting.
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
                ThemePackageBean themePackageBean = (ThemePackageBean) JsonUtil.parse(ThemePackageBean.class, result);
                int n = SearchActivity.defaultValue;
                // The page number is stored before the holder lookup, so it advances even when no
                // rows get added.
                activity.searchPage = themePackageBean.getCurPage();
                // Returns null when that section isn't laid out at the moment. The fetched items
                // are then not added to the section.
                RecyclerView.ViewHolder holder = activity.searchRecycler.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    RecyclerView.Adapter<?> innerAdapter = ((SearchSectionHolder) holder).recyclerView.getAdapter();
                    if (innerAdapter instanceof ThemeAdapter) {
                        ThemeAdapter adapter = (ThemeAdapter) innerAdapter;
                        List<ThemeInfo> themeInfoList = themePackageBean.getThemeInfoList();
                        ArrayList<Object> objects = adapter.items;
                        int size = objects.size();
                        // A null list leaves the items and notifications untouched.
                        if (themeInfoList != null) {
                            objects.addAll(themeInfoList);
                            // Notifies only the appended range. Ten existing items plus five new
                            // ones give start 10, count 5.
                            adapter.notifyItemRangeInserted(size, objects.size() - size);
                        }
                    }
                }
                break;
            default:
                IconListBean iconListBean = (IconListBean) JsonUtil.parse(IconListBean.class, result);
                int n2 = SearchActivity.defaultValue;
                activity.tipPage = iconListBean.getCurPage();
                RecyclerView.ViewHolder holder2 = activity.searchRecycler.findViewHolderForAdapterPosition(this.position);
                if (holder2 != null) {
                    RecyclerView.Adapter<?> innerAdapter2 = ((SearchSectionHolder) holder2).recyclerView.getAdapter();
                    if (innerAdapter2 instanceof IconPackAdapter) {
                        IconPackAdapter adapter2 = (IconPackAdapter) innerAdapter2;
                        List<IconPackageInfo> iconPackages = iconListBean.getIconPackages();
                        ArrayList<Object> data2 = adapter2.items;
                        int size2 = data2.size();
                        if (iconPackages != null) {
                            data2.addAll(iconPackages);
                            adapter2.notifyItemRangeInserted(size2, data2.size() - size2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Errors are ignored, so the flags set in onStart keep their values.
     */
    @Override
    public final void onError(Exception exception) {
    }
}
