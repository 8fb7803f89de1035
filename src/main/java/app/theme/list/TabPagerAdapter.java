package app.theme.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.b1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Titles and fragments are parallel: titles[i] labels fragments.get(i). titles must be at least as
 * long as fragments.
 */
public final class TabPagerAdapter extends b1_2 {

    public String[] titles = null ;
    public List fragments = null ;

    public TabPagerAdapter(FragmentManager fm, String[] titles,
                           ArrayList fragments) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final int c() {
        // The page count follows fragments, not titles.
        return fragments.size();
    }

    @Override
    public final CharSequence e(int position) {
        return titles[position];
    }

    @Override
    public final Fragment o(int position) {
        return (Fragment) fragments.get(position);
    }

}
