/*
 * Pager adapter that creates one ThemeListFragment per category. Each fragment's arguments carry
 * the category, the shared page string and, for the category with id -1, a local-data flag. After
 * notifyDataSetChanged, getItemPosition counts down a pending-refresh counter so that every
 * current page is rebuilt.
 */
package app.themelist;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import fenrolio.ThemeListFragment;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public List categories;
    public PageActionListener listener;
    public final FragmentManager fragmentManager;
    /**
     * The number of coming getItemPosition calls that should report a removed page.
     * notifyDataSetChanged resets it to the page count.
     */
    public int pendingRefresh = 0;
    public String themePage = null;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList categories, String themePage) {
        super(fm, 0);
        this.categories = null;
        this.listener = null;
        this.fragmentManager = fm;
        this.categories = categories;
        this.themePage = themePage;
    }

    @Override
    public final int getCount() {
        // categories must not be null. getItem also expects its elements to be CategoryBean
        // instances that can be cast to Parcelable.
        return this.categories.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // In the PagerAdapter contract, -1 is POSITION_UNCHANGED and -2 is POSITION_NONE. For
        // example, with three pages notifyDataSetChanged sets the counter to 3, so the next three
        // checks return -2 and those pages are recreated, while later checks return -1.
        if (this.pendingRefresh <= 0) {
            return -1;
        }
        this.pendingRefresh--;
        return -2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public final void notifyDataSetChanged() {
        this.pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle bundle = new Bundle();

        // A category with id -1 sets the local-data flag in the fragment's arguments.
        if (((CategoryBean) categories.get(position)).getId() == -1) {
            bundle.putBoolean("Is_Load_local_data", true);
        }

        bundle.putParcelable("Category", (Parcelable) this.categories.get(position));
        bundle.putString("theme_with_page", themePage);

        ThemeListFragment categoryFragment = new ThemeListFragment();
        categoryFragment.setArguments(bundle);
        // Each fragment gets its own CallbackAdapter bound to this pager adapter.
        categoryFragment.handler = new CallbackAdapter(this, 16);

        return categoryFragment;
    }
}
