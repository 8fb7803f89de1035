/*
 * Feeds a RecyclerView with picker items, using each item's data type as its view type, and keeps
 * an ordered selection list and a per-position ad loader. Item holders call back into
 * onItemClickImpl and getSelectedIndexImpl. These apply the maximum count, ask the
 * IPickerMediaCallback for approval, update the selection and redraw the changed row. Ad rows
 * (type 5) get their native views from RecycleViewAdLoad, which receives the RecyclerView in
 * onAttachedToRecyclerView. removeAllAd strips those rows and destroys the loaded ads.
 * setIPickerMediaCallback must be called before any click, because onItemClickImpl uses the
 * callback without a null check.
 */
package com.jaltatia.themeiconchanger.base.picker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.adloader.RecycleViewAdLoad;
import com.base.applovin.ad.listener.OnRecycleViewAdListener;
import com.base.applovin.ad.type.ImageAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerImageHolder;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerVideoAndImageHolder;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerVideoHolder;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能描述: RecyclerView适配器
 */
public class MediaPickerAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list itself is stored, so removeAllAd also removes the ad rows from the
     * caller's list.
     */
    private ArrayList<PickerInfo> mPickerInfos;
    /**
     * Created lazily by the first click or default selection, so getSelectedInfos returns null
     * until then.
     */
    private ArrayList<PickerInfo> mSelectedPickerInfos;

    private boolean mIsSingleSelect;
    /**
     * -1 means no upper limit on the selection.
     */
    private int mMaxCount;
    /**
     * How many leading items start selected; initDefSelectedPicker clamps it in place, so later
     * calls reuse the clamped value.
     */
    private int mDefSelectedCount;

    private RecycleViewAdLoad mRecycleViewLoader;

    private RecyclerView mRecyclerView;

    private IPickerMediaCallback mPickerCallback;


    public MediaPickerAdapter(Activity activity, ArrayList<PickerInfo> pickerInfoArrayList,
                              MIAdAttrManager.AdType adType,
                              boolean isSingleSelect, int maxCount, int defSelected) {
        mLayoutInflater = LayoutInflater.from(activity);
        mPickerInfos = pickerInfoArrayList;
        mIsSingleSelect = isSingleSelect;
        mMaxCount = maxCount;
        mDefSelectedCount = defSelected;

        // Default selection runs before the ad loader is created, since it only touches the two
        // lists.
        initDefSelectedPicker();
        mRecycleViewLoader = new RecycleViewAdLoad(activity, adType, createViewCreator(activity));
    }

    private NativeViewCreator createViewCreator(Activity context) {
        return ImageAdViewCreator.create(context);
    }

    @Override
    public int getItemCount() {
        return mPickerInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The data type doubles as the view type, so both ViewHolder methods switch on
        // PickerDataType values: 0 video, 1 image, 2 video and image, 5 ad.
        return mPickerInfos.get(position).getDataType();
    }

    public ArrayList<PickerInfo> getSelectedInfos() {
        return mSelectedPickerInfos;
    }

    public void notifyDefSelectedPicker() {
        initDefSelectedPicker();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecycleViewLoader.setRecycleView(mRecyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Any other type, such as 3 or 4, is not bound here, while onCreateViewHolder gives it a
        // PickerVideoHolder.
        if (type == 0) {
            PickerVideoHolder videoHolder = (PickerVideoHolder) holder;
            videoHolder.onBindView(mPickerInfos.get(position), mIsSingleSelect);
        } else if (type == 1) {
            PickerImageHolder imageHolder = (PickerImageHolder) holder;
            imageHolder.onBindView(mPickerInfos.get(position), mIsSingleSelect);
        } else if (type == 2) {
            PickerVideoAndImageHolder imageHolder = (PickerVideoAndImageHolder) holder;
            imageHolder.onBindView(mPickerInfos.get(position), mIsSingleSelect);
        } else if (type == 5) {
            ImageAdViewHolder imageAdViewHolder = (ImageAdViewHolder) holder;
            imageAdViewHolder.loadAd(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each media holder gets a callback that routes clicks and selection-number lookups back
        // to this adapter.
        if (viewType == 1) {
            View view = mLayoutInflater.inflate(R.layout.mi_media_picker_image_item, parent, false);
            return new PickerImageHolder(view, new IPickerVideoCallback() {
                @Override
                public boolean onItemClick(PickerInfo info) {
                    return onItemClickImpl(info);
                }

                @Override
                public int getSelectedIndex(PickerInfo info) {
                    return getSelectedIndexImpl(info);
                }
            });

        } else if(viewType == 2){
            View view = mLayoutInflater.inflate(R.layout.mi_media_picker_video_item, parent, false);
            return new PickerVideoAndImageHolder(view, new IPickerVideoCallback() {
                @Override
                public boolean onItemClick(PickerInfo info) {
                    return onItemClickImpl(info);
                }

                @Override
                public int getSelectedIndex(PickerInfo info) {
                    return getSelectedIndexImpl(info);
                }
            });
        } else if (viewType == 5) {
            View view = mLayoutInflater.inflate(R.layout.mw_media_picker_ad_item, parent, false);
            return new ImageAdViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.mi_media_picker_video_item, parent, false);
            return new PickerVideoHolder(view, new IPickerVideoCallback() {
                @Override
                public boolean onItemClick(PickerInfo info) {
                    return onItemClickImpl(info);
                }

                @Override
                public int getSelectedIndex(PickerInfo info) {
                    return getSelectedIndexImpl(info);
                }
            });
        }
    }

    /**
     * Returns false when the limit is reached or the callback rejects; at the limit an item
     * can still be deselected.
     */
    private boolean onItemClickImpl(PickerInfo info) {
        if (mSelectedPickerInfos == null) {
            mSelectedPickerInfos = new ArrayList<>();
        }
        // Clicking a selected item asks to deselect it; clicking an unselected one asks to select
        // it.
        boolean isSelect = !mSelectedPickerInfos.contains(info);
        // With maxCount 3 and three items selected, a fourth unselected item is refused here,
        // before the callback is consulted.
        if (isSelect && mMaxCount != -1 && mSelectedPickerInfos.size() >= mMaxCount) {
            return false;
        }
        // The callback sees the selection before the change, and returning false leaves the
        // selection unchanged.
        boolean result = mPickerCallback.onPickerSelected(mSelectedPickerInfos, info, isSelect);
        if (!result) {
            return false;
        }
        if (!isSelect) {
            mSelectedPickerInfos.remove(info);
        } else {
            mSelectedPickerInfos.add(info);
        }

        // Redraws only the clicked row when it is in the list, and falls back to redrawing every
        // row otherwise.
        if (mPickerInfos != null && mPickerInfos.contains(info)) {
            int index = mPickerInfos.indexOf(info);
            if (index > -1) {
                notifyItemChanged(index);
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
        return true;
    }
    /**
     * The item's place in the selection, or -1 when it is not selected.
     */
    private int getSelectedIndexImpl(PickerInfo info) {
        return mSelectedPickerInfos == null ? -1 : mSelectedPickerInfos.indexOf(info);
    }

    private void initDefSelectedPicker() {
        // Zero requests no preselection and leaves any current selection as it is.
        if (mDefSelectedCount == 0) {
            return;
        }
        // Single select with 3 requested becomes 1, and 5 requested over a 2-item list becomes 2;
        // the first N items then replace the current selection.
        if (mIsSingleSelect && mDefSelectedCount > 1) {
            mDefSelectedCount = 1;
        }
        if (mPickerInfos.size() < mDefSelectedCount) {
            mDefSelectedCount = mPickerInfos.size();
        }
        if (mSelectedPickerInfos == null) {
            mSelectedPickerInfos = new ArrayList<>();
        }
        mSelectedPickerInfos.clear();
        for(int i=0;i<mDefSelectedCount; i++) {
            mSelectedPickerInfos.add(mPickerInfos.get(i));
        }
    }

    public void setIPickerMediaCallback(@NonNull IPickerMediaCallback callback) {
        mPickerCallback = callback;
    }

    /**
     * 功能描述：视频Item回调
     */
    public interface IPickerVideoCallback {
        boolean onItemClick(PickerInfo pickerInfo);
        int getSelectedIndex(PickerInfo pickerInfo);
    }

    public interface IPickerMediaCallback {
        boolean onPickerSelected(ArrayList<PickerInfo> selectedList, PickerInfo pickerInfo, boolean isSelect);
    }

    public void clearAds() {
        removeAllAd();
    }

    public void removeAllAd() {
        // Removes the ad rows through the iterator so the list can change while it is walked, then
        // destroys the loader's ads and redraws everything.
        Iterator<PickerInfo> iterator = mPickerInfos.iterator();
        while (iterator.hasNext()) {
            PickerInfo info = iterator.next();
            if (info.getDataType() == 5) {
                iterator.remove();
            }
        }
        destroyAds();
        notifyDataSetChanged();
    }

    public void destroyAds() {
        if (mRecycleViewLoader != null) {
            mRecycleViewLoader.destroyAds();
        }
    }

    public ArrayList<PickerInfo> getAllInfos() {
        return mPickerInfos;
    }

    public class ImageAdViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout adContainer;
        /**
         * The adapter position this holder was last bound to, or -1 before the first bind.
         */
        private int posAd = -1;
        public ImageAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.theme_ad_container);
        }

        public void loadAd(int pos) {
            posAd = pos;
            loadNativeAd(posAd);
        }

        private void loadNativeAd(int pos) {
            // Reuses an ad view already cached for this position; if it is still attached to
            // another parent it is detached first, since a View can have only one parent.
            MaxNativeAdView nativeAdView = mRecycleViewLoader.getLocalAdView(pos);
            adContainer.removeAllViews();
            if (nativeAdView != null) {
                if (nativeAdView.getParent() != null) {
                    ((ViewGroup)nativeAdView.getParent()).removeView(nativeAdView);
                }
                parseAdView(nativeAdView);
                adContainer.addView(nativeAdView);
            } else {
                // With nothing cached, an ad is requested for this position, but the listener is
                // empty, so this holder does not fill its container when the load finishes.
                mRecycleViewLoader.loadAd(posAd, new OnRecycleViewAdListener() {
                    @Override
                    public void onNativeAdLoaded(int position) {

                    }
                });
            }
        }

        private void parseAdView(MaxNativeAdView adView) {

        }
    }

}
