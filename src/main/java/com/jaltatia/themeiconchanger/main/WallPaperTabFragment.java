/*
 * Shows wallpaper categories as tabs over a ViewPager, with a Lottie loading animation and a
 * network-error group. The root view is inflated once and reused each time the fragment's view is
 * recreated. Each onCreateView detaches it from any old parent, binds widgets, builds a fresh
 * adapter, shows the loader and asks DataPipeManager for categories through a
 * WallPaperCategoryCallback holding this fragment. refreshAdapter fills the adapter and gives each
 * tab a custom text view, and the tab listener restyles that text on selection.
 */
package com.jaltatia.themeiconchanger.main;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;
import com.jaltatia.themeiconchanger.report.ConstantReport;
import com.jaltatia.themeiconchanger.wallpaper.adapter.MiFragmentPageAdapter;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

public class WallPaperTabFragment extends Fragment {
    /**
     * Inflated only once, so it outlives onDestroyView and is reused by later onCreateView calls.
     */
    @Nullable
    private View mEntireView;
    private MiFragmentPageAdapter mViewPagerAdapter = null;
    LottieAnimationView mLottieView;
    Group mNetWork;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    /**
     * Set false in each onCreateView and true in onDestroyView, so it records whether the view is
     * currently torn down.
     */
    boolean isDestroyView = false;

    public static WallPaperTabFragment newInstance () {
        return new WallPaperTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.fragment_tab_wallpaper, container, false);
        }

        // A reused view may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();

        if (parent != null) {
            parent.removeView(mEntireView);
        }

        // Must run before initViewPage, which uses the ViewPager and TabLayout found here.
        initView();

        initViewPage();
        isDestroyView = false;

        // The loader is made visible before the category request starts.
        showLoadingView(true);
        getCategory();
        ConstantReport.reportWallerShow();
        return mEntireView;
    }

    @SuppressLint("CheckResult")
    void getCategory () {
        DataPipeManager.getInstance(getActivity()).getWallPaperCategory(new WallPaperCategoryCallback(this));
    }

    private void initView () {
        mTabLayout = mEntireView.findViewById(R.id.tab_layout);
        mTabLayout.setTabRippleColor(null);
        mViewPager = mEntireView.findViewById(R.id.view_pager);
        mLottieView = mEntireView.findViewById(R.id.lottie_animate);
        mNetWork = mEntireView.findViewById(R.id.group_network);
        mEntireView.findViewById(R.id.network_error).setOnClickListener(new NetworkRetryListener(2, this));
        // The error group starts hidden on every view creation.
        mNetWork.setVisibility(View.GONE);
    }

    private void initViewPage(){
        // A new adapter is built on each view creation, backed by the child fragment manager so
        // the pages belong to this fragment.
        mViewPagerAdapter = new MiFragmentPageAdapter(getChildFragmentManager(), "");
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Builds the tabs from the adapter's pages. They have no custom view until refreshAdapter
        // sets one, which is why both listener callbacks return early on null.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView textView = ((TextView) tab.getCustomView().findViewById(R.id.tab_text));
                // The selected tab gets 15dip bold text, and an unselected one falls back to 14dip
                // regular.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView textView = ((TextView) tab.getCustomView().findViewById(R.id.tab_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    public void refreshAdapter (final List<Category> list) {
        // This is a no-op until onCreateView has bound the views, and mViewPagerAdapter is created
        // in that same pass.
        if (mViewPager == null || mTabLayout == null) {
            return;
        }
        mViewPagerAdapter.addAllCategory(list);

        // Indexes with no tab are skipped. For three categories and three tabs, each tab gets the
        // layout, its name and 15dip text, and only index 0 is bolded to match the page-0
        // selection below.
        for (int i = 0; i < list.size(); i++) {
            if (mTabLayout == null || mTabLayout.getTabAt(i) == null)
                continue;
            mTabLayout.getTabAt(i).setCustomView(R.layout.tablayout_item_text);
            TextView textView = ((TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text));
            textView.setText(list.get(i).getName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            if (i == 0) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        // The view object is kept for reuse, so its animation is stopped explicitly here.
        if(mLottieView != null) {
            mLottieView.cancelAnimation();
        }
        isDestroyView = true;
        super.onDestroyView();
    }

    public void showLoadingView(boolean isShow){
        // Before the first initView there is no loader view, so calls do nothing.
        if (mLottieView == null) {
            return;
        }
        if (isShow) {
            mLottieView.setVisibility(View.VISIBLE);
        } else {
            mLottieView.setVisibility(View.GONE);
        }
    }

}
