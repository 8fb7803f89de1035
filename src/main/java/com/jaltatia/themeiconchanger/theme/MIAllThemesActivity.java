/*
 * Lists all theme categories as tabs. onCreate sets up the toolbar, gives StateLayout its content
 * view, builds a CategoryPagerAdapter over the activity's fragments list, which starts empty, and
 * binds it to the ViewPager and TabLayout. It then asks AccountHelper for the categories in the
 * current language tag, with a WallpaperHandler as callback, and logs a page event. The pager
 * listener and the category callback are both tagged 23 and both get this activity.
 */
package com.jaltatia.themeiconchanger.theme;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.callback3.AccountHelper;
import app.base.BaseActivity;
import callbacks.WallpaperHandler;
import app.support.util.BatteryUtils;
import app.themelist.CategoryPagerAdapter;
import app.common.TaggedDelegate;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.base.ui.StateLayout;
import com.jaltatia.themeiconchanger.theme.model.CategoryBean;

import java.util.ArrayList;

import app.util2.ConfigInitializer;

/**
 * The activity that displays all themes
 */
public class MIAllThemesActivity extends BaseActivity {

    public StateLayout stateLayout;
    public View contentView;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public CategoryPagerAdapter pagerAdapter;
    public CategoryBean category;

    /**
     * Starts empty and is handed to the pager adapter when the adapter is built.
     */
    public final ArrayList fragments;

    /**
     * Used both as the adapter's page name and as the "page" value of the logged event, so both
     * carry the same label.
     */
    private static final String PAGE_NAME = "all_theme_page";

    public static final int DEFAULT_FLAG = 0;

    {
        stateLayout = null;
        contentView = null;
        tabLayout = null;
        viewPager = null;
        pagerAdapter = null;
        category = null;
        fragments = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_all_themes);

        MIToolbar toolbar = (MIToolbar) findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(R.string.mi_themes);

        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        contentView = findViewById(R.id.content_view);
        // The content view is set on the StateLayout before the first showState call.
        stateLayout.contentView = contentView;
        stateLayout.showState(1);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragments, PAGE_NAME);
        // The pages' load start and end go to a TaggedDelegate: a start fetches again, an end
        // shows the content.
        pagerAdapter.listener = new TaggedDelegate((Object) this, 23);
        // ViewPager keeps up to three pages on each side of the current one alive, so nearby
        // category fragments are not rebuilt when swiping between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        stateLayout.showState(3);

        // request category info.
        String languageTag = ConfigInitializer.getCurrentLanguageTag();
        AccountHelper accountHelper = AccountHelper.getInstance(this);
        // The category result goes to a WallpaperHandler that gets this activity and tag 23, the
        // same tag as the pager listener.
        accountHelper.loadCategory(languageTag, new WallpaperHandler(this, 23));

        Bundle bundle = new Bundle();
        bundle.putString("page", PAGE_NAME);
        BatteryUtils.logThemeEvent(bundle);
    }
}
