/*
 * Supplies native ad views for the home icon list item. create wraps an Activity, and
 * createNativeAdView binds title, body, advertiser, icon, media, options and call-to-action to ids
 * in the home icon layout, returning a new view on each call.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

/**
 * @description: 列表中icon广告样式
 */
public class HomeIconAdViewCreator implements NativeViewCreator {
    private Activity mAct;

    private HomeIconAdViewCreator(Activity act) {
        this.mAct = act;
    }

    public static HomeIconAdViewCreator create(Activity act) {
        return new HomeIconAdViewCreator(act);
    }

    @Override
    public MaxNativeAdView createNativeAdView() {
        // These are the same view ids the all-icon creator binds, but in a different layout, so
        // both layouts need these ids.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_home_icon_ad_item_layout)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_social_context)
                .setIconImageViewId(R.id.native_ad_icon)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .setCallToActionButtonId(R.id.native_ad_call_to_action)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * Does nothing, because there is no cached view to release.
     */
    @Override
    public void onDestroy() {
    }
}
