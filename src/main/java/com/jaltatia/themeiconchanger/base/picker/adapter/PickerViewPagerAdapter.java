/*
 * Supplies one CategoryFragment per tab of a ViewPager. setData replaces the tab list and
 * refreshes the pager, and getItem builds each page from a copy of the constructor bundle plus the
 * tab's id and English name. The click listener and selection list are passed to a fragment only
 * when getItem creates it, so setting them later does not reach fragments that already exist.
 */
package com.jaltatia.themeiconchanger.base.picker.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class PickerViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<TabInfo> mTabs = new ArrayList<>();
    private MediaPicker.OnItemClickListener itemClickListener;
    private List<PickerInfo> mSelectedPickerInfos = null;
    private Bundle mBundle;

    public PickerViewPagerAdapter(@NonNull FragmentManager fm,Bundle bundle) {
        // With this behavior only the visible page is resumed, and the other pages are held at the
        // started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mBundle = bundle;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = mTabs.get(position);
        // A fresh bundle per page leaves mBundle untouched; its entries are copied first, so
        // categoryId and categoryName overwrite any keys of the same name.
        Bundle bundle = new Bundle();
        if (mBundle!=null){
            bundle.putAll(mBundle);
        }
        bundle.putLong("categoryId", tabInfo.id);
        bundle.putString("categoryName", tabInfo.enName);

        CategoryFragment categoryFragment = CategoryFragment.newInstance(bundle);
        categoryFragment.setOnItemClickListener(itemClickListener);
        if (mSelectedPickerInfos != null) {
            categoryFragment.setSelectedPickerInfos(mSelectedPickerInfos);
        }
        return categoryFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).name;
    }


    /**
     * A null list clears every tab.
     */
    public void setData(List<TabInfo> items) {
        mTabs.clear();
        if (items != null) {
            mTabs.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MediaPicker.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectedPickerInfos(List<PickerInfo> list) {
        mSelectedPickerInfos = list;
    }

}
