/*
 * Builds the icons list screen: a vertical RecyclerView inside a refresh layout that only loads
 * more, with a RecyclerNativeAdManager placing ads for ICON_LIST_AD. onCreate registers a holder
 * with the shared IconPackManager, resets its paging and asks it for packs. onDestroy undoes this
 * by removing that holder and the data callback, detaching the fallback and destroying loaded ads,
 * all before super.onDestroy. onResume compares Converters.isSwitchOn with the value seen at
 * creation to decide whether to strip ads from the adapter.
 */
package com.jaltatia.themeiconchanger.icon;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ads.RecyclerNativeAdManager;
import adview.AdViewFactory;
import adapter.MultiTypeAdapter;
import advert.config.AdPlacement;
import app.base.BaseActivity;
import app.common.TaggedDelegate;
import app.iconpack.IconPackManager;
import app.iconpack.IconPackageHolder;
import app.iconpicker.IconLoadCallback;
import app.callback.ImagePickListener;
import app.theme.icon.ThemeIconHolder;
import app.util.AppUtils;
import ui.widget.LoadingMoreFooter;
import util2.Converters;

public class MIAllIconsActivity extends BaseActivity {

    public static final int pageType = 0;
    public boolean pendingRefresh = false;
    public RecyclerView recyclerView;
    public MultiTypeAdapter iconAdapter;
    public RecyclerNativeAdManager iconLoader;
    public SmartRefreshLayout refreshLayout = null;
    public final AdPlacement adPlacement = AdPlacement.ICON_LIST_AD;
    public final ThemeIconHolder adController = new ThemeIconHolder(adPlacement);
    public final IconLoadCallback dataListener = new IconLoadCallback(this, pageType);
    public final TaggedDelegate adListener =
            new TaggedDelegate((Object) this, 17);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mi_activity_all_icons);
        MIToolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mi_icons);
        toolbar.setBackButtonVisible(true);
        // The field starts null, so on a new instance this setup always runs once.
        if (refreshLayout == null) {
            refreshLayout = this.findViewById(R.id.refresh_layout);
            LoadingMoreFooter loadingMoreFooter = new LoadingMoreFooter(this);
            refreshLayout.setRefreshFooter(loadingMoreFooter);
            // Pull-to-refresh is off; only the load-more footer at the bottom of the list starts
            // loading.
            refreshLayout.setEnableRefresh(false);
            final ImagePickListener pickListener = new ImagePickListener(15);
            refreshLayout.setOnLoadMoreListener(pickListener);
        }
        // Kept for onResume, which compares it with the value returned later.
        pendingRefresh = Converters.isSwitchOn();
        iconAdapter = new MultiTypeAdapter(this);
        recyclerView = this.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(iconAdapter);
        iconLoader = new RecyclerNativeAdManager(
                this, recyclerView, adPlacement, new AdViewFactory(this));

        adController.fallback = adListener;
        IconPackManager manager = IconPackManager.INSTANCE;
        IconPackageHolder packageHolder = (IconPackageHolder) adController.tertiary;
        // The same holder object is removed in onDestroy, so the shared manager stops referring to
        // this page once it is gone.
        manager.listeners.add(packageHolder);
        // INSTANCE is a shared singleton, so paging state left by earlier use is reset to page 1
        // and not loading before the first fetch.
        manager.page = 1;
        manager.loading = false;
        manager.fetchPackList();
        Bundle eventBundle = new Bundle();
        eventBundle.putString("page", "all_icons_page");
        AppUtils.reportSettingsEvent(eventBundle);
    }

    @Override
    public final void onDestroy() {
        IconPackManager manager = IconPackManager.INSTANCE;
        manager.removeCallback(dataListener);
        adController.fallback = null;
        IconPackageHolder packageHolder = (IconPackageHolder) adController.tertiary;
        manager.listeners.remove(packageHolder);
        // iconLoader is null only if onCreate stopped before creating it.
        if (iconLoader != null) {
            iconLoader.destroyAll();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads are removed only when the page was created with isSwitchOn false and it now returns
        // true. Example: false at creation and true now gives !false && false != true, so
        // removeAds runs; a page created with true never removes them.
        if (!pendingRefresh && pendingRefresh != Converters.isSwitchOn() && iconAdapter != null) {
            iconAdapter.removeAds();
        }
    }
}
