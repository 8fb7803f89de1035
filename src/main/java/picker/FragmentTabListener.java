/*
 * On each tab selection, looks up the tab's TabInfo through the fragment by position and reports
 * its enName.
 */
package picker;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.OnlinePickerFragment;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetEditReporter;

/**
 * Reports each online image category the user opens in an OnlinePickerFragment.
 */
public final class FragmentTabListener implements TabLayout.OnTabSelectedListener {

    public final OnlinePickerFragment fragment;

    public FragmentTabListener(OnlinePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TabInfo tabInfo = OnlinePickerFragment.getTab(fragment, tab.getPosition());
        // getTab can give null for a position without category info; then nothing is reported.
        if (tabInfo != null) {
            WidgetEditReporter.reportOnLineImgCategoryShow(tabInfo.enName);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the open tab reports nothing, so each category is reported only when it is
     * switched to.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
