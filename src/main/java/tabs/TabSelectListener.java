package tabs;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;
import com.jaltatia.themeiconchanger.widget.reporter.WidgetEditReporter;

import java.util.List;

import app.picker.OnlinePickerFragment;

/**
 * Tab listeners of the app's pickers; the kind picks the owner.
 * <ul>
 * <li>1: the category tabs of an app.picker.OnlinePickerFragment: each category opened is
 * reported by its English name.</li>
 * </ul>
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    private final Object owner;
    private final int kind;

    public TabSelectListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            // Every kind is handled as kind 1.
            default: {
                List<TabInfo> tabInfos = ((OnlinePickerFragment) owner).tabInfos;
                int position = tab.getPosition();
                // Tabs without a matching TabInfo, including while tabInfos is still null, are not
                // reported.
                if (tabInfos != null && position >= 0 && position < tabInfos.size()) {
                    WidgetEditReporter.reportOnLineImgCategoryShow(tabInfos.get(position).enName);
                }
                return;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
