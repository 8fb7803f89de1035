package i6;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of a tab strip; the kind names the screen. Kind 2 is MeFragment's strip: its
 * pages follow the tabs through the TabLayoutMediator, so a tab change needs no work here.
 */
public final class l_2 implements TabLayout.OnTabSelectedListener {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 2 needs no work here: the TabLayoutMediator already moves the pages with the tabs.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
