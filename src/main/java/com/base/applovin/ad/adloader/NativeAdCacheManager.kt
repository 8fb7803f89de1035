/*
 * Keeps one preloaded native ad for later display. loadCacheNativeAd creates a single loader and
 * listener, then starts a load unless the user is subscribed or a load is already running. The
 * listener stores the ad and its rendered view in mMaxAd and mView, and clears isLoading. destroy
 * releases the stored ad through the loader and drops all references, so the next load builds a
 * fresh loader.
 */
package com.base.applovin.ad.adloader

import android.annotation.SuppressLint
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.google.GoogleAuthManage
import com.jaltatia.themeiconchanger.tools.log.LogHelper

@SuppressLint("StaticFieldLeak")
object NativeAdCacheManager {

    private const val TAG = "NativeAdCacheManager"

    var mMaxAd: MaxAd? = null
    var mView: MaxNativeAdView? = null
    var mNativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Set just before loadAd and cleared in both listener callbacks and in destroy.
     */
    private var isLoading = false

    /**
     * Builds a new view for each load and binds the title, body, media and ad choices container.
     * The view is given the application context rather than the caller's.
     */
    private fun createNativeAdView(context: Context): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.mi_all_theme_ad_layout)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .build()
        return MaxNativeAdView(binder, context.applicationContext)
    }

    fun destroy(){
        // The ad is destroyed only when both an ad and a loader exist; reset runs either way.
        mMaxAd?.let {
            mNativeAdLoader?.let {loader->
                loader.destroy(it)
            }
        }
        reset()
        // reset leaves isLoading untouched, so it is cleared here to let the next load start.
        isLoading = false
    }

    fun loadCacheNativeAd(context: Context) {
        // Subscribed users get neither a loader nor a load.
        if (GoogleAuthManage.getInstance().isSubscribed){
            LogHelper.e(TAG, "is-vip")
            return
        }
        // The loader and listener are created once and reused until reset sets the loader to null.
        if (mNativeAdLoader == null) {
            val adUnitId = "YOUR_AD_UNIT_ID"
            mNativeAdLoader = MaxNativeAdLoader(adUnitId, context).apply {
                setPlacement("feednative")
            }
            mNativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    super.onNativeAdLoaded(nativeAdView, ad)
                    LogHelper.e(TAG, "native-cache-suc")
                    isLoading = false
                    // Each success overwrites the previously cached ad and view.
                    mMaxAd = ad
                    mView = nativeAdView
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    super.onNativeAdLoadFailed(adUnitId, error)
                    // A failed load leaves any previously cached ad and view in place.
                    isLoading = false
                    LogHelper.e(
                            TAG,
                            "cache-onAdLoadFailed -> adUnitId:${adUnitId} code:${error.code} msg:${error.message} errorDetail:${error.waterfall}"
                    )
                }
            })
        }

        if (isLoading) {
            LogHelper.e(TAG, "native-cache-loading")
        }

        // A second call while a load is pending only logs and starts nothing.
        if (!isLoading) {
            LogHelper.e(TAG, "load - cache - start")
            isLoading = true
            mNativeAdLoader?.loadAd(createNativeAdView(context))
        }
    }

    /**
     * Drops the references without destroying the ad, and leaves isLoading as it is.
     */
    fun reset(){
        mView = null
        mMaxAd = null
        mNativeAdLoader = null
    }


}
