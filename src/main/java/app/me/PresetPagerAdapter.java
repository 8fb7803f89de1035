/*
 * ViewPager2 adapter that takes its page count from MeFragment's tabTitles and its pages from
 * MeFragment's pageFragments by position. Both arrays must match in length and order.
 */
package app.me;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class PresetPagerAdapter extends FragmentStateAdapter {
    public final MeFragment fragment;

    public PresetPagerAdapter(MeFragment fragment, Fragment hostFragment) {
        super(hostFragment);
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return this.fragment.tabTitles.length;
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment)this.fragment.pageFragments.get(i);
    }
}
