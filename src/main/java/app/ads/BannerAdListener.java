/*
 * Pairs a banner loader with its handler and owns the callback object that BannerAdLoader.load
 * installs as the AdView's listener, passing 1 to the base listener constructor.
 */
package app.ads;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

import adcallbacks.BannerAdCallback;
import adcallbacks.BaseAdListener;

public final class BannerAdListener extends BaseAdListener {
    public final BannerAdLoader bannerLoader;
    public final BannerAdCallback adListener = new BannerAdCallback(this, 1);
    public final com.unity3d.scar.adapter.common.f_2 handler;
    public BannerAdListener(ScarBannerAdHandler scarBannerAdHandler, BannerAdLoader bannerAdLoader) {
        super(1);
        handler = scarBannerAdHandler;
        bannerLoader = bannerAdLoader;
    }
}
