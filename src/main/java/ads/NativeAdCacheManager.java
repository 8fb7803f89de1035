/*
 * Static one-slot cache of a preloaded native ad, which RecyclerNativeAdManager uses for the
 * HOME_THEME_CATEGORY placement. loadCache creates the loader on first use and, unless a load is
 * already running, starts one into a freshly bound view. NativeAdCacheListener fills the view and
 * ad fields, and NativeAdCallback empties all three fields and calls loadCache again once the
 * cached ad has been handed out.
 */
package ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import subscription.SubscriptionManager;

public abstract class NativeAdCacheManager {

    public static MaxNativeAdLoader loader;
    public static MaxNativeAdView view;
    public static MaxAd ad;
    public static boolean loading;

    public static void loadCache(MyIconBaseApplication context) {
        if (SubscriptionManager.getInstance().isSubscribed()) {
            LogHelper.log("NativeAdCacheManager", "is-vip");
            return;
        }
        // The loader is reused together with its listener; after NativeAdCallback sets it to null,
        // the next call builds a new one.
        if (loader == null) {
            loader = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", context);
            loader.setPlacement("feednative");
            if (loader != null) {
                loader.setNativeAdListener(new NativeAdCacheListener());
            }
        }
        if (loading) {
            LogHelper.log("NativeAdCacheManager", "native-cache-loading");
        }
        if (!loading) {
            LogHelper.log("NativeAdCacheManager", "load - cache - start");
            loading = true;
            if (loader != null) {
                // Each load gets a new view bound to the layout's title, body, media and options
                // ids, built on the application context rather than on an activity.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_all_theme_ad_layout)
                        .setTitleTextViewId(R.id.native_ad_title)
                        .setBodyTextViewId(R.id.native_ad_body)
                        .setMediaContentViewGroupId(R.id.native_ad_media)
                        .setOptionsContentViewGroupId(R.id.ad_choices_container)
                        .build();
                loader.loadAd(new MaxNativeAdView(binder, context.getApplicationContext()));
            }
        }
    }

}
