/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * Shows the page of the tab picked in the news fragment.
 */
package lib.compact.core.news;

import com.base.compact.news.HotNewsFragment;
import com.google.android.material.tabs.TabLayout;

public class NewsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final HotNewsFragment fragment;

    public NewsTabSelectedListener(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.binding.viewPagerHotNewsFragment.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
