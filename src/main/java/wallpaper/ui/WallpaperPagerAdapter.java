/*
 * Supplies one page per entry in categories. Each page is titled with the category's name and
 * filled by a new WallpaperFragment that receives the category and pagerName as arguments.
 */
package wallpaper.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.ArrayList;

import wallpaper.WallpaperFragment;

public final class WallpaperPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList categories;
    public String pagerName;

    public WallpaperPagerAdapter(FragmentManager fm) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, the legacy mode that signals visibility
        // through setUserVisibleHint.
        super(fm, 0);
        this.categories = null;
        this.pagerName = "";
        this.categories = new ArrayList();
        this.pagerName = "";
    }

    @Override
    public final int getCount() {
        return this.categories.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((Category) this.categories.get(position)).getName();
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Each category must be a Parcelable Category, as both this cast and the cast in
        // getPageTitle assume.
        arguments.putParcelable("category", (Parcelable) this.categories.get(position));
        arguments.putString("pager", this.pagerName);
        Fragment fragment = new WallpaperFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
