package app.ads.load;

import android.view.ViewGroup;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import adrequest.AdRequestListener;
import app.iconpicker.AdIconViewHolder;

/**
 * Answer to a native ad request for one list position; kind picks the holder it fills. Kind 2 is
 * an ad slot of the all-icons list: once the ad of its position is loaded, the ad view moves into
 * the slot, unless the holder has been bound to another position meanwhile.
 */
public final class AdLoadCallback implements AdRequestListener {
    public final Object holder;
    public final int kind;

    public AdLoadCallback(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onLoaded(int position) {
        switch (this.kind) {
            // Every kind takes this path, so holder must be an AdIconViewHolder whatever kind is
            // given.
            default: {
                AdIconViewHolder adHolder = (AdIconViewHolder) this.holder;
                // The holder has been bound to another position since the request, so this ad is
                // not for it.
                if (adHolder.selectedPosition != position) {
                    return;
                }
                MaxNativeAdView adView = adHolder.activity.iconLoader.getAdView(position);
                // The loader has no view for this position, so nothing is shown.
                if (adView == null) {
                    return;
                }
                // The view may still sit in the container of a recycled holder.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    // A view can have only one parent, and addView below throws if it still has
                    // one.
                    parent.removeView(adView);
                }
                adHolder.hideEmptyAdvertiser(adView);
                // Clears any earlier ad, so the slot holds only this view.
                adHolder.adContainer.removeAllViews();
                adHolder.adContainer.addView(adView);
            }
        }
    }

    @Override
    public final void onFailed(MaxError error) {
        // The slot stays empty; the next bind of the position asks again.
        LogHelper.log("AdLoadCallback", "native ad failed: " + (error == null ? null : error.getMessage()));
    }
}
