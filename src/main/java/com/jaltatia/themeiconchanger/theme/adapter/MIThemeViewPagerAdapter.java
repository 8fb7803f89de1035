/*
 * Gives a ViewPager one MIThemeFragment per category; each fragment's arguments carry the
 * category, the page name and a local-data flag. Messages from the fragments come back through
 * reloadCloudData to the one listener set on the adapter. notifyDataSetChanged and getItemPosition
 * together make a refresh rebuild every page rather than keep the old fragments.
 */
package com.jaltatia.themeiconchanger.theme.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.themeiconchanger.theme.MIThemeFragment;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MIThemeViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "MIThemeViewPagerAdapter";
    private ReloadListener mReloadListener = null;

    private FragmentManager mFragmentManager;
    private List<CategoryBean> mCategoryList;
    private String mWithPage;
    /**
     * Number of upcoming getItemPosition calls that still return POSITION_NONE after a refresh.
     */
    private int mChildCount = 0;

    public MIThemeViewPagerAdapter(FragmentManager fm, List<CategoryBean> list,String withPage) {
        super(fm);
        mFragmentManager = fm;
        mCategoryList = list;
        mWithPage = withPage;
    }


    /**
     * A what of 1 requests a cloud reload and 2 reports the first successful load; other codes, or
     * a null listener, do nothing.
     */
    private void reloadCloudData(Message msg) {
        if(msg.what == 1){
            if(mReloadListener != null){
                mReloadListener.reloadCloudData();
            }
        } else if(msg.what == 2){
            if(mReloadListener != null){
                mReloadListener.fistLoadSuccess();
            }
        }
    }

    public void setReloadListener(ReloadListener reloadListener){
        mReloadListener = reloadListener;
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }


    @NonNull
    @NotNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Only a category with id -1 gets the local-data key.
        if (mCategoryList.get(position).getId() == -1){
            bundle.putBoolean("Is_Load_local_data", true);
        }
        bundle.putParcelable("Category", mCategoryList.get(position));
        bundle.putString("theme_with_page", mWithPage);
        MIThemeFragment fragment = MIThemeFragment.newInstance(bundle);
        fragment.addInteractionListener(msg -> reloadCloudData(msg));
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull @NotNull Object object) {
        // After notifyDataSetChanged with 3 categories, the next 3 calls return POSITION_NONE, so
        // the pager drops those fragments and calls getItem again; later calls use the default.
        if(mChildCount>0){
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull @NotNull View view, @NonNull @NotNull Object object) {
        return super.isViewFromObject(view, object);
    }



    @Override
    public void notifyDataSetChanged() {
        // The counter is set before the super call because the pager queries getItemPosition
        // during it.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }



    public interface ReloadListener{
        void reloadCloudData();
        void fistLoadSuccess();
    }
}
