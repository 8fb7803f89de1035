package runner;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;

import java.util.ArrayList;
import java.util.List;

import app.libraries.SignInCallback;
import app.themelist.ThemeAdapter;
import fenrolio.ThemeListFragment;

/**
 * Hands one page of a category's themes to the theme list behind the target. Page 1 replaces the
 * list and later pages are appended, ads placed among the new rows; a non-empty page moves the
 * list on to the next page. A list whose view is gone is left alone. The category id and kind are
 * kept only to say which request this was.
 */
public final class ThemeResponseTask implements Runnable {
    public final SignInCallback target;
    public final int categoryId;
    public final String result;
    public final int kind;

    public ThemeResponseTask(SignInCallback target, int categoryId, String result, int kind) {
        this.target = target;
        this.categoryId = categoryId;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        ThemeListFragment fragment = (ThemeListFragment) target.value;
        // The view may be gone by the time this runs; then the adapter is left untouched and the
        // page is not advanced.
        if (fragment.viewDestroyed || fragment.adapter == null) {
            return;
        }
        // A null bean or list counts as an empty page.
        ThemePackageBean bean = new Gson().fromJson(result, ThemePackageBean.class);
        List<ThemeInfo> themes = bean == null ? null : bean.getThemeInfoList();
        ThemeAdapter adapter = fragment.adapter;
        boolean firstPage = fragment.page == 1;
        if (firstPage) {
            // Cleared before the merge so page 1 replaces the list even when it comes back empty.
            adapter.items.clear();
        }
        if (themes != null && !themes.isEmpty()) {
            // A copy of the current rows plus the new page is handed to insertAdItems, and its
            // result replaces the list as a whole.
            ArrayList items = new ArrayList(adapter.items);
            items.addAll(themes);
            adapter.items = adapter.insertAdItems(items, !firstPage);
            fragment.page++;
        }
        // Notified on every run, including an empty page after a clear.
        adapter.notifyDataSetChanged();
    }
}
