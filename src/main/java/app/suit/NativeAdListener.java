/*
 * Gets the result of a native ad request for one ad slot in the suit grid. On success it takes the
 * loaded view from the adapter's ad manager, places it in the slot's holder and hooks the ad's
 * close button to hide the slot. On failure it does nothing beyond a null check.
 */
package app.suit;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit;

import adrequest.AdRequestListener;

/**
 * The adapter, holder and suit are fixed at construction and passed on to the close-button
 * handler.
 */
public final class NativeAdListener implements AdRequestListener {
    public final ThemeAdapter adapter;
    public final AdViewHolder host;
    public final AdWidgetSuit suit;

    public NativeAdListener(ThemeAdapter themeAdapter, AdViewHolder adViewHolder, AdWidgetSuit adWidgetSuit) {
        this.adapter = themeAdapter;
        this.host = adViewHolder;
        this.suit = adWidgetSuit;
    }

    @Override // adrequest.AdRequestListener
    public final void onFailed(MaxError maxError) {
        Intrinsics.checkNotNullParameter(maxError, "maxError");
    }

    @Override // adrequest.AdRequestListener
    public final void onLoaded(int index) {
        // The index selects the ad view held by the adapter's ad manager; a null view leaves the
        // slot as it was.
        MaxNativeAdView adView = this.adapter.adManager.getAdView(index);
        if (adView != null) {
            AdViewHolder adViewHolder = this.host;
            adViewHolder.updateAdvertiserVisibility(adView);
            adViewHolder.adContainer.addView(adView);
            adViewHolder.updatePadding(false);
            // The close button is looked up only after the ad view is attached, and an ad layout
            // without R.id.close gets no way to be dismissed.
            ImageView imageView = (ImageView) adView.findViewById(R.id.close);
            if (imageView != null) {
                imageView.setOnClickListener(new SuitClickListener(adViewHolder, this.suit, 1));
            }
        }
    }
}
