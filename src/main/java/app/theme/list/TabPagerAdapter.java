/*
 * Supplies tab pages and titles to a ViewPager from two parallel collections, where index i of
 * titles labels fragment i.
 */
package app.theme.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must have at least as many entries as fragments, or getPageTitle fails with an index error.
     */
    public String[] titles = null ;
    public List fragments = null ;

    public TabPagerAdapter(FragmentManager fm, String[] titles,
                           ArrayList fragments) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public final Fragment getItem(int position) {
        // The fragment list is used as given, and FragmentPagerAdapter asks for each item only
        // when that page first needs it.
        return (Fragment) fragments.get(position);
    }

}
