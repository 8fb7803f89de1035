/*
 * Opens MIFenroLioActivity when a theme in the search results is clicked, passing every result and
 * the clicked index, then reports an event through AppUtils.
 */
package search;

import android.os.Bundle;

import app.util.AppUtils;
import app.themelist.ThemeItemListener;

import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;

public final class ThemeClickListener implements ThemeItemListener {
    public final SearchActivity activity;

    public ThemeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemUpdate(int position, ThemeInfo themeInfo) {
        int n = SearchActivity.DEFAULT_ID;
        Bundle bundle = new Bundle();
        // The whole result list goes in the bundle with the index rather than one theme; the cast
        // needs tipAdapter.items to be an ArrayList at runtime.
        bundle.putParcelableArrayList("extra_data", (ArrayList<ThemeInfo>) activity.tipAdapter.items);
        bundle.putInt("extra_position", position);
        bundle.putBoolean("extra_search", true);
        MIFenroLioActivity.start(activity, bundle);

        Bundle rec_bundle = new Bundle();
        // The reported event carries only the key params_rec_theme_btn with an empty value.
        rec_bundle.putString("params_rec_theme_btn", "");
        AppUtils.reportEvent(rec_bundle);
    }
}
