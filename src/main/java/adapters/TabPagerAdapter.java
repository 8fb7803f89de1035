package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;

import java.util.ArrayList;
import java.util.List;

import app.mediapicker.MediaFilter;
import app.picker.CategoryFragment;

/**
 * Pages of the online picker (app.picker.OnlinePickerFragment): one CategoryFragment for each
 * category tab, with the picker's arguments plus the category's id and name. Picks on the pages go
 * to listener.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    /** The tabs shown; the fragment hands its own list over and refills it. */
    public List tabs = new ArrayList();
    /**
     * Read only when a page is created, so a change here does not reach pages that already exist.
     */
    public MediaFilter listener;
    private final Bundle arguments;

    public TabPagerAdapter(FragmentManager fm, Bundle arguments) {
        // Only the visible page reaches RESUMED; the pages beside it stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.arguments = arguments;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // tabs must hold TabInfo items, or this cast throws.
        TabInfo tabInfo = (TabInfo) tabs.get(position);
        // Each page gets its own Bundle, so the category keys never land in the shared arguments.
        Bundle bundle = new Bundle();
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        bundle.putLong("categoryId", tabInfo.id);
        // The page gets the English name, enName, while the tab title below uses name.
        bundle.putString("categoryName", tabInfo.enName);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        // The listener is set on the instance, not put in the Bundle, so it is not part of the
        // page's saved arguments.
        fragment.selectionListener = listener;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabInfo) tabs.get(position)).name;
    }
}
