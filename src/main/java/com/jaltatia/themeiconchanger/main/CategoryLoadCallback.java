/*
 * Serves HomeFragment as both the page-action listener and the category data callback.
 * onLoadStart2 requests the categories for the current language and passes a fresh instance bound
 * to the same fragment, through t0_2, as the response callback. onSuccess replaces the fragment's
 * pages with the parsed categories and rebuilds the tabs. onFailure falls back to one placeholder
 * category when none has been loaded. Both notify the fragment's optional HomeStateListener.
 * onLoadStart only stops load-more spinners on visible theme list pages.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.t0_2;

import app.callback3.AccountHelper;
import app.callback3.DataCallback;
import net.ellazo.ServerDataApiProvider;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import app.util2.ConfigInitializer;
import com.jaltatia.themeiconchanger.tools.JsonUtils;
import app.themelist.PageActionListener;
import fenrolio.ThemeListFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryLoadCallback implements PageActionListener, DataCallback {
    public final HomeFragment outer;

    public CategoryLoadCallback(HomeFragment homeFragment) {
        this.outer = homeFragment;
    }

    @Override
    public final void onLoadStart() {
        HomeFragment homeFragment = this.outer;
        // Runs only when a category is selected and it is still one of the pages.
        if (homeFragment.pages.contains(homeFragment.category) && homeFragment.category != null) {
            // Scans every fragment of the pager's manager. Only a visible ThemeListFragment whose
            // refresh layout is in the Loading state gets finishLoadMore.
            for (Fragment fragment : homeFragment.pagerAdapter.fragmentManager.getFragments()) {
                if (fragment instanceof ThemeListFragment && fragment.isVisible()) {
                    SmartRefreshLayout srlLayout = ((ThemeListFragment) fragment).refreshLayout;
                    if (srlLayout != null && srlLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.Loading) {
                        srlLayout.finishLoadMore();
                    }
                }
            }
        }
    }

    public final void onLoadStart2() {
        HomeFragment homeFragment = this.outer;
        String language = ConfigInitializer.getCurrentLanguageTag();
        AccountHelper helper = AccountHelper.getInstance(homeFragment.getContext());
        CategoryLoadCallback dataCallback = new CategoryLoadCallback(homeFragment);
        helper.getClass();
        // The response goes to the new callback instance, not to this one; both share the same
        // HomeFragment.
        ServerDataApiProvider.getServerDataApi().getCategories(language).enqueue(new t0_2(dataCallback, 3));

        HomeStateListener listener = homeFragment.listener;
        if (listener != null) {
            listener.onLoadStart2();
        }
    }

    @Override
    public final void onFailure(ServerDataException serverDataException) {
        HomeFragment homeFragment = this.outer;
        // The error toast appears only while a selected category is still in the page list.
        if (homeFragment.pages.contains(homeFragment.category) && homeFragment.category != null) {
            AppUtils.showAppToast(MyIconBaseApplication.getInstance().getString(R.string.mi_request_data_error));
        }
        // With no category yet, the pager is reset to a single placeholder page with id -1 and the
        // tab bar is hidden. A later onSuccess shows the tabs again.
        if (homeFragment.category == null) {
            homeFragment.pages.clear();
            CategoryBean category = new CategoryBean();
            homeFragment.category = category;
            category.setId(-1);
            homeFragment.pages.add(homeFragment.category);
            homeFragment.tabLayout.setVisibility(View.GONE);
            homeFragment.pagerAdapter.notifyDataSetChanged();
        }
        HomeStateListener listener = homeFragment.listener;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void onSuccess(String string) {
        ArrayList<CategoryBean> categories = (ArrayList<CategoryBean>) JsonUtils.parseJsonList(string, CategoryBean.class);

        // If parsing yields null, the pages, tabs and listener are left untouched.
        if (categories == null) {
            return;
        }
        HomeFragment outerVar = this.outer;
        outerVar.pages.clear();
        outerVar.pages.addAll(categories);
        outerVar.pagerAdapter.notifyDataSetChanged();
        outerVar.tabLayout.setVisibility(View.VISIBLE);
        // The first tab keeps only its left padding, the last keeps only its right padding, and
        // the middle tabs get none. For example, with three categories tab 0 is left-only, tab 1
        // has no padding and tab 2 is right-only. With one category only the i == 0 branch runs,
        // so its right padding is zeroed too.
        for (int i = 0; i < outerVar.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = outerVar.tabLayout.getTabAt(i);
            if (i == 0) {
                tab.view.setPadding(tab.view.getPaddingLeft(), 0, 0, 0);
            } else {
                if (i == outerVar.pages.size() - 1) {
                    tab.view.setPadding(0, 0, tab.view.getPaddingRight(), 0);
                } else {
                    tab.view.setPadding(0, 0, 0, 0);
                }
            }
            // Each tab gets a custom view whose text is the category name of the page at the same
            // index.
            tab.setCustomView(R.layout.mi_layout_theme_tab_item);
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(((CategoryBean) outerVar.pages.get(i)).getCategory());
        }
        // After the reload, the first category is always selected.
        outerVar.viewPager.setCurrentItem(0);
        HomeStateListener listener = outerVar.listener;
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }

    @Override
    public final void onLoadEnd() { }
}
