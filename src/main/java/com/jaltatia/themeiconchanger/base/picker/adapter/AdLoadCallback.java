package com.jaltatia.themeiconchanger.base.picker.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.base.applovin.ad.listener.OnRecycleViewAdListener;

/**
 * Ad load of an OnlineImageAdapter ad cell: once the ad for the cell's position has loaded, the
 * cell binds again and takes the cached ad view, unless it was recycled for another position
 * meanwhile.
 */
class AdLoadCallback extends OnRecycleViewAdListener {

    private final OnlineImageAdapter.ImageAdViewHolder mHolder;

    AdLoadCallback(OnlineImageAdapter.ImageAdViewHolder holder) {
        mHolder = holder;
    }

    @Override
    public void onNativeAdLoaded(int position) {
        // NO_POSITION means the cell has been removed or is not laid out yet. A different position
        // means the cell was recycled, so the ad for the old position must not be bound into it.
        if (mHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mHolder.getAdapterPosition() == position) {
            mHolder.loadAd(position);
        }
    }
}
