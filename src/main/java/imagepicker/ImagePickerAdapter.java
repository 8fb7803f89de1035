/*
 * Shows a list of ImageInfo entries, with a view type chosen per entry: an id equal to "ad" gives
 * an AdHolder, and any other id gives an ImageHolder. ImageHolder loads the thumbnail with Glide
 * and sets the crown, the download icon and the pick mark from the entry. It reads the selection
 * from OnlinePickerFragment.sCachedRequests. AdHolder takes an ad view from the
 * RecyclerNativeAdManager, or requests one and rebinds when it loads. The manager learns its
 * RecyclerView only in onAttachedToRecyclerView.
 */
package imagepicker;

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

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;

import java.util.List;

import adrequest.AdRequestListener;
import ads.RecyclerNativeAdManager;
import adview.AdViewFactory;
import advert.config.AdPlacement;
import app.common.TaggedDelegate;
import app.picker.OnlinePickerFragment;

/**
 * Grid of one online image category (app.picker.CategoryFragment): image cells showing the
 * thumbnail, the VIP crown, the download state and, in multi-select mode, the pick mark; entries
 * whose id is "ad" are native ad cells. A tap on an image goes to onItemClickListener.
 */
public final class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any id other than "ad", null included, gives VIEW_IMAGE.
     */
    private static final int VIEW_AD = 1;
    private static final int VIEW_IMAGE = 2;

    /** The shown list, held (not copied): the fragment changes it in place. */
    public final List images;
    public final RecyclerNativeAdManager adManager;
    /**
     * While this is null, taps on images do nothing.
     */
    public TaggedDelegate onItemClickListener;
    /**
     * When true, the pick mark is never shown.
     */
    public final boolean singleSelect;

    public ImagePickerAdapter(Activity activity, List images, AdPlacement placement, boolean singleSelect) {
        this.images = images;
        this.singleSelect = singleSelect;
        // The manager starts with no RecyclerView; it gets one when the adapter is attached.
        this.adManager = new RecyclerNativeAdManager(activity, null, placement, new AdViewFactory(activity));
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.equals("ad", ((ImageInfo) images.get(position)).id) ? VIEW_AD : VIEW_IMAGE;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching to the same RecyclerView again adds no second scroll listener.
        if (adManager.recyclerView != recyclerView) {
            adManager.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(new androidx.recyclerview.widget.n_2(adManager, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than VIEW_IMAGE inflates the ad cell.
        if (viewType == VIEW_IMAGE) {
            return new ImageHolder(inflater.inflate(R.layout.mw_media_picker_image_item, parent, false));
        }
        return new AdHolder(inflater.inflate(R.layout.mw_media_picker_ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).bind((ImageInfo) images.get(position), position);
        } else {
            ((AdHolder) holder).bind(position);
        }
    }

    /** The selection is the picker's shared list (OnlinePickerFragment.sCachedRequests). */
    public boolean isSelected(ImageInfo item) {
        // A null shared list means nothing is selected.
        List selected = OnlinePickerFragment.sCachedRequests;
        return selected != null && selected.contains(item);
    }

    /**
     * Holders are recycled, so bind resets every view state it sets. The rotation animation is
     * loaded once per holder and reused.
     */
    public final class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView thumbView;
        final TextView selectIcon;
        final ImageView downloadIcon;
        final ImageView crownView;
        final Animation downloadingAnim;

        ImageHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.picker_image_thumb);
            selectIcon = itemView.findViewById(R.id.picker_image_select);
            downloadIcon = itemView.findViewById(R.id.picker_image_download);
            crownView = itemView.findViewById(R.id.crown_widget);
            downloadingAnim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.mw_font_downloading_anim_rotate);
        }

        void bind(ImageInfo info, int position) {
            // The thumbnail and the pick mark share one listener, which captures the entry and
            // position of this bind.
            View.OnClickListener click = v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onImagePicked(info, position);
                }
            };
            thumbView.setOnClickListener(click);
            selectIcon.setOnClickListener(click);
            // Only the exact string "1" marks a VIP image.
            crownView.setVisibility(TextUtils.equals("1", info.vipWidget) ? View.VISIBLE : View.GONE);
            // The placeholder also stands in when loading fails.
            GlideApp.with(thumbView)
                    .asBitmap()
                    .load(info.url)
                    .centerCrop()
                    .placeholder(R.drawable.mw_picker_image_placeholder)
                    .error(R.drawable.mw_picker_image_placeholder)
                    .into(thumbView);

            // clearAnimation matters because a recycled holder may still be spinning from an
            // earlier Downloading entry. Any state other than Downloaded or Downloading shows the
            // static download icon.
            if (info.state == ImageInfo.State.Downloaded) {
                downloadIcon.setVisibility(View.GONE);
                downloadIcon.clearAnimation();
            } else if (info.state == ImageInfo.State.Downloading) {
                downloadIcon.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.mw_online_image_downloading);
                downloadIcon.startAnimation(downloadingAnim);
            } else {
                downloadIcon.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.mw_online_image_download);
                downloadIcon.clearAnimation();
            }

            // The pick mark shows only for picked images in multi-select mode.
            if (!singleSelect && isSelected(info)) {
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setSelected(true);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position stays -1 until the first bind.
     */
    public final class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout adContainer;
        int position = -1;

        AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.theme_ad_container);
        }

        void bind(int position) {
            // The position is stored so that a late ad load can check that this holder still shows
            // the same slot.
            this.position = position;
            // A recycled holder may still hold the ad of another slot.
            adContainer.removeAllViews();
            // A null view means the manager has no ad for this position yet, so one is requested.
            MaxNativeAdView adView = adManager.getAdView(position);
            if (adView != null) {
                // A view has one parent only: one still shown elsewhere is moved here.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
                return;
            }
            adManager.requestAd(position, new AdRequestListener() {
                @Override
                public void onLoaded(int loadedPosition) {
                    // If the holder was bound at 4, then scrolled and rebound at 12, a load for 4
                    // arrives with 4 != 12 and is ignored. A match binds again, which now looks
                    // the view up through getAdView.
                    if (AdHolder.this.position == loadedPosition) {
                        bind(loadedPosition);
                    }
                }

                // On failure the container stays empty.
                @Override
                public void onFailed(MaxError error) {
                }
            });
        }
    }
}
