/*
 * Loads a banner into an AdView placed inside a given layout. The constructor passes adType 0, so
 * BaseAdLoader.loadAd builds the request from the AdRequestFactory and then calls load here, which
 * adds the view to the container, sizes it, sets the unit id and listener, and starts loading.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

import adinfo.AdMetadata;
import adrequests.AdRequestFactory;

public final class BannerAdLoader extends BaseAdLoader {
    public final AdView adView;
    public final RelativeLayout bannerContainer;
    public final int adHeight;
    public final int adWidth;

    public BannerAdLoader(Context context, RelativeLayout relativeLayout, AdRequestFactory requestFactory, AdMetadata metadata, int width, int height, com.unity3d.scar.adapter.common.c_2 adapterListener, ScarBannerAdHandler scarBannerAdHandler) {
        super(context, metadata, requestFactory, adapterListener, 0);
        bannerContainer = relativeLayout;
        adWidth = width;
        adHeight = height;
        adView = new AdView(context);
        // Created last so the listener receives this loader; load casts listener to
        // BannerAdListener, so it must stay that type.
        listener = new BannerAdListener(scarBannerAdHandler, this);
    }

    /**
     * Attaches and configures the view, then loads the request into it.
     */
    @Override
    public final void load(AdRequest adRequest) {
        // With no container or no view, nothing is added or loaded and no callback fires.
        if (bannerContainer != null) {
            AdView adView = this.adView;
            if (adView != null) {
                this.bannerContainer.addView(adView);
                adView.setAdSize(new AdSize(adWidth, adHeight));
                adView.setAdUnitId(metadata.adUnitId);
                adView.setAdListener(((BannerAdListener) listener).adListener);
                adView.loadAd(adRequest);
            }
        }
    }
}
