/*
 * Feeds a ViewPager2 with two pages: position 0 builds a ThemeFragment wired to a
 * WallPaperCategoryCallback holding this adapter, and other positions build an IconFragment. The
 * latest instance of each page is kept so subscribeChanged and onDestroy can forward to it. The
 * fields stay null until ViewPager2 first creates that page.
 */
package com.jaltatia.themeiconchanger.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class HomeViewAdapter extends FragmentStateAdapter {
    private ThemeLoadInterface loadInterface = null;
    private ThemeFragment themeFragment = null;
    private IconFragment iconFragment = null;

    public HomeViewAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // getItemCount is 2, so position 1 is the only one that reaches the icon branch.
        if (position == 0) {
            themeFragment = ThemeFragment.newInstance();
            themeFragment.setLoadInterface(new WallPaperCategoryCallback(this));
            return themeFragment;
        } else {
            iconFragment = IconFragment.newInstance();
            return iconFragment;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Needs the icon page to have been created, since iconFragment is used without a null check.
     */
    public void onDestroy() {
        iconFragment.onDestroyAd();
    }

    public void setLoadInterface(ThemeLoadInterface loadInterface) {
        this.loadInterface = loadInterface;
    }

    /**
     * The null checks skip pages that ViewPager2 has not created yet.
     */
    public void subscribeChanged() {
        if (iconFragment != null) {
            iconFragment.subscribeChanged();
        }
        if (themeFragment != null) {
            themeFragment.subscribeChanged();
        }
    }
}
