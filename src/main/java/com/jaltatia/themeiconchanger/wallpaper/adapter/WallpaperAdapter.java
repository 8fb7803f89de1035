/*
 * Feeds a grid of wallpapers and interleaved ad entries to a RecyclerView through
 * SkeletonAdapter's hooks. Incoming lists first get a random size tag on each item from
 * handleData. They then pass through GpWPFAdHelper.addAdList, and the list it returns replaces
 * mWallpapers. getItemViewType marks ad entries, so onCreateViewHolder builds an ad holder for
 * them and a ViewHolder for the rest, and onBindViewHolder dispatches on the holder class. The ad
 * loader receives the RecyclerView when the adapter is attached, and destroyAds releases its ads,
 * either directly or after removeAllAd strips the ad entries.
 */
package com.jaltatia.themeiconchanger.wallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.ImageLoaderHelper;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.wallpaper.fragment.GpWPFAdHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperAdapter extends SkeletonAdapter {

    /**
     * View type returned for ad entries; any type other than TYPE_3_4 gets the ad holder.
     */
    public static final int TYPE_1_1 = 1;

    public static final int TYPE_3_4 = 2;

    /**
     * Used only as the size tag handleData gives the first item of each incoming list, never as a
     * view type.
     */
    public static final int TYPE_9_16 = 3;

    /**
     * Placeholder colours cycled by item position through getPlaceholderRes.
     */
    private final int[] mPlaceholderRes = {
            R.drawable.mi_placeholder_color_01,
            R.drawable.mi_placeholder_color_02,
            R.drawable.mi_placeholder_color_03,
            R.drawable.mi_placeholder_color_04,
            R.drawable.mi_placeholder_color_05,
            R.drawable.mi_placeholder_color_06,
    };

    private int placeholderIndex = 0;

    private Context mContext = null;

    /**
     * Backing list for every position lookup; setWallpapers and each addAdList call reassign it,
     * and getDataList returns whichever list is current at call time.
     */
    private List<WallpaperBean> mWallpapers = new ArrayList<>();

    private OnItemClickListener mItemClickListener = null;

    private final int mRadius;

    private GpWPFAdHelper gpWPFAdHelper;

    public WallpaperAdapter(FragmentActivity context) {
        super();
        mContext = context;
        // getDimension returns pixels as a float and the cast drops any fraction, e.g. 8dp at
        // density 2.625 gives 21.0 px, so the radius is 21.
        mRadius = (int) context.getResources().getDimension(R.dimen.mi_dp_8);
        gpWPFAdHelper = new GpWPFAdHelper(context);
    }

    public void addOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Appends a page: the new items are size-tagged and appended, then the whole list goes through
     * addAdList with true. The insertion notice starts at the old size and spans data.size()
     * items.
     */
    public void addAllData(List<WallpaperBean> data){
        int oldSize = mWallpapers.size();
        handleData(data);
        mWallpapers.addAll(data);
        mWallpapers = gpWPFAdHelper.addAdList(mWallpapers,true);
        notifyItemRangeInserted(oldSize, data.size());
    }

    public void addWallpaper(WallpaperBean wallpaper) {
        // Single additions get a random tag from 1 to 3 and skip addAdList.
        wallpaper.setRandom(getRandomInt(1,4));
        int position = mWallpapers.size();
        mWallpapers.add(position,wallpaper);
        notifyItemInserted(position);
    }

    public void destroyAds() {
        gpWPFAdHelper.getMRecycleViewLoader().destroyAds();
    }

    public List<WallpaperBean> getDataList(){
        return mWallpapers;
    }

    public OnItemClickListener getItemClickListener(){
        return mItemClickListener;
    }

    /**
     * Skeleton rows reuse the 9:16 item layout with the dynamic icon hidden, so placeholders have
     * the same shape as real cells.
     */
    @Override
    public View onCreateSkeletonView(@NonNull ViewGroup parent, int itemType, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mi_layout_wallpaper_9_16_item, parent, false);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position, int itemType) {
        // Real wallpaper cells use the 9:16 layout; every other type, TYPE_1_1 from
        // getItemViewType, gets the ad layout.
        if (itemType == TYPE_3_4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.mi_layout_wallpaper_9_16_item, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_all_theme_ad_item, parent, false);
        return new GpWPFAdHelper.GpWPFAdViewHolder(view,gpWPFAdHelper);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Hands the ad loader the mRecyclerView field once the super call has run.
        gpWPFAdHelper.getMRecycleViewLoader().setRecycleView(mRecyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the binding; wallpaper clicks report the
        // position captured at bind time.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).onBind(mContext, mWallpapers.get(position), position);
            holder.itemView.setOnClickListener((v)->handleItemClick(position, v));
        } else if (holder instanceof GpWPFAdHelper.GpWPFAdViewHolder){
            ((GpWPFAdHelper.GpWPFAdViewHolder) holder).loadAd(position, mWallpapers.get(position));
        }
    }

    private void handleItemClick(int position, View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mWallpapers.get(position), position);
        }
    }

    @Override
    public int getItemCount(int itemType) {
        // Ad entries are counted too, since they live in the same list.
        return mWallpapers == null ? 0 : mWallpapers.size();
    }

    @Override
    public int getItemViewType(int itemType, int position) {
        // isAd decides the type here, while removeAllAd removes entries by their AdWallpaper
        // class.
        if (mWallpapers.get(position).isAd()) {
            return TYPE_1_1;
        } else {
            return TYPE_3_4;
        }
    }

    /**
     * Adopts the given list as the backing list and clears the previous one first when it is a
     * different object; passing the list already held skips the clear. It then tags sizes, inserts
     * ads with false, ends the skeleton state via loadSuccess and redraws everything.
     */
    public void setWallpapers(List<WallpaperBean> wallpapers) {
        if (mWallpapers == null ) {
            mWallpapers = wallpapers;
        } else if(mWallpapers != wallpapers) {
            mWallpapers.clear();
            mWallpapers = wallpapers;
        }
        handleData(mWallpapers);
        mWallpapers = gpWPFAdHelper.addAdList(mWallpapers,false);

        loadSuccess();
        notifyDataSetChanged();
    }

    private void handleData(List<WallpaperBean> data) {
        for (int i = 0; i< data.size(); i++){
            // The first item of each list always gets TYPE_9_16; the rest get 1, 2 or 3.
            if (i == 0){
                data.get(i).setRandom(TYPE_9_16);
            } else {
                int random = getRandomInt(1, 4);
                data.get(i).setRandom(random);
            }
        }
    }

    private int getRandomInt(int min, int max) {
        // Returns min to max - 1: for (1, 4), Math.random() 0.7 gives floor(2.1) + 1 = 3, and 0.0
        // gives 1.
        return (int) (Math.floor(Math.random() * (max - min)) + min);
    }

    public void removeAllAd() {
        // Iterator.remove lets entries be dropped while walking the list without a
        // ConcurrentModificationException.
        Iterator<WallpaperBean> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            WallpaperBean adWallpaper = iterator.next();
            if (adWallpaper instanceof WallpaperBean.AdWallpaper) {
                iterator.remove();
            }
        }
        // Ads are released and the grid fully redrawn once the entries are gone.
        destroyAds();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(WallpaperBean wallpaper, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView imageView;
        private AppCompatImageView ivCrown;
        /**
         * 动态Icon
         */
        private AppCompatImageView icon = null;
        private AppCompatTextView count = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            ivCrown = itemView.findViewById(R.id.iv_crown);
            icon = itemView.findViewById(R.id.icon);
            count = itemView.findViewById(R.id.count);
        }

        private void setIcon(WallpaperBean wallpaper) {
            switch (wallpaper.getType()) {
                case "dynamic": {
                    icon.setImageResource(R.drawable.mi_dynamic_large_icon);
                    break;
                }
                // Non-dynamic types hide the icon and blank its drawable, so a recycled holder
                // does not keep the previous item's icon.
                default: {
                    icon.setVisibility(View.GONE);
                    icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    break;
                }
            }

            // Image sets show their picture count as a badge; other items hide it.
            if (wallpaper.isImageSet()) {
                count.setVisibility(View.VISIBLE);
                count.setText(wallpaper.getImageSet().size() + "");
            } else {
                count.setVisibility(View.GONE);
            }
            // The crown shows only for VIP wallpapers.
            ivCrown.setVisibility(wallpaper.isVip()?View.VISIBLE:View.GONE);
        }

        public void onBind(Context context, WallpaperBean wallpaper, int position) {
            setIcon(wallpaper);

            // The image load needs a context; the placeholder and corner radius come from the
            // adapter.
            if (context != null) {
                ImageLoaderHelper.loadRoundCornerImage(context,
                        imageView,
                        wallpaper.getPreUrl(),
                        getPlaceholderRes(position),
                        WallpaperAdapter.this.mRadius);
            }
        }
    }

    private int getPlaceholderRes(int position) {
        // Cycles by position: position 7 with six colours uses index 1, the second colour.
        return mPlaceholderRes[position % mPlaceholderRes.length];
    }
}
