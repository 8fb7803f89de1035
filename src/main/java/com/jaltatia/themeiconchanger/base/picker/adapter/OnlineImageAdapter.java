/*
 * Backs a RecyclerView grid of online images in which entries whose id equals "ad" are shown as
 * native ad slots instead of thumbnails. getItemViewType picks the row kind from the id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills an image row
 * or asks the ad holder to load the ad for that position. Image rows send taps to one listener and
 * show each item's download state and whether it is in the selection list that
 * OnlinePickerFragment holds statically. Ad views come from a RecycleViewAdLoad built in the
 * constructor and handed the RecyclerView on attach, and removeAllAd strips ad entries and
 * destroys the loaded ads.
 */
package com.jaltatia.themeiconchanger.base.picker.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.adloader.RecycleViewAdLoad;
import com.base.applovin.ad.type.ImageAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.OnlinePickerFragment;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.Iterator;
import java.util.List;

public class OnlineImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_AD = 1;
    private static final int VIEW_NORMAL = 2;
    /**
     * Source of native ad views, looked up by adapter position from ImageAdViewHolder.
     */
    private RecycleViewAdLoad mRecycleViewLoader;
    private Activity activity;

    /**
     * The caller's list itself, not a copy: addAll, clear and iterator removal below change it in
     * place, so it must be a modifiable list.
     */
    private List<ImageInfo> mImages;
    private OnImageClickListener mClickListener;
    /**
     * When true, the select badge is hidden in every image row.
     */
    private boolean isSingleSelected;
    private RecyclerView mRecyclerView;

    public OnlineImageAdapter(Activity context,List<ImageInfo> images, MIAdAttrManager.AdType adType,boolean isSingle) {
        this.activity = context;
        mImages = images;
        isSingleSelected = isSingle;
        mRecycleViewLoader = new RecycleViewAdLoad(context,adType,createViewCreator(context));
    }

    private NativeViewCreator createViewCreator(Activity activity){
        NativeViewCreator viewCreator = ImageAdViewCreator.create(activity);
        return viewCreator;
    }

    @Override
    public int getItemViewType(int position) {
        // An item is an ad slot only when its id is exactly "ad"; TextUtils.equals returns false
        // for a null id, so such an item becomes a normal image row.
        if (TextUtils.equals("ad",mImages.get(position).id)){
            return VIEW_AD;
        }
        return VIEW_NORMAL;
    }

    /**
     * Appends and reports only the new range, so existing rows are not rebound; e.g. with 10 items
     * and 4 added, the insert is reported at index 10 with count 4.
     */
    public void addDataList(List<ImageInfo> items) {
        int startIndex = mImages.size();
        mImages.addAll(items);
        notifyItemRangeInserted(startIndex, items.size());
    }

    public void clearAds(){
        removeAllAd();
    }

    public void destroyAds(){
        if (mRecycleViewLoader!=null){
            mRecycleViewLoader.destroyAds();
        }
    }

    public List<ImageInfo> getAdapterDataList() {
        return mImages;
    }

    @Override
    public int getItemCount() {
        LogHelper.e("thz","getItemCount : " );
        return mImages.size();
    }

    /**
     * Membership uses List.contains, so it relies on ImageInfo.equals; a null selection list means
     * nothing is selected.
     */
    public boolean isSelected(ImageInfo item) {
        List<ImageInfo> mSelectedImageInfos = OnlinePickerFragment.mSelectedImageInfos;
        if (null == mSelectedImageInfos) return false;
        return mSelectedImageInfos.contains(item);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The ad loader is given the RecyclerView here, when the adapter is attached to it.
        mRecycleViewLoader.setRecycleView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The holder kind follows getItemViewType, so any holder that is not an image holder is
        // cast to the ad holder.
        if (vh instanceof  OnlineImageViewHolder){
            ((OnlineImageViewHolder)vh).fillData(mImages.get(position), position);
        }else {
            ((ImageAdViewHolder)vh).loadAd(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than VIEW_NORMAL falls through to the ad layout.
        if (viewType == VIEW_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mw_media_picker_image_item, parent, false);
            return new OnlineImageViewHolder(view);
        }
        View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mw_media_picker_ad_item, parent, false);
        return new ImageAdViewHolder(adView);
    }

    /**
     * Removal goes through the iterator because removing from the list inside a for-each loop
     * would throw ConcurrentModificationException; e.g. [img, ad, img, ad] becomes [img, img]. A
     * full refresh follows because the positions of the remaining rows shift.
     */
    public void removeAllAd() {
        Iterator<ImageInfo> iterator = mImages.iterator();
        while (iterator.hasNext()) {
            ImageInfo item = iterator.next();
            if ("ad".equals(item.id)) {
                iterator.remove();
            }
        }
        destroyAds();
        notifyDataSetChanged();
    }

    /**
     * Refills the same list object instead of swapping the reference, so the constructor's list
     * remains the backing list; passing that same list object here would clear it before addAll
     * and leave it empty.
     */
    public void setDataList(List<ImageInfo> items) {
        mImages.clear();
        mImages.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Fired for taps on either the thumbnail or the select badge, with the item and the position
     * it was bound at.
     */
    public interface OnImageClickListener {
        void onImageClick(ImageInfo imageInfo, int position);
    }

    public class OnlineImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        TextView selectIcon;
        ImageView downloadIcon;
        ImageView crownWidget;

        Animation downloadingAnim;

        public OnlineImageViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.picker_image_select);
            thumbView = itemView.findViewById(R.id.picker_image_thumb);
            downloadIcon = itemView.findViewById(R.id.picker_image_download);
            crownWidget = itemView.findViewById(R.id.crown_widget);

            // Loaded once per holder and reused on every bind that shows the downloading state.
            downloadingAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.mw_font_downloading_anim_rotate);
        }

        /**
         * Both click paths report through the same callback, and a tap does nothing when no
         * listener is set.
         */
        private void onThumbClick(ImageInfo imageInfo, int position, View v) {
            if (mClickListener != null) {
                mClickListener.onImageClick(imageInfo, position);
            }
        }

        private void onSelectClick(ImageInfo imageInfo, int position, View v) {
            if (mClickListener != null) {
                mClickListener.onImageClick(imageInfo, position);
            }
        }

        /**
         * Sets the downloading drawable before starting the animation, so that drawable is what
         * the animation turns.
         */
        private void startDownloadingAnim() {
            if (downloadIcon == null) return;
            downloadIcon.setImageResource(R.drawable.mw_online_image_downloading);
            downloadIcon.startAnimation(downloadingAnim);
        }

        /**
         * Only clears the animation; the callers set the drawable and visibility themselves.
         */
        private void stopDownloadingAnim() {
            if (downloadIcon == null) return;
            downloadIcon.clearAnimation();
        }

        /**
         * Holders are recycled, so every bind resets each view: the click lambdas capture this
         * item and position, and each branch below sets visibility explicitly so nothing from a
         * previous item is left showing.
         */
        public void fillData(ImageInfo imageInfo, int position){

            // 监听缩略图和选中按钮的点击事件
            thumbView.setOnClickListener(v -> onThumbClick(imageInfo, position, v));
            selectIcon.setOnClickListener(v -> onSelectClick(imageInfo, position, v));
            // 是否是vip皇冠
            boolean vipIconVisibility = TextUtils.equals("1", imageInfo.vipWidget);
            // The crown shows only when vipWidget is exactly "1"; any other value, including null,
            // hides it.
            crownWidget.setVisibility(vipIconVisibility ? View.VISIBLE : View.GONE);
            // 加载缩略图
            GlideApp.with(thumbView)
                    .asBitmap()
                    .load(imageInfo.url)
                    .centerCrop()
                    .placeholder(R.drawable.mw_picker_image_placeholder)
                    .error(R.drawable.mw_picker_image_placeholder)
                    .into(thumbView);


            // online状态相关
            if (imageInfo.state == ImageInfo.State.Downloaded) {
                // A downloaded image needs no icon, so the icon is hidden and any running
                // animation cleared.
                downloadIcon.setVisibility(View.GONE);
                stopDownloadingAnim();
            } else if (imageInfo.state == ImageInfo.State.Downloading) {
                downloadIcon.setVisibility(View.VISIBLE);
                startDownloadingAnim();
            } else {
                // Any other state, including null, shows the static download icon without
                // animation.
                downloadIcon.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.mw_online_image_download);
                stopDownloadingAnim();
            }

            // 选择按钮的状态
            if (isSingleSelected) {
                // 单选模式下隐藏
                selectIcon.setVisibility(View.GONE);
            } else if (isSelected(imageInfo)) {
                // In multi-select mode the badge appears only for selected items, and it is put
                // into the selected state.
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setSelected(true);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ImageAdViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout adContainer;
        /**
         * Stays -1 until loadAd records the bound position.
         */
        private int posAd = -1;

        public ImageAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.theme_ad_container);
        }

        private void parseAdView(@NonNull MaxNativeAdView maxNativeAdView){

        }

        /**
         * Reuses an ad view already held for this position, or else requests one with a callback
         * tied to this holder. The container is emptied first so a recycled holder does not keep
         * the ad of its previous position.
         */
        private void loadNativeAd(int pos){
            MaxNativeAdView nativeAdView = mRecycleViewLoader.getLocalAdView(pos);
            adContainer.removeAllViews();
            if (nativeAdView != null) {
                // A View can have only one parent, and addView throws IllegalStateException for a
                // view still attached elsewhere, so the ad view is detached from its old container
                // first.
                ViewGroup parent = (ViewGroup) nativeAdView.getParent();
                if (parent != null) {
                    parent.removeView(nativeAdView);
                }
                parseAdView(nativeAdView);
                adContainer.addView(nativeAdView);
            } else {
                mRecycleViewLoader.loadAd(pos,new AdLoadCallback(this));
            }
        }

        public void loadAd(int pos) {
            posAd = pos;
            loadNativeAd(posAd);
        }
    }
}
