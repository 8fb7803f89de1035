package pagechange;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.themeiconchanger.imports.ui.activity.ImportActivity;

/**
 * Follows the page of an ImportActivity's pager (kind 0): the toolbar's import button only acts on
 * the images page (page 0), so it shows there and hides on the packages page.
 */
public final class ImportPageListener implements ViewPager.OnPageChangeListener {
    private final ImportActivity activity;
    private final int kind;

    public ImportPageListener(ImportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every kind takes the same branch.
        switch (kind) {
            default:
                // A null doneButton is skipped. Position 0 shows the button and every later page
                // hides it, so a third page would hide it too.
                if (activity.doneButton != null) {
                    activity.doneButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
