/*
 * Creates home page native ad views from one layout whose binder covers all seven asset slots.
 * create stores the Activity, and createNativeAdView binds the slots and inflates a new view each
 * time it is called.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

/**
 * @description: 主页自定义的广告布局, 可能是icon广告, 可能是大图
 */
public class HomeAdViewCreator implements NativeViewCreator {
    private Activity mAct;

    private HomeAdViewCreator(Activity act) {
        this.mAct = act;
    }

    public static HomeAdViewCreator create(Activity act) {
        return new HomeAdViewCreator(act);
    }

    @Override
    public MaxNativeAdView createNativeAdView() {
        // The advertiser text goes to the sponsored-label view, and the theme action view serves
        // as the call-to-action button.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_home_ad_layout)
                .setTitleTextViewId(R.id.home_ad_title_view)
                .setBodyTextViewId(R.id.mi_ad_body)
                .setAdvertiserTextViewId(R.id.native_ad_sponsored_label_view)
                .setIconImageViewId(R.id.icon_ad_icon_image_view)
                .setMediaContentViewGroupId(R.id.native_ad_media_view)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.theme_ad_action_view)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * No-op, because the creator keeps no state to release.
     */
    @Override
    public void onDestroy() {
    }


}
