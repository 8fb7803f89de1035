/*
 * Supplies the two ViewPager2 pages of the home screen: a HomeFragment at position 0 and an
 * IconListFragment at every other position. It keeps a reference to each fragment it creates, so
 * notifyFragments can reach them later and strip ads from the icon list and from every visible
 * ThemeListFragment. The listener field is the end point for load events, because createFragment
 * gives the HomeFragment a ThemeFragment (kind 1) that forwards onError, onLoadSuccess and
 * onLoadStart2 to this adapter's listener.
 */
package com.jaltatia.themeiconchanger.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.themelist.CategoryPagerAdapter;
import app.themelist.ThemeAdapter;
import fenrolio.ThemeListFragment;

/*
 * A simple pager adapter that represents 2 fragments, order:
 *      0.主题页
 *      1.图标选择页
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * Page count; any position other than 0 yields the icon page, so raising this alone would add
     * more IconListFragment pages.
     */
    private static final int NUM = 2;
    // all two tabs
    public HomeStateListener listener = null;
    /**
     * Each holds the most recently created fragment for its position and stays null until
     * ViewPager2 asks for that page.
     */
    public IconListFragment secondFragment = null;
    public HomeFragment firstFragment = null;

    public HomePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            firstFragment = new HomeFragment();
            // Bridges the HomeFragment's events to this adapter: ThemeFragment casts its owner to
            // HomePagerAdapter and calls this.listener, so that listener must be set before events
            // arrive.
            firstFragment.listener = new ThemeFragment(this, 1);
            return firstFragment;
        } else {
            secondFragment = new IconListFragment();
            return secondFragment;
        }
    }

    @Override
    public int getItemCount() {
        return NUM;
    }

    public void notifyFragments() {
        if (secondFragment != null) {
            secondFragment.removeAdItems();
        }

        // Any exception while walking the child fragments is swallowed, so a call made during
        // fragment teardown just leaves the ads where they are.
        if (firstFragment != null) {
            try {
                CategoryPagerAdapter pagerAdapter = firstFragment.pagerAdapter;
                if (pagerAdapter == null) {
                    return;
                }

                List<Fragment> fragmentList = pagerAdapter.fragmentManager.getFragments();
                for (Fragment fragment : fragmentList) {
                    // Only ThemeListFragments that are visible at the moment get their ads
                    // cleared; hidden ones are skipped.
                    if (fragment instanceof ThemeListFragment) {
                        if (!fragment.isVisible()) {
                            continue;
                        }

                        ThemeAdapter themeAdapter = ((ThemeListFragment) fragment).adapter;
                        if (themeAdapter != null) {
                            themeAdapter.clearAds();
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }
}
