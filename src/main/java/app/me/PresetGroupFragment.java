/*
 * Hosts two preset pages, desktop and suit, in a ViewPager2 linked to a TabLayout. The first
 * onCreateView inflates the layout and adds the tabs and titles. It gives each page a
 * ForwardingCallback so its selection events reach selectionListener, fills the pager adapter's
 * page and title lists, and attaches a TabLayoutMediator. The pages and the adapter are lazy
 * values, built once per fragment instance. Later calls return the cached root view after
 * detaching it from its old parent.
 */
package app.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;

import kotlin.jvm.internal.Intrinsics;
import datastore.SwitchLambda;
import kotlin.LazyKt;
import com.google.android.material.tabs.TabLayoutMediator;
import app.imageimport.CallbackAdapter;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class PresetGroupFragment extends Fragment {
    public static final int TYPE_NONE = 0;

    /**
     * Cached across onCreateView calls; while it is null, a call counts as the first one.
     */
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * tabTitles and pages are filled in the same order, desktop then suit, so index 0 and index 1
     * each pair a title with its page.
     */
    public final ArrayList tabTitles;
    public final Lazy desktopPage;
    public final Lazy suitPage;
    public final ArrayList pages;
    public final Lazy pagerAdapter;

    /**
     * Set by the host. Events from either page are dropped while it is null.
     */
    public SelectionCallback selectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mw_presets_group_fragment, container, false);
            Intrinsics.checkNotNull(rootView);
            this.tabLayout = rootView.findViewById(R.id.tab_layout);
            if (tabLayout != null) {
                tabLayout.setTabRippleColor(null);
            }
            this.viewPager = rootView.findViewById(R.id.view_pager);

            TabLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.newTab();
                View parentView = tab.parent;
                // The tab's parent supplies the Resources for its text; without one, setup fails
                // with an exception.
                if (parentView == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                } else {
                    tab.setText(parentView.getResources().getText(R.string.mw_widget_desktop));
                    // Unselected tabs use light grey and the selected tab black; the second call
                    // repeats the same colors.
                    tabLayout.setTabTextColors(Color.parseColor("#a2a2a2"), Color.BLACK);
                    tabLayout.addTab(tab);
                    TabLayout.Tab tabSuit = tabLayout.newTab();
                    View suitParent = tabSuit.parent;
                    if (suitParent == null) {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    } else {
                        tabSuit.setText(suitParent.getResources().getText(R.string.mw_widget_suit));
                        tabLayout.setTabTextColors(Color.parseColor("#a2a2a2"), Color.BLACK);
                        tabLayout.addTab(tabSuit);
                    }
                }
            }

            ArrayList titleList = this.tabTitles;
            titleList.add(getString(R.string.mw_widget_desktop));
            titleList.add(getString(R.string.mw_widget_suit));

            // getValue builds each page on first read and returns the same instance afterwards, so
            // the callback set here stays on the page that is added to the pager.
            PresetsFragment desktopPage = (PresetsFragment) this.desktopPage.getValue();
            SelectionCallback callback = new ForwardingCallback(this, 0);
            desktopPage.callback = callback;
            WidgetSuitFragment suitPage = this.getSuitPage();
            SelectionCallback suitCallback = new ForwardingCallback(this, 1);
            suitPage.callback = suitCallback;

            ArrayList items = this.pages;
            items.add((PresetsFragment) this.desktopPage.getValue());
            items.add(this.getSuitPage());
            ViewPager2 viewPager = this.viewPager;
            Lazy pagerAdapter;
            PresetPagerAdapter2 adapter;
            // Without a ViewPager2 the adapter is never filled, and the checkNotNull before the
            // mediator then throws.
            if (viewPager != null) {
                androidx.viewpager2.adapter.b_2 changeCallback = new androidx.viewpager2.adapter.b_2(this, 4);
                viewPager.registerOnPageChangeCallback(changeCallback);
                pagerAdapter = this.pagerAdapter;
                PresetPagerAdapter2 evt = (PresetPagerAdapter2) pagerAdapter.getValue();
                viewPager.setAdapter(evt);
                // The adapter's lists are cleared and refilled; notifyDataSetChanged then makes
                // the pager read the new count of 2.
                adapter = (PresetPagerAdapter2) pagerAdapter.getValue();
                ((List) adapter.pageFragments.getValue()).clear();
                ((List) adapter.pageFragments.getValue()).addAll(items);
                ((List) adapter.pageTitles.getValue()).clear();
                ((List) adapter.pageTitles.getValue()).addAll(titleList);
                adapter.notifyDataSetChanged();
            }

            TabLayout evtClick = this.tabLayout;
            Intrinsics.checkNotNull(evtClick);
            ViewPager2 viewPager2 = this.viewPager;
            Intrinsics.checkNotNull(viewPager2);
            // Both views must exist here, or checkNotNull throws a NullPointerException. attach
            // links tab selection and page swipes in both directions.
            TabLayoutMediator tabMediator = new TabLayoutMediator(evtClick, viewPager2, new CallbackAdapter(this, 5));
            tabMediator.attach();
        }

        View rootView = this.rootView;
        Intrinsics.checkNotNull(rootView);
        // A View can have only one parent. A cached root still attached to an earlier container is
        // removed first, because adding it to the new container would otherwise throw.
        ViewParent parent = rootView.getParent();
        ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (vg != null) {
            vg.removeView(this.rootView);
        }

        return this.rootView;
    }

    /**
     * The lazy values only record how to build each page and the pager adapter; nothing is built
     * until first read.
     */
    public PresetGroupFragment() {
        this.tabTitles = new ArrayList();
        this.desktopPage = LazyKt.lazy(ProgressDefaults.DESKTOP_PAGE);
        this.suitPage = LazyKt.lazy(ProgressDefaults.SUIT_PAGE);
        this.pages = new ArrayList();
        this.pagerAdapter = LazyKt.lazy(new SwitchLambda(this, 8));
    }

    public final WidgetSuitFragment getSuitPage() {
        return (WidgetSuitFragment) this.suitPage.getValue();
    }
}
