/*
 * Sets up a category tab page: it inflates the layout, binds a ViewPager and TabLayout to a
 * CategoryPagerAdapter over the shared pages list, and then requests the category list for the
 * current language tag. Both the adapter's listener and the request's callback are
 * CategoryLoadCallback instances that wrap this fragment, so the loaded categories arrive through
 * that class rather than through a method here.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.t0_2;
import androidx.viewpager.widget.ViewPager;

import net.ellazo.ServerDataApiProvider;
import app.callback3.AccountHelper;
import app.util2.ConfigInitializer;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.ArrayList;

import app.themelist.CategoryPagerAdapter;

public class HomeFragment extends MainPage {
    public View rootView;
    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    public CategoryPagerAdapter pagerAdapter = null;
    public CategoryBean category = null;
    /**
     * Starts empty and is handed to CategoryPagerAdapter by reference, so the adapter sees
     * whatever the load callbacks later put into it.
     */
    public final ArrayList pages = new ArrayList<>();

    public HomeStateListener listener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mi_theme_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);

        // The adapter uses the child fragment manager, so its page fragments belong to this
        // fragment; HomePagerAdapter.notifyFragments reads them back through
        // pagerAdapter.fragmentManager.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), pages, "home_page");
        pagerAdapter.listener = new CategoryLoadCallback(this);

        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby categories does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        String lang = ConfigInitializer.getCurrentLanguageTag();
        // 获取category
        AccountHelper.getInstance(getContext());
        CategoryLoadCallback callback = new CategoryLoadCallback(this);
        // The request is queued only after the adapter and tabs are wired, so any pages the
        // callback adds have a pager ready to show them.
        ServerDataApiProvider.getServerDataApi().getCategories(lang).enqueue(new t0_2(callback, 3));
    }
}
