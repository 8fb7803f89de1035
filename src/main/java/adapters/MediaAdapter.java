package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.adapter.MediaPickerAdapter;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerImageHolder;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerVideoAndImageHolder;
import com.jaltatia.themeiconchanger.base.picker.adapter.holder.PickerVideoHolder;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;

import adrequest.AdRequestListener;
import ads.RecyclerNativeAdManager;
import adview.AdViewFactory;
import advert.config.AdPlacement;

/**
 * Grid of on-device media for app.picker.LocalPickerFragment: one cell per item, by its data
 * type (0 video, 1 image, 2 video or image, 5 native ad), with the selection kept in
 * selectedItems in pick order. A click goes through callback first; the selection only changes
 * when it agrees.
 */
public final class MediaAdapter extends RecyclerView.Adapter {
    /** The list shown; the fragment refills it in place. */
    public final ArrayList<PickerInfo> items;
    /** Picked items in pick order; null until something is picked or preselected. */
    public ArrayList<PickerInfo> selectedItems;
    /** Loads the native ads of the ad cells. */
    public final RecyclerNativeAdManager loader;
    /**
     * Asked before every pick or unpick with the selection as it was before the click; returning
     * false leaves the selection unchanged. When null, every change goes through.
     */
    public MediaPickerAdapter.IPickerMediaCallback callback;

    public final LayoutInflater inflater;
    /**
     * Caps the preselection at one item; clicks are limited by maxCount alone, so single-select
     * mode does not stop a second pick here.
     */
    public final boolean singleSelect;
    /** -1 means no limit. */
    public final int maxCount;
    /**
     * refresh() lowers this to 1 in single-select mode, and the lowered value is kept.
     */
    public int defSelectCount;

    /**
     * defSelectCount preselects that many leading items, at most one in single-select mode and at
     * most the list size.
     */
    public MediaAdapter(Activity activity, ArrayList<PickerInfo> items, AdPlacement placement,
                        boolean singleSelect, int maxCount, int defSelectCount) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.singleSelect = singleSelect;
        this.maxCount = maxCount;
        this.defSelectCount = defSelectCount;
        // Runs before loader is assigned; refresh() reads only items, singleSelect and the
        // selection.
        refresh();
        this.loader = new RecyclerNativeAdManager(activity, null, placement, new AdViewFactory(activity));
    }

    /**
     * Selects the first defSelectCount items again (after the list was refilled); a count of zero
     * keeps the selection as it is.
     */
    public final void refresh() {
        if (defSelectCount == 0) {
            return;
        }
        if (singleSelect && defSelectCount > 1) {
            defSelectCount = 1;
        }
        // The count is capped at the list size. Example: defSelectCount 3 on a list of 2 items
        // selects both.
        int count = defSelectCount;
        if (items.size() < count) {
            count = items.size();
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // The same list object is cleared and refilled rather than replaced.
        selectedItems.clear();
        for (int i = 0; i < count; i++) {
            selectedItems.add(items.get(i));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getDataType();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching again to the same RecyclerView adds no second scroll listener.
        if (loader.recyclerView != recyclerView) {
            loader.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(loader, 1));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is the item's data type, so each cast below matches the holder
        // onCreateViewHolder made for that type. Any other type binds nothing.
        int type = getItemViewType(position);
        if (type == 0) {
            ((PickerVideoHolder) holder).onBindView(items.get(position), singleSelect);
        } else if (type == 1) {
            ((PickerImageHolder) holder).onBindView(items.get(position), singleSelect);
        } else if (type == 2) {
            ((PickerVideoAndImageHolder) holder).onBindView(items.get(position), singleSelect);
        } else if (type == 5) {
            ((AdHolder) holder).bind(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell asks this callback for its pick number; -1 means the item is not picked.
        MediaPickerAdapter.IPickerVideoCallback cellCallback = new MediaPickerAdapter.IPickerVideoCallback() {
            @Override
            public boolean onItemClick(PickerInfo info) {
                return onItemClicked(info);
            }

            @Override
            public int getSelectedIndex(PickerInfo info) {
                return selectedItems == null ? -1 : selectedItems.indexOf(info);
            }
        };
        if (viewType == 1) {
            return new PickerImageHolder(inflater.inflate(R.layout.mi_media_picker_image_item, parent, false), cellCallback);
        } else if (viewType == 2) {
            return new PickerVideoAndImageHolder(inflater.inflate(R.layout.mi_media_picker_video_item, parent, false), cellCallback);
        } else if (viewType == 5) {
            return new AdHolder(inflater.inflate(R.layout.mw_media_picker_ad_item, parent, false));
        }
        // Type 0, and any type not listed above, gets the video cell.
        return new PickerVideoHolder(inflater.inflate(R.layout.mi_media_picker_video_item, parent, false), cellCallback);
    }

    /**
     * Returns false when the limit is reached and the item is not picked yet, or the callback
     * refuses the change.
     */
    public final boolean onItemClicked(PickerInfo info) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // With the limit reached, an item already picked can still be unpicked, but a new one is
        // refused. Example: with maxCount 9 and 9 items picked, a tenth is refused.
        if (maxCount != -1 && selectedItems.size() >= maxCount && !selectedItems.contains(info)) {
            return false;
        }
        boolean select = !selectedItems.contains(info);
        // The callback is asked before the list changes.
        if (callback != null && !callback.onPickerSelected(selectedItems, info, select)) {
            return false;
        }
        if (select) {
            selectedItems.add(info);
        } else {
            selectedItems.remove(info);
        }
        // An item no longer in items falls back to a full refresh.
        int index = items.indexOf(info);
        if (index > -1) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
        return true;
    }

    /** A native ad cell: shows the position's ad once it is loaded. */
    public final class AdHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;
        /**
         * -1 until the first bind. onLoaded compares against it to drop an ad for a position this
         * cell no longer shows.
         */
        public int position = -1;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.theme_ad_container);
        }

        public void bind(int position) {
            this.position = position;
            // Removes a previous position's ad before the new one is added or requested.
            adContainer.removeAllViews();
            MaxNativeAdView adView = loader.getAdView(position);
            if (adView != null) {
                // A view can have one parent only: one still shown elsewhere is moved here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
                return;
            }
            // If the load fails, the container stays empty.
            loader.requestAd(position, new AdRequestListener() {
                @Override
                public void onLoaded(int loadedPosition) {
                    // The cell may show another position by now.
                    if (AdHolder.this.position == loadedPosition) {
                        bind(loadedPosition);
                    }
                }

                @Override
                public void onFailed(MaxError error) {
                }
            });
        }
    }
}
