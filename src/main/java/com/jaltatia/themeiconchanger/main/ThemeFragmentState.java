/*
 * Shows wallpaper categories as tabs over a ViewPager. onCreateView builds the views, shows the
 * loading animation and requests the categories with a ThemeFragment of kind 0 as the callback.
 * Through that callback, onLoadStart hides the loading animation and loadCategories hides the
 * error group and calls showCategories. The destroyed flag, set in onDestroyView and cleared in
 * onCreateView, makes those callbacks do nothing once the view is gone.
 */
package com.jaltatia.themeiconchanger.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.t0_2;
import androidx.viewpager.widget.ViewPager;

import app.support.util.BatteryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ThemeApiProvider;
import app.callback3.AccountHelper;
import app.util2.ConfigInitializer;
import wallpaper.ui.WallpaperPagerAdapter;

/*
 * Wallpaper category page with two mutually exclusive views:
 *      0. Category tabs when loading succeeds
 *      1. Network error handling view
 */
public class ThemeFragmentState extends Fragment {
    // 网络加载成功时，显示的view
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public WallpaperPagerAdapter tabAdapter = null;
    public View rootView;

    // 网络加载错误时显示的view
    public Group networkErrorGroup;

    // loading页面的动画动画
    public LottieAnimationView loadingAnimation;

    // fragment是否已经销毁
    public boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused, but the lookups and the adapter below are redone
        // on each onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_wallpaper, container, false);
        }

        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabRippleColor(null);
        viewPager = rootView.findViewById(R.id.view_pager);

        loadingAnimation = rootView.findViewById(R.id.lottie_animate);
        networkErrorGroup = rootView.findViewById(R.id.group_network);

        View networkErrorView = rootView.findViewById(R.id.network_error);
        // HomeActionClickListener type 2 gets this page as its target; the error group starts
        // hidden.
        networkErrorView.setOnClickListener(new HomeActionClickListener(this, 2));
        networkErrorGroup.setVisibility(View.GONE);

        // A new adapter on each onCreateView, using the child fragment manager so the wallpaper
        // pages belong to this fragment.
        tabAdapter = new WallpaperPagerAdapter(getChildFragmentManager());

        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Type 2 bolds the selected tab's text and resets the unselected tab to the default
        // typeface, and only for tabs that have a custom view.
        tabLayout.addOnTabSelectedListener(new TabAnimationCallback(this, 2));
        viewPager.setCurrentItem(0);

        // Cleared before the request so that callbacks for this view are not ignored.
        destroyed = false;
        setLoadingVisible(true);

        requestCategories();

        Bundle params = new Bundle();
        params.putString("params_waller_show", "params_waller_show");
        BatteryUtils.logBundleValues(params);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
        }

        // Makes ThemeFragment skip later onLoadStart and loadCategories callbacks.
        destroyed = true;
        super.onDestroyView();
    }

    public void setLoadingVisible(boolean visible) {
        // Called before onCreateView, or after the animation view was not found, this does
        // nothing.
        if (loadingAnimation == null) {
            return;
        }

        if (visible) {
            loadingAnimation.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    public void showCategories(List<Category> categories) {
        if (viewPager == null || tabLayout == null) {
            return;
        }

        // The adapter's own list is changed in place, and notifyDataSetChanged makes the TabLayout
        // set up by setupWithViewPager rebuild its tabs, so the loop below sees one tab per
        // category.
        ArrayList<Category> list = tabAdapter.categories;
        list.clear();
        list.addAll(categories);
        tabAdapter.notifyDataSetChanged();
        for (int i = 0; i < categories.size(); i++) {
            if (tabLayout != null && tabLayout.getTabAt(i) != null) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tablayout_item_text);
                TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                textView.setText(categories.get(i).getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // Only the first tab starts bold because item 0 is selected below; for example [A,
                // B, C] gives three tabs with A bold, and TabAnimationCallback restyles them as
                // the selection changes.
                if (i == 0) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }

        viewPager.setCurrentItem(0);
    }

    public void requestCategories() {
        AccountHelper.getInstance(getActivity());
        ThemeFragment callback = new ThemeFragment(this, 0);
        // The callback is wrapped in t0_2 with 2 before it is queued.
        ThemeApiProvider.getThemeApi().getWallpaperCategories(
                ConfigInitializer.getCurrentLanguageTag()).enqueue(new t0_2(callback, 2));
    }
}
