/*
 * A pager adapter that shows one WallPaperFragment per category and hands each fragment its
 * Category and the pager tag through arguments. addAllCategory replaces the whole list. Because
 * getItemPosition returns POSITION_NONE, each refresh rebuilds the pages.
 */
package com.jaltatia.themeiconchanger.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.themeiconchanger.wallpaper.LocalDataManager;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;
import com.jaltatia.themeiconchanger.wallpaper.fragment.WallPaperFragment;

import java.util.ArrayList;
import java.util.List;

public class MiFragmentPageAdapter extends FragmentStatePagerAdapter {

  private List<Category> mCategoryList = null;
  /**
   * Tag forwarded unchanged to every fragment under the "pager" argument key.
   */
  private String mWithPager = "";

  public MiFragmentPageAdapter(@NonNull FragmentManager fm, String mWithPager) {
    super(fm);
    mCategoryList = new ArrayList<>();
    this.mWithPager = mWithPager;
  }

  /**
   * Copies the items into the adapter's own list, so later edits to the caller's list are not seen
   * until this is called again.
   */
  public void addAllCategory(List<Category> mCategoryList) {
    this.mCategoryList.clear();
    this.mCategoryList.addAll(mCategoryList);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return mCategoryList.size();
  }

  /**
   * POSITION_NONE makes the pager drop and recreate existing fragments after notifyDataSetChanged,
   * so replaced categories get fresh pages.
   */
  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    Bundle args = new Bundle();
    // The Category is stored as a Parcelable, so each fragment receives it through its arguments
    // bundle.
    args.putParcelable(LocalDataManager.CATEGORY, mCategoryList.get(position));
    args.putString("pager", mWithPager);
    return WallPaperFragment.newInstance(args);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mCategoryList.get(position).getName();
  }
}
