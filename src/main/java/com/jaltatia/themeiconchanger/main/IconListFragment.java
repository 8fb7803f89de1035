/*
 * Shows a two-column grid of icon packages fed by the shared IconPackManager, with native ad items
 * mixed in. When the view is created, it builds the ad presenter from the activity, resets the
 * manager to page 1 and starts a fetch. It then wires the grid, adapter and scroll listener, and
 * registers the ad helper's listener with the manager. A load-more footer brings in further pages.
 * On resume, a switch change from off to on strips the ad items and releases the presenter's ads.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;

import app.common.DeviceUtils;
import app.diy.MultiTypeAdapter;
import app.iconpack.IconPackageHolder;
import app.iconpack.IconPackManager;
import app.iconpack.IconPackageInfoImpl;
import app.imageimport.CallbackAdapter;
import app.picker.AdSpanSizeLookup;
import app.theme.icon.ThemeIconHolder;
import ads.RecyclerNativeAdManager;
import advert.config.AdPlacement;
import ui.widget.LoadingMoreFooter;
import util2.Converters;
import adview.AdViewFactory;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Iterator;
import java.util.List;

public class IconListFragment extends MainPage {
    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public Activity activity;
    public View rootView;
    /**
     * Built in the constructor for the fixed placement; onViewCreated sets its fallback to
     * scrollListener and registers its tertiary member with IconPackManager.
     */
    public final ThemeIconHolder adHelper;
    public RecyclerNativeAdManager presenter;
    public SmartRefreshLayout refreshLayout = null;
    /**
     * Last seen value of Converters.isSwitchOn(); onResume compares against it so ads are removed
     * on an off-to-on change.
     */
    public boolean wasVip = false;
    public final AdPlacement placement = AdPlacement.HOME_THEME_CATEGORY;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mi_icon_fragment, container, false);
        return rootView;
    }

    public final ThemeFragment scrollListener = new ThemeFragment(this, 2);

    public boolean loading = false;

    public IconListFragment() {
        this.adHelper = new ThemeIconHolder(placement);
    }

    /**
     * Drops every IconPackageInfoImpl entry through the iterator, which avoids a
     * ConcurrentModificationException during the loop, then destroys the owner's presenter ads and
     * redraws the grid; does nothing before the adapter exists.
     */
    public void removeAdItems() {
        if (adapter != null) {
            List<IconPackageInfo> list = (List<IconPackageInfo>) adapter.items;
            Iterator<IconPackageInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                IconPackageInfo iconPackageInfo = iterator.next();
                if (iconPackageInfo instanceof IconPackageInfoImpl) {
                    iterator.remove();
                }
            }
            try {
                // The adapter's owner is cast to IconListFragment; any exception from the cast or
                // from destroyAll is swallowed so the grid still refreshes.
                if (((IconListFragment) adapter.owner).presenter != null) {
                    ((IconListFragment) adapter.owner).presenter.destroyAll();
                }
            } catch (Exception e) {
                // ignore
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only when wasVip is false and the switch is now on; once wasVip becomes true this
        // stays false until onViewCreated reads the switch again.
        if (!wasVip && wasVip != Converters.isSwitchOn()) {
            wasVip = Converters.isSwitchOn();
            removeAdItems();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
            AdViewFactory viewFactory = new AdViewFactory(activity);
            presenter = new RecyclerNativeAdManager(activity, null, placement, viewFactory);
        }
        // The manager is a shared singleton, so its page and loading flag are reset before the
        // fetch to start this list from the first page.
        IconPackManager.INSTANCE.page = 1;
        IconPackManager.INSTANCE.loading = false;
        IconPackManager.INSTANCE.fetchPackList();

        int spacing = DeviceUtils.dpToPx(getContext(), 8.0F);

        recyclerView = rootView.findViewById(R.id.rv);
        // Two columns per row; the span lookup set next decides how many columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this, 3));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, 0));

        adapter = new MultiTypeAdapter(this, getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new p1_2(this, 1));

        // setup fallback
        adHelper.fallback = scrollListener;

        IconPackManager.INSTANCE.listeners.add((IconPackageHolder) adHelper.tertiary);

        // Footer and refresh callback are attached when refreshLayout is unset or from an earlier view.
        if (refreshLayout == null || refreshLayout != rootView.findViewById(R.id.refresh_layout)) {
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            LoadingMoreFooter classicsFooter = new LoadingMoreFooter(getContext());
            refreshLayout.setRefreshFooter(classicsFooter);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadMoreListener(new CallbackAdapter(this, 1));
        }

        // Read last, so the next onResume compares against the switch state at view creation.
        wasVip = Converters.isSwitchOn();
    }
}
