/*
 * Wraps a native ad loader for one ad type and one view creator. Call createLoader first: it
 * builds the loader from AdLoaderFactory and attaches the creator. Until then, canLoadAd returns
 * false, and loadAd and setOnAdResultListener do nothing. onDestroy releases both the loader and
 * the creator.
 */
package com.jaltatia.themeiconchanger.diy.ad;

import android.app.Activity;

import com.base.applovin.ad.adloader.AdLoaderFactory;
import com.base.applovin.ad.adloader.AdLoaderHelper;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.base.applovin.ad.type.NativeViewCreator;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;

public class DIYIconsWidgetAd {
    private final MIAdAttrManager.AdType mAdType;
    private final NativeViewCreator mCreator;
    private AdLoaderHelper mAdLoader;

    public DIYIconsWidgetAd(MIAdAttrManager.AdType adType, NativeViewCreator creator) {
        this.mAdType = adType;
        this.mCreator = creator;
    }

    public static DIYIconsWidgetAd create(MIAdAttrManager.AdType adType, NativeViewCreator creator) {
        return new DIYIconsWidgetAd(adType, creator);
    }

    public boolean canLoadAd() {
        // False when createLoader has not run yet; otherwise the loader decides for this ad type.
        return mAdLoader != null ? mAdLoader.canLoad(mAdType) : false;
    }

    public DIYIconsWidgetAd createLoader(Activity activity, OnAdLoadResultListener listener) {
        // Replaces any earlier loader without destroying it, and returns this so the call can be
        // chained with loadAd.
        mAdLoader = AdLoaderFactory.getAdLoader(activity, AdLoaderFactory.AdLoaderType.NATIVE_AD_LOADER_NO_RECYCLERVIEW,
                mAdType, listener)
                .addView(mCreator);
        return this;
    }

    public void loadAd() {
        if (mAdLoader != null) {
            mAdLoader.loadAd(mAdType);
        }
    }

    /**
     * The creator is released even when no loader was ever created.
     */
    public void onDestroy() {
        if (mAdLoader != null) {
            mAdLoader.destroyAd();
        }
        if (mCreator != null) {
            mCreator.onDestroy();
        }
    }

    public void setOnAdResultListener(OnAdLoadResultListener listener) {
        if (mAdLoader != null) {
            mAdLoader.setAdListener(listener);
        }
    }
}
