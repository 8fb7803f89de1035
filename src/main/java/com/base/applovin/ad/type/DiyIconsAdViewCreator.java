/*
 * Produces native ad views for the DIY icons widget layout. The private constructor forces use of
 * create, and each createNativeAdView call builds a new binder linking the title, body,
 * advertiser, icon, media, options and call-to-action slots to that layout's ids.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

public class DiyIconsAdViewCreator implements NativeViewCreator {

    private Activity mAct;

    private DiyIconsAdViewCreator(Activity mAct) {
        this.mAct = mAct;
    }

    public static DiyIconsAdViewCreator create(Activity mAct) {
        return new DiyIconsAdViewCreator(mAct);
    }

    @Override
    public MaxNativeAdView createNativeAdView() {
        // Each id bound below must name a view inside mi_diy_icons_widget_ad_layout for its asset
        // to have somewhere to appear.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_diy_icons_widget_ad_layout)
                .setTitleTextViewId(R.id.widget_name_ad_title_view)
                .setBodyTextViewId(R.id.mi_ad_body)
                .setAdvertiserTextViewId(R.id.widget_siy_icons_advertiser_view)
                .setIconImageViewId(R.id.widget_icon_ad_icon_image_view)
                .setMediaContentViewGroupId(R.id.widget_siy_icons_container)
                .setOptionsContentViewGroupId(R.id.widget_siy_icons_options_view)
                .setCallToActionButtonId(R.id.widget_siy_icons_action_view)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * Only the Activity is held, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }


}
