/*
 * RecyclerView adapter for one category's theme list that mixes theme rows with native ad rows.
 * insertAdItems builds the display list by placing AdThemeInfo markers at spacings taken from the
 * cached ad attributes for the HOME_THEME_CATEGORY placement. getItemViewType maps markers and
 * themes to two view types, and onCreateViewHolder inflates the matching row. Ad rows get their
 * views from one shared RecyclerNativeAdManager, which also receives a scroll listener when the
 * adapter is attached. clearAds removes every marker and destroys the loaded ads.
 */
package app.themelist;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import adview.AdViewFactory;
import androidx.recyclerview.widget.n_2;

import advert.config.AdAttributeCache;
import advert.config.AdPlacement;

import app.iconpack.TaggedRunnable;
import app.iconpicker.ImageLoadCallback;

import app.support.util.BatteryUtils;

import clicks.ItemClickHandler;

import com.applovin.impl.adview.t_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.main.NativeAdBinder;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;

import ads.RecyclerNativeAdManager;



public final class ThemeAdapter extends RecyclerView.Adapter {
    // List of contents
    public ArrayList items;
    public final RecyclerNativeAdManager adLoader;
    public final ThemeItemListener clickListener;
    /**
     * Theme rows post a TaggedRunnable on bind only while this is negative. It starts at -1.
     */
    public int scrollPosition = -1;
    public String category;

    /**
     * These are defaults that the constructor replaces with the cached attribute values.
     */
    public int adStartPosition = 5;
    public int adInterval = 12;
    public final AdPlacement adPlacement = AdPlacement.HOME_THEME_CATEGORY;

    public ThemeAdapter(FragmentActivity activity, String category, ThemeItemListener listener) {
        this.items = new ArrayList();

        this.category = "";
        this.clickListener = listener;
        this.category = category;

        adLoader = new RecyclerNativeAdManager(activity, null, adPlacement, new AdViewFactory(activity));

        MIAdAttribute adAttribute = AdAttributeCache.getInstance().getAttribute(adPlacement);
        adStartPosition = adAttribute.getAdStartPosition();
        // The configured line spacing is doubled to get an interval counted in items. For example,
        // a spacing of 6 gives an ad after every 12 themes. adInterval must not be zero, because
        // insertAdItems takes a modulo by it whenever ads are enabled.
        adInterval = adAttribute.getAdLineSpace() * 2;
    }


    /**
     * Always returns a new list and never changes the one passed in. A null or empty input gives
     * an empty list.
     */
    public final ArrayList insertAdItems(ArrayList items, boolean isPullUp) {
        ArrayList adItems = new ArrayList();
        if (items == null || items.size() <= 0) {
            return adItems;
        }
        if (isPullUp) {
            // 已添加到UI中，只需要处理上拉数据
            ThemeInfo adThemeInfo = new ThemeInfo.AdThemeInfo();
            // lastIndexOf uses equals to find the last marker already in the list. Items up to
            // that index are copied unchanged, and after it a marker follows every adInterval-th
            // item. For example, with the last ad at index 10 and an interval of 12, a new marker
            // follows index 22. If no element equals a fresh marker, the index is -1 and counting
            // starts at the first item.
            int adLastIndex = items.lastIndexOf(adThemeInfo);
            for (int index = 0; index < items.size(); index++) {
                adItems.add(items.get(index));

                if (index <= adLastIndex) {
                    // 已插入到UI
                    continue;
                }
                int count = index - adLastIndex;
                if (isAdEnabled() && (count % adInterval == 0)) {
                    adItems.add(new ThemeInfo.AdThemeInfo());
                }
            }
        } else {
            for (int index = 0; index < items.size(); index++) {
                // count is 1-based, so a marker follows every adInterval-th theme; with an
                // interval of 12 that means after items 12, 24 and so on. adStartPosition matters
                // here only when it is 1, which adds one extra marker before the first item.
                int count = index + 1;

                if (adStartPosition == 1 && isAdEnabled() && index == adStartPosition - 1) {
                    adItems.add(new ThemeInfo.AdThemeInfo());
                }
                adItems.add(items.get(index));
                if (isAdEnabled() && (count % adInterval == 0)) {
                    adItems.add(new ThemeInfo.AdThemeInfo());
                }
            }
        }
        return adItems;
    }

    /**
     * Checked again on each insertion and bind, so a change to the ad setting applies from the
     * next call.
     */
    public final boolean isAdEnabled() {
        return NetUtils.isAdEnabled("mi_theme_adapter", adPlacement);
    }

    /**
     * Removes markers in place through the iterator so that indices do not shift during the loop.
     * It then destroys all loaded native ads and refreshes the whole list.
     */
    public final void clearAds() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ThemeInfo themeInfo = (ThemeInfo) iterator.next();
            if (themeInfo instanceof ThemeInfo.AdThemeInfo) {
                iterator.remove();
            }
        }
        if (adLoader != null) adLoader.destroyAll();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks an ad row and type 2 a theme row.
        if (((ThemeInfo) items.get(position)).isAd()) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // setup scroll listener
        adLoader.recyclerView = recyclerView;
        // The loader keeps the RecyclerView reference even when it is null. The scroll listener is
        // added only for a non-null view.
        if (recyclerView != null) {

            recyclerView.addOnScrollListener(new n_2(this.adLoader, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than 2 gets the ad layout and an AdViewHolder that points back to
        // this adapter.
        if (viewType == 2) {
            view = t_2.a(parent, R.layout.mi_layout_all_theme_item, parent, false);
            return new ThemeViewHolder(view, category);
        } else {
            view = t_2.a(parent, R.layout.mi_layout_all_theme_ad_item, parent, false);
            return new AdViewHolder(this, view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ThemeViewHolder) {
            final ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
            ThemeInfo item = (ThemeInfo) items.get(position);
            holder.themeInfo = item;

            //crown
            if (item.getIsCharge() == 1) {
                holder.crown.setVisibility(View.VISIBLE);
            } else {
                holder.crown.setVisibility(View.GONE);
            }

            //thumb
            BatteryUtils.loadImage(holder.thumb, item.getPreview(), R.drawable.mi_wallpaper_preview_placeholder, new ImageLoadCallback(holder, item, 3));

            holder.title.setText(item.getName());
            // The click handler captures the position as it was at this bind.
            holder.itemView.setOnClickListener(new ItemClickHandler(holder, clickListener, position, 2));

            // Only while scrollPosition is negative is a TaggedRunnable queued on the row's view
            // after each bind.
            if (scrollPosition < 0) {
                holder.itemView.post(new TaggedRunnable(7, this, holder));
            }

        } else {
            AdViewHolder adHolder = (AdViewHolder) viewHolder;
            ThemeInfo themeInfo = (ThemeInfo) items.get(position);
            adHolder.getClass();
            boolean isHide = themeInfo.isHide;
            boolean isAdEnabled = adHolder.adapter.isAdEnabled();
            LogHelper.logInfo("adShow", "hide:" + isHide + ",gpWPFAdHelper.isAdShow():" + isAdEnabled);
            // A marker already marked hidden stays collapsed when it is bound again. setAdVisible
            // sets that flag, including in the ads-disabled branch below, so a slot collapsed
            // there stays collapsed even after ads are turned back on.
            if (themeInfo.isHide) {
                adHolder.setAdVisible(themeInfo, false);
            } else {
                adHolder.setAdVisible(themeInfo, true);

                if (adHolder.adapter.isAdEnabled()) {
                    LogHelper.logInfo("AdLoad", "load");
                    RecyclerNativeAdManager loader = adHolder.adapter.adLoader;
                    // The loader hands out a cached ad view for this adapter position, or null.
                    MaxNativeAdView adView = loader.getAdView(position);
                    final ViewGroup adContainer = adHolder.adContainer;
                    // The container is cleared and compact padding is set first, so an empty slot
                    // shows no old ad and no bottom padding until a view is attached.
                    adContainer.removeAllViews();
                    adHolder.setCompactPadding(true);
                    if (adView != null) {
                        // A View can have only one parent, so a cached ad view is detached from
                        // its previous container before it is added here.
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            parent.removeView(adView);
                        }
                        adHolder.hideEmptyAdvertiser(adView);
                        adContainer.addView(adView);
                        adHolder.setCompactPadding(false);
                        // 关闭广告事件处理
                        adView.findViewById(R.id.close)
                                .setOnClickListener(new androidx.appcompat.widget.c_2(5, adHolder, themeInfo));
                    } else {
                        // With no cached view, the loader is asked for one for this position, and
                        // a NativeAdBinder holding this holder and marker is passed along with the
                        // request.
                        loader.requestAd(position, new NativeAdBinder(adHolder, themeInfo));
                    }
                } else {
                    LogHelper.logWarning("AdLoad", "Theme isAdSHow is false");
                    adHolder.setAdVisible(themeInfo, false);
                }
            }
        }
    }
}
