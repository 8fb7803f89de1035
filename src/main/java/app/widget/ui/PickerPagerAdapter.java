/*
 * Supplies the picker's two pages: the image grid at position 0 and the album list at position 1.
 * The album list gets an "is_pick_mode" argument copied from the activity when it is built, so
 * later changes reach only newly built fragments.
 */
package app.widget.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import app.albums.AlbumListFragment;
import app.albums.ImageGridFragment;

public final class PickerPagerAdapter extends FragmentPagerAdapter {

    public final ImagePickerActivity activity;

    public PickerPagerAdapter(ImagePickerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Always 2, matching the two positions getItem builds.
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
        // ActivityHandler removes the grid fragments before resetting the adapter so new ones get
        // built.
        if (position == 0) {
            return new ImageGridFragment();
        } else if (position == 1) {
            boolean is_pick_mode = this.activity.isPickMode;
            AlbumListFragment fragment = new AlbumListFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_pick_mode", is_pick_mode);
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }
}
