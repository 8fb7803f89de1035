package androidx.viewpager2.adapter;

import androidx.viewpager2.widget.ViewPager2;

import app.me.PresetGroupFragment;
import app.me.PresetsFragment;
import com.jaltatia.themeiconchanger.report.SuitWidgetReport;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * The app's page-change callbacks, chosen by kind: 2 SignHomeFragment's home pager, 3 the Me
 * tab's pager, 4 the preset group pager of the Me tab.
 */
public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public final int kind;

    /**
     * Only kind 4 reads target, and casts it to PresetGroupFragment; kinds 2 and 3 only log the
     * position.
     */
    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        // Any other kind ignores the selection.
        switch (kind) {
            case 2:
                LogHelper.log("SignHomeFragment", "pos:" + position);
                break;
            case 3:
                LogHelper.log("MeFragment", "pos:" + position);
                break;
            case 4: {
                // The page being shown refreshes its selection state; only the suit page is
                // reported.
                PresetGroupFragment fragment = (PresetGroupFragment) target;
                Object page = fragment.pages.get(position);
                // An identity comparison: every page that is not the suit page is cast to
                // PresetsFragment.
                if (page == fragment.getSuitPage()) {
                    SuitWidgetReport.reportMeSuitShow();
                    fragment.getSuitPage().updateSelection();
                } else {
                    ((PresetsFragment) page).updateSelection();
                }
                break;
            }
        }
    }
}
