/*
 * Builds large-image native ad views for list placement, binding only title, body, media and
 * options. create wraps the Activity used to inflate each view.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

/**
 * @description: 列表中大图广告样式
 */
public class ThemeAdViewCreator implements NativeViewCreator {
    private Activity mAct;

    private ThemeAdViewCreator(Activity act) {
        this.mAct = act;
    }

    public static ThemeAdViewCreator create(Activity act) {
        return new ThemeAdViewCreator(act);
    }

    @Override
    public MaxNativeAdView createNativeAdView() {
        // No icon, advertiser or call-to-action ids are set, so this layout offers no view for
        // those ad assets.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_all_theme_ad_layout)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * Nothing to release.
     */
    @Override
    public void onDestroy() {
    }


}
