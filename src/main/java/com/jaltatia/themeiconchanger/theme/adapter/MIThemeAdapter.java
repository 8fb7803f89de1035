/*
 * Shows theme previews in a RecyclerView, with native ad rows mixed into the same list as
 * ThemeInfo.AdThemeInfo placeholder entries. updateDataList rebuilds the list and addDataList
 * appends a page. Both pass it through addAdList, which places placeholders by the start position
 * and line spacing read in the Activity constructor, and only where AdManager allows this ad type.
 * getItemViewType picks the row kind from isAd. Theme rows bind through ThemeViewHolder, and ad
 * rows through ThemeAdViewHolder, which takes ad views by position from the shared
 * RecycleViewAdLoad. Closing an ad, or ads being disallowed at bind time, collapses its row and
 * stores isHide on the entry.
 */
package com.jaltatia.themeiconchanger.theme.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import com.base.applovin.ad.listener.OnRecycleViewAdListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.support.util.BatteryUtils;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.adloader.RecycleViewAdLoad;
import com.base.applovin.ad.type.NativeViewCreator;
import com.base.applovin.ad.type.ThemeAdViewCreator;
import com.base.applovin.ad.utils.AdManager;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.tools.ImageLoaderHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MIThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_AD = 1;
    private static final int VIEW_NORMAL = 2;

    public OnItemClickListener itemClickListener;
    private RecyclerView mRecyclerView;
    /**
     * Pixel height of a theme row, taken once after the first theme row is laid out; -1 means not
     * measured yet.
     */
    private int mItemHeight = -1;
    /**
     * Theme entries and ad placeholders in display order, so adapter positions index it directly.
     * updateDataList and addDataList replace it with a new list, so a reference taken earlier from
     * getDataList is no longer the adapter's list.
     */
    private ArrayList<ThemeInfo> dataList = new ArrayList<>();
    private String mWithPage = "";
    /**
     * These defaults hold only with the single-argument constructor; the Activity constructor
     * overwrites both from the HOME_THEME_CATEGORY ad attributes.
     */
    private int first = 5;
    private int interval = 12;
    private final MIAdAttrManager.AdType mAdType = MIAdAttrManager.AdType.HOME_THEME_CATEGORY;

    private RecycleViewAdLoad mRecycleViewLoader;

    public MIThemeAdapter(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public MIThemeAdapter(Activity activity, String withPage, OnItemClickListener listener) {
        this.itemClickListener = listener;
        this.mWithPage = withPage;
        mRecycleViewLoader = new RecycleViewAdLoad(activity, mAdType, createViewCreator(activity));
        MIAdAttribute attribute = MIAdAttrManager.getInstance().get(mAdType);
        first = attribute.getAdStartPosition();
        // The line spacing is doubled into an entry count, so a spacing of 6 puts an ad after
        // every 12 entries.
        interval = attribute.getAdLineSpace() * 2;
    }

    public ArrayList<ThemeInfo> getDataList() {
        return dataList;
    }

    /**
     * Returns a new list with infoList's entries in order plus inserted placeholders, leaving
     * infoList itself as it was; null or empty input gives an empty list. isAdShow is asked at
     * each candidate spot, so no ad is placed where loading is not allowed.
     */
    private ArrayList<ThemeInfo> addAdList(List<ThemeInfo> infoList, boolean isAddMore) {
        ArrayList<ThemeInfo> tempList = new ArrayList<>();
        if (infoList != null && infoList.size() > 0) {
            if (isAddMore) {
                // In append mode the list already holds earlier placeholders. lastIndex is the
                // last entry equal to a new AdThemeInfo, or -1 if none, and counting restarts
                // after it: with lastIndex 12 and interval 12 the next ad follows position 24, and
                // with -1 it follows position 11, as in a first fill.
                int lastIndex = infoList.lastIndexOf(new ThemeInfo.AdThemeInfo());
                for (int pos = 0; pos < infoList.size(); pos++) {
                    tempList.add(infoList.get(pos));
                    if (pos > lastIndex && isAdShow() && (pos-lastIndex) % interval == 0) {
                        tempList.add(new ThemeInfo.AdThemeInfo());
                    }
                }
            } else {
                for (int pos = 0; pos < infoList.size(); pos++) {
                    // When first is 1, an ad goes before the first entry; first is read nowhere
                    // else in this placement.
                    if (first == 1 && isAdShow() && pos == first - 1) {
                        tempList.add(new ThemeInfo.AdThemeInfo());
                    }
                    tempList.add(infoList.get(pos));
                    // An ad follows every interval-th entry. With interval 12 that is after
                    // positions 11, 23, 35 and so on, counted on entries only, because pos indexes
                    // infoList.
                    if (isAdShow() && (pos + 1) % interval == 0) {
                        tempList.add(new ThemeInfo.AdThemeInfo());
                    }
                }
            }
        }

        return tempList;
    }

    /**
     * This is checked here and again when an ad row binds, so a change in AdManager's answer takes
     * effect without rebuilding the list.
     */
    private boolean isAdShow() {
        return AdManager.canLoadAd("mi_theme_adapter", mAdType);
    }

    private NativeViewCreator createViewCreator(Activity activity) {
        return ThemeAdViewCreator.create(activity);
    }

    /**
     * Null just empties the list; either way every row is redrawn.
     */
    public void updateDataList(List<ThemeInfo> infoList) {
        dataList.clear();
        if (infoList != null) {
            dataList.addAll(infoList);
            dataList = addAdList(dataList, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Null changes nothing. The range announced as inserted starts at the old size and covers the
     * new entries plus any placeholders addAdList added.
     */
    public void addDataList(List<ThemeInfo> infoList) {
        int lastIndex = dataList.size();
        if(infoList != null){
            dataList.addAll(infoList);
            dataList = addAdList(dataList, true);
            int addCount = dataList.size() - lastIndex;
            notifyItemRangeInserted(lastIndex, addCount);
        }

    }

    public void clearAds(){
        removeAllAd();
    }

    public void destroyAds(){
        if(mRecycleViewLoader != null){
            mRecycleViewLoader.destroyAds();
        }
    }



    /**
     * Themes and placeholders share one list, so the row kind comes from each entry's isAd.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).isAd()) {
            return VIEW_AD;
        }
        return VIEW_NORMAL;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (VIEW_NORMAL == viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_all_theme_item, parent, false);
            return new ThemeViewHolder(rootView, mWithPage);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_all_theme_ad_item, parent, false);
            return new ThemeAdViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
            themeViewHolder.bindData(dataList.get(position), position, itemClickListener);
            // The post runs after layout, when the row has its real height; once mItemHeight is
            // set, later binds skip this.
            if (mItemHeight < 0) {
                themeViewHolder.itemView.post(() -> {
                    mItemHeight = themeViewHolder.itemView.getHeight();
                });
            }
        } else {
            ThemeAdViewHolder themeAdViewHolder = (ThemeAdViewHolder) holder;
            themeAdViewHolder.loadAd(position, dataList.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // With the single-argument constructor mRecycleViewLoader is null and no loader is
        // attached.
        if (mRecycleViewLoader != null) {
            mRecycleViewLoader.setRecycleView(mRecyclerView);
        }
    }

    public void removeAd(int removePosition) {
        if (removePosition < 0) {
            return;
        }
        if (removePosition >= dataList.size()) {
            return;
        }

        if (dataList.get(removePosition).isAd()) {
            dataList.remove(removePosition);
            notifyItemRemoved(removePosition);
            // Later rows are rebound because each theme row's click listener captured its position
            // at bind time and would otherwise report the old one.
            notifyItemRangeChanged(removePosition, dataList.size() - removePosition);
        }
    }

    public void removeAllAd() {
        // Removing through the iterator avoids a ConcurrentModificationException from changing the
        // list while walking it.
        Iterator<ThemeInfo> itor = dataList.iterator();
        while (itor.hasNext()){
            ThemeInfo info = itor.next();
            if (info instanceof ThemeInfo.AdThemeInfo) {
                itor.remove();
            }
        }
        // Removed positions are scattered, so a full refresh follows the destroying of the cached
        // ad views.
        destroyAds();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo themeInfo, int position);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView themeTitle;
        ImageView thumbImage;
        ImageView ivCrown;
        ThemeInfo themeInfo;
        String mWithPage = "";

        public ThemeViewHolder(@NonNull View itemView, String withPage) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.theme_thumb);
            ivCrown = (ImageView) itemView.findViewById(R.id.crown);
            themeTitle = (AppCompatTextView) itemView.findViewById(R.id.theme_title);
            mWithPage = withPage;
        }

        public void bindData(ThemeInfo info, int position, OnItemClickListener clickListener) {
            themeInfo = info;
            ivCrown.setVisibility(themeInfo.getIsCharge() == 1 ? View.VISIBLE : View.GONE);
            ImageLoaderHelper.loadWallpaperImage(thumbImage, info.getPreview(), new ThemeImageLoadCallback(this,info));

            themeTitle.setText(info.getName());
            // The listener reads themeInfo from the holder, which is the entry of the latest bind,
            // but position is the value captured at this bind.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(themeInfo, position);
                }
            });
        }


    }

    public interface RemoveAd {
        void remove();
    }

    /**
     * Not static, because it uses the adapter's isAdShow and its shared ad loader.
     */
    public class ThemeAdViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout adContainer, containerAll;
        /**
         * Position this holder last requested an ad for; AdLoadCallback compares against it so a
         * late load is not shown in a holder that has since moved to another position.
         */
        private int posAd = -1;   // ad position

        RemoveAd removeAd = null;
        //高度 本来是113dp + 12dp 下面留12位空 所以需要显示广告的时候划回去
        private int ITEM_HEIGHT = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 113);
        private int BOTTOM = DeviceUtil.dp2px(MyIconBaseApplication.getInstance(), 12);


        public ThemeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.theme_ad_container);
            containerAll = itemView.findViewById(R.id.container_all);
        }

        /**
         * A placeholder the user closed stays collapsed on every rebind, since isHide lives on the
         * entry. Otherwise the row is expanded first and collapsed again if ads are not allowed
         * right now.
         */
        public void loadAd(int posAd, ThemeInfo theme) {
            LogHelper.e("adShow", "hide:" + theme.isHide + ",gpWPFAdHelper.isAdShow():" + isAdShow());
            if (theme.isHide) {
                changeAdState(theme, false);
                return;
            }
            changeAdState(theme, true);
            if (isAdShow()) {
                this.posAd = posAd;
                loadNativeAd(posAd,theme);
            } else {
                LogHelper.i("AdLoad", "Theme isAdSHow is false");
                changeAdState(theme, false);
            }
        }


        /**
         * Shown means 113dp tall with a 12dp bottom margin; hidden means zero height and margin.
         * The result is written to info.isHide so later binds keep it.
         */
        private void changeAdState(ThemeInfo info, Boolean isShow) {
            //当前adAll计算高度
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerAll.getLayoutParams();
            if (isShow) {
                layoutParams.height = ITEM_HEIGHT;
                layoutParams.bottomMargin = BOTTOM;
            } else {
                layoutParams.height = 0;
                layoutParams.bottomMargin = 0;
            }
            containerAll.setLayoutParams(layoutParams);
            info.isHide = !isShow;
        }

        private void loadNativeAd(int posAd, ThemeInfo info) {
            LogHelper.e("AdLoad", "load");
            // First, see if we have a native ad loaded already.
            MaxNativeAdView nativeAd = mRecycleViewLoader.getLocalAdView(posAd);
            // Clearing first stops a recycled holder from showing the previous position's ad, and
            // bottom padding stays off until an ad is actually placed.
            adContainer.removeAllViews();
            setContainerAllPadding(true);
            if (nativeAd != null) {
                // A View can have only one parent, and a cached ad may still sit in another row,
                // so it is detached first; addView would otherwise throw.
                ViewGroup parentViewGroup = (ViewGroup) nativeAd.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(nativeAd);
                }
                parseAdView(nativeAd);
                adContainer.addView(nativeAd);
                setContainerAllPadding(false);
                nativeAd.findViewById(R.id.close).setOnClickListener(new AdCloseListener(this, info));
            } else {
                // No cached view yet: the loader fetches one for this position, and AdLoadCallback
                // fills the row when it arrives.
                mRecycleViewLoader.loadAd(posAd, new AdLoadCallback(this, info));
            }

        }

        /**
         * Hides the advertiser line when its text is empty, so no blank line shows.
         */
        private void parseAdView(MaxNativeAdView adView) {
            TextView tvAdvert = adView.getAdvertiserTextView();
            if (tvAdvert != null) {
                if (TextUtils.isEmpty(tvAdvert.getText().toString())){
                    tvAdvert.setVisibility(View.GONE);
                }else {
                    tvAdvert.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Left and right padding are always 5dp. The 15dp bottom padding is set only when
         * isNoBottom is false, that is, once an ad view is in the container.
         */
        private void setContainerAllPadding(boolean isNoBottom) {
            int left = DeviceUtil.dp2px(containerAll.getContext(), 5);
            int bottom = DeviceUtil.dp2px(containerAll.getContext(), 15);
            if (isNoBottom) {
                containerAll.setPadding(left, 0, left, 0);
            } else {
                containerAll.setPadding(left, 0, left, bottom);
            }
        }

    }


    /**
     * Reports whether a theme preview of this list loaded, under the list's page name and the
     * theme's English name. Returns false so Glide still shows the result itself.
     */
    static class ThemeImageLoadCallback implements RequestListener<Drawable> {
        private final ThemeViewHolder holder;
        private final ThemeInfo info;

        ThemeImageLoadCallback(ThemeViewHolder holder, ThemeInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            BatteryUtils.onThemeImageFailed(holder.mWithPage, info.getEnThemeName());
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            BatteryUtils.onThemeImageLoaded(holder.mWithPage, info.getEnThemeName());
            return false;
        }
    }

    /**
     * The close button of an ad row collapses the row and marks the entry hidden.
     */
    class AdCloseListener implements View.OnClickListener {
        private final ThemeAdViewHolder holder;
        private final ThemeInfo info;

        AdCloseListener(ThemeAdViewHolder holder, ThemeInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            holder.changeAdState(info, false);
        }
    }

    /**
     * Puts the ad of the position into the row once it has loaded, with the bottom padding and the
     * close button, as for an ad already cached. A failed load leaves the row as it is.
     */
    class AdLoadCallback extends OnRecycleViewAdListener {
        private final ThemeAdViewHolder holder;
        private final ThemeInfo info;

        AdLoadCallback(ThemeAdViewHolder holder, ThemeInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onNativeAdLoaded(int position) {
            super.onNativeAdLoaded(position);
            MaxNativeAdView adView = mRecycleViewLoader.getLocalAdView(position);
            // The holder may have been rebound since the request, so the view is placed only while
            // posAd still equals the loaded position.
            if (adView != null && holder.posAd == position) {
                ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(adView);
                }
                holder.adContainer.removeAllViews();
                holder.parseAdView(adView);
                holder.adContainer.addView(adView);
                holder.setContainerAllPadding(false);
                adView.findViewById(R.id.close).setOnClickListener(new AdCloseListener(holder, info));
            }
        }
    }
}
