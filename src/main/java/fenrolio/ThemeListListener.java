/*
 * Routes a theme-list fragment's user events back to it. A no-network retry reloads the data, and
 * load-more either asks the local handler for more or fetches the next server page. Tapping an
 * item opens the theme detail activity with the full list and position and logs a click event for
 * the home or all-themes page.
 */
package fenrolio;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.support.util.BatteryUtils;
import app.themelist.ThemeItemListener;

import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import com.jaltatia.themeiconchanger.base.ui.StateLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class ThemeListListener implements ThemeItemListener, StateLayout.OnRetryListener, OnLoadMoreListener {
    public final ThemeListFragment fragment;

    public ThemeListListener(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The no-network retry reloads the fragment's data, as ClickDispatcher does for this listener.
     */
    @Override
    public final void onRetry(View view) {
        fragment.reloadData();
    }

    // called by the refresh layout
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The what=1 message goes straight to handleMessage, so it runs synchronously on the
        // calling thread instead of being queued.
        if (fragment.loadLocal) {
            if (fragment.handler != null) {
                Message message = new Message();
                message.what = 1;
                fragment.handler.handleMessage(message);
            }
        } else {
            fragment.loadThemes();
        }
    }

    @Override
    public final void onItemUpdate(int position, ThemeInfo info) {
        Bundle bundle = new Bundle();
        // The whole item list and the tapped position are passed together, so the position indexes
        // into that same list.
        bundle.putParcelableArrayList("extra_data", fragment.adapter.items);
        bundle.putInt("extra_position", position);
        MIFenroLioActivity.start(fragment.getContext(), bundle);
        // Page names match case-insensitively; any other page logs nothing.
        if (fragment.pageName.equalsIgnoreCase("home_page")) {
            String clickTheme = info.getEnThemeName();
            Bundle clickBundle = new Bundle();
            clickBundle.putString("click_home_theme_item", clickTheme);
            BatteryUtils.logThemeEvent(clickBundle);
        } else if (fragment.pageName.equalsIgnoreCase("all_theme_page")) {
            String clickTheme = info.getEnThemeName();
            Bundle clickBundle = new Bundle();
            clickBundle.putString("click_all_theme_item", clickTheme);
            BatteryUtils.logThemeEvent(clickBundle);
        }
    }

}
